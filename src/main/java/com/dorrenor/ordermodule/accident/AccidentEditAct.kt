/*
 * An accident-report form for the order handed in through the router. The time, address and type
 * come from dialogs that write their choice straight into text views. Photos are picked with
 * Matisse, shown at once, then uploaded; failed ones are dropped and the rest get their stored
 * key. Submitting reads the views back, stops at the first empty field, and posts the request with
 * LxHttpUtil, closing the screen on success.
 */
package com.dorrenor.ordermodule.accident

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsavio.module.basecommon.base.BaseDialogFragment
import com.torsavio.module.basecommon.extens.debounceClick
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.response.order.list.OrderItemBean
import com.dorrenor.ordermodule.R
import com.dorrenor.ordermodule.accident.view.DefaultMediaItem
import com.dorrenor.ordermodule.accident.view.EssentialView
import com.dorrenor.ordermodule.accident.view.MediaItem
import com.dorrenor.ordermodule.dialog.TimePickerDialog
import com.dorrenor.widget.toast.ToastUtils
import com.bralevex.library.AddressPickerDialog
import com.bralevex.library.AppRouter
import com.bralevex.library.FileUploader
import com.bralevex.library.MatisseLauncher
import com.bralevex.library.MatisseParams
import com.bralevex.library.SelectOptionDialog
import com.bralevex.library.UploadConfig
import com.bralevex.library.baselibrary.base.BaseFullScreenActivity
import com.bralevex.library.covid.view.regionPicker.Initializer
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import kotlinx.android.synthetic.main.accident_edit.*
import com.bralevex.library.ServiceLocator
import com.bralevex.library.baselibrary.entity.FileUploadEntity
import com.bralevex.library.baselibrary.http.LxHttpUtil
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.request.AccidentReportRequest
import java.io.File

@Route(path = "/accident/report/edit")
class AccidentEditAct : BaseFullScreenActivity() {
    //订单
    @JvmField
    @Autowired(name = "EXTRA_ORDER_DATA")
    var orderData : OrderItemBean?=null


    override fun getLayoutId(): Int {
       return R.layout.accident_edit
    }

    override fun getNavigationIcon(): Int? {
        return R.drawable.ic_white_back
    }

    override fun getNavigationListener(): (() -> Unit) {
        return {
            finish()

        }
    }

    override fun getBarTitle(): String {
        return "事故备案"
    }

    override fun initData(savedInstanceState: Bundle?) {
        // orderData can still be null here, for example when the route is opened without
        // EXTRA_ORDER_DATA, and it is passed to the view unchanged.
        findViewById<EssentialView>(R.id.essential_view).setData(orderData)
        Initializer.init(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so orderData is already filled if the base class
        // setup reads it.
        AppRouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }


    override fun initView() {

    }

    override fun registerListener() {

        occurrence_time_tv.setOnClickListener {
            // The dialog is created lazily on the first tap and reused after that; its dismiss
            // callback calls debounceClick again.
            timeDialog.showSafely(supportFragmentManager)
            occurrence_time_tv.debounceClick()
        }
        occurrence_address_tv.setOnClickListener {
            addressDialog.show()
            occurrence_address_tv.debounceClick()
        }

        type_tv.setOnClickListener {
            type_tv.debounceClick()
            // A new option dialog is built on each tap from the accident_type array; the chosen
            // text goes into type_tv, which submitReport reads back.
            val selectDialog = BaseDialogFragment.builder()
                    .putString("key_options_title", "事故类型")
                    .putInt("key_options_data", R.array.accident_type)
                    .create(SelectOptionDialog::class.java)
            selectDialog.setOnSelected {
                type_tv.text = it
            }
            selectDialog.setDismissCallback {
                type_tv.debounceClick()
            }
            selectDialog.showSafely(supportFragmentManager)
        }

        // The picker view calls pickMedia with the set of MIME types to offer.
        media_picker_view.uploadListener = ::pickMedia

        submit_btn.setOnClickListener {
            submitReport()
        }

    }

    private fun pickMedia(type: Set<MimeType>) {
        // The cap counts the items already shown, so the picker only allows the remaining room:
        // with 24 shown, maxSize is 6.
        if (media_picker_view.getItemCount() >= 30) {
            ToastUtils.showToast("最多只能选择30张")
        } else {
            MatisseLauncher.pickImagesWithMatisse(
                    MatisseParams(
                            activity = this,
                            maxSize = (30 - media_picker_view.getItemCount()),
                            mimeTypeSet = type)
                ) { result ->
                    val data = result.data
                    if (data != null) {
                        val paths = Matisse.obtainPathResult(data)

                        // An empty selection changes nothing and starts no upload.
                        if (paths.size > 0) {

                            // Starts from the media already shown, so a new batch is added to them.
                            val list = ArrayList<MediaItem>(media_picker_view.getMediaList())

                            paths.forEach { path->

                                list.add(DefaultMediaItem(path = path))
                            }

                            // New items appear at once with no key; they only get one when the
                            // upload returns.
                            media_picker_view.setMediaList(list)

                            showLoadingDialog()

                            // Only the new paths are uploaded. The callback edits the same list
                            // that already holds both the earlier and the new items.
                            uploadModel.upLoadFiles(paths, UploadConfig.defaultFolder()) { results ->
                                dismissLoading()

                                var errorCount = 0

                                // drop the items whose upload failed
                                val iterator = list.iterator()

                                while (iterator.hasNext()) {
                                    val item = iterator.next()

                                    // Items are matched to results by path, and the first match
                                    // wins. Earlier items have no result in this batch, so they
                                    // are kept as they are.
                                    val response =  results.find { it.path == item.path }

                                    if (response != null) {
                                        // A failed item is counted and removed; any other status
                                        // stores the returned key. For example, 3 new paths with 1
                                        // failure leave the list 1 shorter and show a count of 1.
                                        if (response.status == "upload_status_fail") {
                                            errorCount += 1
                                            iterator.remove()
                                        } else {
                                            item.key = response.key
                                        }
                                    }

                                }


                                // The edited list is set again so the view drops the failed items
                                // and keeps the keys.
                                media_picker_view.setMediaList(list)

                                if (errorCount > 0) {
                                    ToastUtils.showToast("有${errorCount}个资源上传失败了~")
                                }


                            }
                        }
                    }
            }

        }
    }

    // Files the form: every field is required, and the photos go as their keys in the bucket.
    private fun submitReport() {
        val time = occurrence_time_tv.text.toString()
        val address = occurrence_address_tv.text.toString()
        val type = type_tv.text.toString()
        val media = media_picker_view.getMediaList()
        // The checks run in this order and only the first missing field is reported.
        val missing = when {
            time.isEmpty() -> "请选择事故发生时间"
            address.isEmpty() -> "请选择事故发生地"
            type.isEmpty() -> "请选择事故类型"
            media.isEmpty() -> "请上传事故照片"
            else -> null
        }
        if (missing != null) {
            ToastUtils.showToast(missing)
            return
        }
        // success is true only when the item has a key. fileName is the last part of the path, so
        // /sdcard/DCIM/a.jpg gives a.jpg, and a null path gives null.
        val files = media.map { FileUploadEntity(key = it.key, fileName = it.path?.let { p -> File(p).name }, success = it.key != null) }
        // If orderData is null, the order number is sent as null.
        val request = AccidentReportRequest(orderData?.orderNo, time, address, type, files)
        // On success the screen closes. Both other callbacks only show the message they receive.
        LxHttpUtil.exec(ServiceLocator.get(LxApi::class.java).submitAccidentReport(request), this, true,
            {
                ToastUtils.showToast("提交成功")
                finish()
            },
            { ToastUtils.showToast(it.msg) },
            { ToastUtils.showToast(it.msg) })
    }

    /**
     * The ViewModel is fetched on first use, which is the first upload.
     */
    private val uploadModel : FileUploader by lazy {
        getViewModel(FileUploader::class.java)
    }

    private val addressDialog: AddressPickerDialog by lazy {
        val dialog =
                AddressPickerDialog.AddressPickerDialogBuilder(this).
                setLevel(4).
                setBackground(R.drawable.shape_white_top16).
                setTexts("取消", "确定", "事故发生地").
                build()
        // All four levels are joined with no separator; the result is the address string that
        // submitReport checks and sends.
        dialog.setSelectListener { province, city, area, house ->
            occurrence_address_tv.text = "$province$city$area$house"
        }
        dialog.setDismissCallback {
            occurrence_address_tv.debounceClick()
        }
        dialog
    }

    private val timeDialog: TimePickerDialog by lazy {
        // showTime is on, so the selected string written into occurrence_time_tv includes the time
        // of day as well as the date.
        val dialog = TimePickerDialog.TimePickerDialogBuilder.create(showTime = true)
        dialog.setTimeSelectListener {
            occurrence_time_tv.text = it
        }

        dialog.setDismissCallback {
            occurrence_time_tv.debounceClick()
        }
        dialog
    }
}
