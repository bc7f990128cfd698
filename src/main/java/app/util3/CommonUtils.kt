/*
 * Gathers stand-alone helpers: payment result strings and packets, a crash unique-key writer, file
 * reading, connectivity checks, and color helpers for alpha, theme attributes and lightness.
 * getCanceledResult reuses formatResult, and ensureSdkLoaded keeps the loaded SDK class in a field
 * guarded by a class lock. Many helpers catch exceptions and return null, false or a fallback
 * instead of throwing.
 */
package app.util3

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.DeviceUtils
import app.util2.DataHelper
import appcontext.AppContextHolder
import com.alipay.sdk.m.l.c_2
import com.apm.insight.CrashType
import com.apm.insight.entity.Header
import com.apm.insight.g_2
import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ActionMessage
import config.FetchConfig
import crash.CrashData
import defaults.IndexedFactory
import factory.Factory
import graphics.ColorUtils
import loader.SdkLoader
import payload.PayPayload
import sequence.ActivityLauncher
import sequence.SequenceLock
import text.TextFormatter
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONException
import org.json.JSONObject

object CommonUtils {
    /**
     * ready and latestKey are volatile so a write on one thread is visible to readers on others;
     * cachedKey and sdkClass are not, and sdkClass is touched here only inside the lock in
     * ensureSdkLoaded.
     */
    @Volatile
    var ready = false

    @Volatile
    var latestKey: String? = null

    var cachedKey: String? = null
    var sdkClass: Class<*>? = null
    var defaultFactory: Factory = IndexedFactory(0)

    fun getCanceledResult(): String {
        val a2 = c_2.a(c_2.CANCELED.a)
        return formatResult(a2.a, a2.b, "")
    }

    /**
     * Builds the prefix "resultStatus={status};memo={memo};result={" and hands it, with the result
     * and the closing brace, to TextFormatter.
     */
    fun formatResult(resultStatus: Int, memo: String, result: String): String {
        return TextFormatter.appendToString(
                StringBuilder("resultStatus={").append(resultStatus).append("};memo={").append(memo).append("};result={"),
                result,
                "}"
        )
    }

    /**
     * Returns null only when the file is missing; after an IOException it returns the text read so
     * far. readLine strips line breaks, so a file holding "a", newline, "b" comes back as "ab".
     */
    fun readFileText(dir: String, fileName: String): String? {
        val sb = StringBuilder()
        var br: BufferedReader? = null
        try {
            val file = File(dir, fileName)
            if (!file.exists()) return null
            val isr = InputStreamReader(FileInputStream(file), "UTF-8")
            br = BufferedReader(isr)
            var line: String?
            while (br.readLine().also { line = it } != null) sb.append(line)
        } catch (ex: IOException) {
        } finally {
            // A failure while closing is ignored so the collected text is still returned.
            runCatching { br?.close() }
        }
        return sb.toString()
    }

    /**
     * Builds an "NP" packet from the current time, payload and stored sequence; if any step
     * throws, it falls back to an "EX" packet with zero values, and returns null when that also
     * fails.
     */
    fun createPaymentRecord(): DataHelper? {
        return try {
            val timestamp = System.currentTimeMillis()
            val payload = PayPayload(AppContextHolder.getInstance().getInfo())
            val context: Context? = AppContextHolder.getInstance().context
            // Reading under the SequenceLock class lock serializes this with other code that locks
            // the same class.
            val seq = synchronized(SequenceLock::class.java) { ActivityLauncher.getLong(context, "alipay_cashier_ap_seq_v") }
            // toShort keeps only the low 16 bits, so a sequence of 70000 becomes 4464.
            DataHelper.createPacket("NP", timestamp, payload, seq.toInt().toShort(), FetchConfig(14))
        } catch (e: Exception) {
            try {
                DataHelper.createPacket("EX", 0L, PayPayload(""), 0, FetchConfig(14))
            } catch (e2: Exception) {
                null
            }
        }
    }

    /**
     * Writes nothing when the crash data or its JSON is null, the type is null, crash_time is
     * missing or not positive (optLong gives 0), or the type name is empty.
     */
    fun putUniqueKey(crashData: CrashData?, header: Header?, type: CrashType?) {
        val json: JSONObject = crashData?.json ?: return
        if (type == null) {
            return
        }
        val crashTime: Long = json.optLong("crash_time")

        val uuid: String? = g_2.e().a()
        if (crashTime > 0L && !TextUtils.isEmpty(type.getName())) {
            try {
                // With uuid "u", time 12345 and a type printing as T, the key is
                // "android__u_12345_T"; a null uuid becomes the text "null".
                val key: String? = "android__" + uuid + "_" + crashTime + "_" + type
                // With a header the key goes into the header's data; without header data nothing is written.
                val obj: JSONObject = if (header != null) header.a ?: return else json
                obj.put("unique_key", key)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True only when an active network exists and reports connected; any exception yields false.
     */
    fun isNetworkConnected(context: Context): Boolean {
        return try {
            val cm =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
            val info = cm.activeNetworkInfo
            info != null && info.isConnected
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null context or a service that is not a ConnectivityManager gives false through the safe
     * calls; the check needs an available network of the Wi-Fi type, not a connected one.
     */
    fun isWifiConnected(context: Context?): Boolean {
        return try {
            val cm =
                    context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
            val info = cm?.activeNetworkInfo
            info != null && info.isAvailable && android.net.ConnectivityManager.TYPE_WIFI == info.type
        } catch (e: Exception) {
            false
        }
    }

    fun withAlpha(color: Int, alpha: Int): Int {
        // Scales the existing alpha by alpha/255 with integer division: alpha 128 and alpha
        // argument 51 give 128*51/255 = 25.
        return ColorUtils.e(color, Color.alpha(color) * alpha / 255)
    }

    /**
     * Attributes pointing to a resource go through ContextCompat.getColor, inline values use their
     * raw data, and unresolved attributes return defaultColor.
     */
    fun resolveColorAttr(context: Context, attrRes: Int, defaultColor: Int): Int {
        var color: Int? = null
        val tv = DeviceUtils.resolveAttribute(context, attrRes)
        if (tv != null) {
            if (tv.resourceId != 0) {
                color = ContextCompat.getColor(context, tv.resourceId)
            } else {
                color = tv.data
            }
        }
        return color ?: defaultColor
    }

    /**
     * Unlike resolveColorAttr there is no default, since the required lookup always returns a
     * value.
     */
    fun resolveViewColor(view: View, attrRes: Int): Int {
        val tv2 = DeviceUtils.resolveRequiredAttribute(attrRes, view.javaClass.canonicalName, view.context)
        if (tv2.resourceId != 0) {
            return ContextCompat.getColor(view.context, tv2.resourceId)
        }
        return tv2.data
    }

    fun ensureSdkLoaded(): Boolean {
        return try {
            // The lock makes only one thread trigger loading; if loading throws, sdkClass stays
            // null and the next call tries again.
            synchronized(CommonUtils::class.java) {
                if (sdkClass == null) {
                    // Reading the field makes sure the class is loaded and initialized.
                    SdkLoader.instance
                    sdkClass = SdkLoader::class.java
                }
                sdkClass != null
            }
        } catch (e: Exception) {
            false
        }
    }

    // Converts the color to CIE XYZ and treats it as light when its luminance (Y) is above one half.
    fun isLightColor(color: Int): Boolean {
        // Zero gives false at once; for other colors the alpha channel is ignored.
        if (color == 0) return false
        // Reuses an array kept through get/set on ColorUtils.a, creating one of length 3 on first
        // use for this thread.
        val threadLocal = ColorUtils.a
        var xyz = threadLocal.get() as DoubleArray?
        if (xyz == null) {
            xyz = DoubleArray(3)
            threadLocal.set(xyz)
        }
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        if (xyz.size != 3) {
            throw IllegalArgumentException("outXyz must have a length of 3.")
        }
        val sr = red / 255.0
        // Each channel is linearized from sRGB: small values are divided by 12.92, the rest use
        // the 2.4 power curve.
        val r = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
        val sg = green / 255.0
        val g = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
        val sb = blue / 255.0
        val b = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
        xyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0
        xyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0
        xyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0
        // White gives Y = 100, so 1.0 counts as light; mid gray 128 linearizes to about 0.216 per
        // channel, so Y is about 0.216 and it counts as dark.
        return xyz[1] / 100.0 > 0.5
    }

    fun blendWithAlpha(alpha: Float, startAlpha: Int, endAlpha: Int): Int {
        // endAlpha is treated as a full ARGB color whose alpha is scaled by the fraction and
        // rounded: fraction 0.5 on alpha 255 gives round(127.5) = 128.
        val endColor = ColorUtils.e(endAlpha, Math.round(Color.alpha(endAlpha) * alpha))
        return ColorUtils.c(endColor, startAlpha)
    }
}
