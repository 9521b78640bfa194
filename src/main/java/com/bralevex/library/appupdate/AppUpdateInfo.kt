package com.bralevex.library.appupdate

/** The newest release the backend offers; force means the installed version may no longer be used. */
data class AppUpdateInfo(
    val versionCode: Int = 0,
    val versionName: String? = null,
    val content: String? = null,
    val downloadUrl: String? = null,
    val force: Boolean = false
)
