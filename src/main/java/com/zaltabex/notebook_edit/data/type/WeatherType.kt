package com.zaltabex.notebook_edit.data.type

import com.zaltabex.notebook_edit.R

/**
 * 天气类型
 */
enum class WeatherType(
    val iconRes: Int,
    val label: String
) {
    /**
     * label is a literal string rather than a string resource, so it reads the same under every
     * device locale. Declaration order fixes each ordinal.
     */
    SUNNY(R.mipmap.nb_tq_qt, "晴天"), // 晴天
    CLOUDY_TO_SUNNY(R.mipmap.nb_tq_dyzq, "多云转晴"), // 多云转晴
    SUNNY_TO_CLOUDY(R.mipmap.nb_tq_qzdy, "晴转多云"), // 晴转多云
    OVERCAST(R.mipmap.nb_tq_yt, "阴天"), // 阴天
    LIGHT_RAIN(R.mipmap.nb_tq_xy, "小雨"), // 小雨
    MODERATE_RAIN(R.mipmap.nb_tq_zy, "中雨"), // 中雨
    HEAVY_RAIN(R.mipmap.nb_tq_by, "大雨"), // 大雨
    THUNDERSTORM(R.mipmap.nb_tq_ly, "雷雨"), // 雷雨
    THUNDERSHOWER(R.mipmap.nb_tq_lzy, "雷阵雨"), // 雷阵雨
    LIGHT_SNOW(R.mipmap.nb_tq_xx, "小雪"), // 小雪
    HEAVY_SNOW(R.mipmap.nb_tq_dx, "大雪"), // 大雪
    BLIZZARD(R.mipmap.nb_tq_bx, "暴雪"), // 暴雪
    HAIL(R.mipmap.nb_tq_bb, "冰雹"), // 冰雹
    FOG(R.mipmap.nb_tq_yw, "有雾"), // 有雾
    SANDSTORM(R.mipmap.nb_tq_scb, "沙尘暴"), // 沙尘暴
    WIND(R.mipmap.nb_tq_feng, "风") // 风


}
