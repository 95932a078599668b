/*
 * Sets RxHttp up with a client that gives up connecting after 10 seconds and a base URL read from
 * a string resource, which init needs a context for.
 */
package com.cyvirel.camera.photo.util

import android.content.Context
import com.cyvirel.camera.photo.R
import okhttp3.OkHttpClient
import rxhttp.wrapper.param.RxHttp
import java.util.concurrent.TimeUnit

object RxHttpManager {

    /** Points RxHttp at the config server named by the config_server setting. */
    @JvmStatic
    fun init(context: Context) {
        val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build()
        RxHttp.init(client, context.getString(R.string.config_server))
    }
}
