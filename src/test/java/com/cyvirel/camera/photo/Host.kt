/*
 * Gives the Robolectric tests and AppRun their shared helpers: starting the config server,
 * advancing the main looper while real threads run, building the activity the app requested, and
 * finding and clicking views by their text. Most helpers read Robolectric's latest started intent,
 * dialog or popup, so they must run right after the action that produced it.
 */
package com.cyvirel.camera.photo

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import configserver.ConfigServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL
import java.time.Duration

/** The Android host's part in tests and in the README's start: servers, clocks and started activities. */
object Host {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Starts the config server stand-in where the config_server setting points, answering from data. */
    fun server(data: String): com.sun.net.httpserver.HttpServer {
        // The data goes into a temp file because ConfigServer.start takes a path, and the port
        // comes from the app's own config_server URL so the app reaches the server.
        val file = File.createTempFile("config", ".properties").apply { writeText(data) }
        return ConfigServer.start(URL(app.getString(R.string.config_server)).port, file.path)
    }

    /** Runs the main looper's clock on, waiting for background work, until done() or the time is up. */
    fun runUntil(seconds: Long, done: () -> Boolean = { false }): Boolean {
        // Each round sleeps 20 ms for background threads, then advances the main looper 100 ms;
        // seconds = 2 gives 20 rounds and 2 seconds of looper time, with done() checked before
        // each round and once more at the end.
        repeat((seconds * 10).toInt()) {
            if (done()) return true
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        return done()
    }

    /** Starts the activity that the app asked for last, as the host would, or null. */
    fun next(): Activity? {
        // Reading nextStartedActivity takes the intent off the queue, so each call moves on to the
        // next request or returns null.
        val intent = shadowOf(app).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // The intent goes to the new activity so it gets the extras it was started with.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts of the TextViews under view. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Throws when no dialog has been shown yet.
     */
    fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Clicks the view under root that shows this text (or its clickable parent). */
    fun clickText(root: View, text: String) {
        fun find(view: View): View? = if (view is TextView && view.text == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        var view = find(root)!!
        // Climbs to the nearest clickable view at or above the text; a text that is not found
        // throws at the !! above.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    fun clickPopup(text: String) = clickText(shadowOf(app).latestPopupWindow.contentView, text)

    fun screenshot(view: View, name: String) {
        // The view must be laid out already, since a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        // Saved under the working directory at full quality, replacing an earlier shot of the same
        // name.
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
