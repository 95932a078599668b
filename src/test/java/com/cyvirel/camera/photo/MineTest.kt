/*
 * Checks the mine screen's links, the about and privacy pages, feedback, the app's folders and
 * BlankFragment, each on a freshly built activity. Screens that a click starts are read from
 * Robolectric's queue of started intents and never built.
 */
package com.cyvirel.camera.photo

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cyvirel.camera.photo.activity.AboutActivity
import com.cyvirel.camera.photo.activity.FeedbackActivity
import com.cyvirel.camera.photo.activity.MineActivity
import com.cyvirel.camera.photo.activity.PrivacyActivity
import com.cyvirel.camera.photo.fragment.BlankFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 11 to 16: mine, about, the privacy pages, feedback, the app folders and BlankFragment. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Test
    fun mineRowsOpenTheirScreens() {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // Each click becomes the started screen's short class name followed by its int extra type,
        // or -1 when that extra is absent; e.g. the privacy row gives .activity.PrivacyActivity0
        // and the policy row .activity.PrivacyActivity1.
        val opened = listOf(R.id.layoutAbout, R.id.layoutPrivacy, R.id.policy, R.id.feedback).map {
            mine.findViewById<View>(it).performClick()
            // A second of looper time lets a posted click start its screen before the queue is
            // read.
            Host.runUntil(1)
            shadowOf(Host.app).nextStartedActivity.let { intent -> intent.component!!.shortClassName + intent.getIntExtra("type", -1) }
        }
        assertEquals(listOf(".activity.AboutActivity-1", ".activity.PrivacyActivity0", ".activity.PrivacyActivity1",
            ".activity.FeedbackActivity-1"), opened)
    }

    @Test
    fun aboutShowsVersion() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V1.1", about.findViewById<TextView>(R.id.version).text.toString())
    }

    @Test
    fun privacyPagesLoadTheirAssets() {
        // Type 0 must load the privacy policy and type 1 the user agreement, both from the app's
        // assets.
        for ((type, page) in listOf(0 to "privacy_policy.html", 1 to "user_agreement.html")) {
            val activity = Robolectric.buildActivity(PrivacyActivity::class.java,
                Intent(Host.app, PrivacyActivity::class.java).putExtra("type", type)).setup().get()
            assertEquals("file:///android_asset/$page", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            val html = Host.app.assets.open(page).reader().readText()
            // Only the definitions of these JavaScript functions are looked for in the page, not
            // any call to them.
            assertTrue(listOf("setCompany", "textModify", "setQQ").all { html.contains("function $it(") })
        }
    }

    @Test
    fun feedbackSubmitThanksAndCloses() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Submitting with nothing typed must still thank the user and close.
        feedback.findViewById<View>(R.id.submit).performClick()
        assertEquals("谢谢您的宝贵建议~", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun appFoldersAreCreated() {
        val app = Host.app
        // Each folder must exist once the app is created; the path serves as the failure message.
        for (path in listOf(app.cacheTempPath, app.databasePath, app.imgPath, app.videoPath, app.audioPath, app.downloadPath)) {
            assertTrue(path, File(path).isDirectory)
        }
    }

    @Test
    fun blankFragmentShowsItsLayout() {
        // A plain FragmentActivity hosts the fragment, so only BlankFragment's own view is tested.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BlankFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment's root view must be a TextView showing the app name.
        assertEquals(Host.app.getString(R.string.app_name), (fragment.view as TextView).text.toString())
    }
}
