/*
 * Handles the activity results behind the WebView's file chooser, casting the untyped result
 * according to mode. Mode 0 takes a camera-permission grant, mode 1 a Boolean result for the
 * stored cameraUri, and any other mode an ActivityResult. All modes share
 * activity.filePathCallback and cameraUri. Each finishing path answers the callback at most once
 * and clears that state.
 */
package com.renvarex.vodrama.ui.view.other

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.res.StringResourceIds

class WebViewFileChooserCallback(private val activity: WebViewActivity, private val mode: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (mode) {
            0 -> {
                val granted = value as Boolean
                val callback = activity.filePathCallback

                // With no pending request there is nothing to answer, so only the stored camera
                // URI is dropped.
                if (callback == null) {
                    activity.cameraUri = null
                    return
                }

                if (granted) {
                    // The callback is left pending here, to be answered by a later result.
                    activity.launchCamera()
                    return
                }

                activity.showToast(StringResourceIds.camera_permission_required)
                callback.onReceiveValue(null)
                activity.filePathCallback = null
                activity.cameraUri = null
            }
            1 -> {
                val granted = value as Boolean
                val callback = activity.filePathCallback
                val cameraUri = activity.cameraUri

                // State is cleared before answering, so the callback cannot be used twice.
                activity.filePathCallback = null
                activity.cameraUri = null

                if (callback != null) {
                    if (granted && cameraUri != null) {
                        callback.onReceiveValue(arrayOf(cameraUri))
                    } else {
                        callback.onReceiveValue(null)
                    }
                }
            }
            else -> {
                val result = value as ActivityResult
                val callback = activity.filePathCallback
                activity.filePathCallback = null

                if (callback == null) {
                    return
                }

                // A cancelled or failed result answers null.
                if (result.resultCode != Activity.RESULT_OK) {
                    callback.onReceiveValue(null)
                    return
                }

                val data = result.data
                // Only the intent's data URI is read, so a result without one answers null.
                val firstImageUri = data?.data

                if (firstImageUri != null) {
                    callback.onReceiveValue(arrayOf(firstImageUri))
                } else {
                    callback.onReceiveValue(null)
                }
            }
        }
    }
}
