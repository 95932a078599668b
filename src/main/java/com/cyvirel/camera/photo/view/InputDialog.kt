/*
 * Builds a dialog with a title and one field through chained setters. Sure reads the field when
 * tapped and hands the text to the listener without closing anything.
 */
package com.cyvirel.camera.photo.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cyvirel.camera.photo.R

/**
 * A dialog with a title and one text field; its sure button hands the text to the listener, which
 * decides whether the dialog closes.
 */
class InputDialog(context: Context) : Dialog(context) {

    interface OnSureListener {
        fun onSureClick(dialog: InputDialog, des: String)
    }

    init {
        setContentView(R.layout.dialog_input)
    }

    /**
     * Each setter returns the dialog through apply, so calls chain from the constructor to show.
     */
    fun setDialogTitle(title: String) = apply { findViewById<TextView>(R.id.tv_dialog_title).text = title }

    fun setDialogHint(hint: String) = apply { findViewById<EditText>(R.id.et_dialog).hint = hint }

    /**
     * Passing null empties the field.
     */
    fun setDialogContent(content: String?) = apply { findViewById<EditText>(R.id.et_dialog).setText(content) }

    fun setOnSureListener(listener: OnSureListener) = apply {
        // The listener is given this dialog, so it can dismiss it only once it accepts the text,
        // as addrPicker does.
        findViewById<View>(R.id.tv_dialog_sure).setOnClickListener {
            listener.onSureClick(this, findViewById<EditText>(R.id.et_dialog).text.toString())
        }
    }
}
