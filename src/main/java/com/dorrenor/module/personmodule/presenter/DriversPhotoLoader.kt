/*
 * Fetches driver photos of the given type through LxApi and passes any non-null result to the
 * photo view for display.
 */
package com.dorrenor.module.personmodule.presenter

import com.torsavio.module.basecommon.LxApi
import com.bralevex.library.baselibrary.base.SkioActivity
import com.bralevex.library.baselibrary.http.exec
import com.bralevex.library.DriversPhotoView

class DriversPhotoLoader (private val api: LxApi){
    fun loadDriversPhoto (activity: SkioActivity, photoView: DriversPhotoView, type: String) {

        // Only the first callback acts; the two later callbacks are empty.
        api.getDriversPhoto(type).exec(activity, {
            it?.let { photoView.showDriverPhotos(it) }
        }, {

        }, {

        })

    }
}
