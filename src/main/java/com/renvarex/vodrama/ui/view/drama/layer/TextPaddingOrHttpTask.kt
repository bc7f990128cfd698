/*
 * A Runnable whose opcode selects one of two jobs. Opcodes 0 and 1 set the same bottom padding on
 * the TextView in arg2, based on the height of the TextView in arg1. Opcode 0 clamps with
 * coerceAtMost and opcode 1 with an if. Any other opcode makes a blocking HTTP GET, so it must not
 * run on the Android main thread, where network access is rejected.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.widget.TextView
import com.bytertc.volcbaselog.VolcBaseLogBridge
import com.renvarex.vodrama.util.CommonUtils
import java.io.IOException
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL

class TextPaddingOrHttpTask(
    private val descHeight: Int,
    private val paddingBottom: Int,
    private val opcode: Int,
    private val arg1: Any?,
    private val arg2: Any?
) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val view = arg2 as TextView
                val container = arg1 as TextView
                // A height or line height of 0, as before layout, falls back to descHeight or to
                // 20 dp.
                val base = container.height.takeIf { it > 0 } ?: descHeight
                val lineHeight = view.lineHeight.takeIf { it > 0 } ?: CommonUtils.dpToPx(20)
                val available = base - lineHeight
                // With base 60, lineHeight 50, dpToPx(3)=9 and dpToPx(9)=27, available is 10 and
                // target is 19. If lineHeight exceeds base, available clamps to 0 and target
                // becomes dpToPx(3).
                val target = (available.coerceAtLeast(0) + CommonUtils.dpToPx(3)).coerceAtMost(CommonUtils.dpToPx(9))
                // The bottom padding is replaced rather than added to, and the other three sides
                // are kept.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, target + paddingBottom)
            }
            1 -> {
                val view = arg2 as TextView
                val container = arg1 as TextView
                val base = container.height.takeIf { it > 0 } ?: descHeight
                val lineHeight = view.lineHeight.takeIf { it > 0 } ?: CommonUtils.dpToPx(20)
                val available = base - lineHeight
                // This gives the same result as opcode 0.
                var target = (available.coerceAtLeast(0) + CommonUtils.dpToPx(3))
                if (target > CommonUtils.dpToPx(9)) target = CommonUtils.dpToPx(9)
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, target + paddingBottom)
            }
            else -> {
                // GET 请求：descHeight 为超时时间，paddingBottom 为回调标识，结果通过 VolcBaseLogBridge 回调
                val url = arg1 as String
                val headers = arg2 as Map<*, *>
                var responseCode = -1
                var connection: HttpURLConnection? = null
                try {
                    connection = URL(url).openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    // The same value serves as both timeouts in milliseconds, and
                    // HttpURLConnection treats 0 as no timeout.
                    connection.connectTimeout = descHeight
                    connection.readTimeout = descHeight
                    for ((key, value) in headers) {
                        // Every key and value must be a String. Any other type throws
                        // ClassCastException, which the IOException handler does not catch.
                        connection.setRequestProperty(key as String, value as String)
                    }
                    responseCode = connection.responseCode
                    // The body is read only for 200, so any other code, including other 2xx codes,
                    // counts as failure.
                    if (responseCode == 200) {
                        val writer = StringWriter()
                        // reader() decodes the body as UTF-8, and the loop copies it in chunks of
                        // 4096 chars.
                        val inputStream = connection.inputStream.reader()
                        val buffer = CharArray(4096)
                        while (true) {
                            val read = inputStream.read(buffer)
                            if (read == -1) break
                            writer.write(buffer, 0, read)
                        }
                        VolcBaseLogBridge.callback1(paddingBottom, responseCode, writer.toString())
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    VolcBaseLogBridge.a(e.toString())
                    // Resetting to -1 means a read that fails after a 200 still ends in a null
                    // callback from finally.
                    responseCode = -1
                } finally {
                    // The finally block also runs for uncaught exceptions, such as a failed header
                    // cast, so a null callback with -1 goes out before that exception propagates.
                    connection?.disconnect()
                    // 非 200 时回调空结果
                    if (responseCode != 200) {
                        VolcBaseLogBridge.callback1(paddingBottom, responseCode, null)
                    }
                }
            }
        }
    }
}
