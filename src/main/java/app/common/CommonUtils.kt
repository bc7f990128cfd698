@file:JvmName("CommonUtils")
@file:JvmMultifileClass

package app.common

import android.content.Context
import android.os.Trace
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import app.cache.CacheStore
import app.codec.TextCodec
import app.crypto.AssetReader
import app.identity2.IdentityProvider
import app.report.Reporter
import app.support.EventTracker
import app.support.logcatGzip
import util.BDConvert
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Arrays
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONException
import org.json.JSONObject

fun HashMap<*, Float?>.sumFloatValues(): Float {
    var total = 0f
    for (value in values) {
        if (value != null) {
            total += value
        }
    }
    return total
}

fun HashMap<String, Long>?.incrementCount(key: String): Long {
    if (this == null) {
        return -1L
    }
    val current = this[key]
    val updated = if (current != null) current + 1L else 1L
    put(key, updated)
    return updated
}

private var appKey: String? = null

/**
 * 获取当前的key（包名补齐后截取前24位）
 */
fun getAppKey(context: Context): String {
    if (TextUtils.isEmpty(appKey)) {
        var packageName = try {
            context.applicationContext.packageName
        } catch (t: Throwable) {
            logcatGzip.report(t)
            ""
        }
        packageName += "0000000000000000000000000000"
        appKey = packageName.substring(0, 24)
    }
    return appKey!!
}


/**
 * 读取并解密 SharedPreferences 中保存的值，解密失败时进行上报
 */
@Synchronized
fun getDecryptedPref(
    context: Context,
    prefKey: String,
    defaultValue: String,
    reporter: Reporter
): String? {
    var key: String? = null
    try {
        val result = PreferenceManager.getDefaultSharedPreferences(
            context
        ).getString(prefKey, defaultValue)

        if (!TextUtils.isEmpty(result)) {
            val appKey = getAppKey(context)
            try {
                val dec3des = AssetReader.decrypt(
                    appKey,
                    prefKey,
                    TextCodec.decode(result)
                )

                key = String(dec3des!!)
            } catch (e: Exception) {
            }
        }

        if (!TextUtils.isEmpty(result) && TextUtils.isEmpty(key)) {
            EventTracker.track(
                reporter,
                "cp",
                "TriDesEncryptError",
                "$prefKey,$result"
            )
        }
    } catch (e: Exception) {
        logcatGzip.report(e)
    }

    return key
}

fun Map<String, String?>?.getStringOrEmpty(key: String): String {
    if (this == null) {
        return ""
    }
    return this[key] ?: ""
}

fun decryptAes(arg: ByteArray, key: String): String {
    var result = ""

    val b64: ByteArray
    try {
        b64 = Base64.decode(arg, Base64.DEFAULT)
    } catch (e: Exception) {
        return result
    }


    if (TextUtils.isEmpty(key)) {
        return ""
    }

    try {
        val skeySpec = SecretKeySpec(key.toByteArray(), "AES")

        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec)
        val xd = cipher.doFinal(b64)

        result = String(xd)
    } catch (e: Exception) {
        return result
    }

    // 截掉 "$" 及其后面的填充内容
    try {
        val index = result.indexOf("$")
        if (index != -1) {
            result = result.substring(0, index)
        }
    } catch (e: Exception) {
    }


    return result
}

fun equalsNullSafe(a: String?, b: String?): Boolean {
    return if (a == null) b == null else a == b
}

fun isNotBlank(str: String?): Boolean {
    return !isBlank(str)
}

@Synchronized
fun putEncryptedPref(context: Context, prefKey: String, value: String, reporter: Reporter) {
    try {
        val appKey = getAppKey(context)
        var bytes: String? = null
        try {
            bytes = TextCodec.encode(AssetReader.encrypt(appKey, prefKey, value.toByteArray()))
        } catch (e: Exception) {
        }

        if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(bytes)) {
            EventTracker.track(
                reporter,
                "cp",
                "TriDesDecryptError",
                "$prefKey,$value"
            )
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(prefKey, bytes)
            .apply()
    } catch (t: Throwable) {
        logcatGzip.report(t)
    }
}

/**
 * SHA-1 哈希计算工具方法
 */
fun String.sha1Hex(): String? {
    return try {
        if (isBlank(this)) return null
        
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(toByteArray(Charsets.UTF_8))
        val bytes = digest.digest()
        
        val stringBuilder = StringBuilder()
        for (i in bytes.indices) {
            stringBuilder.append(String.format("%02x", bytes[i]))
        }
        stringBuilder.toString()
    } catch (e: Exception) {
        null
    }
}

/**
 * 以小端序4字节的原串长度为前缀，拼接gzip压缩后的数据，再进行URL_SAFE的Base64编码
 *
 * @return 编码后的串，失败时返回空串
 */
fun String.gzipBase64(): String {
    return try {
        val textLength: Int = this.length
        val lengthBytes: ByteArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(textLength).array()
        val byteStream = ByteArrayOutputStream(this.length)
        val gzipStream: OutputStream = GZIPOutputStream(byteStream)
        gzipStream.write(this.toByteArray(Charsets.UTF_8))
        gzipStream.close()
        byteStream.close()
        val packed = ByteArray(4 + byteStream.toByteArray().size)
        System.arraycopy(lengthBytes, 0, packed, 0, 4)
        System.arraycopy(byteStream.toByteArray(), 0, packed, 4, byteStream.toByteArray().size)
        Base64.encodeToString(packed, 0 or 8)
    } catch (e: Exception) {
        ""
    }
}

fun getCacheInstance(context: Context?, secretKey: String): CacheStore? {
    if (context == null) {
        return null
    }
    if (CacheStore.sInstance == null) {
        val provider = synchronized(IdentityProvider::class.java) {
            if (IdentityProvider.instance == null) {
                IdentityProvider.instance = IdentityProvider(context, secretKey, 0)
            }
            IdentityProvider.instance
        }
        CacheStore.sProvider = provider
        CacheStore.sInstance = CacheStore(15)
    }
    return CacheStore.sInstance
}

fun jsonLog(tag: String, vararg texts: Any?) {
    // 1 先组装json
    val jsonObject = JSONObject()
    // 参数按键值对成对传入
    val length = texts.size
    if (length % 2 != 0) {
        throw IllegalArgumentException()
    }
    try {
        var i = 0
        while (i < length) {
            jsonObject.put("${texts[i]}", "${texts[i + 1]}")
            i += 2
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    val logText = joinStrings(arrayOf(jsonObject.toString()))
    // 2 将完整的json通过 Log打印
    Log.i(tag, logText)
}

fun joinStrings(texts: Array<String>): String {
    val sb = StringBuilder(400)
    for (text in texts) {
        sb.append(text)
    }
    return sb.toString()
}

@Volatile
private var channelLoaded = false

private var cachedChannelInfo = arrayOfNulls<String>(3)

fun getChannelFromApk(context: Context): String {
    if (!channelLoaded) {
        // 加载渠道，APK签名块中存放渠道信息的ID
        val keys = intArrayOf(-1721342362, 1903654775, 1903654776)
        var sourceApkPath: String? = null
        try {
            sourceApkPath = context.applicationInfo?.sourceDir
        } catch (ignore: Throwable) {
        }

        if (sourceApkPath.isNullOrEmpty()) {
            // 取不到安装包路径，直接置为空串
            cachedChannelInfo = arrayOf("", "", "")
        } else {
            val archive = File(sourceApkPath)
            // 从APK签名块中读取各ID对应的数据
            var dataMap: Map<Int, ByteBuffer>? = null
            try {
                RandomAccessFile(archive, "r").use { raf ->
                    val channel = raf.channel
                    val block = BDConvert.findSigningBlock(channel).first
                    dataMap = BDConvert.parseIdValues(block)
                }
            } catch (e: IOException) {
            }

            val map = dataMap
            if (map != null) {
                val array = arrayOfNulls<ByteArray>(keys.size)
                for (i in 0 until keys.size) {
                    val buffer = map[keys[i]]
                    if (buffer != null) {
                        array[i] = Arrays.copyOfRange(
                            buffer.array(),
                            buffer.arrayOffset() + buffer.position(),
                            buffer.arrayOffset() + buffer.limit()
                        )
                    }
                }
                // 按顺序转为UTF-8字符串，缺失的置为空串
                val strings = arrayOfNulls<String>(array.size)
                for (i in array.indices) {
                    strings[i] = if (array[i] != null) {
                        String(array[i]!!, Charsets.UTF_8)
                    } else {
                        ""
                    }
                }
                cachedChannelInfo = strings
            }

            // 前两项都为空时，从APK文件尾部读取渠道：
            // 末尾8字节为标识，其前2字节为渠道长度，再往前为渠道内容
            if (cachedChannelInfo.size >= 2 && TextUtils.isEmpty(cachedChannelInfo[0]) && TextUtils.isEmpty(
                    cachedChannelInfo[1]
                )
            ) {
                var tailChannel = ""
                try {
                    RandomAccessFile(archive, "r").use { raf ->
                        val maxLength = raf.length()
                        val minChannelSize = 8
                        val bufSum = ByteArray(minChannelSize)
                        val magicOffset = maxLength - minChannelSize
                        raf.seek(magicOffset)
                        raf.readFully(bufSum)
                        if (logcatGzip.hasMagic(bufSum)) {
                            val lengthOffset = magicOffset - 2L
                            raf.seek(lengthOffset)
                            val channelSize = logcatGzip.readShort(raf)
                            if (channelSize > 0) {
                                raf.seek(lengthOffset - channelSize)
                                val aEnChannel = ByteArray(channelSize.toInt())
                                raf.readFully(aEnChannel)
                                tailChannel = String(aEnChannel, Charsets.UTF_8)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                cachedChannelInfo[0] = tailChannel
            }
            if (cachedChannelInfo.size >= 3) {
                // 第三项去除首尾各两个字符
                if (!TextUtils.isEmpty(cachedChannelInfo[2])) {
                    val length = cachedChannelInfo[2]!!.length
                    if (length > 4) {
                        cachedChannelInfo[2] = cachedChannelInfo[2]!!.substring(2, length - 2)
                    } else {
                        cachedChannelInfo[2] = ""
                    }
                }
            }
        }
        channelLoaded = true
    }
    if (!TextUtils.isEmpty(cachedChannelInfo[0])) {
        return cachedChannelInfo[0]!!
    } else if (!TextUtils.isEmpty(cachedChannelInfo[1])) {
        return cachedChannelInfo[1]!!
    } else {
        return ""
    }
}

var traceTagAppValue = 0L
var isTagEnabledMethod: Method? = null

fun isTraceEnabled(): Boolean {
    try {
        if (isTagEnabledMethod == null) {
            return Trace.isEnabled()
        }
    } catch (e: NoSuchMethodError) {
    } catch (e: NoClassDefFoundError) {
    }
    // Trace.isEnabled() is unavailable, call isTagEnabled via reflection.
    try {
        if (isTagEnabledMethod == null) {
            val traceClazz: Class<Trace> =
                Trace::class.java
            traceTagAppValue = traceClazz.getField("TRACE_TAG_APP").getLong(null)
            isTagEnabledMethod = traceClazz.getMethod("isTagEnabled", java.lang.Long.TYPE)
        }
        return isTagEnabledMethod!!.invoke(null, traceTagAppValue) as Boolean
    } catch (e: Exception) {
        if (e is InvocationTargetException) {
            val cause: Throwable? = e.cause
            if (cause is RuntimeException) {
                throw cause
            }
            throw RuntimeException(cause)
        }
        Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
    }
    return false
}

