package location

import android.content.Context
import android.location.Location
import android.location.LocationManager

/** The device's location, as the last fix any provider has (null without permission or fix). */
class LocationProvider(private val context: Context) {
    fun lastKnownLocation(): Location? {
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        return try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
