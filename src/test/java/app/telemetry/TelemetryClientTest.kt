package app.telemetry

import android.os.Bundle
import android.os.Looper
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.TelemetryLoggingOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.PlayServicesStandIn

@RunWith(RobolectricTestRunner::class)
class TelemetryClientTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun connectsToPlayServicesAndLogsThroughIt() {
        val app = RuntimeEnvironment.getApplication()
        val playServices = PlayServicesStandIn.install(app)
        val callbacks = object : ConnectionCallbacks {
            override fun onConnected(hint: Bundle?) {}
            override fun onConnectionSuspended(cause: Int) {}
        }
        val client = TelemetryClient(
            app, Looper.getMainLooper(), ClientSettings.createDefault(app), TelemetryLoggingOptions.builder().build(),
            callbacks, OnConnectionFailedListener {},
        )
        // Binds Play services' telemetry service, then asks its broker for the service, as a Google API does.
        client.connect { if (it.isSuccess) client.getRemoteService(null, client.scopesForConnectionlessNonSignIn) }
        // Binding and the connect callback are delivered on the main looper, so it is idled before
        // isConnected is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(client.isConnected)

        (client.service as TelemetryServiceProxy).log(TelemetryData(270, null))
        // single() also fails if anything besides this one entry was logged.
        assertEquals(270, playServices.logged.single().zaa())
    }
}
