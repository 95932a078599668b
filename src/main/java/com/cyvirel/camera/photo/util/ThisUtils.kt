/*
 * Shares a static slot for the latest photo bitmap and the fixed sticker list between screens; the
 * bitmap stays referenced until it is replaced or set to null.
 */
package com.cyvirel.camera.photo.util

import android.graphics.Bitmap
import com.cyvirel.camera.photo.R

object ThisUtils {

    /** The last photo taken, handed from the camera screen to the photo screen. */
    @JvmField
    var currentPhoto: Bitmap? = null

    /** The sticker images, in the order the sticker panel lists them. */
    @JvmStatic
    fun getSticker() = listOf(R.mipmap.ic_sticker1, R.mipmap.ic_sticker2, R.mipmap.ic_sticker3, R.mipmap.ic_sticker4)
}
