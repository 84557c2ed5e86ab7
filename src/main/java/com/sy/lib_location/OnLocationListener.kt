package com.sy.lib_location

import android.location.Address
import android.location.Location
import android.os.Bundle

/**
 * What LocationClient reports: fixes, their address, provider changes, GNSS signal level and
 * errors (1002 no location permission, 1001 other failures).
 */
interface OnLocationListener {
    fun onLocationChanged(location: Location)
    fun onProviderEnabled(provider: String) {}
    fun onProviderDisabled(provider: String) {}
    fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    fun onGpsSignalStatus(signal: GpsSignal) {}
    fun onAddressChanged(address: Address) {}
    fun onException(code: Int, e: Exception) {}
}
