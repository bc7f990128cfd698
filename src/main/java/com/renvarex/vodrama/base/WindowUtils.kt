/*
 * Combines window styling for certain vendor devices with coroutine helpers that turn network
 * calls into BaseResult values and route them to callbacks. On devices accepted by
 * isSpecialVendorDevice, applyStatusBarStyle makes the window draw edge to edge with a transparent
 * status bar. It copies the status-icon lightness from the activity window and lays a tagged white
 * view over the navigation bar, which removeNavigationBarMask later finds by the same tag.
 * Requests are wrapped with wrapRequestNullable or wrapRequestRequireBody, then launched through
 * launchRequestBlock or launchRequestNullableBlock, optionally feeding pageEventFlow.
 */
package com.renvarex.vodrama.base

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.net.NetRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass

/**
 * launchRequest and launchRequestNullable are extension functions declared inside this object, so
 * callers need WindowUtils as a receiver in scope, for example via with(WindowUtils), to call them
 * on a scope.
 */
object WindowUtils {

/**
 * 为视图设置WindowInsets监听器
 *
 * @param view 需要设置WindowInsets监听器的根视图
 */
fun setupViewInsets(view: View) {
    // On devices that are not listed, no listener is installed and the view keeps its own padding.
    if(!isSpecialVendorDevice())return
    // 设置WindowInsets监听器
    ViewCompat.setOnApplyWindowInsetsListener(view, OnApplyWindowInsetsListener { v, insets ->
        v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom); insets })
    // 请求重新分发WindowInsets
    ViewCompat.requestApplyInsets(view)
}

/**
 * 为窗口设置状态栏和导航栏样式
 */
fun applyStatusBarStyle(window: Window?, activityWindow: Window?) {
    // Returns before changing any window state when the vendor check fails or there is no window.
    if(!isSpecialVendorDevice() || window == null)return
    //获取当前状态栏图标的明暗设置
    val appearanceLightStatusBars: Boolean? = activityWindow?.run {
        // 窗口控制器（按系统版本选择实现）；没有 activity 窗口时结果为 null
        val controller = WindowInsetsControllerCompat(this, decorView)
        // 获取状态栏的图标颜色设置
        controller.isAppearanceLightStatusBars
    }

    //强制要求：我们应用绘制系统栏背景
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    //清除透明导航栏标志
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    // 调整窗口对系统栏的适配
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // Android 10 及以上的窗口处理
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Stops the system from adding its own contrast scrim over the navigation bar, which would
        // alter the white colour set below.
        window.isNavigationBarContrastEnforced = false
    }
    // Android 9 及以上的窗口处理
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // SHORT_EDGES lets content extend into a cutout on the short screen edges, in line with
        // the edge-to-edge layout set above.
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
    // 设置状态栏颜色为透明，使其完全融入内容中
    window.statusBarColor = Color.TRANSPARENT
    // 设置底部导航栏为白色
    window.navigationBarColor = Color.WHITE

    // 同步状态栏图标的明暗设置
    val windowController = WindowInsetsControllerCompat(window, window.decorView)
    // The lightness read from activityWindow before the decor changes is reapplied here, and left
    // untouched when activityWindow was null. Navigation icons are always set for a light bar to
    // suit the white background.
    windowController.apply {
        appearanceLightStatusBars?.let {
            isAppearanceLightStatusBars = it
        }
        // 设置导航栏按钮外观
        isAppearanceLightNavigationBars = true
    }
    //添加白色导航栏蒙层
    setNavigationBarMask(window,false)
}

/**
 * 移除窗口上的导航栏白色蒙层
 */
fun removeNavigationBarMask(window: Window?) {
    // A null window, a decor that is not a ViewGroup or no tagged mask all end here without any
    // change.
    val contentView = window?.decorView as? ViewGroup ?: return
    val navMask = contentView.findViewWithTag<View>("xiaomi_dialog_nav_white") ?: return
    (navMask.parent as? ViewGroup)?.removeView(navMask)
}

/**
 * 为窗口设置底部虚拟导航栏为白色蒙层
 */
fun setNavigationBarMask(window:Window, expect: Boolean) {
    val decorView = window.decorView
    val contentView = decorView as? ViewGroup ?: return
    // 获取导航栏（类型 2）的底部高度
    val navigationBarsHeight = ViewCompat.getRootWindowInsets(contentView)
        ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

    // A zero height means the insets are not yet available or there is no bottom bar. One retry is
    // posted, and expect=true marks that retry so it never posts again, leaving no mask if the
    // height is still zero.
    if (navigationBarsHeight <= 0) {
        if (expect) return
        // 暂未取到导航栏高度，post到视图消息队列中再处理
        contentView.post { setNavigationBarMask(window, true) }
        return
    }

    // 复用或新建导航栏白块（避免重复创建）
    var navMask = contentView.findViewWithTag<View>("xiaomi_dialog_nav_white")
    // findViewWithTag searches the whole decor tree, so a mask added by an earlier call is reused
    // instead of being stacked.
    if (navMask == null) {
        navMask = View(contentView.context).apply {
            tag = "xiaomi_dialog_nav_white" // 唯一标识
            setBackgroundColor(Color.WHITE)
            isClickable = false // 不拦截点击事件，不影响底部功能
        }
        // 新建布局参数：宽度充满，高度=导航栏高度，贴在屏幕底部
        val navParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            navigationBarsHeight,
            Gravity.BOTTOM
        )
        contentView.addView(navMask, navParams)
    } else {
        // 已有蒙层，更新高度
        val layoutParams = navMask.layoutParams
        // The height is written back only when it differs, so repeated calls with the same inset
        // do not reassign the layout params.
        if (layoutParams.height != navigationBarsHeight) {
            layoutParams.height = navigationBarsHeight
            navMask.layoutParams = layoutParams
        }
    }

    // 确保蒙层在最上层，不被其他视图遮挡
    navMask.bringToFront()
}

/**
 * 判断是否需要特殊处理（小米/vivo 等）
 */
fun isSpecialVendorDevice(): Boolean {
    // Null Build fields become empty strings, which match none of the checks below, so such
    // devices count as not special.
    val brand = Build.BRAND?.lowercase() ?: ""
    val manufacturer = Build.MANUFACTURER?.lowercase() ?: ""

    // The brand must equal one of the listed names exactly, while the manufacturer only has to
    // contain one of them.
    return (
            // 小米
            brand == "xiaomi" || brand == "redmi" || brand == "poco" || manufacturer.contains("xiaomi") ||
            // vivo / iQOO
            brand == "vivo" || brand == "iqoo" || manufacturer.contains("vivo") || manufacturer.contains("iqoo")
    )
}

/**
 * Does nothing when no Activity is passed and ActivityTracker.currentActivity is null.
 */
fun startContainerActivity(
    from: Activity?=null,
    clazz: KClass<*>,
    block: (Intent.() -> Unit)? = null
) {
    // 优先使用传入的 Activity，否则用应用中最新的 Activity
    val context: Activity = from ?: ActivityTracker.currentActivity ?: return
    val intent = Intent(context, CommonContainerActivity::class.java)

    // 执行扩展配置
    block?.invoke(intent)
    // 传递 Fragment 类
    intent.putExtra("fragmentClazz", clazz.java)
    // block runs before fragmentClazz is put, so any fragmentClazz extra the block sets is
    // replaced by clazz.java.
    context.startActivity(intent)
}

/**
 * 请求完整响应（含 data）
 */
fun <T> CoroutineScope.launchRequest(
    flow: MutableSharedFlow<BaseResult>? = null,
    block: suspend () -> BaseResult,
    onSuccess: ((data: T?) -> Unit),
    onFailure: ((code: Int, msg: String) -> Unit)? = null,
    onCancel: ((msg: String) -> Unit)? = null
): Job = launch(
    block = launchRequestBlock(
        block = block,
        pageEventFlow = flow,
        onSuccess = onSuccess,
        onFailed = onFailure,
        onError = onCancel
    )
)

/**
 * 请求完整响应（含 data）
 * showLoading 默认为 false，为 true 时使用 pageEventFlow
 */
fun <T> launchRequest(
    viewModel: BaseViewModel,
    showLoading: Boolean = false,
    request: suspend () -> BaseResult,
    callBack: ((data: T?) -> Unit),
    errorCallback: ((code: Int, msg: String) -> Unit)? = null,
    exCallback: ((msg: String) -> Unit)? = null
) = with(viewModel) {
    // showLoading true sends results to pageEventFlow and false passes no flow. The Job is not
    // returned, so the caller cannot cancel this request on its own.
    viewModelScope.launchRequest(
        if (showLoading) pageEventFlow else null,
        request,
        callBack,
        errorCallback,
        exCallback
    )
    Unit
}

/**
 * Works like launchRequest, but goes through launchRequestNullable and returns the Job so the
 * caller can cancel it. showLoading true selects the view model's pageEventFlow.
 */
fun <T> launchModelRequest(
    viewModel: BaseViewModel,
    showLoading: Boolean = false,
    request: suspend () -> BaseResult,
    onSuccess: ((data: T?) -> Unit),
    onError: ((code: Int, msg: String) -> Unit)? = null,
    onAnyError: ((msg: String) -> Unit)? = null
): Job = with(viewModel) {
    // with is inline, so this return exits launchModelRequest itself and yields the launched Job.
    return viewModelScope.launchRequestNullable(
        if (showLoading) pageEventFlow else null,
        request,
        onSuccess,
        onError,
        onAnyError
    )
}

/**
 * Fixes showLoading to false and otherwise passes everything through to launchModelRequest.
 */
fun <T> launchModelRequestWithDefaults(
    viewModel: BaseViewModel, request: suspend () -> BaseResult, onSuccess: (T?) -> Unit,
    onError: ((Int, String) -> Unit)? = null, onAnyError: ((String) -> Unit)? = null
): Job = launchModelRequest(viewModel, false, request, onSuccess, onError, onAnyError)

/**
 * Same as launchModelRequestWithDefaults under other parameter names: showLoading is false and the
 * Job is returned.
 */
fun <T> requestWithCallbacks(
    viewModel: BaseViewModel, requestFlow: suspend () -> BaseResult, success: (T?) -> Unit,
    failure: ((Int, String) -> Unit)? = null, error: ((String) -> Unit)? = null
): Job = launchModelRequest(viewModel, false, requestFlow, success, failure, error)

/**
 * 请求完整响应（data 可为空）
 */
fun <T> CoroutineScope.launchRequestNullable(
    flow: MutableSharedFlow<BaseResult>? = null,
    block: suspend () -> BaseResult,
    onSuccess: ((data: T?) -> Unit),
    onFailure: ((code: Int, msg: String) -> Unit)? = null,
    onCancel: ((msg: String) -> Unit)? = null
): Job = launch(
    block = launchRequestNullableBlock(
        block = block,
        pageEventFlow = flow,
        onSuccess = onSuccess,
        onFailed = onFailure,
        onError = onCancel
    )
)
}

/**
 * 发送成功事件（数据为 Unit）
 */
suspend fun MutableSharedFlow<BaseResult>.emitLoading() {
    // Emits a SuccessResult whose data is Unit, used as an event that carries no payload.
    emit(SuccessResult(Unit))
}
/**
 * 将 API 层 BaseResponse 转为 BaseResult
 */
fun toApiResult(res: BaseResponse<*>): BaseResult = when {
    // results takes priority over data, so results=null with data=[1] gives SuccessResult([1]). On
    // failure a null code becomes -1 and a null message becomes an empty string.
    res.success -> SuccessResult(res.results ?: res.data)
    else -> FailedResult(res.code ?: -1, res.message ?: "")
}


/**
 * 请求完整响应（含 data）
 * 请求异常时返回 ErrorResult
 */
suspend fun NetRepository.wrapRequestNullable(
    request: suspend NetRepository.() -> BaseResponse<*>
): BaseResult {
    return try {
        val res = request()
        toApiResult(res)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops instead of having its cancellation
        // turned into an ErrorResult.
        throw e
    } catch (e: Exception) {
        // Any other exception becomes ErrorResult, and an exception with a null message gives an
        // empty msg.
        ErrorResult(e.message ?: "")
    }
}
/**
 * 请求响应数据（自动解包 data）
 * 成功时返回非 null 的 data，data 为 null 时视为失败
 */
suspend fun NetRepository.wrapRequestRequireBody(
    request: suspend NetRepository.() -> BaseResponse<*>
): BaseResult {
    return when (val result = wrapRequestNullable(request)) {
        is SuccessResult -> {
            val data = result.data
            // A success with null data becomes FailedResult(-1, ""), so callers of this variant
            // only ever see non-null data on success.
            if (data != null) SuccessResult(data) else FailedResult(-1, "")
        }
        is FailedResult -> FailedResult(result.code, result.msg)
        is ErrorResult -> ErrorResult(result.msg)
        else -> result
    }
}

/**
 * ViewModel 内发起请求：结果交给 success / failed / error 回调
 */
fun <T> BaseViewModel.requestUIModels(
    block: suspend () -> BaseResult, success: (T?) -> Unit,
    failed: ((Int, String) -> Unit)? = null, error: ((String) -> Unit)? = null
): Job = WindowUtils.launchModelRequest(this, false, block, success, failed, error)
