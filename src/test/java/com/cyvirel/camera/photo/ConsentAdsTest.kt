/*
 * Tests the consent screen, the splash screen's config fetch and the camera screen's ads under
 * Robolectric. Splash tests start a local server on the port of the config_server string,
 * answering with one entry keyed by the app's package name, and the @After hook stops whatever
 * server a test started so the port is free for the next. AdConfig and the stub ad SDK keep global
 * state, so several tests set the counters or the SDK's init state before acting.
 */
package com.cyvirel.camera.photo

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.cyvirel.camera.photo.activity.LauncherActivity
import com.cyvirel.camera.photo.activity.MainActivity
import com.cyvirel.camera.photo.activity.StartActivity
import com.cyvirel.camera.photo.ad.AdConfig
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URL

/** Jobs 1, 2 and 10: consent, splash with the ad config, and the camera screen's ads. */
@RunWith(RobolectricTestRunner::class)
class ConsentAdsTest {
    /**
     * Null when a test started no server; stop() then does nothing.
     */
    private var server: HttpServer? = null

    @After
    fun stop() = server?.stop(0) ?: Unit

    private fun start() = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    @Test
    fun agreeOpensLauncherOnceAndForAll() {
        val first = start()
        Host.dialogView().findViewById<View>(R.id.tv_agree).performClick()
        assertEquals(LauncherActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)
        // The second start must finish at once and go straight to the launcher, so agreement is
        // remembered across launches.
        val second = start()
        assertTrue(second.isFinishing)
        assertEquals(LauncherActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun disagreeCloses() {
        val activity = start()
        Host.dialogView().findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(Host.app).nextStartedActivity)
    }

    /** Launches the splash with this config and returns it once it asks for the camera screen. */
    private fun splash(obj: String): LauncherActivity {
        // One properties line, keyed by the package name, whose value is the given JSON.
        server = Host.server("com.cyvirel.camera.photo=$obj")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Fails the test if the splash has not asked for another screen within ten seconds.
        assertTrue(Host.runUntil(10) { shadowOf(Host.app).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        return launcher
    }

    @Test
    fun status1TurnsAdsOnAndShowsSplashAd() {
        // Set to 3 first, so the 0 read later shows that a status 1 config resets the video count.
        AdConfig.showVideoCount = 3
        val launcher = splash("""{"appName":"a1","status":"1","huawei":"s1","vivo":"v1","xiaomi":"d1","oppo":"b1"}""")
        assertFalse(AdConfig.adDisable)
        // The JSON's appName, huawei, vivo, xiaomi and oppo values must come back as app id and
        // splash, video, dialog and banner code ids, in that order.
        assertEquals(listOf("a1", "s1", "v1", "d1", "b1"), listOf(AdConfig.getAdAppId(), AdConfig.getSplashCodeId(),
            AdConfig.getVideoCodeId(), AdConfig.getDialogCodeId(), AdConfig.getBannerCodeId()))
        assertEquals(0, AdConfig.showVideoCount)
        // The stub SDK answers a splash request with a single blank view, which must land in
        // splash_container.
        assertEquals(1, launcher.findViewById<FrameLayout>(R.id.splash_container).childCount)
    }

    @Test
    fun status0GoesToCameraWithoutAds() {
        val launcher = splash("""{"appName":"a1","status":"0"}""")
        assertTrue(AdConfig.adDisable)
        assertEquals(0, launcher.findViewById<FrameLayout>(R.id.splash_container).childCount)
    }

    @Test
    fun adSdkInitFailureTurnsAdsOff() {
        // An empty app id makes the stub SDK report failure, so its init state reads as failed
        // during the splash.
        TTAdSdk.init(Host.app, "", object : TTAdSdk.InitCallback {
            override fun success() {}
            override fun fail(code: Int, msg: String) {}
        })
        splash("""{"appName":"","status":"1"}""")
        assertTrue(AdConfig.adDisable)
    }

    @Test
    fun serverErrorsRetryThreeTimesThenCamera() {
        var requests = 0
        // Binds the config port with a server that answers every request with status 500 and no
        // body.
        server = HttpServer.create(InetSocketAddress(URL(Host.app.getString(R.string.config_server)).port), 0).apply {
            createContext("/") { requests++; it.sendResponseHeaders(500, -1); it.close() }
            start()
        }
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertTrue(Host.runUntil(10) { shadowOf(Host.app).peekNextStartedActivity() != null })
        // The splash must ask three times in all before giving up and opening the camera screen
        // with ads off.
        assertEquals(3, requests)
        assertTrue(AdConfig.adDisable)
    }

    @Test
    fun adsOnShowBannerVideoAndDialogAd() {
        // The counts start at zero, so a single showing of each ad brings them to 1.
        AdConfig.adDisable = false
        AdConfig.showVideoCount = 0
        AdConfig.showDialogAdCount = 0
        shadowOf(Host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.runUntil(1)
        assertEquals(1, main.findViewById<FrameLayout>(R.id.bannerView).childCount)
        assertEquals(1, AdConfig.showVideoCount)
        assertEquals(1, AdConfig.showDialogAdCount)
    }
}
