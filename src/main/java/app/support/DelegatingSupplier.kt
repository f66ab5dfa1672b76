/*
 * Builds one value per call, choosing the work by caseId and casting target to the type that case
 * needs. If target has the wrong type, the cast throws ClassCastException. Nothing is cached, so
 * every call to create() yields a new object or repeats the action. The cases cover reporting an
 * activity as drawn, compiling a query into a statement, opening an in-memory database, building
 * an audio focus request and configuring an open helper.
 */
package app.support

import android.database.sqlite.SQLiteOpenHelper
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import androidx.activity.ComponentActivity
import androidx.media.AudioAttributesCompat
import app.overlay.db.DatabaseHolder
import androidx.media.AudioFocusRequestCompat
import audio.AudioFocusListener
import functions.Supplier
import handlers.ErrorHandler
import platform.AudioFocusRequests
import sqlite.DatabaseConfig
import sqlite.DatabaseHelper
import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * Supplier whose result depends on [caseId]; each case works on [target].
 */
class DelegatingSupplier(
        val target: Any, val caseId: Int) : Supplier {
    override fun create(): Any? {
        when (caseId) {
            0 -> {
                val componentActivity = target as ComponentActivity
                // This case only performs an action, so the caller receives null.
                componentActivity.reportFullyDrawn()
                return null
            }
            1 -> {
                val databaseHolder = target as DatabaseHolder
                val str = databaseHolder.createQuery()
                val sqlDatabase = databaseHolder.database
                // Both checks run before writableDatabase is touched, so the database is not
                // opened when a check rejects the call.
                sqlDatabase.assertNotMainThread()
                sqlDatabase.assertNotSuspendingTransaction()
                // Returns a new compiled statement each time; the caller owns it.
                return sqlDatabase.openHelper.writableDatabase.compileStatement(str)
            }
            // The ":memory:" path gives a SQLite database held only in memory and lost on close.
            // target is not used in this case.
            2 -> return SQLiteDatabase.openOrCreateDatabase(":memory:", null)
            3 -> {
                // The player's own focus holder is library-internal; the public compat request
                // carries the same attributes and listener.
                val overlayPlayerWrapper = target as AudioFocusRequestCompat
                val audioAttributesCompat = overlayPlayerWrapper.audioAttributesCompat
                // The platform AudioAttributes comes from the compat wrapper's mImpl. The cast
                // fails if that implementation holds some other type.
                val u: AudioFocusRequest = AudioFocusRequests.newBuilder()
                        .setAudioAttributes((audioAttributesCompat.mImpl.audioAttributes as AudioAttributes))
                        .setOnAudioFocusChangeListener(overlayPlayerWrapper.onAudioFocusChangeListener)
                        .build()
                return u
            }
            else -> {
                // Any caseId outside 0 to 3, including negative values, lands here.
                val config = target as DatabaseConfig
                val callback = config.callback
                val context = config.context
                val helper: SQLiteOpenHelper
                // Both conditions must hold. For example, name "app.db" with the flag set becomes
                // an absolute path under noBackupFilesDir. Without the flag, "app.db" is passed
                // through as given.
                if (config.name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    val file = File(noBackupFilesDir, config.name)
                    helper = DatabaseHelper(context, file.absolutePath, callback)
                } else {
                    helper = DatabaseHelper(context, config.name, callback)
                }
                // The setting is applied before the helper is returned, so it is in place before
                // the caller first opens the database.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }
        }
    }
}
