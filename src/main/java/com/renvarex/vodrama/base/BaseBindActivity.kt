/*
 * Base activity that inflates the subclass's view binding, lays a loading, empty and error layer
 * over the window content, and runs the subclass hooks in a fixed order in onCreate. showLoadState
 * picks the visible layer from a BaseResult and stores the retry action that the error page's
 * retry button runs. onResume can reload the page, and onDestroy unregisters the activity from
 * EventBus if a subclass registered it.
 */
package com.renvarex.vodrama.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.res.DrawableResources
import com.renvarex.vodrama.databinding.ViewBaseStatusBinding
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.ThreadUtilHolder
import com.renvarex.vodrama.widget.web.WebPageHost
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType

/**
 * @Description: Activity 基类，反射创建 ViewBinding；加载中 / 空数据 / 错误状态视图（view_base_status）盖在内容之上
 */
abstract class BaseBindActivity<VB : ViewBinding> : AppCompatActivity(), WebPageHost {

    /**
     * Set in onCreate before any hook runs; reading it earlier throws, because it is lateinit.
     */
    lateinit var binding: VB

    /** view_base_status 的三个状态视图，叠在内容之上，默认隐藏 */
    var loadingView: View? = null
    var errorView: View? = null
    var emptyView: View? = null
    private var statusBinding: ViewBaseStatusBinding? = null
    /**
     * Holds the retry from the last showLoadState call; it stays null until then, so the retry
     * button does nothing before the first call.
     */
    private var retryAction: (() -> Unit)? = null

    /**
     * 默认取父类泛型中的 ViewBinding 类，调用其静态 inflate(LayoutInflater)
     */
    @Suppress("UNCHECKED_CAST")
    open fun createBinding(): VB {
        // Walks up from the runtime class, so a subclass of an intermediate generic base class
        // still resolves its binding type.
        var type: Class<*>? = javaClass
        while (type != null) {
            val superclass = type.genericSuperclass
            if (superclass is ParameterizedType) {
                // Only concrete Class arguments are kept, so a level that leaves VB as a type
                // variable has no match and the walk goes on upward.
                val argClass = superclass.actualTypeArguments.filterIsInstance<Class<*>>()
                    .firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }
                if (argClass != null) {
                    // The binding class must declare a static inflate(LayoutInflater); invoking
                    // with a null receiver calls that static method.
                    return argClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
                }
            }
            type = type.superclass
        }
        // Reached when no superclass fixes VB to a concrete ViewBinding class.
        throw IllegalStateException("无法通过泛型反射获取 ViewBinding：请在子类重写 createBinding()")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        // Attached to android.R.id.content after setContentView, so the layer is added last and
        // draws above the binding's root.
        val status = ViewBaseStatusBinding.inflate(layoutInflater, findViewById(android.R.id.content), true)
        // A clickable error page consumes touches, so they do not reach the content underneath.
        status.viewNetworkError.root.isClickable = true
        status.viewNetworkError.btnRetry.setOnClickListener { handleClick() }
        status.viewNetworkError.btnCustomService.setOnClickListener { CommonUtils.openUserWebView() }
        // statusBinding and the three views are set before onLaunch, because any hook may call
        // showLoadState.
        statusBinding = status
        loadingView = status.viewLoading.root
        errorView = status.viewNetworkError.root
        emptyView = status.viewEmptyData.root
        // The hooks run in this order: onLaunch, initView, netListener, initData, initListener.
        // Each hook runs only after the ones before it.
        onLaunch()
        initView()
        netListener()
        initData()
        initListener()
    }

    /** setContentView 之后、initView 之前 */
    open fun onLaunch() {}

    abstract fun initView()

    /** 订阅 ViewModel 的请求结果 */
    open fun netListener() {}

    open fun initData() {}

    open fun initListener() {}

    /** 错误页重试：默认重新加载数据 */
    open fun onRetry() {
        // The default retry repeats the initial load; showEmpty passes it as its retry.
        initData()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one right after onCreate.
        if (isLoginCheckEnabled()) onResumeReload()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checked first, so activities that never registered skip the unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /** 为 true 时每次回到前台调用 onResumeReload（如登录后刷新 H5） */
    open fun isLoginCheckEnabled(): Boolean = false

    open fun onResumeReload() {}

    /** 网络连通状态变化（NetworkStateCallback type 0） */
    open fun onNetworkChanged(connected: Boolean) {}

    /** 启动页传入的来源页类型（from_page_type_key），用于埋点 */
    fun fromPageType(): String = intent.getStringExtra("from_page_type_key").orEmpty()

    fun showToast(msg: String) = CommonUtils.showToast(msg)

    fun showToast(@StringRes resId: Int) = CommonUtils.showToast(resId)

    /** 稍后在主线程执行（ThreadUtil 的固定延时） */
    fun runOnUiThreadDelay(action: () -> Unit) = ThreadUtilHolder.getThreadUtil().runOnMainDelayed(action)

    /**
     * 按请求结果显示状态：成功时无数据显示空页、有数据隐藏状态层；ErrorResult 为网络错误，FailedResult 为服务错误
     */
    fun showLoadState(state: BaseResult, isEmpty: Boolean, retry: () -> Unit) {
        // Stored before the null check, so handleClick can still use it even if the status layer
        // is missing.
        retryAction = retry
        val status = statusBinding ?: return
        // Any result ends the loading state.
        loadingView?.visibility = View.GONE
        // Example: SuccessResult with isEmpty true shows the empty page and hides the error page,
        // and with isEmpty false hides both. A result that is not a SuccessResult, ErrorResult or
        // FailedResult hides all three layers.
        emptyView?.visibility = if (state is SuccessResult && isEmpty) View.VISIBLE else View.GONE
        errorView?.visibility = if (state is ErrorResult || state is FailedResult) View.VISIBLE else View.GONE
        val error = status.viewNetworkError
        // Only ErrorResult and FailedResult restyle the error page; the customer service button
        // shows for service errors and is hidden for network errors.
        if (state is ErrorResult) {
            error.ivError.setImageResource(DrawableResources.icon_error_net)
            error.tvErrorMsg.text = "无法连接到网络，请检查网络设置"
            CommonUtils.hide(error.btnCustomService)
        } else if (state is FailedResult) {
            error.ivError.setImageResource(DrawableResources.icon_error_api)
            error.tvErrorMsg.text = "服务维护中，请稍后再试～"
            CommonUtils.show(error.btnCustomService)
        }
    }

    fun showEmpty() {
        // SuccessResult(null) is passed only to reach the empty branch, with onRetry as the retry.
        showLoadState(SuccessResult(null), true) { onRetry() }
    }

    fun hideErrorView() {
        errorView?.visibility = View.GONE
    }

    /** 错误页重试按钮：收起状态层后执行重试 */
    fun handleClick() {
        hideErrorView()
        // Runs whatever retry the last showLoadState stored; the loading view is not shown here.
        retryAction?.invoke()
    }

    companion object {
        /** errorType 1 为服务错误，其余为网络错误 */
        @JvmStatic
        fun showLoadError(activity: BaseBindActivity<*>, retry: () -> Unit, errorType: Int) {
            // Example: errorType 1 shows the service-error page with customer service, and 0 or
            // any other value shows the network-error page. isEmpty is false, so the empty page is
            // hidden.
            activity.showLoadState(if (errorType == 1) FailedResult() else ErrorResult(), false, retry)
        }
    }
}
