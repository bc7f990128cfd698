/*
 * Gathers app-wide helpers on one singleton object: orientation and process checks, network state,
 * Alipay URL parsing and launching, Glide image loading, toasts, JSON and color conversion, count
 * and date formatting, and typed reads and writes on a shared MMKV instance. Every key-value
 * method reads the `mmkv` field and throws IllegalStateException while it is null, so it must be
 * assigned before any of them is called. Alipay handling moves from `resolveAlipayJumpSchema` to
 * `normalizeAlipayUrl`, and `openAlipayScheme` then launches only URLs that carry no orderStr.
 * Most UI helpers use `MyApp.appContext()` or the Activity held by ActivityTracker rather than
 * taking a context.
 */
package com.renvarex.vodrama.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Process
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.res.DrawableResources
import app.res.ResourceIds
import app.res.StringResourceIds

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.tencent.mmkv.MMKV
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.ActivityTracker
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.base.SafeClickListener
import com.renvarex.vodrama.base.manager.AliSubscribeManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.ui.model.AliAgreementSign
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.UserInfoBean

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import web.WebPageLauncher

import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * Both aliases name this same object, so calls through MmkvUtil, MMKVUtil or CommonUtils share one
 * `mmkv` field.
 */
typealias MmkvUtil = CommonUtils
typealias MMKVUtil = CommonUtils

object CommonUtils {

/**
 * A fragment that is not attached has no activity, so the null from `let` becomes false.
 */
fun isFragmentLandscape(fragment: Fragment): Boolean {
    return booleanOrFalse(fragment.activity?.let { isActivityLandscape(it) })
}

fun isActivityLandscape(activity: Activity): Boolean {
    return activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * The process name is compared with the package name; when the name cannot be read,
 * `currentProcessName` falls back to the package name, so this also returns true.
 */
fun isMainProcess(context: Context): Boolean = currentProcessName(context) == context.packageName

@JvmField
var sequence = 0L

/**
 * Returns false when the service or the active network is missing; otherwise it checks only that
 * the active network declares the INTERNET capability.
 */
fun isNetworkConnected(): Boolean {
    val cm = MyApp.appContext().getSystemService(ConnectivityManager::class.java) ?: return false
    val active = cm.activeNetwork ?: return false
    return cm.getNetworkCapabilities(active)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

@JvmStatic
fun openAlipayScheme(context: Context, sign: String, termOrdId: String): Boolean = with(context) {
    if (!isAlipayUrl(sign)) return false

    // 提取orderStr参数
    if (sign.extractOrderStr() != null) {
        // 已有orderStr，不直接跳转
        return false
    }

    // 没有orderStr，走跳转支付
    val intent = Intent(Intent.ACTION_VIEW, sign.toUri()).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addCategory(Intent.CATEGORY_BROWSABLE)
        // Pinning the package makes `resolveActivity` return null when that app cannot handle the
        // URL, instead of offering a browser chooser.
        setPackage("com.eg.android.AlipayGphone")
    }

    if (intent.resolveActivity(packageManager) == null) {
        showToast(StringResourceIds.alipay_app_not_installed)
        return false
    }

    return try {
        startActivity(intent)
        // `pollingOrderId` is set only after `startActivity` returns without throwing, so a failed
        // launch leaves it unchanged.
        AliSubscribeManagerProvider.getAliSubscribeManager().pollingOrderId = termOrdId
        true
    } catch (e: ActivityNotFoundException) {
        showToast(StringResourceIds.alipay_app_not_installed)
        false
    }
}

@SuppressLint("CheckResult")
fun loadImage(imageView: ImageView, url: String?) = with(imageView) {
    // Walks the ContextWrapper chain until it reaches an Activity, such as one inside a theme
    // wrapper. An application context ends the walk with null, and the load is then skipped.
    val activity = context.run {

        var ctx: Context? = this
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                break
            }
            ctx = ctx.baseContext
        }
        ctx as? Activity
    }

    if (!isActivityDead(activity)) {
        var options = RequestOptions()
            .error(DrawableResources.icon_default_img)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontAnimate()
            .transform(CenterCrop())
            .placeholder(DrawableResources.icon_default_img)
        // Both sizes are zero before the view is measured, so the override is applied only after
        // layout and Glide otherwise sizes from the target view.
        val width = measuredWidth
        val height = measuredHeight

        if (width > 0 && height > 0) {
            options = options.override(width, height)
        }

        // `wrapAuthKeyUrl` gives StableGlideUrl for URLs containing auth_key= and passes any other
        // string, or null, through unchanged.
        Glide.with(this)
            .load(wrapAuthKeyUrl(url)).apply(options)
            .into(this)
    }
}

fun hide(view: View?) {
    view?.visibility = View.GONE
}

fun show(view: View?) {
    view?.visibility = View.VISIBLE
}

fun intOrZero(value: Int?): Int = value ?: 0

fun longOrZero(value: Long?): Long = value ?: 0L

fun booleanOrFalse(value: Boolean?): Boolean = value ?: false

// ── KV Storage ──────────────────────────────────────────────

@JvmField
var mmkv: MMKV? = null

/**
 * 根据 value 类型自动写入 MMKV。
 * 支持: String, Int, Boolean, Float, Long, Double, ByteArray
 *
 * ```kotlin
 * putValue("name", "value")
 * putValue("count", 42)
 * putValue("isVip", true)
 * ```
 */
fun putValue(key: String, value: Any) {
    // Chooses the `encode` overload from the runtime type; any other type, such as a Short or a
    // List, throws IllegalArgumentException.
    val storage = mmkv
        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
    when (value) {
        is String -> storage.encode(key, value)
        is Int -> storage.encode(key, value)
        is Boolean -> storage.encode(key, value)
        is Float -> storage.encode(key, value)
        is Long -> storage.encode(key, value)
        is Double -> storage.encode(key, value)
        is ByteArray -> storage.encode(key, value)
        else -> throw IllegalArgumentException("Unsupported type: ${value::class.java.name}")
    }
}

/**
 * 删除指定 key
 */
fun removeValue(key: String) {
    val storage = mmkv
        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
    storage.removeValueForKey(key)
}

/**
 * 解析支付宝跳转地址，空白字段视为缺失。
 */
fun resolveAlipayJumpSchema(sign: AliAgreementSign): String? = with(sign) {
    // Candidates are tried in a fixed order: top-level alipayJumpSchema, then the nested one, then
    // top-level alipaySchema, then the nested one. The first that is not blank wins.
    val fromTop = alipayJumpSchema
        .takeUnless { it.isNullOrBlank() }

    val schema = fromTop ?: alipay?.alipayJumpSchema
        .takeUnless { it.isNullOrBlank() }
        ?: alipaySchema.takeUnless { it.isNullOrBlank() }
        ?: alipay?.alipaySchema.takeUnless { it.isNullOrBlank() }

    // The chosen schema is reduced to its decoded orderStr when it has one, and a result that is
    // blank becomes null.
    return schema?.let { normalizeAlipayUrl(it) }?.takeUnless { it.isBlank() }
}

/**
 * 提取并 URL 解码 orderStr 参数，兼容 alipays:// 与 alipay://；
 * 没有 orderStr 时返回原串。
 */
fun normalizeAlipayUrl(url: String): String {
    return url.extractOrderStr() ?: url
}

/**
 * The intent carries only the action, with no extras, and is delivered to receivers registered
 * with LocalBroadcastManager in this process.
 */
fun sendLocalBroadcast(action: String) {
    LocalBroadcastManager.getInstance(MyApp.appContext())
        .sendBroadcast(Intent(action))
}

fun setSafeClickListener(
    view: View, onSafeClick: (View) -> Unit
) {
    view.setOnClickListener(SafeClickListener { onSafeClick(it) })
}

fun showToast(@StringRes id: Int) {
    showToast(MyApp.appContext().getString(id))
}

/**
 * Uses the application context and is dispatched through ThreadUtilHolder's `runOnMainThread`, so
 * no Activity is required.
 */
fun showToast(msg: String) {
    ThreadUtilHolder.getThreadUtil().runOnMainThread {
        Toast.makeText(MyApp.appContext(), msg, Toast.LENGTH_SHORT).show()
    }
}

fun showToastWithSpan(msg: SpannableStringBuilder) {
    ThreadUtilHolder.getThreadUtil().runOnMainThread {
        Toast.makeText(MyApp.appContext(), msg, Toast.LENGTH_SHORT).show()
    }
}

/**
 * A parse failure returns a new empty JSONObject instead of throwing JSONException.
 */
fun toJsonObject(json: String): JSONObject {
    return runCatching {
        JSONObject(json)
    }.getOrElse {
        JSONObject()
    }
}

/**
 * The return type is Any? because Glide's `load` accepts either the plain string or the
 * StableGlideUrl wrapper.
 */
fun wrapAuthKeyUrl(url: String?): Any? {
    return if (url.isNullOrBlank() || !url.contains("auth_key=")) url else StableGlideUrl(url)
}

/**
 * 去掉 query 中所有 auth_key 参数，返回稳定 URL（用于 Glide 缓存 key）。
 * 若没有 query 或 query 不包含 auth_key= 则返回原串。
 */
fun stripAuthKey(fullUrl: String): String {
    // For example, "h/a.jpg?auth_key=9&w=10" becomes "h/a.jpg?w=10", and "h/a.jpg?auth_key=9"
    // becomes "h/a.jpg" with no question mark.
    val q = fullUrl.indexOf('?')
    if (q < 0) return fullUrl
    val base = fullUrl.substring(0, q)
    val query = fullUrl.substring(q + 1)
    if (!query.contains("auth_key=")) return fullUrl
    // Parameters are trimmed and empty segments dropped, so the rebuilt query can differ from the
    // input even where parameters are kept; a name that merely ends in auth_key= is kept.
    val filtered = query.split('&').map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("auth_key=") }
    return if (filtered.isEmpty()) base else base + "?" + filtered.joinToString("&")
}

fun syncKv() {
    val storage = mmkv
        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
    storage.sync()
}

/**
 * Does nothing when ActivityTracker holds no Activity; otherwise it passes the current user's id,
 * concatenated into text, as the URL argument.
 */
fun openUserWebView() {
    val currentActivity = ActivityTracker.currentActivity
    if (currentActivity != null) {
        val user: UserInfoBean? = UserManagerProvider.getUserManager().sessionHandler.userInfo
        val url: String = "" + user?.id
        WebPageLauncher.open(currentActivity, "", url, "")
    }
}

/**
 * A null argument is not passed to Gson; it returns at once.
 */
fun toJsonString(data: Any?): String {
    if (null == data) return ""
    return GsonUtilHolder.getGsonUtil().getGson().toJson(data)
}

fun hasKey(key: String): Boolean {
    val storage = mmkv
        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
    return storage.containsKey(key)
}

/**
 * 返回带协议链接的 SpannableString
 */
fun createPrivacySpannable(text: String): SpannableString {
    // Only the first occurrence of each link key is colored and made clickable, and the key text
    // is also passed on as the page title.
    val privacyColor = getColor(ResourceIds.color_privacy)
    val onClick: (String, String) -> Unit = { title, url ->
        ActivityTracker.currentActivity?.let { WebPageLauncher.open(it, title, url, "") }
    }
    val spannable = SpannableString(text)
    val links = mapOf(
        "\u300a\u7528\u6237\u534f\u8bae\u300b" to userAgreement,
        "" to privacyPolicy
    )
    for ((key, value) in links) {
        val start = text.indexOf(key)
        if (start >= 0) {
            // The span end is exclusive, so it equals start plus key length.
            val end = key.length + start
            spannable.setSpan(ForegroundColorSpan(privacyColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ClickableLinkSpan(onClick, key, value, privacyColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return spannable
}

fun currentProcessName(context: Context): String {
    // API 28 and later read the name directly; older versions scan the running processes for this
    // pid, and when that throws or finds no match they fall back to the package name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Application.getProcessName()
    }
    return runCatching {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
            ?.firstOrNull { it.pid == Process.myPid() }
            ?.processName
    }.getOrNull() ?: context.packageName
}

/**
 * Same caching, animation and crop settings as `loadImage`, but without the placeholder and error
 * drawables.
 */
fun defaultRequestOptions(): RequestOptions = RequestOptions()
    .diskCacheStrategy(DiskCacheStrategy.DATA)
    .dontAnimate()
    .transform(CenterCrop())

@JvmStatic
fun isAlipayInstalled(context: Context): Boolean {
    // Besides returning false when the package lookup fails, this shows the not-installed toast as
    // a side effect.
    val installed = try {
        context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
    if (!installed) {
        showToast(StringResourceIds.alipay_app_not_installed)
    }
    return installed
}

/**
 * 从支付宝 URL 中提取并 URL 解码 orderStr 参数值。
 * 支持 alipays:// 与 alipay:// 方案；非支付宝 URL 或缺少 orderStr 时返回 null。
 */
fun String.extractOrderStr(): String? {
    if (!isAlipayUrl(this)) return null
    val idx = indexOf("orderStr=", ignoreCase = true)
    if (idx < 0) return null
    val raw = substring(idx + "orderStr=".length).substringBefore('&')
    if (raw.isBlank()) return null
    return runCatching { URLDecoder.decode(raw, Charsets.UTF_8.name()) }
        .getOrElse { raw }
}

@JvmStatic
fun isAlipayUrl(url: String?): Boolean {
    return !url.isNullOrEmpty() && (url.startsWith("alipays://") || url.startsWith("alipay://"))
}

fun isActivityDead(activity: Activity?): Boolean {
    return activity == null || activity.isFinishing || activity.isDestroyed
}

/** 将 yyyy-MM-dd HH:mm:ss 转为 yyyy-MM-dd，解析失败返回空串 */
fun toDateString(date: String?): String = with(date) {
    return if (isNullOrEmpty()) ""
    else {
        // Unparseable text, or a parse that results in a time of zero or less, returns empty text;
        // both patterns use the device's default locale.
        val time = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(this)?.time ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }

        if (time > 0) {
            val date = Date(time)
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
        } else {
            return ""
        }
    }
}

fun formatNumber(num: Double): String {
    return if (num == num.toLong().toDouble()) {
        "".format(num.toLong())
    } else {
        "".format(num).replace(".0", "")
    }
}

fun formatCountWan(views: Int): String {
    val fViews = views.toDouble()

    // Below 10,000 the plain integer is returned; below 100,000,000 the value is divided by
    // 10,000, so 25,000 passes 2.5 to `formatNumber`; larger values are divided by 100,000,000.
    val result = if (fViews < 10_000) {
        fViews.toInt().toString()
    } else if (fViews < 100_000_000) {
        val wanWei = fViews / 10_000
        val wan = formatNumber(wanWei)
        wan + ""
    } else {
        val yiWei = fViews / 100_000_000
        val yi = formatNumber(yiWei)
        yi + ""
    }

    return result
}

/**
 * The KV getters return the given default when the key is absent; `getString` also maps a null
 * decode to its default.
 */
fun getBool(key: String, default: Boolean = false): Boolean {
    val storage = mmkv
        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
    return storage.decodeBool(key, default)
}

/**
 * 统一颜色解析入口：兼容无 # 前缀，解析失败返回默认色。
 */
@ColorInt
fun String.parseColor(@ColorRes colorDef: Int = ResourceIds.transparent): Int {
    // A missing '#' is added, so "ff0000" becomes "#ff0000"; any parse failure returns the color
    // resolved from the colorDef resource.
    return try {
        val s = trim()
        val hex = if (s.startsWith("#")) s else "#$s"
        Color.parseColor(hex)
    } catch (e: Exception) {
        getColor(colorDef)
    }
}
/**
 * 获取颜色资源
 * @param colorResId 颜色资源ID
 * @return Int 颜色值（ARGB格式）
 */
@ColorInt
fun getColor(colorResId: Int): Int {
    return ContextCompat.getColor(MyApp.appContext(), colorResId)
}

/**
 * 将 dp 转换为 px（float 版本，优先使用当前 Activity 上下文）
 */
fun dpToPxFloat(dp: Float): Float {
    // The current Activity's display density is preferred, and the application's density is used
    // when no Activity is tracked.
    val display = (ActivityTracker.currentActivity?.resources?.displayMetrics ?: MyApp.appContext().resources.displayMetrics).density
    return dp * display
}

fun dpToPx(dp: Int): Int {
    val display = (ActivityTracker.currentActivity?.resources?.displayMetrics ?: MyApp.appContext().resources.displayMetrics).density
    // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density 2.75
    // gives 8.25 + 0.5 = 8.75, which becomes 8.
    return (dp * display + 0.5f).toInt()
}

/**
 * 获取 Drawable 资源
 */
fun getDrawableRes(@DrawableRes drawableResId: Int): Drawable? {
    val ret = ContextCompat.getDrawable(MyApp.appContext(), drawableResId)
    // Bounds are set to the intrinsic size so the drawable can be given straight to calls that
    // need bounds, such as `setCompoundDrawables`.
    ret?.setBounds(0, 0, ret.intrinsicWidth, ret.intrinsicHeight)
    return ret
}

/**
 * Returns null when `BaseVideo.get` throws or its result is not an EpisodeVideo, since the failed
 * cast is caught as well.
 */
fun toEpisodeVideo(videoItem: VideoItem) = runCatching {
    BaseVideo.get(videoItem) as EpisodeVideo
}.getOrNull()


fun getInt(key: String, default: Int = 0): Int {
    val storage = mmkv
        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
    return storage.decodeInt(key, default)
}

fun getLong(key: String, default: Long = 0): Long {
    val storage = mmkv
        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
    return storage.decodeLong(key, default)
}

fun getString(key: String, defValue: String = ""): String {
    val storage = mmkv
        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
    return storage.decodeString(key, defValue) ?: defValue
}

fun getUserAgent(context: MyApp): String {
    // Tries the default WebSettings agent, then the agent of a temporary WebView that is destroyed
    // at once, then the http.agent system property, then a string built from Build fields. An
    // exception or an empty result moves on to the next source.
    return runCatching {
        WebSettings.getDefaultUserAgent(context).takeIf { it.isNotEmpty() }
    }.getOrNull() ?: runCatching {
        val webView = WebView(context.applicationContext)
        val userAgent = webView.settings.userAgentString
        webView.destroy()
        userAgent
    }.getOrNull().takeIf { it.isNullOrEmpty().not() } ?: System.getProperty("http.agent")
        ?: "Android/${Build.VERSION.RELEASE} (${Build.MANUFACTURER}; ${Build.MODEL})"
}

/**
 * 检查应用是否已获得指定权限
 * @param permission 权限名称，例如 Manifest.permission.CAMERA
 * @return Boolean 如果已获得权限返回 true，否则返回 false
 */
fun hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
        MyApp.appContext(),
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

fun formatCountShort(count: Int): String {
    return when {
        count < 10_000 -> "$count"
        // This branch takes counts from 10,000 up to below 100,000,000 and divides them by 10,000;
        // for example, 123,456 becomes 12.3456. Larger counts are divided by 100,000,000.
        count / 10_000f < 10_000f -> "".format(count / 10_000f) + ""
        else -> {
            "".format(count / 10_000f / 10_000) + ""
        }
    }
}

/**
 * ViewGroup 扩展，加载布局
 * @param layoutRes 布局资源ID
 * @return 加载的 View 实例
 */
fun inflateView(parent: ViewGroup, @LayoutRes layoutRes: Int): View {
    // Passing the parent with attachToRoot false applies the parent's layout params without adding
    // the view, so the caller must add it.
    return LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
}
}
