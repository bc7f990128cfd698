/*
 * Exposes the model downloads as static methods for native callers and carries an opaque handle
 * through each request. The handle, the status code and the path text go back to native code
 * through nCallbackResult.
 */
package com.bytedance.bmf_mods_lite.helper

import annotations.RetainAnnotation
import kotlin.jvm.JvmStatic

@RetainAnnotation
object JniDownloadHelperWrapper {

    @RetainAnnotation
    @JvmStatic
    fun downloadAesBoostModel(
        opaque: Long,
        downloadModelPath: String?,
        host: String?,
        accessKey: String?,
        deviceId: String?,
        modelNamePrefix: String?,
        groupIds: IntArray?
    ): Int = DownloadHelper.downloadAesBoostModel(
        downloadModelPath, host, accessKey,
        deviceId, modelNamePrefix, groupIds
    ) { code, message ->
        nCallbackResult(opaque, code, message)
    }

    @RetainAnnotation
    @JvmStatic
    fun downloadVqscoreModel(
        opaque: Long,
        downloadModelPath: String?,
        host: String?,
        accessKey: String?,
        deviceId: String?,
        modelName: String?
    ) = DownloadHelper.downloadVqscoreModel(
        downloadModelPath, host, accessKey,
        deviceId, modelName
    ) { code, message ->
        nCallbackResult(opaque, code, message)
    }

    /**
     * Receives the same opaque value the native caller passed in, so native code can match each
     * result to its request.
     */
    private external fun nCallbackResult(opaque: Long, status: Int, path: String)
}
