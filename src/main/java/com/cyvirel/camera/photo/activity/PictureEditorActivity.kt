/*
 * Shows a picture decoded from the path in the intent, lays one of three watermark templates over
 * it and saves the two merged. choose records the template, highlights its button and refills the
 * watermark view from WatermarkEditorActivity's kept fields. onResume refills it again, so edits
 * kept in the editor show up on return. save renders the watermark view to a bitmap, scales it
 * from screen size to the picture's pixel size and hands both to ImageUtils to merge and write.
 */
package com.cyvirel.camera.photo.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.widget.Toast
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.base.BaseActivity
import com.cyvirel.camera.photo.util.ImageUtils
import kotlinx.android.synthetic.main.activity_picture_editor.*
import org.jetbrains.anko.startActivity

/**
 * Shows a picked picture with a watermark template over it; saves the two as one JPG.
 */
class PictureEditorActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key; show writes it and the lazy picture reads it back, so both must use
         * this one name.
         */
        private const val paramsPath = "path"

        @JvmStatic
        fun show(context: Context, path: String) = context.startActivity<PictureEditorActivity>(paramsPath to path)
    }

    /**
     * Starts on template 4, so init's choose(template) has a valid choice before any tap.
     */
    private var template = 4
    /**
     * Decoded once, on first use, from the path extra; BitmapFactory.decodeFile gives null when
     * the file can't be decoded.
     */
    private val picture by lazy { BitmapFactory.decodeFile(intent.getStringExtra(paramsPath)) }

    override fun getContentViewId() = R.layout.activity_picture_editor

    override fun init() {
        topBar.setTitle("编辑图片")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        iv_picture.setImageBitmap(picture)
        tv_template4.setOnClickListener { choose(4) }
        tv_template5.setOnClickListener { choose(5) }
        tv_template7.setOnClickListener { choose(7) }
        // The editor gets the current template; whatever it keeps comes back through onResume.
        tv_edit.setOnClickListener { WatermarkEditorActivity.show(this, template) }
        tv_save.setOnClickListener { save() }
        choose(template)
    }

    override fun onResume() {
        super.onResume()
        WatermarkEditorActivity.showWatermark(watermark, template)
    }

    private fun choose(chosen: Int) {
        template = chosen
        // Only the chosen button gets the highlight colour and the others go dark grey, so tapping
        // the chosen one again changes nothing.
        for ((view, t) in listOf(tv_template4 to 4, tv_template5 to 5, tv_template7 to 7)) {
            view.setBackgroundColor(if (t == template) Color.parseColor("#7FBCFC") else Color.DKGRAY)
        }
        WatermarkEditorActivity.showWatermark(watermark, template)
    }

    /** Draws the watermark over the picture at the size it has on screen, and saves the result. */
    private fun save() {
        val mark = Bitmap.createBitmap(watermark.width, watermark.height, Bitmap.Config.ARGB_8888)
        watermark.draw(Canvas(mark))
        // scale maps screen pixels to picture pixels: a picture 300 pixels wide shown in a view
        // 600 pixels wide gives 0.5, so a 400 by 100 watermark becomes 200 by 50.
        val scale = picture.width.toFloat() / iv_picture.width
        // coerceAtLeast(1) keeps both sides at one pixel or more, because createScaledBitmap
        // rejects a width or height of zero.
        val scaled = Bitmap.createScaledBitmap(mark, (mark.width * scale).toInt().coerceAtLeast(1),
            (mark.height * scale).toInt().coerceAtLeast(1), true)
        // combineBitmap draws the scaled watermark from the picture's top left corner.
        ImageUtils.saveBitmapJPG(this, ImageUtils.combineBitmap(picture, scaled))
        Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
    }
}
