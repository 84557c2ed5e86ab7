package com.sy.lib_location

/**
 * Settings of a LocationClient run: update interval (1 s) and distance (0 m), whether the best
 * last-known fix is delivered first, whether the run stops after one fix, and logging. Made with Builder.
 */
class LocationRequest private constructor(
    val minTime: Long,
    val minDistance: Float,
    val isLastKnownLocation: Boolean,
    val isOnceLocation: Boolean,
    val logEnabled: Boolean
) {
    class Builder {
        private var isLastKnownLocation = true
        private var isOnceLocation = false
        private var logEnabled = false

        fun setLastKnownLocation(lastKnown: Boolean) = apply { isLastKnownLocation = lastKnown }
        fun setOnceLocation(once: Boolean) = apply { isOnceLocation = once }
        fun setLogEnabled(enabled: Boolean) = apply { logEnabled = enabled }

        fun build() = LocationRequest(1000L, 0f, isLastKnownLocation, isOnceLocation, logEnabled)
    }
}
