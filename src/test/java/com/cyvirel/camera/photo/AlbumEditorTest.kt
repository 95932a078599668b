/*
 * Drives the album picker, the picture editor and the watermark editor under Robolectric with
 * native graphics, so bitmaps hold real pixels. A provider registered for the media authority
 * answers every query with two white pictures written to the cache folder. The helpers reach into
 * the picker's adapter, the watermark rows and the input dialog the way a tap would. Each test
 * starts a screen, acts on it, and checks what shows, what is kept or what gets started.
 */
package com.cyvirel.camera.photo

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvirel.camera.photo.activity.MainActivity
import com.cyvirel.camera.photo.activity.PickerMediaActivity
import com.cyvirel.camera.photo.activity.PictureEditorActivity
import com.cyvirel.camera.photo.activity.WatermarkEditorActivity
import com.cyvirel.camera.photo.ad.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 7 to 9: the album picker, the picture editor and the watermark editor. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumEditorTest {
    /**
     * Both storage permissions, granted to the picker in most tests and requested by it in one.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * Two paths, 0.jpg and 1.jpg, written when the test class is made.
     */
    private val pictures = List(2) { picture(it) }

    /** A white JPG in the cache folder. */
    private fun picture(n: Int) = File(Host.app.cacheDir, "$n.jpg").apply {
        // 300 by 200 and all white, so any darker pixel in a saved picture must come from the
        // watermark.
        outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            .compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }.path

    /** The platform's MediaStore, as the host provides it: the two pictures. */
    @Before
    fun mediaStore() = ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_data")).apply { pictures.forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    })

    /**
     * The adapter is read back from the list view, so the test sees exactly what the screen holds.
     */
    private fun items(picker: Activity) = picker.findViewById<RecyclerView>(R.id.recycler_picker_media).adapter as BaseQuickAdapter<*, *>

    private fun check(picker: Activity, position: Int) = items(picker).let {
        // Calls the adapter's item click listener directly, as a tap on a row would; for
        // PickerMediaAdapter that toggles the check.
        it.getOnItemClickListener()!!.onItemClick(it, picker.findViewById(R.id.recycler_picker_media), position)
    }

    /**
     * The top bar's right button is what the picker confirms with.
     */
    private fun confirm(picker: Activity) = picker.findViewById<View>(R.id.top_bar_right_image).performClick()

    @Test
    fun albumPickOpensPictureEditor() {
        // loadDialogAd returns early while this is set, so no ad is fetched during the test.
        AdConfig.adDisable = true
        // Camera and all storage permissions are granted up front, so the main screen's album
        // button opens the picker without asking first.
        shadowOf(Host.app).grantPermissions(*storage, Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.qtv_album).performClick()
        // Kept so the picker's result can later be handed back to the main screen as the answer to
        // this request.
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        val picker = Host.next()!!
        // Loading runs on its own thread and posts back, so the test waits for both rows instead
        // of checking at once.
        assertTrue(Host.runUntil(5) { items(picker).itemCount == 2 })
        // Confirming with nothing checked is expected to show a tip and keep the picker open.
        confirm(picker)
        assertTrue(Host.texts(Host.dialogView()).contains("请选择图片"))
        check(picker, 0)
        // The result below holds one file, the first, so the adapter's max rule turns this second
        // check away.
        check(picker, 1)
        confirm(picker)
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker).resultIntent
        assertEquals(1, result.getParcelableArrayListExtra<android.os.Parcelable>("pickerMedia")!!.size)
        // Handing the result to the main screen is expected to open the picture editor on the
        // first picture's path.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result)
        val editor = shadowOf(Host.app).nextStartedActivity
        assertEquals(PictureEditorActivity::class.java.name, editor.component!!.className)
        assertEquals(pictures[0], editor.getStringExtra("path"))
    }

    @Test
    fun fewerThanMinShowsTip() {
        shadowOf(Host.app).grantPermissions(*storage)
        // min 2 and max 3 come through the extras, so a single checked file is too few.
        val picker = Robolectric.buildActivity(PickerMediaActivity::class.java,
            Intent(Host.app, PickerMediaActivity::class.java).putExtra("min", 2).putExtra("max", 3)).setup().get()
        Host.runUntil(5) { items(picker).itemCount == 2 }
        check(picker, 0)
        confirm(picker)
        assertTrue(Host.texts(Host.dialogView()).contains("最少2张图片"))
        // The tip leaves the picker open instead of returning a result.
        assertFalse(picker.isFinishing)
    }

    @Test
    fun refusedPermissionOffersSettingsAndReloadsOnReturn() {
        // Nothing is granted, so the picker asks on start; the request is then answered as denied.
        val picker = Robolectric.buildActivity(PickerMediaActivity::class.java).setup().get()
        val asked = shadowOf(picker).lastRequestedPermission
        // One denial for each of the two permissions asked for.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        Host.runUntil(1)
        // The empty view offers a grant button, which is expected to open the app's details
        // settings.
        Host.clickText(picker.findViewById(R.id.empty_picker_media), "去授权")
        val settings = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        shadowOf(Host.app).grantPermissions(*storage)
        // Granting before the result comes back lets the reload on return find both pictures.
        shadowOf(picker).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertTrue(Host.runUntil(5) { items(picker).itemCount == 2 })
    }

    /**
     * Starts the watermark editor for a template through the same extra
     * WatermarkEditorActivity.show writes.
     */
    private fun editor(template: Int) = Robolectric.buildActivity(WatermarkEditorActivity::class.java,
        Intent(Host.app, WatermarkEditorActivity::class.java).putExtra("template", template)).setup().get()

    /**
     * A real click on the row's view, so the template's own row listener decides what opens.
     */
    private fun row(editor: Activity, position: Int) = editor.findViewById<RecyclerView>(R.id.recycler_watermark)
        .findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Types into an InputDialog and presses sure; by default it acts on the newest dialog.
     */
    private fun input(text: String, dialog: Dialog = ShadowDialog.getLatestDialog()) = dialog.apply {
        findViewById<EditText>(R.id.et_dialog).setText(text)
        findViewById<View>(R.id.tv_dialog_sure).performClick()
    }

    @Test
    fun pickersWriteRowsPreviewAndSureKeepsThem() {
        val editor = editor(4)
        // Row 1 is the date row: month 0 from the picker is written as 01.
        row(editor, 1)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2024, 0, 2) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.runUntil(1)
        row(editor, 0)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(8, 5) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.runUntil(1)
        // Row 3 is template 4's address row, which opens the input dialog.
        row(editor, 3)
        input("上海")
        // The preview shows all three changes before sure is pressed.
        assertEquals(listOf("08:05", "2024-01-02", "上海"), listOf(text(editor, R.id.tv_time), text(editor, R.id.tv_date), text(editor, R.id.tv_address)))
        editor.findViewById<View>(R.id.top_bar_right_image).performClick()
        // After sure, the shared template 4 list holds the same texts at rows 0, 1 and 3, which is
        // what the picture editor reads.
        assertEquals(listOf("08:05", "2024-01-02", "上海"), WatermarkEditorActivity.data4.map { it.des }.let { listOf(it[0], it[1], it[3]) })
    }

    @Test
    fun inputsReachTheirTemplatesPreviewAndEmptyInputStays() {
        // Row 2 is the content row for each template, and each template has its own preview view;
        // template 7 shows the title and text joined.
        for ((template, id, shown) in listOf(Triple(4, R.id.tv_content5, "你好"), Triple(5, R.id.tv_content6, "你好"),
                Triple(7, R.id.tv_company8, "公司名称：你好"))) {
            val editor = editor(template)
            row(editor, 2)
            // Empty text leaves the dialog showing, and a newer dialog has been shown over it.
            val dialog = input("")
            assertTrue(dialog.isShowing)
            assertNotSame(dialog, ShadowDialog.getLatestDialog())
            // The same dialog takes the real answer, which closes it and reaches the preview.
            input("你好", dialog)
            assertFalse(dialog.isShowing)
            assertEquals(shown, text(editor, id))
        }
    }

    @Test
    fun pictureEditorSavesPictureWithWatermark() {
        // Opens the editor on the first white picture, with template 4 chosen by default.
        val editor = Robolectric.buildActivity(PictureEditorActivity::class.java,
            Intent(Host.app, PictureEditorActivity::class.java).putExtra("path", pictures[0])).setup().get()
        editor.findViewById<View>(R.id.tv_save).performClick()
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast())
        // The newest file in the picture folder is the one this save just wrote.
        val saved = BitmapFactory.decodeFile(File(Host.app.imgPath).listFiles()!!.maxByOrNull { it.lastModified() }!!.path)
        // The watermark is drawn from the top left, so this corner is no longer white.
        assertTrue(Color.red(saved.getPixel(2, 2)) < 200)
        // The test expects the scaled watermark to stop short of the bottom right corner, which
        // stays white.
        assertTrue(Color.red(saved.getPixel(298, 198)) > 240)
    }
}
