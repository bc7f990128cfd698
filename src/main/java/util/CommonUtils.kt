/*
 * Groups independent helpers: identifier and error reporting, closing Closeables, range coercion,
 * character tests, SVG-style path-data parsing into h nodes, tooltip setup for older platforms and
 * reflective system-property lookup. parsePathData splits the string into command segments and
 * uses copyOf to trim each number array; createPath then hands the nodes to h.b to fill a Path.
 * Most helpers keep no state. reportError reads and updates the counters in ErrorReporter.
 */
package util

import android.content.Context
import android.graphics.Path
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.y3_2
import apm.ApmLog
import crypto.GeometryUtils
import j0.h
import o2.f_2
import report.ErrorReporter
import java.io.Closeable
import java.io.IOException
import kotlin.math.min

object CommonUtils {

    var initialized = false

    val cache = f_2(0)

    /**
     * 加密 umid 后通过 ApmLog 记录
     */
    @Synchronized
    fun saveUmid(context: Context?, umid: String?) {
        // This runs only when app.common.isBlank reports false for both names and a context is
        // present. Any Throwable from the encryption or the logging is swallowed, so callers never
        // see a failure.
        if (!app.common.isBlank("xxxwww_v2") && !app.common.isBlank("umidtk")
            && context != null
        ) {
            try {
                val umidtk = GeometryUtils.encrypt(GeometryUtils.getKey(), umid)
                val params = HashMap<String, String>()
                params["umidtk"] = umidtk
                ApmLog.log(context, "xxxwww_v2", params)
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * A null closeable does nothing, and any Throwable from close is dropped.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: Throwable) {
            }
        }
    }

    fun reportError(message: String?, throwable: Throwable?) {
        // Nothing is reported until com.apm.insight.g_2.a is non-null.
        if (com.apm.insight.g_2.a != null) {
            // A maxCount of -1 is replaced by 5 on the first call. The counter rises even when
            // reporting is disabled, so disabled calls still use up the five slots, and a sixth
            // call does nothing.
            if (ErrorReporter.maxCount == -1) {
                ErrorReporter.maxCount = 5
            }
            val count = ErrorReporter.count
            if (count < ErrorReporter.maxCount) {
                ErrorReporter.count = count + 1
                if (ErrorReporter.enabled) {
                    ErrorReporter.instance().reportCustomErr(message, "INNER", throwable)
                }
            }
        }
    }

    /**
     * The mask 6 is binary 110, so the result is true when bit 1 or bit 2 is set. For example, 4
     * gives true and 1 gives false.
     */
    fun hasBits(flags: Int) = flags and 6 != 0

    /**
     * The result is false if either array is null or their lengths differ. Otherwise each pair
     * must have an equal a field and b arrays of equal length.
     */
    fun canInterpolate(fromNodes: Array<h>?, toNodes: Array<h>?): Boolean {
        if (fromNodes == null || toNodes == null) {
            return false
        }
        if (fromNodes.size != toNodes.size) {
            return false
        }
        for (i in fromNodes.indices) {
            if (fromNodes[i].a != toNodes[i].a
                || fromNodes[i].b.size != toNodes[i].b.size
            ) {
                return false
            }
        }
        return true
    }

    fun checkRadix(radix: Int) {
        // Any radix outside 2..36, inclusive, throws IllegalArgumentException.
        if (radix !in IntRange(2, 36)) {
            throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
        }
    }

    /**
     * 关闭 [closeable]；若已有异常 [cause]，关闭时的异常作为其 suppressed 异常附加。
     */
    @Throws(IOException::class)
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        // A null closeable does nothing. Without a cause, an exception from close propagates to
        // the caller.
        if (closeable != null) {
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }
    }

    fun coerceAtLeast(value: Long, minimumValue: Long): Long {
        return if (value < minimumValue) minimumValue else value
    }

    fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
        // The range is checked before the value, so an empty range throws even if the value would
        // fit. For example, (15, 0, 10) gives 10 and (-3, 0, 10) gives 0. A NaN value fails both
        // comparisons and is returned unchanged.
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) {
            return minimumValue
        }
        if (value > maximumValue) {
            return maximumValue
        }
        return value
    }

    /**
     * This works the same way as the Float version: an empty range throws, and otherwise the value
     * is clamped.
     */
    fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) {
            return minimumValue
        }
        if (value > maximumValue) {
            return maximumValue
        }
        return value
    }

    /**
     * This is the Long form of the same clamp, with the same check of the range first.
     */
    fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) {
            return minimumValue
        }
        if (value > maximumValue) {
            return maximumValue
        }
        return value
    }

    /**
     * Returns a [kotlin.ranges.IntProgression] with the given [step].
     * @throws IllegalArgumentException if [step] is not positive (its value passed in is <= 0).
     */
    infix fun IntRange.withStep(step: Int): IntProgression {
        if (step <= 0) {
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }
        // The result keeps first and last and replaces the step. For example, (1..10) withStep 3
        // yields 1, 4, 7, 10.
        return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
    }

    /**
     * isSpaceChar also catches Unicode spaces such as the no-break space U+00A0, which
     * isWhitespace rejects.
     */
    fun isWhitespaceChar(char: Char) = Character.isWhitespace(char) || Character.isSpaceChar(char)

    fun equalsIgnoreCaseChar(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
        if (char1 == char2) {
            return true
        }
        if (!ignoreCase) {
            return false
        }
        val upper1 = char1.uppercaseChar()
        val upper2 = char2.uppercaseChar()
        // Comparing the lowercase forms of the uppercased chars also matches letters whose
        // uppercase forms differ but whose lowercase forms agree.
        return upper1 == upper2 || upper1.lowercaseChar() == upper2.lowercaseChar()
    }

    /**
     * 将路径数据字符串解析为节点数组。
     */
    fun parsePathData(pathData: String): Array<h> {
        // Each segment runs from one command letter up to the next letter. The segment's first
        // char becomes the node's command, and the numbers that follow become its float array.
        val nodes = ArrayList<h>()
        var start = 0
        // end starts at 1, so the first char is never treated as a split point.
        var end = 1

        while (end < pathData.length) {
            // 找到下一个命令字母；'e'/'E' 属于科学计数法，不作为命令
            while (end < pathData.length) {
                val c = pathData[end]
                // A product of the two differences is at most zero exactly when c lies between the
                // two bounds, inclusive, so this tests for an ASCII letter.
                if (((c - 'A') * (c - 'Z') <= 0 || (c - 'a') * (c - 'z') <= 0) && c != 'e' && c != 'E') {
                    break
                }
                end++
            }
            // Trimming removes spaces and control chars, so a segment made only of those is
            // skipped.
            val s = pathData.substring(start, end).trim { it <= ' ' }
            if (s.isNotEmpty()) {
                // A z or Z command takes no numbers and gets an empty array.
                val floats = if (s[0] != 'z' && s[0] != 'Z') {
                    try {
                        // The segment length is an upper bound on the number count, because every
                        // number uses at least one char. copyOf trims the array to count
                        // afterwards.
                        val results = FloatArray(s.length)
                        var count = 0
                        // Parsing starts at 1 to skip the command letter.
                        var startPosition = 1
                        while (startPosition < s.length) {
                            // Keep track of 'e' or 'E' to avoid splitting at scientific notation
                            // constants such as 1e-7
                            var prevCharE = false
                            var foundDot = false
                            var foundSeparator = false
                            var endWithNegOrDot = false
                            var endPosition = startPosition
                            while (endPosition < s.length) {
                                val c = s[endPosition]
                                // A number ends at a space or comma. A '-' ends it unless it is at
                                // the token start or follows an e or E, and a second '.' also ends
                                // it. So "l1-2" gives 1 and -2, "l.5.5" gives .5 and .5, and
                                // "l1e-7" stays one number.
                                if (c == ' ') {
                                    prevCharE = false
                                    foundSeparator = true
                                } else if (c == 'E' || c == 'e') {
                                    prevCharE = true
                                } else {
                                    when (c) {
                                        ',' -> {
                                            prevCharE = false
                                            foundSeparator = true
                                        }
                                        '-' -> {
                                            if (endPosition != startPosition && !prevCharE) {
                                                foundSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            prevCharE = false
                                        }
                                        '.' -> {
                                            if (!foundDot) {
                                                foundDot = true
                                            } else {
                                                foundSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            prevCharE = false
                                        }
                                        else -> prevCharE = false
                                    }
                                }
                                if (foundSeparator) {
                                    break
                                }
                                endPosition++
                            }
                            // Empty tokens, such as those between two adjacent separators, add
                            // nothing.
                            if (startPosition < endPosition) {
                                results[count++] = s.substring(startPosition, endPosition).toFloat()
                            }
                            // 以 '-' 或第二个 '.' 结束时，该字符属于下一个数字
                            startPosition = if (endWithNegOrDot) endPosition else endPosition + 1
                        }
                        copyOf(results, count)
                    } catch (e: NumberFormatException) {
                        // The exception is rethrown with the offending segment text in the
                        // message.
                        throw RuntimeException("error in parsing \"$s\"", e)
                    }
                } else {
                    FloatArray(0)
                }
                nodes.add(h(s[0], floats))
            }
            // The next segment starts at the letter just found, and end moves past it so that
            // letter is not matched again.
            start = end
            end++
        }
        // This adds a one-char command at the very end, which the loop exits without emitting. For
        // "M0 0Z", the loop adds "M0 0", stops with start 4 and end 5, and this line adds Z.
        if ((end - start) == 1 && start < pathData.length) {
            nodes.add(h(pathData[start], floatArrayOf()))
        }
        return nodes.toTypedArray<h>()
    }

    fun createPath(pathData: String): Path {
        val path = Path()
        val nodes = parsePathData(pathData)

        try {
            // Only failures from h.b are rewrapped with the whole path string. Parse errors from
            // parsePathData propagate as thrown.
            h.b(nodes, path)
        } catch (e: RuntimeException) {
            throw RuntimeException("Error in parsing $pathData", e)
        }

        return path
    }

    /**
     * The copy always has exactly size elements. When size exceeds the source length, the tail is
     * zero-filled, and a negative size throws.
     */
    fun copyOf(source: FloatArray, size: Int): FloatArray {
        if (size < 0) {
            throw IllegalArgumentException()
        }
        val length = source.size
        if (length < 0) {
            throw ArrayIndexOutOfBoundsException()
        }
        val copyLength = min(size, length)
        val copy = FloatArray(size)
        java.lang.System.arraycopy(source, 0, copy, 0, copyLength)
        return copy
    }

    fun copyNodes(source: Array<h>): Array<h> {
        // Each element of the new array is built by passing the source element at the same index
        // to h's constructor.
        return Array(source.size) {
            h(source[it])
        }
    }

    fun setTooltipText(view: View, tooltipText: CharSequence?) {
        // API 26 and above use the platform tooltip. Older versions go through y3_2 instead.
        if (Build.VERSION.SDK_INT >= 26) {
            view.tooltipText = tooltipText
        } else {
            // If y3_2.k is bound to this view, it is cleared with y3_2.b(null) before any new text
            // is applied.
            val pendingHandler = y3_2.k
            if (pendingHandler != null && pendingHandler.a === view) {
                y3_2.b(null)
            }
            // Null or empty text dismisses the y3_2.l handler if it belongs to this view and
            // removes the long-click and hover listeners. Any other text constructs a y3_2 for the
            // view.
            if (TextUtils.isEmpty(tooltipText)) {
                val activeHandler = y3_2.l
                if (activeHandler != null && activeHandler.a === view) {
                    activeHandler.a()
                }
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
            } else {
                y3_2(view, tooltipText)
            }
        }
    }

    /**
     * 获取系统属性。
     */
    fun getSystemProperty(key: String, defaultValue: String): String {
        var value: String? = null
        try {
            // SystemProperties.get(key, default) is reached through reflection. It is a static
            // method, so the receiver passed to invoke plays no role.
            val c = Class.forName("android.os.SystemProperties")
            value = c.getMethod("get", String::class.java, String::class.java).invoke(c, key, defaultValue) as String?
        } catch (e: Exception) {
            e.toString()
        }
        // When reflection fails or returns null, the method returns an empty string, not
        // defaultValue.
        if (value == null) {
            return ""
        }
        return value
    }

    fun intRangeUntil(start: Int, endExclusive: Int): IntRange {
        // At Int.MIN_VALUE, subtracting 1 would wrap to Int.MAX_VALUE, so an empty range is
        // returned instead. For example, (0, 5) gives 0..4 and (3, 3) gives the empty 3..2.
        return if (endExclusive <= Int.MIN_VALUE) {
            IntRange.EMPTY
        } else {
            IntRange(start, endExclusive - 1)
        }
    }
}
