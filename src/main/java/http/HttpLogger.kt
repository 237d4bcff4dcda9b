package http

import co.touchlab.kermit.Logger

/**
 * Ktor's HTTP log lines, written to a kermit logger.
 */
class HttpLogger(private val logger: Logger) : io.ktor.client.plugins.logging.Logger {
    override fun log(message: String) {
        logger.d { message }
    }
}
