package com.bralevex.library.baselibrary.entity

import com.squareup.moshi.JsonClass

/** One uploaded file as the backend takes it: its key in the bucket, its name and whether the upload succeeded. */
@JsonClass(generateAdapter = true)
data class FileUploadEntity(
    var key: String? = null,
    var validUrl: String? = null,
    var description: String? = null,
    var fileName: String? = null,
    var success: Boolean? = null
)
