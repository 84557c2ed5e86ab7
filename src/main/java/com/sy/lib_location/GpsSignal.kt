package com.sy.lib_location

/**
 * GPS 信号状态枚举
 */
enum class GpsSignal {
    /**
     * Set by LocationClient from satellites used in the current fix.
     */
    NONE,       // 无定位
    WEEK,       // 弱信号
    STRONG      // 强信号
}
