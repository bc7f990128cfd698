/*
 * Collects stateless helpers for the stats SDK: drawable tinting and layering, geometry, string
 * checks, AES-CBC hex encryption, JSON copying, quiet closing of cursors, transactions and
 * streams, and gated debug logging. Most methods stand alone. encryptAes and decryptAes both take
 * their key and IV from getAesKey and getAesIv, so text encrypted by one can be read back by the
 * other. Several methods catch their own failures and report them to Logger2 instead of throwing.
 * The only mutable state is cachedValue, and initOaid reads the shared oaidFactory.
 */
package sdk.stats

import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Gravity

import java.io.Closeable
import java.util.Collections
import java.util.Locale
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.math.hypot

import org.json.JSONException
import org.json.JSONObject

import com.bumptech.glide.d_2
import codec.ByteDecoder
import geometry.GeometryUtils
import launch.LaunchTimer
import logging.Logger2
import outline.OutlineApi29
import outline.OutlineApi30
import platform.ApiLevel
import shapes.PathData
import throwables.ThrowableReflection
import transform.MatrixTransformer

object CommonUtils {

    /**
     * Tag for every line that logDebug writes.
     */
    private const val TAG = "ApmInsight:memory"

    @JvmField
    var cachedValue: String? = null

    @JvmStatic
    fun tintDrawable(
        drawable: Drawable?,
        tint: ColorStateList?,
        tintMode: PorterDuff.Mode?
    ): Drawable? {
        var toTintDrawable = drawable
        if (toTintDrawable == null) {
            return null
        }
        if (tint != null) {
            // mutate() gives this drawable its own state, so tinting it does not change other
            // drawables that share the same constant state; with a null tint the same instance is
            // returned untouched.
            toTintDrawable = toTintDrawable.mutate()
            toTintDrawable.setTintList(tint)
            // A null mode keeps the drawable's current tint mode.
            if (tintMode != null) {
                toTintDrawable.setTintMode(tintMode)
            }
        }
        return toTintDrawable
    }

    @JvmStatic
    fun hasText(text: String?): Boolean = text != null && text.isNotEmpty()

    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Euclidean distance via hypot, e.g. (0,0) to (3,4) gives 5.
        return hypot(x2 - x1, y2 - y1).toFloat()
    }

    @JvmStatic
    fun maxDistanceToCorner(centerX: Float, centerY: Float, width: Float, height: Float): Float {
        // Returns the largest distance from the center to the four corners of a width by height
        // box whose origin is the top-left corner. On ties, later corners in the order (w,0),
        // (w,h), (0,h) win. Example: center (10,10) in a 100x50 box gives 14.1, 90.6, 98.5 and
        // 41.2, so 98.5 is returned.
        var distTo00 = distance(centerX, centerY, 0F, 0F)
        val distTo10 = distance(centerX, centerY, width, 0F)
        val distTo11 = distance(centerX, centerY, width, height)
        val distTo01 = distance(centerX, centerY, 0F, height)
        if (distTo00 > distTo10 && distTo00 > distTo11 && distTo00 > distTo01) {
            return distTo00
        } else if (distTo10 > distTo11 && distTo10 > distTo01) {
            distTo00 = distTo10
        } else if (distTo11 > distTo01) {
            distTo00 = distTo11
        } else {
            distTo00 = distTo01
        }

        return distTo00
    }

    @JvmStatic
    fun isUuidLike(mix: String?): Boolean {
        if (mix == null) {
            return false
        }
        // 11111111-1111-1111-1111-111111111111, 1658123484292
        val length = mix.length
        // Accepts 13 to 128 characters made only of hex digits and '-'. This covers a dashed
        // 36-character UUID, a 13-digit millisecond value and the 45-character output of
        // generateUuid. "abc" fails on length; "12345678901g3" fails on 'g'.
        if (length < 13 || length > 128) {
            return false
        }
        var c: Char
        var i = 0
        while (i < length) {
            c = mix[i]
            if (c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F' || c == '-') {
            } else {
                return false
            }
            i++
        }
        return true
    }

    @JvmStatic
    fun withCheckedState(set: IntArray): IntArray {
        // Scanning stops at the first element that is either state_checked or 0. The input is
        // returned as is if state_checked comes first. Otherwise a copy gets state_checked in that
        // 0 slot, or a copy one element longer gets it appended. Example: [a, 0, 0] becomes [a,
        // checked, 0], and [a] becomes [a, checked].
        var i = 0
        while (i < set.size) {
            val current = set[i]
            if (current == android.R.attr.state_checked) {
                return set
            }
            if (current == 0) {
                val newSet = set.copyOf()
                newSet[i] = android.R.attr.state_checked
                return newSet
            }
            i++
        }
        val newSet: IntArray = set.copyOf(set.size + 1)
        newSet[set.size] = android.R.attr.state_checked
        return newSet
    }

    @JvmStatic
    fun extractColorStateList(drawable: Drawable?): ColorStateList? {
        // A ColorDrawable yields a single-color list. ColorStateListDrawable exists only from API
        // 29, so the version is checked before the type test. Any other drawable, or null, gives
        // null.
        return when {
            drawable is ColorDrawable -> {
                ColorStateList.valueOf(drawable.color)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable -> {
                drawable.colorStateList
            }

            else -> null
        }
    }

    @JvmStatic
    fun getEmojiConsistencySet(): Set<*> {
        // Reflection lets this run where android.text.EmojiConsistency is absent. A missing class
        // or method, any throwable, a null result, a non-Set, or any element that is not an
        // IntArray all give an empty set.
        return try {
            val field = Class.forName("android.text.EmojiConsistency")
                .getMethod("getEmojiConsistencySet")
                .invoke(null)
            val result = field ?: return emptySet<Any>()
            if (result is Set<*> && result.all { it is IntArray }) {
                result
            } else {
                emptySet<Any>()
            }
        } catch (ignore: Throwable) {
            emptySet<Any>()
        }
    }

    @JvmStatic
    fun lerp(f1: Float, f2: Float, f3: Float): Float {
        // Linear interpolation from f1 to f2 by fraction f3: 0 gives f1 and 1 gives f2. For
        // example, lerp(10, 20, 0.25) = 12.5. Values outside 0..1 extrapolate.
        return (f2 * f3 + (1.0f - f3) * f1)
    }

    @JvmStatic
    fun setConvexPath(outline: Outline, path: Path) {
        // From API 30 the path is passed without a check. On API 29 an IllegalArgumentException
        // from the call is ignored. Below that only a convex path is passed, so a concave one
        // leaves the outline as it was.
        val sdkVer = Build.VERSION.SDK_INT
        if (sdkVer >= Build.VERSION_CODES.R)
            OutlineApi30.setPath(outline, path)
        else if (sdkVer >= Build.VERSION_CODES.Q) {
            try {
                OutlineApi29.setPath(outline, path)
            } catch (ex: IllegalArgumentException) {
                // ignore
            }
        } else {
            if (path.isConvex) {
                OutlineApi29.setPath(outline, path)
            }
        }
    }

    @JvmStatic
    fun transformPath(pathData: PathData, matrix: Matrix): PathData {
        // Maps the start point (x, y), then each segment in order, through one MatrixTransformer
        // built over a two-float buffer and the matrix. A new PathData is built from the mapped
        // segments and point.
        val points = FloatArray(2)
        val matrixTransformer = MatrixTransformer(points, matrix)
        val point = GeometryUtils.transformPoint(
            androidx.collection.h.a(pathData.x, pathData.y),
            matrixTransformer
        )
        val pathSegments = buildList {
            pathData.segments.forEach { add(it.transform(matrixTransformer)) }
        }
        return PathData(pathSegments, GeometryUtils.pointX(point), GeometryUtils.pointY(point))
    }

    @JvmStatic
    fun toStringSafe(obj: Any?): String {
        return obj?.toString() ?: ""
    }

    @JvmStatic
    fun encryptAes(text: String): String? {
        var buf: ByteArray? = null
        // The UTF-8 bytes of text are encrypted with AES/CBC/PKCS5Padding. Any exception leaves
        // buf null, so the method returns null.
        try {
            val keySpec = SecretKeySpec(getAesKey(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(getAesIv()))
            buf = cipher.doFinal(text.toByteArray())
        } catch (e: Exception) {
        }
        if (buf != null) {
            // Each byte becomes two uppercase hex characters, high nibble first. The mask after
            // shr keeps sign bits out, so -1 gives "FF". Padding makes the cipher text a multiple
            // of 16 bytes, so a 5-byte input yields 32 characters.
            val sb = StringBuffer(buf.size * 2)
            var i = 0
            while (i < buf.size) {
                sb.append("0123456789ABCDEF"[((buf[i].toInt() shr 4) and 0x0f)])
                sb.append("0123456789ABCDEF"[(buf[i].toInt() and 0x0f)])
                i++
            }
            return sb.toString()
        }
        return null
    }

    @JvmStatic
    fun isSameOrBothEmpty(a: String?, b: String?): Boolean {
        // null and "" count as equal because both are empty to TextUtils.isEmpty. Otherwise a must
        // be non-null and equal to b.
        return (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) || (a != null && a == b)
    }

    @JvmStatic
    @Synchronized
    fun generateUuid(): String {
        // 32 lowercase hex digits from a random UUID without dashes, followed by the current
        // millisecond time. @Synchronized serializes concurrent calls on this object.
        return UUID.randomUUID().toString().replace("-", "").lowercase(Locale.getDefault()) + System.currentTimeMillis()
    }

    @JvmStatic
    fun decryptAes(text: String): String? {
        return try {
            val keySpec = SecretKeySpec(getAesKey(), "AES")
            // Reverses encryptAes by parsing every two characters as one base-16 byte, so either
            // case of hex parses. An odd trailing character is dropped by the integer division.
            // Bad hex, wrong padding or any other exception returns null.
            val encrypted = ByteArray(text.length / 2)
            for (i in encrypted.indices) {
                encrypted[i] =
                    text.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(getAesIv()))
            val decrypted: ByteArray = cipher.doFinal(encrypted)
            // Kotlin's String(ByteArray) decodes as UTF-8, matching toByteArray in encryptAes.
            return String(decrypted)
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * 将 src 的字段合并到 dest
     */
    @JvmStatic
    fun mergeJson(src: JSONObject?, dest: JSONObject?) {
        // Keys from src overwrite the same keys in dest, and dest must be non-null whenever src
        // has keys. A JSONException stops the loop, leaving earlier keys merged, and is logged
        // under "JsonUtils".
        if (src == null) {
            return
        }
        val iterator = src.keys()
        try {
            while (iterator.hasNext()) {
                val key = iterator.next()
                dest!!.put(key, src.opt(key))
            }
        } catch (e: JSONException) {
            Logger2.getInstance().error(
                Collections.singletonList("JsonUtils"),
                "Merge json interrupted.",
                e
            )
        }
    }

    @JvmStatic
    fun isEmpty(text: String?): Boolean = !hasText(text)

    @JvmStatic
    fun checkArgument(message: String, assertion: Boolean) {
        if (!assertion) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun checkNonNegative(count: Int) {
        // Zero passes; only a negative count throws, with no message.
        if (count < 0) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkNotNull(assign: Any?, message: String) {
        if (assign == null) {
            throw NullPointerException(message)
        }
    }

    // 将 b 居中叠加在 a 上，超出 a 的尺寸时按比例缩小
    @JvmStatic
    fun combineDrawables(
        a: Drawable?, b: Drawable?,
        width: Int, height: Int
    ): Drawable? {
        if (a == null) {
            return b
        }
        if (b == null) {
            return a
        }
        // -1 means unspecified. The overlay's intrinsic size is used instead, and a's intrinsic
        // size if b also reports -1.
        var w = if (width == -1) b.intrinsicWidth else width
        if (w == -1) {
            w = a.intrinsicWidth
        }
        var h = if (height == -1) b.intrinsicHeight else height
        if (h == -1) {
            h = a.intrinsicHeight
        }
        // An overlay larger than a in either dimension is fitted inside a, keeping its aspect
        // ratio. Example: a is 100x100 and the overlay 200x100; the ratio 2 is at least 1, so w =
        // 100 and h = 50.
        if (w > a.intrinsicWidth || h > a.intrinsicHeight) {
            val aspectRatioA: Float = w.toFloat() / h
            if (aspectRatioA >= a.intrinsicWidth.toFloat() / a.intrinsicHeight) {
                w = a.intrinsicWidth
                h = (w / aspectRatioA).toInt()
            } else {
                h = a.intrinsicHeight
                w = (aspectRatioA * h).toInt()
            }
        }
        return LayerDrawable(
            arrayOf(a, b)
        ).apply {
            // Layer 1 is b, sized w by h and centered over a.
            setLayerSize(1, w, h)
            setLayerGravity(1, Gravity.CENTER)
        }
    }

    /**
     * Default metric names, which ThrowableReportItem returns when the throwable has no message.
     */
    @JvmStatic
    fun getMetricKeys(): List<String> = listOf("metrics_category", "metrics_name")

    @JvmStatic
    fun closeCursorSafely(cursor: Cursor?) {
        // Null is a no-op. A failure in close is logged, not thrown, so a call in a finally block
        // does not replace an earlier exception.
        try {
            cursor?.close()
        } catch (throwable: Throwable) {
            Logger2.getInstance().error(null, "closeSafely error", throwable)
        }
    }


    /**
     * 关闭数据库操作事务
     */
    @JvmStatic
    fun endTransactionSafely(db: SQLiteDatabase?) {
        try {
            // Must pair with an earlier beginTransaction on this db. Any throwable is logged and
            // swallowed.
            db?.endTransaction()
        } catch (t: Throwable) {
            Logger2.getInstance().error(null, "endDbTransactionSafely error", t)
        }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (t: Throwable) {
            Logger2.getInstance().error(null, "closeSafely error", t)
        }
    }

    @JvmStatic
    fun logError(ex: Exception, message: String, vararg args: Any?) {
        // message is a format string filled from args, with the exception's stack trace on the
        // next line. Output goes through logDebug, so the same gating and splitting apply.
        val errMsg = String.format(message, *args) + "\n" + Log.getStackTraceString(ex)
        logDebug(errMsg)
    }

    @JvmStatic
    fun logDebug(message: String, vararg args: Any?) {
        // Nothing is written unless d_2.a is true.
        if (!d_2.a) return
        val formatMsg = String.format(message, *args)
        // logcat truncates long entries, so messages of 4000 characters or more are split on
        // newlines and logged line by line. A single line above that size is still written whole.
        if (formatMsg.length < 4000) {
            Log.d(TAG, formatMsg)
        } else {
            val split = formatMsg.split("\n").toTypedArray()
            for (line in split) {
                Log.d(TAG, line)
            }
        }
    }

    /**
     * 复制json对象
     */
    @JvmStatic
    fun copyJson(dest: JSONObject?, src: JSONObject?) {
        // Same key copy as mergeJson with the arguments reversed, but every throwable, including
        // one from a null dest, is caught and logged.
        try {
            if (src != null) {
                val it = src.keys()
                while (it.hasNext()) {
                    val key = it.next()
                    dest!!.put(key, src.opt(key))
                }
            }
        } catch (t: Throwable) {
            Logger2.getInstance().error(null, "copy json error", t)
        }
    }

    @JvmStatic
    fun classForNameOrNull(name: String): Class<*>? {
        return try {
            // Only ClassNotFoundException maps to null; errors raised while initializing the class
            // still propagate.
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    @JvmStatic
    fun copyWithOaid(origin: JSONObject?): JSONObject? {
        // Null input gives null. Otherwise a shallow copy of origin is returned, where an "oaid"
        // object with a non-empty "id" is replaced by that string: {"oaid":{"id":"x1"}} becomes
        // {"oaid":"x1"}. Other nested objects stay shared with origin.
        var oh: JSONObject? = null
        if (origin != null) {
            oh = JSONObject()
            copyJson(oh, origin)
            try {
                val oaid = oh.optJSONObject("oaid")
                val oaidId = oaid?.optString("id", null)
                if (!TextUtils.isEmpty(oaidId)) {
                    oh.put("oaid", oaidId)
                }
            } catch (t: Throwable) {
                Logger2.getInstance().error(null, "transferHeaderOaid error", t)
            }
        }
        return oh
    }

    /**
     * @param ctx the non-null context
     */
    @JvmStatic
    fun initOaid(ctx: Context) {
        // The factory result is cast to OaidHelper; any other type throws ClassCastException.
        Logger2.getInstance().log(1, null, "Oaid#initOaidEarly")
        (oaidFactory.get(ctx) as OaidHelper).init()
    }

    @JvmField
    val oaidFactory = OaidFactory(1)

    @JvmStatic
    fun isMeaningful(param: String?): Boolean {
        // Rejects null, empty, "unknown" and "null" in any letter case. Then "000" gives false and
        // "0a0" gives true.
        var nah = !TextUtils.isEmpty(param)
        nah = nah && !"unknown".equals(param, ignoreCase = true)
        nah = nah && !"Null".equals(param, ignoreCase = true)
        if (!nah) {
            return false
        }
        // 至少含有一个非 '0' 字符才有意义
        var i = 0
        while (i < param!!.length) {
            if (param[i] != '0') {
                return true
            }
            i++
        }
        return false
    }

    /**
     * 记录的启动时间距今是否已超过 5 秒
     */
    @JvmStatic
    fun isLaunchTimeout(): Boolean {
        val instance = LaunchTimer.getInstance()
        // A startTime of -1 means nothing was recorded and gives false. uptimeMillis pauses in
        // deep sleep, so sleep does not count. Example: start 1000 and now 6500 gives true.
        return instance.startTime != -1L && SystemClock.uptimeMillis() - instance.startTime > 5000L
    }

    /* API 19 以下通过反射调用 addSuppressed */
    @JvmStatic
    fun addSuppressedCompat(source: Throwable, toAdd: Throwable) {
        // addSuppressed throws IllegalArgumentException for self-suppression, so that case returns
        // early.
        if (source === toAdd) {
            return
        }
        val sdkVersion = ApiLevel.sdkVersion
        // An unknown SDK level is treated as KITKAT or later. Older levels use the reflected
        // method, and a null method makes the call a no-op.
        if (sdkVersion == null || sdkVersion >= Build.VERSION_CODES.KITKAT) {
            source.addSuppressed(toAdd)
        } else {
            ThrowableReflection.addSuppressedMethod?.invoke(source, toAdd)
        }
    }

    @JvmStatic
    fun getAesKey(): ByteArray {
        // 密钥占位值
        return ByteDecoder.decodeDcx(ByteArray(16))
    }

    @JvmStatic
    fun getAesIv(): ByteArray {
        try {
            // Any exception here falls back to a new 16-byte array, the IV length that AES-CBC
            // requires.
            return ByteDecoder.decodeDcx(d_2.g("IUQSvE6r1TfFPdPEjfklLw==".toByteArray(charset("UTF-8"))))
        } catch (e: Exception) {
        }
        return ByteArray(16)
    }
}
