/*
 * Describes an SDK exception as a report event with a fixed category, event name, version and
 * priority. Its metric names depend on whether the throwable has a message. fillParams writes the
 * message, or "unknown", and the printed stack trace into params, and toJson passes the item to
 * e_2.d.
 */
package sdk.stats

import android.text.TextUtils

import java.io.PrintWriter
import java.io.StringWriter

import org.json.JSONObject

import com.bumptech.glide.e_2

/**
 * 常规非业务异常埋点
 */
class ThrowableReportItem(val throwable: Throwable) :
    ReportItem {
    override fun getCategory(): String {
        return "data_statistics"
    }

    override fun getEventName(): String {
        return "sdk_exception"
    }

    override fun getMetricNames(): List<String> {
        // With a message, err_underlying_code joins the two default keys.
        return if (TextUtils.isEmpty(throwable.message)) {
            CommonUtils.getMetricKeys()
        } else {
            listOf(
                "metrics_category",
                "metrics_name",
                "err_underlying_code"
            )
        }
    }

    override fun getExtraKeys(): List<String> {
        return emptyList()
    }

    override fun getVersion(): Any {
        return 1
    }

    override fun fillParams(params: JSONObject) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // The whole trace, causes included, goes into the StringWriter for err_message.
        throwable.printStackTrace(pw)
        params.put("err_underlying_code", throwable.message ?: "unknown")
        params.put("err_message", sw.toString())
    }

    override fun getPriority(): Int {
        return 7
    }

    override fun toJson(): JSONObject {
        return e_2.d(this)
    }
}
