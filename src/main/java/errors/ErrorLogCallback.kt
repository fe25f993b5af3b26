package errors

import logging.Logger

/** Error callback that logs a failure reported to [receiver] under its class name. */
class ErrorLogCallback(private val receiver: Any, private val variant: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        Logger.error("${receiver.javaClass.simpleName} ($variant): $message")
    }
}
