/*
 * Gathers process-wide helpers in one singleton: heap usage, system property lookup, stats
 * reporting, recursive deletion, UTF-8 encoding, object description and locating a metadata table
 * in a mapped buffer. A top-level extension at the end seeds playback progress. The reporting
 * helpers expect startTime to come from SystemClock.elapsedRealtime, because each duration is the
 * difference from that clock. Cached state, such as the maximum heap and the reflected property
 * getter, lives in mutable fields that are filled on first use and reused afterwards.
 */
package app.util

import android.os.SystemClock
import android.text.TextUtils

import app.metrics.CounterEvent
import app.metadata.MetadataTable
import util.CommonUtils
import org.koin.core.qualifier.TypeQualifier
import org.koin.ext.getFullName

import supplier.PlaybackObserver

import sdk.stats.StatsReporter
import sdk.stats.ApiUsageItem
import sdk.stats.ReportItem
import sdk.stats.ThrowableReportItem
import sdk.stats.HttpRequestItem

import com.bytedance.apm.common.utility.a_2
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.player.utils.ProgressRecorder
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.ui.model.EpisodeVideo

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

import app.util2.Tracer
import app.device2.AppSwitchTracker

object SystemUtils {
    var processName: String? = null
    var crashReported = false
    var anrReported = false
    var enabled = false
    var initFlag = false

    @JvmField
    var logger: a_2? = null
    var longTimeoutMs: Long = 240000

    @JvmField
    var maxWaitMs: Long = longTimeoutMs

    @JvmField
    var shortDelayMs: Long = 5
    var maxRetries = 10
    /**
     * 1000 * 60 * 2 is 120000 ms, two minutes, and seeds reportIntervalMs below through the same
     * one-time copy.
     */
    var shortTimeoutMs = (1000 * 60 * 2).toLong()
    var retryCount = 5

    @JvmField
    var batchSize: Int = 5
    var defaultTracer: Tracer = AppSwitchTracker(0)

    @JvmField
    var reportIntervalMs: Long = shortTimeoutMs

    /**
     * Returns used heap as a percentage of the maximum heap. The division keeps four decimals with
     * half-up rounding before multiplying by 100, so 50 MB of 200 MB gives 0.2500 and 25.0, and a
     * third gives 0.3333 and about 33.33.
     */
    fun getMemoryUsagePercent(): Float {
        val value =
            BigDecimal((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()))
        // -1 means the maximum has not been read yet; it is read on the first call and kept for
        // every later one.
        if (maxMemoryBytes == -1L) {
            maxMemoryBytes = Runtime.getRuntime().maxMemory()
        }
        return value.divide(
            BigDecimal(maxMemoryBytes),
            4,
            BigDecimal.ROUND_HALF_UP
        ).toDouble().toFloat() * 100
    }

    var maxMemoryBytes: Long = -1 // Freeze max memory when first used

    var systemPropertyGetMethod: Method? = null

    /**
     * Tries android.os.SystemProperties.get through reflection first. Only if that yields an empty
     * or missing value does it run the getprop command and read its first output line.
     */
    fun getSystemProperty(propName: String?): String? {
        var line: String? = ""
        var input: BufferedReader? = null
        try {
            // The reflected Method is looked up once and cached for later calls.
            if (systemPropertyGetMethod == null) {
                val cls: Class<*> = Class.forName("android.os.SystemProperties")
                systemPropertyGetMethod = cls.getMethod(
                    "get", *arrayOf<Class<*>>(
                        String::class.java
                    )
                )
            }
            line = systemPropertyGetMethod!!.invoke(null, *arrayOf<Any?>(propName)) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!TextUtils.isEmpty(line)) {
            return line
        }
        try {
            val p = Runtime.getRuntime().exec("getprop ${propName!!}")
            input = BufferedReader(
                InputStreamReader(p.inputStream), 1024
            )
            // readLine returns null when getprop prints nothing, so the result can be null as well
            // as empty.
            line = input.readLine()
            p.destroy()
        } catch (ex: Throwable) {
            // Ignored: return whatever was read so far
        } finally {
            CommonUtils.closeQuietly(input)
        }
        return line
    }


    fun reportCounter(reporter: StatsReporter?, startTime: Long, key: String?, value: Int) {
        // A null key becomes an empty string, and nothing is sent when reporter is null.
        val item = CounterEvent(startTime, key ?: "")
        item.value = value.toLong()
        reporter?.report(item)
    }

    fun reportSdkEvent(reporter: StatsReporter?, key: String, value: String?, startTime: Long) {
        val time = SystemClock.elapsedRealtime()
        var item: ReportItem? = null
        // Only sdk_init and api_usage build an item; any other key is dropped without a report.
        // Both record the time since startTime, and api_usage also stores value as the API name.
        when (key) {
            "sdk_init" -> item = PlaybackObserver(
                (time - startTime)
            )

            "api_usage" -> item = ApiUsageItem().let {
                it.api = value
                it.durationMs = time - startTime
                it
            }
        }
        if (item != null) {
            reporter?.report(item)
        }
    }


    fun reportThrowable(reporter: StatsReporter?, tr: Throwable) {
        reporter?.report(ThrowableReportItem(tr))
    }

    fun reportHttpRequest(
        reporter: StatsReporter?, url: URL, startTime: Long, errCode: Int, errDesc: String
    ) {
        if (reporter != null) {
            // Requests whose path starts with /simulator/ are not reported, while an empty path is
            // still reported.
            if (TextUtils.isEmpty(url.path) || !url.path.startsWith("/simulator/")) {
                val endTime = SystemClock.elapsedRealtime()
                val item = HttpRequestItem()
                item.durationMs = endTime - startTime
                // Keeps only the last non-empty segment. For /api/v1/list/ the split gives an
                // empty first element, api, v1, list and a trailing empty element; dropLastWhile
                // removes the trailing one, so list is stored.
                var lastPath = url.path
                if (TextUtils.isEmpty(lastPath)) {
                    lastPath = ""
                } else if (lastPath.contains("/")) {
                    val items = url.path.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (items.isNotEmpty()) {
                        lastPath = items[items.size - 1]
                    }
                }
                item.path = lastPath
                // Only HTTP 200 counts as success; any other code, including other 2xx codes, is
                // stored together with errDesc as a failure.
                item.success = if (errCode == HttpURLConnection.HTTP_OK) 1 else 0
                if (item.success == 0) {
                    item.errorCode = errCode
                    item.errorMessage = errDesc
                }

                reporter.report(item)
            }
        }
    }

    // delete the dir and all the files that were included in the dir
    fun deleteRecursively(file: File?) {
        if (file == null || !file.exists()) {
            return
        }
        if (file.isDirectory) {
            // Children are removed before the directory itself, since File.delete does not remove
            // a non-empty directory.
            for (f in file.listFiles()) {
                if (f.isFile) {
                    f.delete()
                } else if (file.isDirectory) {
                    deleteRecursively(f)
                }
            }
        }
        file.delete()
    }

    @JvmStatic
    fun getUtf8Bytes(key: String?): ByteArray? {
        return try {
            // Null or empty input yields null rather than an empty array; the catch falls back to
            // the platform default charset.
            if (key == null || key.isEmpty()) null else key.toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            key!!.toByteArray()
        }
    }

    /**
     * 获取 Any 的类名及哈希码，格式为：
     * ${className}@${hashCode}
     *
     */
    fun Any.describeObject(): String {
        // Joins the fully qualified class name from Koin's getFullName with the object's hashCode.
        return this::class.getFullName() + "@" + hashCode()
    }

    /**
     * 获取包装 Any 对象 KClass 的 ClassKey
     *
     */
    fun Any.getKClass() = TypeQualifier(this::class)

    /**
     * 在 MappedByteBuffer 中查找 'meta' 表，并读取其中 Emji/emji 条目指向的元数据
     *
     */
    @Throws(IOException::class)
    fun readMetadataBox(buf: MappedByteBuffer): MetadataTable {
        var buf: ByteBuffer = buf
        // Works on a duplicate, so the caller's buffer keeps its own position and byte order;
        // parsing starts at the caller's current position.
        buf = buf.duplicate()
        buf.order(ByteOrder.BIG_ENDIAN)
        // The header is read big-endian: four bytes are skipped, then an unsigned 16-bit record
        // count is read, and more than 100 records is rejected.
        buf.position(buf.position() + 4)
        val count = 0xFFFF and buf.short.toInt()
        if (count > 100) {
            throw IOException("Cannot read metadata.")
        }

        // Skips six more header bytes. Each record that follows is 16 bytes: a tag, four skipped
        // bytes, an unsigned 32-bit offset and four more skipped bytes.
        buf.position(buf.position() + 4 + 2)
        var offset = -1L
        for (i in 0 until count) {
            val fk = buf.int
            buf.position(buf.position() + 4)
            offset = 0xFFFFFFFFL and buf.int.toLong()
            buf.position(buf.position() + 4)
            // The loop stops at the record with the matching tag; if none matches, offset ends as
            // -1 and the method throws.
            if (1835365473 == fk) {
                break
            } else {
                offset = -1L
            }
        }
        if (offset != -1L) {
            // Jump to the 'meta' table.
            buf.position(buf.position() + (offset - buf.position()).toInt())
            // Skips twelve table-header bytes, then reads the unsigned count of 12-byte entries,
            // each holding a tag, an offset relative to the table and an ignored int.
            buf.position(buf.position() + 8 + 4)
            val dc = 0xFFFFFFFFL and buf.int.toLong()
            var dataOffset = -1L
            for (j in 0 until dc) {
                val dk = buf.int
                val entryOffset = 0xFFFFFFFFL and buf.int.toLong()
                // ignored
                buf.int
                if (1164798569 == dk || 1701669481 == dk) {
                    dataOffset = entryOffset
                    break
                }
            }
            if (dataOffset != -1L) {
                // Entry offsets are relative to the table, so a table at 1000 with an entry offset
                // of 40 puts the data at absolute position 1040.
                buf.position((dataOffset + offset).toInt())
                var m = MetadataTable()
                // The data is little-endian. The int at the data start is the distance to the root
                // table, and the int stored there is subtracted to find its vtable. A table at
                // 1100 holding 20 puts the vtable at 1080, whose first short becomes vtableSize.
                buf.order(ByteOrder.LITTLE_ENDIAN)
                val size = buf.getInt(buf.position())
                val i0 = buf.position() + size
                m.buffer = buf
                m.tablePosition = i0
                m.vtableStart = i0 - buf.getInt(i0)
                m.vtableSize = (m.buffer as ByteBuffer).getShort(m.vtableStart)
                return m
            }
        }
        // Reached when no record or no entry matched.
        throw IOException("Cannot read metadata.")
    }

}

/**
 * Seeds local progress from the server resume position. A null source, missing VideoItem or
 * missing video returns quietly, a non-positive resume position is ignored, and a positive local
 * progress already recorded for the vid is never overwritten.
 */
fun MediaSource?.restorePlaybackProgress() {
    val source = this ?: return
    val item = VideoItem.get(source) ?: return
    val video = BaseVideo.get(item) as EpisodeVideo? ?: return
    val resumePositionMs = video.networkResumePositionMs
    if (resumePositionMs > 0) {
        val playItemID = item.vid
        if (!playItemID.isNullOrEmpty() && ProgressRecorder.getProgress(playItemID) <= 0) {
            ProgressRecorder.recordProgress(playItemID, resumePositionMs)
        }
    }
}
