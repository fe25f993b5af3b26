package logging

import timber.log.Timber

/** The app's log facade; every call goes to Timber. */
object Logger {

    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun warn(message: String) = Timber.w(message)

    @JvmStatic
    fun verbose(message: String) = Timber.v(message)

    @JvmStatic
    fun error(t: Throwable, message: String) = Timber.e(t, message)

    @JvmStatic
    fun error(message: String) = Timber.e(message)

    @JvmStatic
    fun errorWithCause(t: Throwable, message: String) = Timber.e(t, message)

    /** An exception that was caught and dealt with. */
    @JvmStatic
    fun caught(t: Throwable, message: String) = Timber.w(t, message)

    /** Sets the tag of the next log call. */
    @JvmStatic
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)
}
