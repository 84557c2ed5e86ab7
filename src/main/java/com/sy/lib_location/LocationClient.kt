/*
 * Wraps the platform LocationManager to stream position fixes from every enabled provider to one
 * OnLocationListener, with optional reverse geocoding and a satellite signal-strength estimate.
 * startLocation checks permission, registers a LocationListener per enabled provider plus the GNSS
 * status callback, and may replay the best cached fix first. Every provider callback funnels into
 * handleLocationUpdate. The isStarted flag is the shared state that keeps start and stop paired,
 * and failures are never thrown to the caller but reported through onException with the code held
 * in mErrorCode.
 */
package com.sy.lib_location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.GnssStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LocationClient(context: Context) {

    companion object {
        const val TAG = "LocationClient"
    }

    /**
     * Only the application context is kept, so holding this client does not keep the Activity or
     * Service that created it alive.
     */
    private val mContext: Context = context.applicationContext
    private val mLocationManager: LocationManager by lazy {
        mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
    private val geocoder: Geocoder by lazy {
        Geocoder(mContext)
    }
    private val simpleDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    }
    /**
     * Starts from the builder's defaults; minTime, minDistance, isOnceLocation,
     * isLastKnownLocation and logEnabled steer registration, the cached-fix replay, one-shot
     * stopping and logging.
     */
    private var mLocationRequest: LocationRequest = LocationRequest.Builder().build()
    private var mOnLocationListener: OnLocationListener? = null
    /**
     * Guards both startLocation, which returns early when it is true, and stopLocation, which does
     * nothing when it is false; it becomes true only after registration has run without an
     * exception.
     */
    private var isStarted = false
    /**
     * Code passed to onException from startLocation; it is reset to 1001 at each start and set to
     * 1002 just before the permission SecurityException is thrown, so the catch block reports
     * which failure happened.
     */
    private var mErrorCode = 1001

    /**
     * Receives GPS fixes and, through the else branch of startLocation, fixes from any provider
     * other than network and passive; it forwards provider events unchanged and sends fixes to
     * handleLocationUpdate.
     */
    private val mGpsLocationListener: LocationListener by lazy {
        object : LocationListener {
            override fun onLocationChanged(location: Location) {
                handleLocationUpdate(location)
            }

            override fun onProviderEnabled(provider: String) {
                mOnLocationListener?.onProviderEnabled(provider)
            }

            override fun onProviderDisabled(provider: String) {
                mOnLocationListener?.onProviderDisabled(provider)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                mOnLocationListener?.onStatusChanged(provider, status, extras)
            }
        }
    }

    private val mNetworkLocationListener: LocationListener by lazy {
        object : LocationListener {
            override fun onLocationChanged(location: Location) {
                handleLocationUpdate(location)
            }

            override fun onProviderEnabled(provider: String) {
                mOnLocationListener?.onProviderEnabled(provider)
            }

            override fun onProviderDisabled(provider: String) {
                mOnLocationListener?.onProviderDisabled(provider)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                mOnLocationListener?.onStatusChanged(provider, status, extras)
            }
        }
    }

    private val mPassiveLocationListener: LocationListener by lazy {
        object : LocationListener {
            override fun onLocationChanged(location: Location) {
                handleLocationUpdate(location)
            }

            override fun onProviderEnabled(provider: String) {
                mOnLocationListener?.onProviderEnabled(provider)
            }

            override fun onProviderDisabled(provider: String) {
                mOnLocationListener?.onProviderDisabled(provider)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                mOnLocationListener?.onStatusChanged(provider, status, extras)
            }
        }
    }

    /**
     * Turns each satellite status report into a GpsSignal for onGpsSignalStatus; it is removed
     * again in stopLocation.
     */
    private val gnssStatus: GnssStatus.Callback by lazy {
        object : GnssStatus.Callback() {
            override fun onSatelliteStatusChanged(status: GnssStatus) {
                super.onSatelliteStatusChanged(status)
                // 获取卫星信息
                val satelliteCount = status.satelliteCount
                // Counts only satellites used in the fix; strongSnrCount counts those among them
                // above 20 dB-Hz.
                var usedSatelliteCount = 0
                var strongSnrCount = 0
                for (i in 0 until satelliteCount) {
                    if (status.usedInFix(i)) {
                        usedSatelliteCount++
                        val snr = status.getCn0DbHz(i)
                        if (snr > 20) {
                            strongSnrCount++
                        }
                    }
                }
                // Branches are checked in order: no used satellite gives NONE, and fewer than
                // three strong or fewer than four used gives WEEK. For example, 5 used with 2
                // above 20 gives WEEK, 3 used and all strong gives WEEK, and 4 used with 3 strong
                // gives STRONG.
                val gpsSignal = when {
                    usedSatelliteCount == 0 -> GpsSignal.NONE
                    strongSnrCount < 3 -> GpsSignal.WEEK
                    usedSatelliteCount < 4 -> GpsSignal.WEEK
                    else -> GpsSignal.STRONG
                }

                mOnLocationListener?.onGpsSignalStatus(gpsSignal)
            }
        }
    }

    /**
     * Replaces the whole request; minTime and minDistance are read only while startLocation
     * registers, so new values apply after a stop and restart, while isOnceLocation and logEnabled
     * are read on each update or log call.
     */
    fun setLocationRequest(locationRequest: LocationRequest) {
        mLocationRequest = locationRequest
    }

    /**
     * Passing null silences every callback, since each dispatch uses a safe call; the field is
     * read at callback time, so the listener can be swapped while running.
     */
    fun setOnLocationListener(listener: OnLocationListener?) {
        mOnLocationListener = listener
    }

    /**
     * Calling it again while started only logs and changes nothing.
     */
    fun startLocation() {
        try {
            if (isStarted) {
                logD("定位已启动：$isStarted")
                return
            }

            // The reset keeps a failure that follows an earlier permission error from being
            // reported as 1002.
            mErrorCode = 1001
            // Either fine or coarse permission is enough to proceed; the start fails with 1002
            // only when both are missing.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                mErrorCode = 1002
                throw SecurityException("请检查位置信息的权限 Manifest.permission.ACCESS_FINE_LOCATION、Manifest.permission.ACCESS_COARSE_LOCATION")
            }

            // Only enabled providers are returned; with an empty list nothing is registered, no
            // cached fix is found, and the client still ends up marked started.
            val providers = mLocationManager.getProviders(true)
            logD("可用的定位提供者: $providers")

            for (provider in providers) {
                when (provider) {
                    LocationManager.GPS_PROVIDER -> {
                        mLocationManager.requestLocationUpdates(
                            provider,
                            mLocationRequest.minTime,
                            mLocationRequest.minDistance,
                            mGpsLocationListener
                        )
                        logD("已注册 GPS 定位提供者")
                    }

                    LocationManager.NETWORK_PROVIDER -> {
                        mLocationManager.requestLocationUpdates(
                            provider,
                            mLocationRequest.minTime,
                            mLocationRequest.minDistance,
                            mNetworkLocationListener
                        )
                        logD("已注册网络定位提供者")
                    }

                    LocationManager.PASSIVE_PROVIDER -> {
                        mLocationManager.requestLocationUpdates(
                            provider,
                            mLocationRequest.minTime,
                            mLocationRequest.minDistance,
                            mPassiveLocationListener
                        )
                        logD("已注册被动定位提供者")
                    }

                    else -> {
                        // A provider with any other name shares the GPS listener, so its fixes
                        // look the same to the caller, and removing mGpsLocationListener in
                        // stopLocation also cancels it.
                        mLocationManager.requestLocationUpdates(
                            provider,
                            mLocationRequest.minTime,
                            mLocationRequest.minDistance,
                            mGpsLocationListener
                        )
                        logD("已注册其他定位提供者: $provider")
                    }
                }
            }

            // 注册 GNSS 卫星状态回调
            if (providers.contains(LocationManager.GPS_PROVIDER) && ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Satellite status is registered only when GPS is among the enabled providers and
                // fine permission, which the callback needs, is granted; with coarse alone the
                // start goes on without it.
                mLocationManager.registerGnssStatusCallback(gnssStatus, null)
            }

            // 尝试获取上次已知位置：取精度最高的，精度相同时取时间最新的
            if (mLocationRequest.isLastKnownLocation) {
                var lastKnownLocation: Location? = null
                // Starting at Float.MAX_VALUE makes the first non-null fix win. For example, GPS
                // at 10 m and time 100 followed by network at 10 m and time 200 picks network,
                // because the accuracies tie and the network fix is newer.
                var minAccuracy = Float.MAX_VALUE
                var lastTime = 0L
                for (provider in providers) {
                    val location = mLocationManager.getLastKnownLocation(provider)
                    if (location != null && (location.accuracy < minAccuracy
                                || (location.accuracy == minAccuracy && location.time > lastTime))
                    ) {
                        minAccuracy = location.accuracy
                        lastTime = location.time
                        lastKnownLocation = location
                    }
                }
                logD("获取上次定位信息：$lastKnownLocation")
                if (lastKnownLocation != null) {
                    mOnLocationListener?.onLocationChanged(lastKnownLocation)
                    if (mLocationRequest.isOnceLocation) {
                        // 单次定位已拿到位置，撤销已注册的位置更新后直接返回
                        isStarted = true
                        // isStarted is set just before this call so stopLocation does not return
                        // early and actually removes the listeners and the GNSS callback
                        // registered above.
                        stopLocation()
                        return
                    }
                }
            }

            // Reached only when no one-shot replay stopped the client; a one-shot request without
            // a cached fix keeps running until handleLocationUpdate gets its first live fix.
            isStarted = true
            logD("开始定位，位置更新最小时间间隔${mLocationRequest.minTime}毫秒，位置更新最小距离${mLocationRequest.minDistance}米")
        } catch (e: Exception) {
            // mErrorCode is 1002 for the permission failure and 1001 for any other exception here,
            // such as one from requestLocationUpdates; isStarted stays false, so a later call runs
            // the registration again.
            mOnLocationListener?.onException(mErrorCode, e)
            e.printStackTrace()
        }
    }

    fun stopLocation() {
        try {
            // A second stop, such as the one handleLocationUpdate makes after a one-shot fix,
            // therefore does nothing.
            if (!isStarted) return

            // All three listeners are removed whether or not each was registered, which also
            // creates any lazy listener not yet built.
            mLocationManager.removeUpdates(mGpsLocationListener)
            mLocationManager.removeUpdates(mNetworkLocationListener)
            mLocationManager.removeUpdates(mPassiveLocationListener)
            try {
                // The GNSS callback is registered only when GPS was enabled with fine permission.
                // Errors here are ignored so isStarted still resets.
                mLocationManager.unregisterGnssStatusCallback(gnssStatus)
            } catch (e: Exception) {

            }


            isStarted = false
            logD("停止定位")
        } catch (e: Exception) {
            // A failure while removing leaves isStarted true, so a later stopLocation tries the
            // removal again.
            mErrorCode = 1001
            mOnLocationListener?.onException(1001, e)
            e.printStackTrace()
        }
    }

    fun getLocationManager(): LocationManager {
        return mLocationManager
    }

    fun isStarted(): Boolean {
        return isStarted
    }

    /**
     * The fix is delivered first, and for a one-shot request updates are stopped before geocoding,
     * so the address callback and the log come after the listeners are removed.
     */
    internal fun handleLocationUpdate(location: Location) {
        mOnLocationListener?.onLocationChanged(location)
        if (mLocationRequest.isOnceLocation) {
            stopLocation()
        }
        try {
            val logTxt = StringBuilder()
            logTxt.append("Longitude：" + location.longitude + "\n")
            logTxt.append("Latitude：" + location.latitude + "\n")
            // Asks for at most one address for the fix's coordinates.
            val fromLocation = geocoder.getFromLocation(
                location.latitude, location.longitude, 1
            )
            // A null or empty result skips onAddressChanged, so callers get an address only for
            // fixes the geocoder resolved.
            if (fromLocation != null && !fromLocation.isEmpty()) {
                val address = fromLocation[0]
                mOnLocationListener?.onAddressChanged(fromLocation[0])
                logTxt.append("Address：" + address.getAddressLine(0) + "\n")
            }
            logTxt.append("Time：" + simpleDateFormat.format(Date(location.time)) + "\n")
            logTxt.append("Provider：" + location.provider + "\n")
            logD(logTxt.toString())
        } catch (e: Exception) {
            // A geocoding or formatting failure is reported after onLocationChanged has already
            // run, so it never blocks delivery of the fix.
            mErrorCode = 1001
            mOnLocationListener?.onException(1001, e)
        }
    }

    /**
     * logEnabled is read from the current request on every call, so switching requests turns
     * logging on or off at once.
     */
    private fun logD(msg: String) {
        if (mLocationRequest.logEnabled) {
            Log.d(TAG, msg)
        }
    }

    fun getLocationRequest(): LocationRequest {
        return mLocationRequest
    }

    /**
     * Zero latitude counts as north, and zero longitude counts as east in the methods below; the
     * Zh variants make the same choice but return Chinese labels.
     */
    fun getLatitudeDirection(latitude: Double): String {
        return if (latitude >= 0) "N" else "S"
    }

    fun getLatitudeDirectionZh(latitude: Double): String {
        return if (latitude >= 0) "北纬" else "南纬"
    }

    fun getLongitudeDirection(longitude: Double): String {
        return if (longitude >= 0) "E" else "W"
    }

    fun getLongitudeDirectionZh(longitude: Double): String {
        return if (longitude >= 0) "东经" else "西经"
    }
}
