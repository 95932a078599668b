/*
 * Lists the file paths of pictures, videos or audio in shared storage. The three loaders differ
 * only in the MediaStore table. load queries it on a new thread, newest first, and posts the list
 * to the main thread, so the callback may touch views.
 */
package com.cyvirel.camera.photo.util

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.cyvirel.camera.photo.entity.MediaModel

object MediaUtils {

    interface LoadMediaCallback {
        fun callback(models: ArrayList<MediaModel>)
    }

    @JvmStatic
    fun loadPictures(context: Context, callback: LoadMediaCallback) =
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, callback)

    @JvmStatic
    fun loadVideos(context: Context, callback: LoadMediaCallback) =
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, callback)

    @JvmStatic
    fun loadAudios(context: Context, callback: LoadMediaCallback) =
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, callback)

    /** Reads the files' paths, newest first, off the main thread and hands them back on it. */
    private fun load(context: Context, uri: Uri, callback: LoadMediaCallback) {
        // The thread captures only the application's resolver, not the context passed in.
        val resolver = context.applicationContext.contentResolver
        Thread {
            val models = ArrayList<MediaModel>()
            // A null cursor skips the loop, so the callback still runs, with an empty list.
            resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use {
                while (it.moveToNext()) {
                    // Column 0 is DATA, the only column asked for.
                    models.add(MediaModel(it.getString(0)))
                }
            }
            Handler(Looper.getMainLooper()).post { callback.callback(models) }
        }.start()
    }
}
