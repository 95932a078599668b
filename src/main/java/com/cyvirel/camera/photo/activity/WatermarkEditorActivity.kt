/*
 * Keeps the watermark text of three templates in shared lists and edits one of them on a working
 * copy. The companion holds the lists, picks one with dataOf, and writes any list into a watermark
 * view with showWatermark, which PictureEditorActivity also calls. init copies the chosen list
 * into data and shows it in the rows and the preview. The picker methods change data, the row and
 * the preview together through update. Only the sure button copies data back into the shared list,
 * so backing out leaves the template as it was.
 */
package com.cyvirel.camera.photo.activity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.adapter.WatermarkEditorAdapter
import com.cyvirel.camera.photo.base.BaseActivity
import com.cyvirel.camera.photo.entity.WatermarkModel
import com.cyvirel.camera.photo.view.InputDialog
import kotlinx.android.synthetic.main.activity_watermark_editor.*
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Edits the fields of one watermark template (4, 5 or 7, after their item click listeners) with a
 * preview; the sure button keeps them.
 */
class WatermarkEditorActivity : BaseActivity() {

    companion object {
        private const val paramsTemplate = "template"
        /**
         * The default time and date both come from this one moment, taken when the companion is
         * first used.
         */
        private val now = Date()
        private val time = SimpleDateFormat("HH:mm", Locale.CHINA).format(now)
        private val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now)

        /** The kept fields of each template: time, date, content or company name, then the address rows. */
        val data4 = mutableListOf(WatermarkModel("时间", time), WatermarkModel("日期", date),
            WatermarkModel("内容", "记录美好时光"), WatermarkModel("地址", "北京市"))
        val data5 = mutableListOf(WatermarkModel("时间", time), WatermarkModel("日期", date),
            WatermarkModel("内容", "今日打卡"), WatermarkModel("地址", "北京市"))
        /**
         * Template 7 has two rows from index 3 on; addrPicker writes the same text into both, and
         * showWatermark shows the last one.
         */
        val data7 = mutableListOf(WatermarkModel("时间", time), WatermarkModel("日期", date),
            WatermarkModel("公司名称", "趣拍相机工作室"), WatermarkModel("地址", "北京市"), WatermarkModel("地点", "北京市"))

        /**
         * Any template other than 5 or 7 falls back to template 4's list, the same default init
         * uses when the extra is missing.
         */
        fun dataOf(template: Int) = when (template) {
            5 -> data5
            7 -> data7
            else -> data4
        }

        fun show(context: Context, template: Int) = context.startActivity<WatermarkEditorActivity>(paramsTemplate to template)

        /** Shows the template's fields in a watermark view (layout_watermark). */
        fun showWatermark(view: View, template: Int, data: List<WatermarkModel> = dataOf(template)) {
            // Rows are read by position: 0 is the time, 1 the date, 2 the content or company, and
            // the last the address, so a new row must keep this order.
            view.findViewById<TextView>(R.id.tv_time).text = data[0].des
            view.findViewById<TextView>(R.id.tv_date).text = data[1].des
            view.findViewById<TextView>(R.id.tv_address).text = data.last().des
            // All three content views get the text, and visibility leaves only the template's own
            // one showing, so switching templates needs no other reset.
            view.findViewById<TextView>(R.id.tv_content5).apply {
                text = data[2].des
                visibility = if (template == 4) View.VISIBLE else View.GONE
            }
            view.findViewById<TextView>(R.id.tv_content6).apply {
                text = data[2].des
                visibility = if (template == 5) View.VISIBLE else View.GONE
            }
            view.findViewById<TextView>(R.id.tv_company8).apply {
                // Template 7 shows the row title and its text joined by a full-width colon, for
                // example title "A" and text "B" give "A：B".
                text = "${data[2].title}：${data[2].des}"
                visibility = if (template == 7) View.VISIBLE else View.GONE
            }
        }
    }

    private lateinit var data: MutableList<WatermarkModel>
    private lateinit var adapter: WatermarkEditorAdapter

    override fun getContentViewId() = R.layout.activity_watermark_editor

    override fun init() {
        val template = intent.getIntExtra(paramsTemplate, 4)
        // Each model is copied too, not only the list, so edits stay off the shared WatermarkModel
        // objects until sure is pressed.
        data = dataOf(template).map { WatermarkModel(it.title, it.des) }.toMutableList()
        adapter = WatermarkEditorAdapter(data)
        // The listener chosen for the template decides what a tap on each row does; it gets this
        // activity and the adapter.
        adapter.setOnItemClickListener(when (template) {
            5 -> Data5ItemClickListener(this, adapter)
            7 -> Data7ItemClickListener(this, adapter)
            else -> Data4ItemClickListener(this, adapter)
        })
        recycler_watermark.layoutManager = LinearLayoutManager(this)
        recycler_watermark.adapter = adapter
        // The preview is filled from the working copy, not from the shared list.
        showWatermark(findViewById(R.id.watermark), template, data)
        topBar.setTitle("编辑水印")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_watermark_sure, R.id.top_bar_right_image).setOnClickListener {
            // Copying by index holds because data was built from this same list in the same order;
            // only des is copied, since title is read-only.
            dataOf(template).forEachIndexed { i, model -> model.des = data[i].des }
            finish()
        }
    }

    fun timePicker() {
        // The dialog opens at the current time in 24-hour mode; hour 8 and minute 5 are written as
        // 08:05.
        val now = Calendar.getInstance()
        TimePickerDialog(this, { _, hour, minute ->
            update(0, R.id.tv_time, "%02d:%02d".format(hour, minute))
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
    }

    fun datePicker() {
        val now = Calendar.getInstance()
        // DatePickerDialog counts months from 0, so month + 1 gives the 01 to 12 that the pattern
        // pads to two digits; the dialog opens on today.
        DatePickerDialog(this, { _, year, month, day ->
            update(1, R.id.tv_date, "%d-%02d-%02d".format(year, month + 1, day))
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** Asks for the address, which every address row (from the fourth on) takes. */
    fun addrPicker() {
        // The field starts with the last row's text, the one the preview shows.
        InputDialog(this).setDialogTitle("地址").setDialogHint("请输入地址").setDialogContent(data.last().des)
            .setOnSureListener(object : InputDialog.OnSureListener {
                override fun onSureClick(dialog: InputDialog, des: String) {
                    // An empty answer keeps the dialog open and shows an error tip, so no row is
                    // set to empty text from here.
                    if (des.isEmpty()) {
                        showErrorTip(topBar, "地址不能为空！")
                        return
                    }
                    dialog.dismiss()
                    // Every row from index 3 to the end gets the same text: one row for templates
                    // 4 and 5, two for template 7, with tv_address written again each time.
                    for (position in 3 until data.size) {
                        update(position, R.id.tv_address, des)
                    }
                }
            }).show()
    }

    /**
     * Keeps the model, its list row and the preview in step; position and viewId must point at the
     * same field.
     */
    private fun update(position: Int, viewId: Int, des: String) {
        data[position].des = des
        adapter.notifyItemChanged(position)
        findViewById<TextView>(viewId).text = des
    }
}
