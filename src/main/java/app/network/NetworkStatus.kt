/*
 * Either of two singleton states, matched by identity or in a when.
 */
package app.network

/** The device's connectivity. */
sealed class NetworkStatus {

    data object Connected : NetworkStatus()

    data object Disconnected : NetworkStatus()
}
