/*
 * Holds one city's traffic restrictions as three nullable lists; the no-argument constructor gives
 * an empty city name and null lists.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class TrafficControlNewEntity(
    val city:String,
    val foreigncar: List<Foreigncar>?,//外地车限行信息
    val limitinfo: List<Limitinfo>?,
    val localcar: List<Localcar>?//本地车限行信息
) {
    constructor() : this(
        city =""
        ,foreigncar=null
        ,limitinfo=null
        ,localcar=null
    )
}
