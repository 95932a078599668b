/*
 * Makes a folder path and shares a picture with other apps through a content URI.
 */
package com.cyvirel.camera.photo.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object FileUtils {

    /** Makes the folder and its parents; true when it exists afterwards. */
    @JvmStatic
    fun createFolder(path: String): Boolean {
        val folder = File(path)
        // An existing folder returns true without calling mkdirs; mkdirs gives false when it
        // cannot make the folder.
        return folder.exists() || folder.mkdirs()
    }

    /** Opens the system share sheet for the picture at path. */
    @JvmStatic
    fun shareFile(context: Context, path: String) {
        // The authority is the package name plus .fileprovider, which has to match the
        // FileProvider the manifest declares.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        // The read grant flag lets the receiving app open the content URI.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "分享"))
    }
}
