/*
 * Drives MainActivity and PhotoActivity under Robolectric with native graphics. Each test gets a
 * fresh camera screen from start(), which first turns ads off, picks the back camera and grants
 * permissions, because AdConfig.adDisable and CameraEngine.cameraID are global and would otherwise
 * carry over from earlier tests. The helpers reach into the screen: choose() fires a list's item
 * click listener directly, and preview() takes the MagicCameraView held first in fl_main.
 * Photo-screen tests put a bitmap in ThisUtils.currentPhoto before building PhotoActivity, which
 * takes its picture from there.
 */
package com.cyvirel.camera.photo

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Camera
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvirel.camera.photo.activity.MainActivity
import com.cyvirel.camera.photo.activity.PhotoActivity
import com.cyvirel.camera.photo.ad.AdConfig
import com.cyvirel.camera.photo.util.ThisUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zero.magicshow.core.camera.CameraEngine
import com.zero.magicshow.core.filter.FilterType
import com.zero.magicshow.core.widget.MagicCameraView
import com.zero.magicshow.stickers.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 3 to 6: the camera screen, filters, stickers, capture and the photo screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest {
    private lateinit var main: MainActivity

    @Before
    fun start() {
        AdConfig.adDisable = true
        CameraEngine.cameraID = Camera.CameraInfo.CAMERA_FACING_BACK
        shadowOf(Host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun <T : View> view(id: Int) = main.findViewById<T>(id)

    /**
     * Calls the adapter's item click listener itself rather than clicking a row, so no row has to
     * be laid out; a missing listener throws at the !!.
     */
    private fun choose(recycler: Int, position: Int) {
        val adapter = view<RecyclerView>(recycler).adapter as BaseQuickAdapter<*, *>
        adapter.getOnItemClickListener()!!.onItemClick(adapter, view(recycler), position)
    }

    /**
     * The cast throws unless the camera screen puts its MagicCameraView first in fl_main.
     */
    private fun preview() = view<FrameLayout>(R.id.fl_main).getChildAt(0) as MagicCameraView

    @Test
    fun flashTogglesOnBackCameraOnly() {
        assertTrue(view<FrameLayout>(R.id.fl_main).getChildAt(0) is MagicCameraView)
        view<View>(R.id.qib_flash).performClick()
        assertTrue(view<View>(R.id.qib_flash).isSelected)
        view<View>(R.id.qib_switch).performClick()
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraEngine.cameraID)
        // This click comes after the switch to the front camera, and the button must still read as
        // selected afterwards.
        view<View>(R.id.qib_flash).performClick()
        assertTrue(view<View>(R.id.qib_flash).isSelected)
    }

    @Test
    fun ratioMenuSetsMasks() {
        val width = QMUIDisplayHelper.getScreenWidth(main)
        val height = QMUIDisplayHelper.getScreenHeight(main)
        view<View>(R.id.qib_size).performClick()
        Host.clickPopup("3:4")
        assertEquals(0, view<View>(R.id.v_main_top).layoutParams.height)
        // For 3:4 the top mask is empty and the bottom mask takes what the preview leaves, with
        // the division done before the multiply; e.g. a 320 by 470 screen gives 470 - 320 / 3 * 4
        // = 470 - 424 = 46.
        assertEquals(height - width / 3 * 4, view<View>(R.id.v_main_bottom).layoutParams.height)
        view<View>(R.id.qib_size).performClick()
        Host.clickPopup("1:1")
        // The 1:1 heights are read only after a second of looper time, so they may be applied by
        // posted work.
        Host.runUntil(1)
        val top = QMUIDisplayHelper.dp2px(main, 90)
        assertEquals(top, view<View>(R.id.v_main_top).layoutParams.height)
        // For 1:1 the square preview starts 90 dp down; at density 1 on a 320 by 470 screen that
        // leaves 470 - 320 - 90 = 60 pixels for the bottom mask.
        assertEquals(height - width - top, view<View>(R.id.v_main_bottom).layoutParams.height)
    }

    @Test
    fun onlyANewFilterReachesPreview() {
        // Position 1 is expected to be WARM, whose colour the preview shows as its background.
        choose(R.id.recycler_filter, 1)
        assertEquals(FilterType.WARM.color, (preview().background as android.graphics.drawable.ColorDrawable).color)
        // Clearing the background to 0 marks the preview, so the next check shows that choosing
        // the same filter again does not reach it.
        preview().setBackgroundColor(0)
        choose(R.id.recycler_filter, 1)
        assertEquals(0, (preview().background as android.graphics.drawable.ColorDrawable).color)
    }

    /** A 3:4 shot with the first sticker: the photo screen gets picture and sticker, cut above the bottom mask. */
    @Test
    fun shotWithStickerIsCroppedByRatio() {
        choose(R.id.recycler_sticker, 0)
        val stickers = view<StickerView>(R.id.sticker_view)
        // The first sticker must cover the sticker view's centre with this colour, which is
        // checked again in the photo.
        assertEquals(0xFFE53935.toInt(), stickers.createBitmap().getPixel(stickers.width / 2, stickers.height / 2))
        view<View>(R.id.qib_size).performClick()
        Host.clickPopup("3:4")
        Host.runUntil(1)
        view<View>(R.id.qib_photograph).performClick()
        // Reading nextStartedActivity also takes the intent off Robolectric's queue.
        assertEquals(PhotoActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        val photo = ThisUtils.currentPhoto!!
        // The photo keeps only what lies above the bottom mask; e.g. a 470-pixel sticker view with
        // a 46-pixel mask gives a 424-pixel photo.
        assertEquals(stickers.height - view<View>(R.id.v_main_bottom).height, photo.height)
        assertEquals(0xFFE53935.toInt(), photo.getPixel(stickers.width / 2, stickers.height / 2))
    }

    @Test
    fun countdownShootsAfterFiveSeconds() {
        view<View>(R.id.qib_countdown).performClick()
        Host.clickPopup("5s")
        view<View>(R.id.qib_photograph).performClick()
        // Four seconds in, nothing has started; two more make six, past the five-second countdown,
        // so PhotoActivity must be started by then.
        Host.runUntil(4)
        assertNull(shadowOf(Host.app).peekNextStartedActivity())
        Host.runUntil(2)
        assertEquals(PhotoActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun backClosesOpenPanelFirst() {
        view<View>(R.id.qtv_sticker).performClick()
        // A second of looper time lets the sticker panel finish opening before back is pressed.
        Host.runUntil(1)
        // The first back press must only hide the open panel and keep the screen; the second one
        // finishes it.
        main.onBackPressed()
        Host.runUntil(1)
        assertEquals(View.GONE, view<View>(R.id.ll_sticker).visibility)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    private fun photo(): PhotoActivity {
        // A 40 by 30 blank bitmap is enough, since PhotoActivity takes its picture from
        // ThisUtils.currentPhoto.
        ThisUtils.currentPhoto = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        return Robolectric.buildActivity(PhotoActivity::class.java).setup().get()
    }

    @Test
    fun saveWritesJpg() {
        // Counting first lets the check hold whatever the picture folder already holds.
        val before = File(Host.app.imgPath).list()!!.size
        // With storage access denied, saving must first ask for it, so the file is written only
        // after the grant below.
        shadowOf(Host.app).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val activity = photo()
        activity.findViewById<View>(R.id.qtv_save).performClick()
        // While the permission is pending the screen stays, with no success shown.
        assertFalse(activity.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())
        val asked = shadowOf(activity).lastRequestedPermission
        // Answers with the request code and permissions the activity asked for, as the system
        // would.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        Host.runUntil(1)
        assertTrue(activity.isFinishing)
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, File(Host.app.imgPath).listFiles { f -> f.name.endsWith(".jpg") }!!.size)
    }

    @Test
    fun shareSendsThePicture() {
        // Robolectric keeps public folders outside its external storage folder; a device has them inside.
        ShadowEnvironment.setExternalStorageDirectory(File(Host.app.imgPath).parentFile!!.parentFile!!.toPath())
        photo().findViewById<View>(R.id.qtv_share).performClick()
        Host.runUntil(1)
        // Sharing starts a chooser, whose EXTRA_INTENT carries the ACTION_SEND intent with a
        // content stream.
        val send = shadowOf(Host.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun retakeClearsPhotoAndNoPhotoCloses() {
        val activity = photo()
        activity.findViewById<View>(R.id.qtv_rephotograph).performClick()
        assertNull(ThisUtils.currentPhoto)
        assertTrue(activity.isFinishing)
        // Building PhotoActivity again, now with no photo, must close it at once and show the
        // failure toast.
        assertTrue(Robolectric.buildActivity(PhotoActivity::class.java).setup().get().isFinishing)
        assertEquals("拍摄失败！", ShadowToast.getTextOfLatestToast())
    }
}
