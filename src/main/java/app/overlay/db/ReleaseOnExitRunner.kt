/*
 * Syncs the database tables, then releases the session even when syncing throws.
 */
package app.overlay.db

class ReleaseOnExitRunner(
    private val database: SuspendDatabase,
    private val session: Session
) {
    suspend fun invokeSuspend() {
        try {
            database.syncTables()
        } finally {
            session.release()
        }
    }
}
