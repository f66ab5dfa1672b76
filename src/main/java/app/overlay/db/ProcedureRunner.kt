/*
 * Exposes the database's procedure as a suspend call that takes a transaction scope.
 */
package app.overlay.db

import transaction.TransactionScope

class ProcedureRunner(
    private val database: SuspendDatabase
) {
    suspend fun invokeSuspend(input: TransactionScope): Any? {
        return database.procedure(input)
    }
}
