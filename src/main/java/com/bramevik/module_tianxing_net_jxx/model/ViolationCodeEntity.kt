/*
 * Holds one violation code with behavior, deduct, fine and others fields; the no-argument
 * constructor sets all five to empty strings.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class ViolationCodeEntity (
    val behavior:String,
    val code:String,
    val deduct:String,
    val fine:String,
    val others:String
){
    constructor() : this (
        behavior = "",
        code = "",
        deduct = "",
        fine  = "",
        others = ""
    )
}
