/*
 * Validates model download requests, builds the request parameters and hands each request to a new
 * CustomDownloader. The downloader's status code is forwarded to a Kotlin callback together with
 * whatever path text it wrote into a StringBuilder. Every entry point returns -100020 for rejected
 * input before any download starts, and 200010 once download() has been called. The real outcome
 * arrives only through the callback.
 */
package com.bytedance.bmf_mods_lite.helper

import android.content.Context
import com.bytedance.bmf_mods_lite.callback.IDownloadCallback
import com.bytedance.bmf_mods_lite.common.FileUtils
import com.bytedance.bmf_mods_lite.common.Logger
import com.bytedance.bmf_mods_lite.common.SoLoader
import com.bytedance.bmf_mods_lite.downloader.custom.CustomDownloader
import com.bytedance.bmf_mods_lite_api.bean.AesBoostConfig
import java.io.File

object DownloadHelper {

    fun downloadAesBoostModel(
        downloadModelPath: String?,
        host: String?,
        accessKey: String?,
        deviceId: String?,
        modelNamePrefix: String?,
        groupIds: IntArray?,
        callback: (Int, String) -> Unit
    ): Int {
        // Rejects a missing path, host, access key or prefix, and an empty groupIds array; a null
        // groupIds or a null deviceId still passes this check.
        if (downloadModelPath.isNullOrEmpty() || host.isNullOrEmpty() || accessKey.isNullOrEmpty() ||
            modelNamePrefix.isNullOrEmpty() || (groupIds != null && groupIds.isEmpty())
        ) {
            return -100020
        }
        val downloadDir = File(downloadModelPath)
        // The check runs on the absolute path, so a relative downloadModelPath is first resolved
        // against the process working directory.
        if (FileUtils.containsMaliciousPath(downloadDir.absolutePath)) {
            return -100020
        }
        val config =
            kotlin.runCatching {
                AesBoostConfig.Builder()
                    .setHostAndAccessKey(host, accessKey)
                    .setDeviceId(deviceId)
                    .setGroupIds(groupIds)
                    .setModelNamePrefix(modelNamePrefix)
                    .build()
            }.onFailure {
                Logger.e("bmf_mods_lite", "DownloadHelper downloadAesBoostModel error, ${it.message}")
            }.getOrNull() ?: return -100020
        val modelPathBuilder = StringBuilder()
        // Each group id becomes one model name. For example, prefix "sr" with ids [1, 2] requests
        // "sr_1" and "sr_2" into the "sr_dir" directory.
        CustomDownloader().download(
            config.groupIds.map { v -> "${config.modelNamePrefix}_$v" }.toTypedArray(),
            "${config.modelNamePrefix}_dir",
            config.modelNamePrefix,
            "11.0.0",
            modelPathBuilder,
            config.paramMap,
            true,
            downloadDir,
            object : IDownloadCallback {
                override fun callback(code: Int) {
                    // modelPathBuilder is read when the callback fires, so the caller receives
                    // whatever the downloader has written into it by then.
                    callback.invoke(code, modelPathBuilder.toString())
                }
            }
        )
        return 200010
    }

    fun downloadCommonSingleModel(
        context: Context? = null,
        downloadModelPath: String? = null,
        host: String?,
        accessKey: String?,
        deviceId: String?,
        modelName: String?,
        callback: (Int, String) -> Unit
    ): Int {
        if (host.isNullOrEmpty() || accessKey.isNullOrEmpty() || modelName.isNullOrEmpty()) {
            return -100020
        }
        // Only an existing directory is used as the download target
        val downloadDir: File? = downloadModelPath?.let {
            val file = File(it)
            if (file.exists() && file.isDirectory) file else null
        }
        // A path that is missing or is not a directory is accepted only when a context is
        // supplied; with neither, the request is rejected.
        if (downloadDir == null && context == null) {
            return -100020
        }
        if (downloadDir != null && FileUtils.containsMaliciousPath(downloadDir.absolutePath)) {
            return -100020
        }
        // Only the first context seen is stored, as its application context; later calls leave an
        // existing one in place.
        if (context != null && SoLoader.getInstance().getAppContext() == null){
            SoLoader.getInstance().setContext(context.applicationContext)
        }
        // Insertion order is host, accessKey, then deviceId, which is left out when null or empty.
        val paramMap = LinkedHashMap<String,String>().apply {
            this["host"] = host
            this["accessKey"] = accessKey
            if (!deviceId.isNullOrEmpty()) {
                this["deviceId"] = deviceId
            }
        }
        val modelPathBuilder = StringBuilder()
        // downloadDir may be null here when the request was accepted only because a context was
        // given.
        CustomDownloader().download(
            modelName,
            "${modelName}_dir",
            modelName,
            "11.0.0",
            modelPathBuilder,
            paramMap,
            downloadDir,
            object : IDownloadCallback {
                override fun callback(code: Int) {
                    callback.invoke(code, modelPathBuilder.toString())
                }
            }
        )
        return 200010
    }

    /**
     * Passes no context, so downloadModelPath must name an existing directory; for example, a path
     * that does not exist yields -100020.
     */
    fun downloadVqscoreModel(
        downloadModelPath: String?,
        host: String?,
        accessKey: String?,
        deviceId: String?,
        modelName: String?,
        callback: (Int, String) -> Unit
    ) = downloadCommonSingleModel(
        downloadModelPath = downloadModelPath,
        host = host,
        accessKey = accessKey,
        deviceId = deviceId,
        modelName = modelName,
        callback = callback
    )
}
