/*
 * Requests runtime permissions through XXPermissions and calls the listener only when every one
 * was granted; any refusal opens the settings screen.
 */
package com.cyvirel.camera.photo.util

import androidx.activity.ComponentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object MyPermissionsUtils {

    interface HavePermissionListener {
        fun havePermission()
    }

    /**
     * Asks for the permissions; the listener runs once all are granted. A refusal turns to the app's
     * settings screen, where the user can grant them.
     */
    @JvmStatic
    fun requestPermissionsTurn(activity: ComponentActivity, listener: HavePermissionListener, vararg permissions: String) {
        XXPermissions.with(activity).permission(*permissions).request(object : OnPermissionCallback {
            override fun onGranted(granted: MutableList<String>, all: Boolean) {
                // A partial grant leaves the listener uncalled.
                if (all) {
                    listener.havePermission()
                }
            }

            override fun onDenied(denied: MutableList<String>, never: Boolean) {
                // Every refusal opens the settings screen, even when the user can still be asked
                // again; its return reaches BaseActivity.turnSystemPermissionBack through
                // onActivityResult.
                XXPermissions.startPermissionActivity(activity, denied.toTypedArray())
            }
        })
    }
}
