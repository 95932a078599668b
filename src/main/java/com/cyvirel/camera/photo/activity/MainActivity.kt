/*
 * Runs the camera screen: it asks for storage and camera permission, then builds a MagicCameraView
 * preview with a sticker overlay, a filter strip, flash, camera switch, aspect-ratio masks and a
 * countdown. The shutter first disables itself. It then either starts tv_countdown, whose onFinish
 * calls photograph, or calls photograph directly. photograph merges the camera frame with the
 * sticker layer, crops it according to sizeType, stores the result in ThisUtils.currentPhoto,
 * opens PhotoActivity and re-enables the shutter. The popups write sizeType and countdownSeconds,
 * and the capture path reads them. hideSticker and hideFilter close the slide-up panels before
 * most actions and also decide whether back may leave the screen.
 */
package com.cyvirel.camera.photo.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.hardware.Camera
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.ad.AdActivity
import com.cyvirel.camera.photo.ad.AdConfig
import com.cyvirel.camera.photo.ad.AdManager
import com.cyvirel.camera.photo.adapter.FilterAdapter
import com.cyvirel.camera.photo.adapter.StickerAdapter
import com.cyvirel.camera.photo.entity.MediaModel
import com.cyvirel.camera.photo.util.ImageUtils
import com.cyvirel.camera.photo.util.MyPermissionsUtils
import com.cyvirel.camera.photo.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.camera.CameraEngine
import com.zero.magicshow.core.widget.MagicCameraView
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.widget.CountdownView
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.startActivity

class MainActivity : AdActivity(){

    /**
     * Stays null until initCamera runs, and that happens only after permission is granted, so
     * every use goes through a safe call.
     */
    private var magicCameraView: MagicCameraView? = null
    /**
     * Set only by the countdown popup, to 0 or 5. At 0 the shutter captures at once; otherwise it
     * first runs tv_countdown for this many seconds.
     */
    private var countdownSeconds=0
    /**
     * Aspect mode: 1 is 9:16 with no masks, 2 is 3:4 and 3 is 1:1. updateSize reads it to decide
     * whether masks must slide out first, and photograph reads it to pick the crop.
     */
    var sizeType = 1

    /**
     * initView runs before the permission request, so the more and album buttons are wired up
     * regardless. Ads and the camera are set up only inside the havePermission callback.
     */
    override fun init() {
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
        initView()
        MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
            override fun havePermission() {
                showDialogAd()
                initCamera()
            }

        },Manifest.permission.MANAGE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
    }

    override fun getContentViewId() = R.layout.activity_main

    /**
     * Wires only the buttons that do not need the camera: the more button closes open panels and
     * opens MineActivity, and the album button opens the single-picture picker and hands the
     * chosen path to PictureEditorActivity.
     */
    private fun initView() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_more).setOnClickListener {
            hideSticker()
            hideFilter()
            startActivity<MineActivity>()
        }
        findViewById<QMUIAlphaImageButton>(R.id.qtv_album).setOnClickListener {
            PickerMediaActivity.show(this,  PickerMediaActivity.typePicture,object : PickerMediaActivity.PickerListener{
                override fun onPicker(mediaList: ArrayList<MediaModel>) {
                    // The picker allows one picture, and only the first item is used; an empty list
                    // throws here.
                    PictureEditorActivity.show(mContext,mediaList[0].path!!)
                }
            })
        }
    }

    /**
     * Does nothing when AdConfig.adDisable is set. Otherwise it preloads the full-screen video ad,
     * fills the bottom banner and then shows the dialog ad.
     */
    private fun showDialogAd() {
        if (AdConfig.adDisable){
            return
        }
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false)
        AdManager.getInstance().setActivity(this).showBannerBottom(findViewById(R.id.bannerView))
        loadDialogAd()
    }

    /**
     * Clears fl_main before adding a new preview, so a repeated call replaces the view instead of
     * stacking another one on top.
     */
    private fun initCamera() {
        fl_main.removeAllViews()
        magicCameraView = MagicCameraView(this)
        magicCameraView?.setZOrderOnTop(false)
        // Returns false so the touch is not consumed; each touch only triggers an autofocus.
        magicCameraView?.setOnTouchListener { v, event ->
            CameraEngine.autoFocus()
            false
        }
        // Runs one extra autofocus two seconds after setup, without waiting for a touch.
        magicCameraView?.postDelayed(Runnable{
            CameraEngine.autoFocus()
        },2000)
        fl_main.addView(magicCameraView)
        println(sticker_view)
        sticker_view.setMyOnTouchListener(object : StickerView.MyOnTouchListener{
            override fun onTouch() {
                CameraEngine.autoFocus()
                hideFilter()
                hideSticker()
            }
        })
        qib_flash.setOnClickListener {
            hideFilter()
            hideSticker()
            // With the front camera the flash is refused with a tip, and both the button state and
            // the light stay unchanged.
            if (CameraEngine.cameraID == Camera.CameraInfo.CAMERA_FACING_FRONT){
                showNormalTip(fl_main,"前置摄像头无法操作闪光灯！")
                return@setOnClickListener
            }
            // The selected state is the single source of truth, and both the icon and the torch
            // follow it.
            qib_flash.isSelected = !qib_flash.isSelected
            if (qib_flash.isSelected){
                qib_flash.setImageResource(R.mipmap.ic_main_flash)
                CameraEngine.turnLightOn()
            }else{
                qib_flash.setImageResource(R.mipmap.ic_main_flash_f)
                CameraEngine.turnLightOff()
            }
        }
        qib_size.setOnClickListener {
            updateSize()
        }
        qib_countdown.setOnClickListener {
            updateCountdown()
        }
        tv_countdown.setListener(object : CountdownView.Listener{
            override fun onFinish() {
                photograph()
            }
        })

        qib_switch.setOnClickListener {
            hideFilter()
            hideSticker()
            CameraEngine.switchCamera()
        }
        initSticker()
        initFilter()

        // The shutter stays unclickable until the UI-thread block at the end of photograph
        // re-enables it, which blocks a second capture while one is pending or counting down.
        qib_photograph.setOnClickListener {
            qib_photograph.isClickable = false
            if (countdownSeconds!=0){
                tv_countdown.downSecond(countdownSeconds)
            }else{
                photograph()
            }
        }
    }

    /**
     * Picking the current ratio does nothing. Going from 9:16 to 3:4 or 1:1 resizes the masks and
     * slides them in at once. Switching between 3:4 and 1:1 first slides the visible masks out,
     * waits 200 ms (the slide duration), then resizes and slides them in again. Picking 9:16 just
     * hides the masks.
     */
    private fun updateSize() {
        hideFilter()
        hideSticker()
        QMUIPopups.quickAction(this,
                QMUIDisplayHelper.dp2px(this, 50),
                QMUIDisplayHelper.dp2px(this, 80))
                .borderColor(Color.parseColor("#80000000"))
                .bgColor(Color.parseColor("#80000000"))
                .radius(QMUIDisplayHelper.dp2px(this, 5))
                .skinManager(QMUISkinManager.defaultInstance(this))
                .edgeProtection(QMUIDisplayHelper.dp2px(this, 10))
                .arrow(false)
                .shadow(false)
                .addAction(QMUIQuickAction.Action()
                        .icon(R.mipmap.ic_main_size1)
                        .text("9:16")
                        .onClick(QMUIQuickAction.OnClickListener { quickAction, action, pos ->
                            quickAction.dismiss()
                            if (sizeType==1){
                                return@OnClickListener
                            }
                            qib_size.setImageResource(R.mipmap.ic_main_size1)
                            hideMask()
                            sizeType = 1
                        })
                )
                .addAction(QMUIQuickAction.Action()
                        .icon(R.mipmap.ic_main_size2)
                        .text("3:4")
                        .onClick(QMUIQuickAction.OnClickListener { quickAction, action, pos ->
                            quickAction.dismiss()
                            if (sizeType==2){
                                return@OnClickListener
                            }
                            qib_size.setImageResource(R.mipmap.ic_main_size2)
                            if (sizeType==1){
                                w3h4Anim()
                            }else{
                                hideMask()
                                qib_size.postDelayed(Runnable {
                                    w3h4Anim()
                                },200)
                            }
                            sizeType = 2
                        })
                )
                .addAction(QMUIQuickAction.Action()
                        .icon(R.mipmap.ic_main_size3)
                        .text("1:1")
                        .onClick(QMUIQuickAction.OnClickListener { quickAction, action, pos ->
                            quickAction.dismiss()
                            if (sizeType==3){
                                return@OnClickListener
                            }
                            qib_size.setImageResource(R.mipmap.ic_main_size3)
                            if (sizeType==1){
                                w1h1Anim()
                            }else{
                                hideMask()
                                qib_size.postDelayed(Runnable {
                                    w1h1Anim()
                                },200)
                            }
                            sizeType = 3
                        })
                )
                .show(qib_size)
    }

    /**
     * The top mask is removed, and the bottom mask covers everything below a 3:4 area the full
     * width of the screen. Because of integer division, a 1080x2340 screen gives 1080/3*4 = 1440,
     * so the bottom mask is 900 px tall.
     */
    fun w3h4Anim(){
        val topParam = v_main_top.layoutParams
        topParam.height = 0
        v_main_top.layoutParams = topParam
        val bottomParam = v_main_bottom.layoutParams
        bottomParam.height = (QMUIDisplayHelper.getScreenHeight(this)-(QMUIDisplayHelper.getScreenWidth(this)/3*4))
        v_main_bottom.layoutParams = bottomParam
        showMask()
    }

    /**
     * The top mask is 90 dp and the bottom mask fills what is left below a square as wide as the
     * screen. For example, on a 1080x2340 screen at density 3 the top is 270 px and the bottom is
     * 2340 - 1080 - 270 = 990 px.
     */
    fun w1h1Anim(){
        val topParam = v_main_top.layoutParams
        topParam.height = QMUIDisplayHelper.dp2px(this,90)
        v_main_top.layoutParams = topParam
        val bottomParam = v_main_bottom.layoutParams
        bottomParam.height = (QMUIDisplayHelper.getScreenHeight(this)-QMUIDisplayHelper.getScreenWidth(this) - topParam.height)
        v_main_bottom.layoutParams = bottomParam
        showMask()
    }

    /**
     * The masks slide in from opposite screen edges over 200 ms, the same delay updateSize waits
     * after hideMask.
     */
    private fun showMask() {
        QMUIViewHelper.slideIn(v_main_top, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        QMUIViewHelper.slideIn(v_main_bottom, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }
    fun hideMask() {
        QMUIViewHelper.slideOut(v_main_top, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
        QMUIViewHelper.slideOut(v_main_bottom, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * Offers only 0 s and 5 s, and selecting the current value does nothing. tv_countdown shows
     * the chosen number, and its text is cleared for 0.
     */
    private fun updateCountdown() {
        hideFilter()
        hideSticker()
        QMUIPopups.quickAction(this,
                QMUIDisplayHelper.dp2px(this, 50),
                QMUIDisplayHelper.dp2px(this, 100))
                .borderColor(Color.parseColor("#80000000"))
                .bgColor(Color.parseColor("#80000000"))
                .radius(QMUIDisplayHelper.dp2px(this, 5))
                .skinManager(QMUISkinManager.defaultInstance(this))
                .arrow(false)
                .shadow(false)
                .addAction(QMUIQuickAction.Action()
                        .icon(R.mipmap.ic_main_countdown1)
                        .text("0s")
                        .onClick(QMUIQuickAction.OnClickListener { quickAction, action, pos ->
                            quickAction.dismiss()
                            if (countdownSeconds==0){
                                return@OnClickListener
                            }
                            qib_countdown.setImageResource(R.mipmap.ic_main_countdown1)
                            countdownSeconds = 0
                            tv_countdown.text=""
                        })
                )
                .addAction(QMUIQuickAction.Action()
                        .icon(R.mipmap.ic_main_countdown3)
                        .text("5s")
                        .onClick(QMUIQuickAction.OnClickListener { quickAction, action, pos ->
                            quickAction.dismiss()
                            if (countdownSeconds==5){
                                return@OnClickListener
                            }
                            qib_countdown.setImageResource(R.mipmap.ic_main_countdown3)
                            countdownSeconds = 5
                            tv_countdown.text = countdownSeconds.toString()
                        })
                )
                .show(qib_countdown)
    }

    /**
     * Tapping a sticker in the four-column grid closes the panel, uses the tapped position as an
     * index into ThisUtils.getSticker() to add that sticker to sticker_view, and then shows the
     * dialog ad.
     */
    private fun initSticker() {
        findViewById<QMUIAlphaImageButton>(R.id.qtv_sticker).setOnClickListener { slideIn(findViewById(R.id.ll_sticker)) }
        val adapter = StickerAdapter().apply {
            setOnItemClickListener { _, _, position ->
                slideOut(findViewById(R.id.ll_sticker))
                StickerUtils.addSticker(sticker_view, ThisUtils.getSticker()[position])
                loadDialogAd()

            }
        }
        recycler_sticker.layoutManager = GridLayoutManager(this, 4)
        recycler_sticker.adapter = adapter

    }

    /**
     * Returns false when the panel was visible and has started sliding out, and true when it was
     * already hidden; doOnBackPressed relies on this result.
     */
    private fun hideSticker(): Boolean {
        if (ll_sticker.visibility == View.VISIBLE) {
            slideOut(findViewById(R.id.ll_sticker))
            return false
        }
        return true
    }

    private fun slideIn(view: View) {
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    private fun slideOut(view: View) {
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * A tapped filter is applied to the preview only when updateCheckPosition returns true, but
     * the dialog ad is loaded on every tap.
     */
    private fun initFilter() {
        val adapter = FilterAdapter(Constants.FILTER_TYPES.asList()).apply {
            setOnItemClickListener { _, _, position ->
                if (updateCheckPosition(position)) {
                    magicCameraView?.setFilter(getItem(position)!!)
                }
                loadDialogAd()
            }
        }

        recycler_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = adapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<QMUIAlphaImageButton>(R.id.qtv_filter).setOnClickListener {
            slideIn(findViewById(R.id.ll_filter))
        }
    }

    private fun hideFilter(): Boolean {

        if (ll_filter.visibility == View.VISIBLE) {
            slideOut(findViewById(R.id.ll_filter))
            return false
        }
        return true
    }

    /**
     * Shows a loading dialog, then waits for the preview's captured bitmap in the listener. Work
     * that touches views, such as locking stickers and starting the next screen, is wrapped in
     * runOnUiThread.
     */
    private fun photograph() {
        showLoading("正在处理...")
        println("qib_photograph.isClickable = ${qib_photograph.isClickable}")
        magicCameraView?.savePicture(object : MagicCameraView.TakePhotoListener {
            override fun onTakePhoto(bitmap: Bitmap, previewWidth: Int, previewHeight: Int) {
                this@MainActivity.runOnUiThread {
                    sticker_view.setLocked(true)
                }
                var stickerBitmap = sticker_view.createBitmap()
                var matrix = Matrix()
                // Scales the camera frame to the sticker layer's size so both bitmaps line up
                // pixel for pixel in combineBitmap. For example, a 720x1280 frame under a
                // 1080x1920 sticker layer is scaled by 1.5 in both directions.
                matrix.postScale(stickerBitmap.width.toFloat()/bitmap.width, stickerBitmap.height.toFloat()/bitmap.height)
                val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                ThisUtils.currentPhoto = ImageUtils.combineBitmap(newBitmap,stickerBitmap)
                // Crop to the area left uncovered by the aspect-ratio masks
                if (sizeType==2) {
                    // In 3:4 mode the top mask is 0, so the crop starts at y = 0 and drops the
                    // bottom mask's height. With a 2340 px tall layer and a 900 px mask, 1440 rows
                    // are kept.
                    ThisUtils.currentPhoto = Bitmap.createBitmap(ThisUtils.currentPhoto!!,0,0, newBitmap.width,newBitmap.height - v_main_bottom.height)
                }else if (sizeType==3){
                    // In 1:1 mode the crop is a square as wide as the layer, starting just below
                    // the top mask, which matches the area left visible by w1h1Anim.
                    ThisUtils.currentPhoto = Bitmap.createBitmap(ThisUtils.currentPhoto!!,0,v_main_top.height, newBitmap.width,newBitmap.width)
                }
                // After one second the sticker view is unlocked and cleared, so the next shot
                // starts without stickers.
                sticker_view.postDelayed(Runnable {
                    sticker_view.setLocked(false)
                    sticker_view.removeAllStickers()
                },1000)
                // Opens PhotoActivity, re-enables the shutter that was disabled on press, and
                // closes the loading dialog.
                runOnUiThread {
                    startActivity<PhotoActivity>()
                    qib_photograph.isClickable = true
                    hideLoading()
                }
            }
        })
    }

    /**
     * hideSticker runs first, and because the && short-circuits, the filter panel is checked only
     * when the sticker panel was already hidden. Each back press closes at most one panel, and the
     * screen is left only when both are hidden.
     */
    override fun doOnBackPressed() {
        if (hideSticker() && hideFilter()) {
            super.doOnBackPressed()
        }
    }
}
