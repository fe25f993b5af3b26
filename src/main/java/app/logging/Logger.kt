package app.logging

import timber.log.Timber

/**
 * The analytics logger. Events wait until one is logged with sendImmediately, which sends the
 * whole batch in order.
 */
class Logger {

    private val pending = mutableListOf<LogEvent>()

    fun log(event: LogEvent, sendImmediately: Boolean) {
        val batch = synchronized(pending) {
            pending.add(event)
            if (!sendImmediately) return
            pending.toList().also { pending.clear() }
        }
        batch.forEach { Timber.i("analytics event %s", it) }
    }
}
