/*
 * Runs the database procedure in an immediate transaction and returns its table set. It returns an
 * empty set when already inside a transaction or on SQLException.
 */
package app.overlay.db

import android.database.SQLException

class TableSetLoader(
    private val database: SuspendDatabase
) {
    suspend fun loadTables(lockOwner: LockOwner): Set<String> {
        if (lockOwner.inTransaction()) {
            return emptySet()
        }
        return try {
            lockOwner.withTransaction(QueryContext.IMMEDIATE) { ProcedureRunner(database).invokeSuspend(it) } as Set<String>
        } catch (e: SQLException) {
            emptySet()
        }
    }
}
