/*
 * Runs two demonstrations in one Robolectric test and prints their results instead of asserting
 * them. First it starts a local TianApiServer with the chosen key and points TianXingManage at it
 * through the tianxing.baseUrl system property. It then collects five of the manager's flows to
 * lists, and stops the server before the second part. Next it grants fine-location permission and
 * asks LocationClient for a single fix. Finally it feeds one simulated GPS location through the
 * shadowed LocationManager and idles the main looper so the listener prints it.
 */
package com.bramevik.module_tianxing_net_jxx

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.bramevik.module_tianxing_net_jxx.net.TianXingManage
import com.sy.lib_location.LocationClient
import com.sy.lib_location.LocationRequest
import com.sy.lib_location.OnLocationListener
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tianapi.TianApiServer

/**
 * Example of the web-API client and the location client: starts the stand-in API server on this
 * machine, sets the key (-Dsecretkey.TXSJ_CTS_key=..., else "example-key"), prints a few
 * TianXingManage results, then one LocationClient fix under Robolectric's location shadows.
 * Run: mvn -q test -Dtest=NetLocationExample
 */
@RunWith(RobolectricTestRunner::class)
class NetLocationExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app) // on a device utilcodex's own provider does this
        val key = System.getProperty("secretkey.TXSJ_CTS_key") ?: "example-key"
        // The property must hold the same key the server was started with, because init below is
        // given only the name after the "secretkey." prefix.
        System.setProperty("secretkey.TXSJ_CTS_key", key)
        val server = TianApiServer.start(key)
        // This is set before init and before any call, so every request goes to the local server
        // rather than a remote one.
        System.setProperty("tianxing.baseUrl", server.baseUrl)
        println("stand-in API server at ${server.baseUrl}")
        TianXingManage.init("TXSJ_CTS_key")
        runBlocking {
            // toList collects each flow until it completes inside runBlocking, so each printed
            // list holds every item the call emitted, Loading included.
            println("ONE: " + TianXingManage.getOneInfoResult().toList())
            println("翻译 谢谢 → en: " + TianXingManage.getTranslate("谢谢", "en").toList())
            println("汇率 1 USD → CNY: " + TianXingManage.getExchangeRate("USD", "CNY").toList())
            println("星座配对: " + TianXingManage.getConstellPairResult("白羊座", "水瓶座").toList())
            println("违章代码 1625: " + TianXingManage.getViolationCode("1625").toList())
        }
        server.stop()

        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false) // one delivery per fix
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val client = LocationClient(app)
        // With a once-only request, the listener should print exactly one line for the one
        // simulated fix.
        client.setLocationRequest(LocationRequest.Builder().setOnceLocation(true).build())
        client.setOnLocationListener(object : OnLocationListener {
            override fun onLocationChanged(location: Location) = println("定位 (${location.provider}): " +
                "${client.getLatitudeDirectionZh(location.latitude)} ${location.latitude}, " +
                "${client.getLongitudeDirectionZh(location.longitude)} ${location.longitude}")
        })
        client.startLocation()
        // The simulated fix is queued on the main looper, and the idle() below is what delivers it
        // to onLocationChanged.
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9042; longitude = 116.4074 })
        shadowOf(Looper.getMainLooper()).idle()
    }
}
