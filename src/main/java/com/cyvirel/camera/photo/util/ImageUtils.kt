/*
 * Merges two bitmaps and writes a bitmap to disk as a JPG; PictureEditorActivity uses both, in
 * that order, when it saves.
 */
package com.cyvirel.camera.photo.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import com.cyvirel.camera.photo.App
import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    /** A copy of background with foreground drawn over it from the top left corner. */
    @JvmStatic
    fun combineBitmap(background: Bitmap, foreground: Bitmap): Bitmap {
        // copy with mutable set to true gives a bitmap Canvas can draw on and leaves the
        // background itself unchanged.
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(foreground, 0f, 0f, null)
        return result
    }

    /** Writes the bitmap as a JPG into the app's picture folder, lets the MediaStore know, and returns its path. */
    @JvmStatic
    fun saveBitmapJPG(context: Context, bitmap: Bitmap?): String {
        // The folder comes from the app's imgPath and must already exist for the write to succeed.
        val file = File(App.getContext().imgPath, "${System.currentTimeMillis()}.jpg")
        // Quality 90; use closes the stream even when compress throws, and a null bitmap throws
        // here, after the file is opened.
        FileOutputStream(file).use { bitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The scan adds the new file to the MediaStore, so galleries can find it.
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
        return file.path
    }
}
