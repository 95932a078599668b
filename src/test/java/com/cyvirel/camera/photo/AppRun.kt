/*
 * Follows the app from launch to the camera screen while a local config server answers it. Once
 * the privacy dialog is accepted, each round waits up to 20 seconds for the current screen to
 * start another, screenshots the current screen, then builds the started one with Host.next,
 * numbering shots from 2.
 */
package com.cyvirel.camera.photo

import android.Manifest
import android.app.Activity
import android.view.View
import com.cyvirel.camera.photo.activity.MainActivity
import com.cyvirel.camera.photo.activity.StartActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: the config server stand-in with its shipped data, and the app from
 * StartActivity through consent and splash to the camera screen, each screen saved under
 * target/screens. Not part of the tests (run with -Dtest=AppRun).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    @Test
    fun start() {
        // The path is relative to the working directory, so the run must start from the project
        // root.
        val server = Host.server(File("stubs/configserver/config.properties").readText())
        shadowOf(Host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        var screen: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        Host.screenshot(Host.dialogView(), "1-PrivacyDialog")
        Host.dialogView().findViewById<View>(R.id.tv_agree).performClick()
        var n = 2
        while (screen !is MainActivity) {
            Host.runUntil(20) { shadowOf(Host.app).peekNextStartedActivity() != null }
            Host.screenshot(screen.window.decorView, "$n-${screen.javaClass.simpleName}")
            // A null from Host.next means nothing new was started, which ends the loop before
            // MainActivity so the final assert fails.
            screen = Host.next() ?: break
            n++
        }
        Host.runUntil(1)
        Host.screenshot(screen.window.decorView, "$n-${screen.javaClass.simpleName}")
        server.stop(0)
        assertTrue(screen is MainActivity)
    }
}
