/*
 * Lets the user pick pictures, videos or audio from local storage in a four-column grid and hands
 * the chosen MediaModel list back to the caller. A caller uses show, which packs type, min and max
 * into the intent and registers a result callback. init reads those extras back, sets the title,
 * requests the two storage permissions and loads the matching media into the adapter. The confirm
 * button runs nextStep, which checks the count against min and returns the selection under the
 * pickerMedia key that show's callback reads.
 */
package com.cyvirel.camera.photo.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.adapter.PickerMediaAdapter
import com.cyvirel.camera.photo.base.BaseActivity
import com.cyvirel.camera.photo.entity.MediaModel
import com.cyvirel.camera.photo.util.MediaUtils
import kotlinx.android.synthetic.main.activity_picker_media.*
import java.util.ArrayList

/**
 * @des 媒体选择页面
 *
 */
class PickerMediaActivity : BaseActivity() {

    /**
     * Defaults used only when the intent lacks an extra; init overwrites type, max and min from
     * the intent before anything else reads them.
     */
    private var type = typePicture
    private var max = 1
    private var min = 1

    /**
     * Display word for the media type, set in init before the permission request and reused in the
     * empty-view, permission and tip messages.
     */
    private lateinit var title: String
    private lateinit var adapter: PickerMediaAdapter

    companion object {
        /**
         * Type codes sent as the type extra; init treats any value other than typePicture or
         * typeVideo as audio.
         */
        const val typePicture = 1
        const val typeVideo = 2
        const val typeAudio = 3

        private const val paramsType = "type"
        private const val paramsMax = "max"
        private const val paramsMin = "min"

        /**
         * One key serves both the result registration and the result extra that holds the selected
         * list.
         */
        private const val pickerMedia = "pickerMedia"

        @JvmStatic
        fun show(context: ComponentActivity?, type: Int, listener: PickerListener?) {
            show(context, type, 1, 1, listener)
        }

        @JvmStatic
        fun show(context: ComponentActivity?, type: Int, max: Int, listener: PickerListener?) {
            show(context, type, 1, max, listener)
        }

        @JvmStatic
        fun show(context: ComponentActivity?, type: Int, min: Int, max: Int, listener: PickerListener?) {
            // A null caller is ignored silently: no activity starts and the listener is never
            // called.
            if (null == context) {
                return
            }
            val intent = Intent(context, PickerMediaActivity::class.java)
            intent.putExtra(paramsType, type)
            intent.putExtra(paramsMax, max)
            intent.putExtra(paramsMin, min)
            // Registered under one key, so each call replaces the last call's listener; registering
            // by key works whatever the activity's state. The listener fires only on RESULT_OK with
            // a non-empty list, so back or cancel gives no callback.
            context.activityResultRegistry.register(pickerMedia, ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK && null != result.data) {
                    val mediaList = result.data!!.getParcelableArrayListExtra<MediaModel>(pickerMedia)
                    if (!mediaList.isNullOrEmpty()) {
                        listener?.onPicker(mediaList)
                    }
                }
            }.launch(intent)
        }
    }


    interface PickerListener {
        fun onPicker(mediaList: ArrayList<MediaModel>)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_picker_media
    }


    override fun isStatusTextBlack(): Boolean {
        return true
    }

    override fun init() {
        // Back finishes without setResult.
        topBar.addLeftBackImageButton().apply {
            setColorFilter(Color.parseColor("#7FBCFC"))
        }.setOnClickListener {
            finish()
        }
        // Confirm button; nextStep decides whether the selection is returned.
        topBar.addRightImageButton(R.mipmap.ic_watermark_sure, R.id.top_bar_right_image).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }.setOnClickListener {
            nextStep()
        }

        // Read before the title, which is chosen from it.
        type = intent.getIntExtra(paramsType, typePicture)
        title = when (type) {
            typePicture -> {
                "图片"
            }
            typeVideo -> {
                "视频"
            }
            else -> {
                "音频"
            }
        }

        topBar.setTitle(title).setTextColor(Color.BLACK)

        // Read before the adapter is built, because max is passed into its constructor.
        max = intent.getIntExtra(paramsMax, max)
        min = intent.getIntExtra(paramsMin, min)

        // Starts empty; items arrive only after permission is granted and a load callback runs.
        adapter = PickerMediaAdapter(ArrayList(), max)
        recycler_picker_media.layoutManager = GridLayoutManager(this, 4)
        // The cast below assumes a SimpleItemAnimator; turning off change animations stops checked
        // items from cross-fading when they are redrawn.
        recycler_picker_media.adapter = adapter
        (recycler_picker_media.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Media loads only when both storage permissions are granted; a partial grant or a denial
        // shows the no-permission view.
        XXPermissions.with(this)
            .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        when (type) {
                            typePicture -> {
                                loadPic()
                            }
                            typeVideo -> {
                                loadVideo()
                            }
                            else -> {
                                loadAudio()
                            }
                        }

                    } else {
                        noPermission()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    noPermission()
                }
            })
    }

    private fun noPermission() {
        // The button opens the system permission screen for the same two permissions, and loading
        // resumes in turnSystemPermissionBack.
        empty_picker_media.show(false, "未授予访问存储权限，无法访问本地$title！", "", "去授权", View.OnClickListener {
            XXPermissions.startPermissionActivity(this, arrayOf(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE))
        })
    }

    /**
     * Re-checks both permissions itself; if they are still missing, the no-permission view stays
     * as it was.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)) {
            empty_picker_media.show(true, "正在加载...", null, null, null)
            when (type) {
                typePicture -> {
                    loadPic()
                }
                typeVideo -> {
                    loadVideo()
                }
                else -> {
                    loadAudio()
                }
            }
        }
    }

    /**
     * Each loader replaces the adapter's whole list with the callback's models and then refreshes
     * the empty view, so an empty result shows the no-media message.
     */
    private fun loadPic() {
        MediaUtils.loadPictures(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(models: ArrayList<MediaModel>) {
                adapter.setNewInstance(models)
                updateEmptyView()
            }

        })
    }

    private fun loadVideo() {
        MediaUtils.loadVideos(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(models: ArrayList<MediaModel>) {
                adapter.setNewInstance(models)
                updateEmptyView()
            }

        })
    }

    private fun loadAudio() {
        MediaUtils.loadAudios(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(models: ArrayList<MediaModel>) {
                adapter.setNewInstance(models)
                updateEmptyView()
            }
        })
    }

    /**
     * Any item hides the empty view; zero items show the no-media text built from title.
     */
    private fun updateEmptyView() {
        if (adapter.itemCount > 0) {
            empty_picker_media.hide()
        } else {
            empty_picker_media.show(false, "暂无$title", null, null, null)
        }
    }

    private fun nextStep() {
        // The empty check runs first, so a selection of zero is refused even when min is 0.
        if (adapter.getCheckModels().isEmpty()) {
            showNormalTip(topBar, "请选择$title")
            return
        }
        // Example: with min 3 and two items checked, the minimum tip appears; the unit word
        // differs between pictures and the other types.
        if (adapter.getCheckModels().size < min) {
            val unit = if (type == typePicture) "张" else "个"
            showNormalTip(topBar, "最少${min}${unit}$title")
            return
        }
        val intent = Intent()
        // Stored under pickerMedia, which is the key show's registered callback reads on
        // RESULT_OK.
        intent.putExtra(pickerMedia, adapter.getCheckModels())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
