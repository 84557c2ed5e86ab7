package com.sy.lib_location

/**
 * Settings of a LocationClient run: update interval and distance, whether the best last-known fix
 * is delivered first, whether the run stops after one fix, and logging. Made with Builder.
 */
class LocationRequest private constructor(
    val minTime: Long,
    val minDistance: Float,
    val isLastKnownLocation: Boolean,
    val isOnceLocation: Boolean,
    val logEnabled: Boolean
) {
    class Builder {
        private var minTime = 1000L
        private var minDistance = 0f
        private var isLastKnownLocation = true
        private var isOnceLocation = false
        private var logEnabled = false

        fun setMinTime(minTime: Long) = apply { this.minTime = minTime }
        fun setMinDistance(minDistance: Float) = apply { this.minDistance = minDistance }
        fun setLastKnownLocation(lastKnown: Boolean) = apply { isLastKnownLocation = lastKnown }
        fun setOnceLocation(once: Boolean) = apply { isOnceLocation = once }
        fun setLogEnabled(enabled: Boolean) = apply { logEnabled = enabled }

        fun build() = LocationRequest(minTime, minDistance, isLastKnownLocation, isOnceLocation, logEnabled)
    }
}
