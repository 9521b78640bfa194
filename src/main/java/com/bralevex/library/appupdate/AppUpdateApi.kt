/*
 * Retrofit declaration of the release check: a GET that sends the installed versionCode as a query
 * parameter.
 */
package com.bralevex.library.appupdate

import com.bralevex.library.baselibrary.http.HttpResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The backend's release check (relative to EnvConfigManager.baseUrl). */
interface AppUpdateApi {
    @GET("app/version")
    fun latestVersion(@Query("versionCode") versionCode: Int): Observable<HttpResult<AppUpdateInfo>>
}
