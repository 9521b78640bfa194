/*
 * Runs one runtime permission prompt and reports the outcome to PermissionManager by request id,
 * then finishes with no animation. The id and the permission list come from the intent that doNext
 * builds.
 */
package com.bralevex.library.permission

import android.app.Activity
import android.os.Build
import android.os.Bundle

/**
 * Transparent screen that shows the system permission prompt for [PermissionManager] and hands
 * the answer back to it.
 */
class PermissionActivity : Activity() {

    companion object {
        const val EXTRA_ID = "permission_request_id"
        const val EXTRA_PERMISSIONS = "permission_request_permissions"
        /**
         * Matches the returned result to the prompt started here.
         */
        private const val REQUEST_CODE = 0x51
    }

    private var requestId = 0
    private var permissions: Array<String> = emptyArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestId = intent.getIntExtra(EXTRA_ID, 0)
        permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray()
        // When there is nothing to ask, or the device is below API 23, it reports at once with
        // empty results. onResult then decides from checkSelfPermission.
        if (permissions.isEmpty() || Build.VERSION.SDK_INT < 23) {
            finishWith(permissions, IntArray(0))
            return
        }
        // A recreated screen is still waiting for the prompt it asked for before.
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) finishWith(permissions, grantResults)
    }

    private fun finishWith(permissions: Array<String>, grantResults: IntArray) {
        // Reports before finishing. The manager ignores an id it no longer holds.
        PermissionManager.getInstance().onResult(this, requestId, permissions, grantResults)
        finish()
        // No close animation, so the transparent screen stays unnoticed.
        overridePendingTransition(0, 0)
    }
}
