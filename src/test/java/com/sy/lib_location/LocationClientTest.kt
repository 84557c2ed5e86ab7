/*
 * Drives LocationClient under Robolectric with a shadowed LocationManager and a shadowed Geocoder,
 * and turns every listener callback into a short string in events. Each test then compares the
 * whole sequence at once. client() builds a client from a LocationRequest and attaches the
 * recording listener. send() pushes one fix through the shadow manager and idles the main Looper
 * so its callbacks have run before the assertions. setUp grants fine location and leaves GPS and
 * network as the only enabled providers, so each simulated fix reaches the client through one
 * provider only.
 */
package com.sy.lib_location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Address
import android.location.Geocoder
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.location.LocationManager.PASSIVE_PROVIDER
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class LocationClientTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the application's LocationManager; simulated fixes, GNSS status and last-known
     * locations all enter the client through it.
     */
    private val lm = shadowOf(app.getSystemService(LocationManager::class.java))
    /**
     * Filled in arrival order by all four callbacks; tests compare it as a whole list, so an
     * extra, missing or reordered callback fails.
     */
    private val events = mutableListOf<String>()
    /**
     * Each callback adds one entry of the form "fix <provider> <latitude>", "address <locality>",
     * "gps <signal>" or "error <code>".
     */
    private val listener = object : OnLocationListener {
        override fun onLocationChanged(location: Location) { events += "fix ${location.provider} ${location.latitude}" }
        override fun onAddressChanged(address: Address) { events += "address ${address.locality}" }
        override fun onGpsSignalStatus(signal: GpsSignal) { events += "gps $signal" }
        override fun onException(code: Int, e: Exception) { events += "error $code" }
    }

    private fun client(once: Boolean = false, lastKnown: Boolean = false) = LocationClient(app).apply {
        setLocationRequest(LocationRequest.Builder().setOnceLocation(once).setLastKnownLocation(lastKnown).build())
        setOnLocationListener(listener)
        // the client's own Geocoder answers with one address
        val geocoder = LocationClient::class.java.getDeclaredField("geocoder\$delegate").apply { isAccessible = true }
        shadowOf((geocoder.get(this) as Lazy<*>).value as Geocoder)
            .setFromLocation(listOf(Address(Locale.CHINA).apply { locality = "北京市" }))
    }

    /**
     * Longitude and time are fixed, so the provider and latitude in an entry are enough to tell
     * which fix was delivered.
     */
    private fun fix(provider: String, lat: Double, accuracy: Float = 10f) =
        Location(provider).apply { latitude = lat; longitude = 116.4; this.accuracy = accuracy; time = 1000 }

    private fun send(location: Location) {
        lm.simulateLocation(location)
        // Listener calls for a simulated fix run on the main Looper, so idling it makes them
        // finish before send returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        lm.setProviderEnabled(GPS_PROVIDER, true)
        lm.setProviderEnabled(NETWORK_PROVIDER, true)
        lm.setProviderEnabled(PASSIVE_PROVIDER, false) // it would hand each fix over a second time
    }

    @Test
    fun startReportsFixAddressAndGpsSignalUntilStopped() {
        val client = client()
        client.startLocation()
        send(fix(GPS_PROVIDER, 39.9))
        // four satellites used in the fix, each above 20 dB-Hz
        lm.simulateGnssStatus(GnssStatus.Builder().apply {
            for (svid in 1..4) addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f)
        }.build())
        shadowOf(Looper.getMainLooper()).idle()
        // After stopping, the network fix at 31.2 must add nothing; the expected list ends with
        // the signal entry.
        client.stopLocation()
        send(fix(NETWORK_PROVIDER, 31.2))
        // Expected order is the fix, then the address from the primed Geocoder, then the signal
        // rated STRONG.
        assertEquals(listOf("fix gps 39.9", "address 北京市", "gps STRONG"), events)
    }

    @Test
    fun onceStopsAfterTheFirstFix() {
        val client = client(once = true)
        client.startLocation()
        send(fix(NETWORK_PROVIDER, 31.2))
        // With once set, the network fix at 31.2 is the one reported and the later GPS fix at 39.9
        // adds no entry.
        send(fix(GPS_PROVIDER, 39.9))
        assertEquals(listOf("fix network 31.2", "address 北京市"), events)
        assertFalse(client.isStarted())
    }

    @Test
    fun lastKnownDeliversTheMostAccurateFixFirstAndOnceStopsThere() {
        lm.setLastKnownLocation(GPS_PROVIDER, fix(GPS_PROVIDER, 39.9, accuracy = 50f))
        // Location accuracy is a radius in meters, so the network fix with 5 is more accurate than
        // the GPS fix with 50, even though the GPS one is set first.
        lm.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 31.2, accuracy = 5f))
        val client = client(once = true, lastKnown = true)
        client.startLocation()
        send(fix(GPS_PROVIDER, 22.5))
        // Only the last-known network fix appears: neither the live GPS fix at 22.5 nor an address
        // entry follows it.
        assertEquals(listOf("fix network 31.2"), events)
        assertFalse(client.isStarted())
    }

    @Test
    fun missingPermissionIs1002AndALaterOtherFailure1001() {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)
        val client = client()
        // Without the permission, the start reports code 1002.
        client.startLocation()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // a thread without a Looper can't receive updates: a failure that is not the permission
        thread { client.startLocation() }.join()
        assertEquals(listOf("error 1002", "error 1001"), events)
        // Neither attempt leaves the client started.
        assertFalse(client.isStarted())
    }
}
