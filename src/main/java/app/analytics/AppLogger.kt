package app.analytics

/**
 * Every method has an empty body, so calls here record nothing.
 * A Kotlin object, as its callers use it: Java through INSTANCE or instance, Kotlin by its name.
 */
object AppLogger {

    @JvmField
    val instance: AppLogger = this

    fun getInstance(): AppLogger = this

    fun debug(tag: String?, str: String?) {
    }

    fun error(tag: String?, str: String?, e: Throwable?) {
    }

    fun recordException(tag: String?, str: String?, e: Throwable?, userSeen: Boolean) {
    }

    fun info(tag: String?, str: String?) {
    }

    fun verbose(tag: String?, str: String?) {
    }

    // Short and older names that some callers use for the methods above.
    fun d(tag: String?, str: String?) = debug(tag, str)

    fun i(tag: String?, str: String?) = info(tag, str)

    fun e(tag: String?, str: String?, e: Throwable?) = error(tag, str, e)

    fun logInfo(tag: String?, str: String?) = info(tag, str)

    fun logError(tag: String?, str: String?, e: Throwable?, userSeen: Boolean) = recordException(tag, str, e, userSeen)
}
