package com.bramevik.module_tianxing_net_jxx.net

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client of the API. The setting "tianxing.baseUrl" (a system property) points it at
 * another server, e.g. the stand-in on this machine.
 */
internal fun createApiService(): TianXingApi = Retrofit.Builder()
    .baseUrl(System.getProperty("tianxing.baseUrl", "https://apis.tianapi.com/"))
    .addConverterFactory(GsonConverterFactory.create())
    .build()
    .create(TianXingApi::class.java)
