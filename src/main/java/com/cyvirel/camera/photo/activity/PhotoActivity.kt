/*
 * Displays the bitmap held in ThisUtils.currentPhoto and offers three actions: discard it and
 * close, save it as a JPEG, or save and share it. Saving and sharing run only once
 * MyPermissionsUtils reports that the permission is granted, through its HavePermissionListener
 * callback. A local isSave flag links the two actions: after sharing has written the file, a later
 * save only confirms and closes, without writing again.
 */
package com.cyvirel.camera.photo.activity

import android.Manifest
import android.widget.ImageView
import android.widget.Toast
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.base.BaseActivity
import com.cyvirel.camera.photo.util.FileUtils
import com.cyvirel.camera.photo.util.ImageUtils
import com.cyvirel.camera.photo.util.MyPermissionsUtils
import com.cyvirel.camera.photo.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class PhotoActivity : BaseActivity() {
    override fun init() {
        // With no photo there is nothing to show or save, so the screen reports failure and closes
        // before any listener is attached.
        if(ThisUtils.currentPhoto==null){
            Toast.makeText(this,"拍摄失败！",Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        findViewById<ImageView>(R.id.iv_photo).setImageBitmap(ThisUtils.currentPhoto)
        findViewById<QMUIAlphaTextView>(R.id.qtv_rephotograph).setOnClickListener {
            try {
                    // Recycling frees the bitmap's pixels, and nulling the shared field stops
                    // other code from reaching the recycled bitmap. The finally block closes the
                    // screen even if this throws.
                    ThisUtils.currentPhoto?.recycle()
                    ThisUtils.currentPhoto = null
            }catch (e:Exception){
                e.printStackTrace()
            }finally {
                finish()
            }

        }
        // Set once the photo has already been saved while sharing
        var isSave = false
        findViewById<QMUIAlphaTextView>(R.id.qtv_save).setOnClickListener {
            if (!isSave){
                MyPermissionsUtils.requestPermissionsTurn(this,object : MyPermissionsUtils.HavePermissionListener{
                    override fun havePermission() {
                        ImageUtils.saveBitmapJPG(this@PhotoActivity,ThisUtils.currentPhoto)
                        Toast.makeText(this@PhotoActivity,"保存成功~",Toast.LENGTH_SHORT).show()
                        finish()
                    }

                },Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            }else{
                Toast.makeText(this,"保存成功~",Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        findViewById<QMUIAlphaTextView>(R.id.qtv_share).setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(this,object : MyPermissionsUtils.HavePermissionListener{
                override fun havePermission() {
                    isSave = true
                    // The result of saveBitmapJPG is passed straight to FileUtils.shareFile.
                    FileUtils.shareFile(this@PhotoActivity,ImageUtils.saveBitmapJPG(this@PhotoActivity,ThisUtils.currentPhoto))
                }

            },Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_photo
    }
}
