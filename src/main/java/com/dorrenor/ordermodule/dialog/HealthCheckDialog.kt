/*
 * A dialog that cannot be cancelled and collects a passenger's temperature and a photo, uploads
 * the photo to cloud storage, and reports the result through ConfirmListener. Typed text passes
 * through TemperatureInputFilter into temperatureText. The photo button requests camera
 * permission, takes a picture and hands it to uploadPicture, which picks Tencent COS or the OSS
 * service from cached config. A successful upload sets uploadedPicKey on the UI thread. Both
 * values feed isInputValid, which controls the confirm button. The companion show sets orderNo
 * before showing and stores serverTime in a companion field that every instance shares.
 */
package com.dorrenor.ordermodule.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.torsavio.module.basecommon.extens.ifBothNotNull
import com.dorrenor.ordermodule.R
import com.dorrenor.widget.dialog.base.BaseDialog
import com.dorrenor.widget.text.TextWatcherAdapter
import com.dorrenor.widget.toast.ToastUtils
import com.tencent.cos.xml.model.CosXmlResult
import com.bralevex.library.AppUtils
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.cos.TencentCloudUploader
import com.bralevex.library.baselibrary.oss.OssServiceManager
import com.bralevex.library.baselibrary.oss.UploadFileCallback
import com.bralevex.library.baselibrary.utils.GlobalTool
import com.bralevex.library.log.LogUtil
import com.bralevex.library.permission.PC
import com.bralevex.library.permission.PermissionManager
import com.bralevex.library.permission.SinglePermissionExplainDialog
import com.bralevex.library.takephoto.TakePhotoHelper
import com.bralevex.library.takephoto.TakePhotoUtil
import com.bralevex.library.util.file.FileHelper
import java.io.File
import java.text.SimpleDateFormat

class HealthCheckDialog(context: Context,private val callback:ConfirmListener) : BaseDialog(context){
    companion object {
        /**
         * Companion state, so the last call to show sets it for every instance; it is read only
         * when an upload path is built.
         */
        private var serverTime:String? = null
        /**
         * The same bounds drive both the keystroke filter and the final range check in
         * isInputValid.
         */
        private val temperatureRange = 30.0 to 50.0 // 限制温度输入范围

        /**
         * 展示对话框
         *
         * @param context
         * @param orderNo 单号
         * @param callback 结果回调
         * @param serverTime 服务器时间
         */
        fun show(context:Activity,orderNo:String,callback: ConfirmListener,serverTime: String?): Dialog {
            val dialog = HealthCheckDialog(context, callback)
            // Set before show so the photo callback can pair the captured URI with this order
            // number.
            dialog.orderNo = orderNo
            dialog.show()
            this.serverTime = serverTime
            return dialog
        }
    }

    private var orderNo: String? = null
    private var temperatureText: String? = null
    private var uploadedPicKey: String? = null

    init {
        // The permission request and the photo helper both need ownerActivity; with a non-Activity
        // context it stays unset, and the photo click does nothing because of ownerActivity?.let.
        if (context is Activity) {
            ownerActivity = context
        }
    }

    /**
     * Recomputed after every text change and after each successful upload, so the button tracks
     * both inputs.
     */
    private fun updateConfirmButton() {
        val btnConfirm = this.findViewById<TextView>(R.id.btn_confirm)
        btnConfirm.isEnabled = isInputValid()
    }

    interface ConfirmListener{

        /**
         * 当确认提交时
         *
         * @param temperature 测量体温后的结果
         * @param imgUrl 上传后的图片在存储桶中的路径
         */
        fun onConfirm(temperature: Double, imgUrl: String)

        /**
         * 当点击了拒载
         */
        fun onDenied()
    }
    override fun getContentViewResId(): Int {
        return R.layout.dialog_check_passenger_health
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside touches will not close the dialog, so it closes only from code.
        setCancelable(false)
        val display = window!!.windowManager.defaultDisplay // 为获取屏幕宽、高
        val params = window!!.attributes // 获取对话框当前的参数值
        // For example, a display 1080 px wide gives a dialog 810 px wide.
        params.width = (display.width * 0.75).toInt() // 宽度设置为屏幕的0.75
        window!!.attributes = params
    }
    override fun initView() {
        // 体温输入框
        val etPassengerTemperature = findViewById<EditText>(R.id.et_passenger_temperature)
        // Assigning filters replaces any filters declared in the layout, such as a maxLength.
        etPassengerTemperature.filters = arrayOf(TemperatureInputFilter(temperatureRange.first,temperatureRange.second))
        etPassengerTemperature.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable?) {
                // A null editable becomes the text "null", which isInputValid parses as 0.0
                // through its NumberFormatException branch.
                temperatureText = editable.toString()
                updateConfirmButton()
            }
        })
        // 拍照按钮
        findViewById<LinearLayout>(R.id.take_pic)?.apply {
            AppUtils.setDebouncedClick(this) {
                ownerActivity?.let {
                    PermissionManager.getInstance()
                        .requestPermission(it,
                            arrayOf(Manifest.permission.CAMERA),
                            true) {
                            onGranted {
                                TakePhotoHelper.getInstance().takePhoto(ownerActivity!!) {
                                    onTakePhoto { picPathUri ->
                                        picPathUri.ifBothNotNull(orderNo) {uri, orderNo ->
                                            uploadPicture(uri,orderNo)
                                        }
                                    }
                                }
                            }

                            // 添加提示
                            onExplain { explainScope, deniedList ->
                                GlobalTool.mainHandler.post {
                                    // The explanation dialog is posted to the main thread; when
                                    // the user acknowledges it, doNext resumes the permission
                                    // request for the denied permissions.
                                    SinglePermissionExplainDialog.show(this@HealthCheckDialog.ownerActivity!!,PC("", "拍摄权限用于上传健康码、行程码、车辆消杀视频等功能。")) {
                                        explainScope.doNext(deniedList)
                                    }
                                }
                            }
                        }
                }
            }
        }
        // 拒载按钮
        findViewById<TextView>(R.id.btn_denied)?.apply {
            AppUtils.setDebouncedClick(this) {
                // Only forwards to the callback; no state in this dialog changes.
                callback.onDenied()
            }
        }
        // 提交按钮
        findViewById<TextView>(R.id.btn_confirm)?.apply {
            AppUtils.setDebouncedClick(this) {
                // Parsed before validation; onConfirm later receives the storage key built in
                // uploadPicture, not a full URL.
                val temperature = temperatureText?.toDouble()
                val picKey = uploadedPicKey
                if (isInputValid()) {
                    if (temperature != null && picKey != null) {
                        callback.onConfirm(temperature,picKey)
                    }
                } else {
                    ToastUtils.show(this@HealthCheckDialog.context.getString(R.string.str_invalid_temperature))
                }
            }
        }
    }
    /**
     * 用image view展示tantou图片，并将之上传到oss
     *
     * @param picPathUri 原始图片的URI
     * @param orderNo 更新的OrderId
     */
    private fun uploadPicture(picPathUri: Uri,orderNo: String) {
        // Builds the key epidemic_pic/<year>/<month>/<orderNo>_<millis>. Year and month format
        // serverTime as epoch milliseconds in the default time zone, falling back to the device
        // clock. The suffix always uses the device clock, so order "A1" gives …/A1_<device
        // millis>.
        val targetFileOss = "epidemic_pic/${SimpleDateFormat("yyyy").format(serverTime?.toLong() ?: System.currentTimeMillis())}/${SimpleDateFormat("MM").format(serverTime?.toLong() ?: System.currentTimeMillis())}/${orderNo}_${System.currentTimeMillis()}"
        // The local copy may be null, in which case the Tencent path receives an empty path.
        val targetFile = TakePhotoUtil.uri2FilePath(context,picPathUri)
        if (CommonCacheModel.getInstance().commonConfig.isUseTencentCloud){
            TencentCloudUploader.uploadFile(context,
                EnvConfigManager.ossBucketName,
                    targetFileOss,
                targetFile?: "",object : TencentCloudUploader.UploadListener{
                // A failed upload deletes only the temp file; any key from an earlier successful
                // upload stays in place, so confirm can still use the older photo.
                override fun onError(exception: Exception) {
                    if (targetFile != null) {
                        FileHelper.deleteFile(File(targetFile))
                    }
                }

                override fun onSuccess(result: CosXmlResult) {
                   // Posting to the ImageView runs the state change and view updates on the UI
                   // thread, whatever thread the upload callback uses.
                   findViewById<ImageView>(R.id.taken_picture).post{
                        uploadedPicKey = targetFileOss

                        updateConfirmButton()
                        // The bitmap is decoded from the original URI, and the temp file is
                        // deleted only after this, so the preview does not depend on it.
                        findViewById<ImageView>(R.id.taken_picture).setImageBitmap(TakePhotoUtil.uri2Bitmap(context,picPathUri))
                        // after success, set parent card view visible
                        AppUtils.setVisible(findViewById<CardView>(R.id.taken_picture_parent))
                        if (targetFile != null) {
                            FileHelper.deleteFile(File(targetFile))
                        }
                    }
                }
            })
        } else {
            // If createOssService returns null, the safe call skips the upload, so no callback
            // runs and the temp file is kept.
            OssServiceManager.getInstance().createOssService()?.uploadSingleFile(
                EnvConfigManager.ossBucketName,
                targetFileOss,
                targetFile,
                object : UploadFileCallback {

                    override fun success() {
                        findViewById<ImageView>(R.id.taken_picture).post {

                            // A retake overwrites the key, so confirm always sends the latest
                            // uploaded photo.
                            uploadedPicKey = targetFileOss

                            updateConfirmButton()
                            findViewById<ImageView>(R.id.taken_picture).setImageBitmap(TakePhotoUtil.uri2Bitmap(context,picPathUri))
                            // after success, set parent card view visible
                            AppUtils.setVisible(findViewById<CardView>(R.id.taken_picture_parent))
                            if (targetFile != null) {
                                FileHelper.deleteFile(File(targetFile))
                            }
                        }
                    }

                    // Progress is ignored, so no partial state is shown.
                    override fun progress(progress: Long, max: Long) {}
                    override fun failure(errorCode: Int, msg: String?) {
                        if (targetFile != null) {
                            FileHelper.deleteFile(File(targetFile))
                        }
                    }
                },
            )
        }


    }


    private fun isInputValid(): Boolean {
        // Missing or unparsable text counts as 0.0, which always falls outside the range. For
        // example, "36.5" with a key set is valid, while "29" is not.
        val temperature = try {
            temperatureText?.toDouble()?:0.0
        } catch (ignored: NumberFormatException) {
            0.0
        }
        return uploadedPicKey != null && uploadedPicKey?.isNotEmpty()==true
                && (temperature >= temperatureRange.first && temperature <= temperatureRange.second )
    }

    /**
     * 体温输入过滤：首位只能是3~5，最多一位小数，且不超过maxValue
     */
    class TemperatureInputFilter(private val minValue: Double,private val maxValue: Double) : InputFilter {
        /**
         * Follows the InputFilter contract: returning null accepts the change, and returning ""
         * replaces the inserted text with nothing. For a deletion, "" still removes the
         * characters.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            LogUtil.e("source = $source, dest=$dest")
            // With an empty field, the whole insertion must parse to an integer from 3 to 5. A
            // pasted "36" parses as 36 and is rejected.
            if(dest == null || dest.toString().isEmpty()) {
                try {
                    if (("$source").toInt() < 3 || ("$source").toInt() > 5) {
                        return ""
                    }
                }catch (e:NumberFormatException){
                    return ""
                }

            }
            // Once the dot is second-to-last, the text already has one decimal digit. For dest
            // "36.5" the dot is at index 2, which equals 4 - 2, so further input is refused.
            if("$dest".contains(".") && "$dest".indexOf(".") == "$dest".length - 2){
                return ""
            }
            try {
                // The candidate is dest followed by source, as if typed at the end. "5" + "1"
                // gives 51 > 50 and is rejected, while "4" + "9" gives 49 and is allowed.
                if ("$dest$source".toDouble() > maxValue){
                    return ""
                }
            }catch (e:NumberFormatException){

            }
            // Text that cannot be parsed is let through here; the empty catch above lets it fall
            // to this accept.
            return null
        }

    }
}
