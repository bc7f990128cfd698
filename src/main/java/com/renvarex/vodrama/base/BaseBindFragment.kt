/*
 * Base fragment that inflates a ViewBinding found by reflecting on the subclass's generic
 * arguments, then runs a fixed order of overridable init hooks from onViewCreated. The binding
 * lives from onCreateView until onDestroyView. onDestroyView clears it along with the inline error
 * view that showErrorView adds to the binding root. When needsNetworkMonitor is true, a
 * connectivity callback is registered in onViewCreated and unregistered in onDestroyView, and the
 * initial validated state is posted only when it differs from the last one seen. Pause, resume,
 * hidden and visibility changes are reported to the analytics helper.
 */
package com.renvarex.vodrama.base

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.renvarex.vodrama.ui.search.SearchFragment
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.widget.web.WebPageHost
import org.greenrobot.eventbus.EventBus as EventCenter
import app.res.DrawableResources
import app.res.LayoutResourceIds
import app.res.ViewIds
import java.lang.reflect.ParameterizedType

/**
 * @Description: 没有ViewModel的Fragment基类
 */
abstract class BaseBindFragment<VB : ViewBinding> : Fragment() , WebPageHost {

    /**
     * Last connectivity state that was posted. Null means none has been posted yet, so the first
     * check always posts. It is not cleared in onDestroyView, so a re-created view only gets a
     * post if the state has changed.
     */
    var lastNetworkConnected: Boolean? = null
    /**
     * Set in onCreateView and nulled in onDestroyView. Reading binding while this is null throws
     * NullPointerException.
     */
    var _binding: VB? = null

    /** 视图存在期间（onCreateView 至 onDestroyView）的 ViewBinding */
    val binding: VB get() = _binding!!

    val mBinding: VB get() = binding
    /**
     * Inline error layout that showErrorView adds to the binding root. It belongs to one view
     * instance and is dropped in onDestroyView, so the next view inflates its own.
     */
    var errorView: View? = null
    /**
     * The manager and callback are only set when needsNetworkMonitor is true, and they are reused
     * across views. onDestroyView unregisters and nulls the callback but keeps the manager.
     */
    var connectivityManager: ConnectivityManager? = null
    var networkCallback: NetworkStateCallback? = null

    @Suppress("UNCHECKED_CAST")
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        // The binding class is the first ViewBinding type argument found up the generic
        // superclass chain. Subclasses that can't be resolved this way must override this method.
        val bindingClass = getGenericClass(ViewBinding::class.java) as Class<VB>
        // Calls the generated static inflate(LayoutInflater, ViewGroup?, Boolean) with a null
        // receiver and attachToParent false, because the fragment manager attaches the returned
        // root itself.
        val inflateMethod =
            bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        return inflateMethod.invoke(null, inflater, container, false) as VB
    }

    /**
     * 获取指定泛型类型
     */
    fun getGenericClass(superType: Class<*>): Class<*> {
        // Walks from the runtime class up through each superclass and returns the first generic
        // type argument assignable to superType. Example: for SomeFragment :
        // BaseVmBindFragment<MyViewModel, FragmentMyBinding> with superType ViewBinding,
        // MyViewModel is skipped and FragmentMyBinding is returned. With BaseViewModel,
        // MyViewModel is returned first.
        var type: Class<*>? = javaClass
        while (type != null) {
            val superclass = type.genericSuperclass
            if (superclass is ParameterizedType) {
                val arguments = superclass.actualTypeArguments
                for (argument in arguments) {
                    // Type variables and wildcards map to null and are skipped. A subclass
                    // declared with <T : ViewBinding> passes its argument up unresolved, so the
                    // search moves on to the next superclass.
                    val argClass = when (argument) {
                        is Class<*> -> argument
                        is ParameterizedType -> argument.rawType as? Class<*>
                        else -> null
                    }
                    if (argClass != null && superType.isAssignableFrom(argClass)) {
                        return argClass
                    }
                }
            }
            // Moves one level up. Reaching Object and then null means no level carried a matching
            // concrete argument.
            type = type.superclass
        }
        // Thrown when the whole chain holds no concrete matching argument. Such subclasses must
        // override inflateBinding or getViewModelClass instead.
        throw IllegalStateException(
            listOf(
                "无法通过泛型反射获取 ",
                superType.simpleName,
                "：请在子类重写 getViewBinding()/getFragmentVMClass()",
            ).joinToString(""),
        )
    }

    /**
     * 初始化 ViewModel
     */
    open fun initViewModel() {}

    /**
     * 初始化 UI 控件
     */
    abstract fun initView()


    /**
     * 注册事件
     */
    open fun onRegisterListeners() {}

    /**
     * 读取 arguments，最先调用（早于 ViewModel 与 initView）
     */
    open fun initParams() {}

    /**
     * 订阅 ViewModel 的请求结果，initView 之后调用
     */
    open fun netListener() {}

    /**
     * 订阅数据，netListener 之后调用
     */
    open fun initData() {}

    /**
     * 订阅与监听，initData 之后调用
     */
    open fun initListener() {}

    /**
     * 接收数据初始化
     */
    open fun onInitData() {}

    /**
     * 懒加载，仅在不是预加载状态下才会调用
     */
    open fun onLazyLoad() {}

    /**
     * 布局完成创建完成
     */
    open fun onSetupViews() {}

    /**
     * onCreate 中调用的早期初始化
     */
    open fun onEarlyCreate() {}

    /**
     * fragment 用户可见状态变化
     */
    open fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        // onLazyLoad runs only for fragments that return false from isEagerLoad, and it runs on
        // each call with true, since nothing records that it already ran.
        if (isVisibleToUser && !isEagerLoad()) {
            onLazyLoad()
        }
    }

    /**
     * Reset Views
     */
    open fun onReset() {

    }

    /**
     * 是否需要预加载
     */
    open fun isEagerLoad(): Boolean = true


    /**
     * 注册EventBus
     */
    fun registerEventBus() {
        // EventBus rejects a second register of the same subscriber, so this check makes repeated
        // calls a no-op.
        if (!EventCenter.getDefault().isRegistered(this)) {
            EventCenter.getDefault().register(this)
        }
    }


    /**
     * 是否监听网络状态，仅搜索页开启
     */
    open fun needsNetworkMonitor(): Boolean = this is SearchFragment

    /**
     * Final so the back-press callback is always added; subclasses put early setup in
     * onEarlyCreate. The callback is bound to this fragment's lifecycle, so the dispatcher only
     * uses it while the fragment is started and drops it once the fragment is destroyed.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressHandler(0, this))
        onEarlyCreate()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflation goes through inflateBinding, so a subclass that overrides it decides which
        // binding is created.
        _binding = inflateBinding(inflater, container)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches registerEventBus. The check covers fragments that never registered.
        if (EventCenter.getDefault().isRegistered(this)) {
            EventCenter.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleanup only runs for monitoring fragments, mirroring the registration in onViewCreated.
        if (needsNetworkMonitor()) {
            networkCallback?.let { callback ->
                runCatching {
                    // runCatching swallows the IllegalArgumentException thrown when the callback
                    // was never registered, for example when registration failed in onViewCreated.
                    connectivityManager?.unregisterNetworkCallback(callback)
                }
            }
            networkCallback = null
        }
        // Dropping both references keeps the destroyed hierarchy from being held. binding throws
        // until the next onCreateView.
        errorView = null
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hook order is initParams, initViewModel, network setup, initView, onSetupViews,
        // netListener, initData, onInitData, initListener, onRegisterListeners, and then the
        // analytics view-created call.
        initParams()
        // The ViewModel is set up before initView, so every later init hook can use it.
        initViewModel()
        
        // 初始化网络监听
        if (needsNetworkMonitor()) {
            // Network setup is skipped entirely when the fragment has no context.
            context?.let { ctx ->
                if (connectivityManager == null) {
                    connectivityManager = ctx.getSystemService(ConnectivityManager::class.java)
                }
                if (networkCallback == null) {
                    networkCallback = NetworkStateCallback(1, this)
                }
                connectivityManager?.let { cm ->
                    networkCallback?.let { callback ->
                        try {
                            // From API 24 the callback follows the system default network. Older
                            // versions listen to any network with internet capability.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                cm.registerDefaultNetworkCallback(callback)
                            } else {
                                cm.registerNetworkCallback(
                                    NetworkRequest.Builder()
                                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                        .build(),
                                    callback,
                                )
                            }
                            // The current state is read once, right after registering. Connected
                            // means the active network is validated, so a network without verified
                            // internet access counts as disconnected.
                            val activeNetwork = cm.activeNetwork
                            val networkCapabilities = activeNetwork?.let { cm.getNetworkCapabilities(it) }
                            val connected = networkCapabilities?.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                            ) == true
                            // Posts only on change. Example: with lastNetworkConnected null and a
                            // validated network, connected is true, so the field becomes true and
                            // a FragmentRunnable carrying true goes to runOnUiThread.
                            // runOnUiThread runs it at once because onViewCreated is on the main
                            // thread.
                            if (lastNetworkConnected != connected) {
                                lastNetworkConnected = connected
                                activity?.runOnUiThread(FragmentRunnable(this, connected, 0))
                            }
                        } catch (e: Exception) {
                            // Any failure in registration or in the state read is only printed, so
                            // view setup continues without monitoring.
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // 初始化View
        initView()
        onSetupViews()
        netListener()
        initData()
        onInitData()
        initListener()
        onRegisterListeners()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 返回是否允许处理返回键，默认 false
     */
    open fun onBackPressed(): Boolean = false

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * 显示错误状态视图
     *
     * Show error state view
     */
    fun showErrorView(isNetError: Boolean, btnRetryAction: () -> Unit) {

        // binding throws here once the view is destroyed. A root that is not a ViewGroup cannot
        // host the error view, so the call returns without showing anything.
        val root = binding!!.root
        val rootViewGroup = root as? ViewGroup ?: return

        // Inflated once per view and added as the last child of the root. It is clickable and
        // focusable so that it consumes taps itself.
        if (errorView == null) {
            errorView = LayoutInflater.from(context)
                .inflate(getErrorLayoutId(), rootViewGroup, false)
            errorView?.isClickable = true
            errorView?.isFocusable = true
            rootViewGroup.addView(errorView)
        }

        errorView?.apply {
            visibility = View.VISIBLE
        }

        // The lookups repeat on every call. If a custom getErrorLayoutId layout lacks one of these
        // ids, that part is simply left untouched.
        val btnRetry = errorView?.findViewById<View>(ViewIds.btn_retry)
        val tvErrorMsg = errorView?.findViewById<TextView>(ViewIds.tv_error_msg)
        val ivError = errorView?.findViewById<ImageView>(ViewIds.iv_error)
        val btnCustomService = errorView?.findViewById<View>(ViewIds.btn_custom_service)

        // True gives the network variant with the customer service button hidden. False gives the
        // service-maintenance variant with the button shown.
        if (isNetError) {
            ivError?.setImageResource(DrawableResources.icon_error_net)
            tvErrorMsg?.text = "无法连接到网络，请检查网络设置"
            CommonUtils.hide(btnCustomService)
        } else {
            ivError?.setImageResource(DrawableResources.icon_error_api)
            tvErrorMsg?.text = "服务维护中，请稍后再试～"
            CommonUtils.show(btnCustomService)
        }

        // 设置重试按钮点击事件
        // Set retry button click event
        btnRetry?.setOnClickListener { btnRetryAction(); SensorsDataAutoTrackHelper.trackViewOnClick(it) }
        // Listeners are replaced on each call, so retry runs the action passed most recently.
        btnCustomService?.setOnClickListener { CommonUtils.openUserWebView(); SensorsDataAutoTrackHelper.trackViewOnClick(it) }
    }

    open fun getErrorLayoutId(): Int = LayoutResourceIds.view_network_error

    /**
     * 隐藏错误状态视图
     *
     * Hide error state view
     */
    fun hideErrorView() {
        // Only hides the view. It stays attached and is reused by the next showErrorView.
        errorView?.visibility = View.GONE
    }

    /**
     * 显示 Activity 中的状态视图
     *
     * Show state view in Activity
     */
    fun showActivityErrorView() {
        // Shows the host activity's loading view and hides its error and empty views. Does nothing
        // when the host is not a BaseBindActivity.
        val baseActivity = activity as? BaseBindActivity<*>
        baseActivity?.let { base ->
            base.loadingView?.visibility = View.VISIBLE
            base.errorView?.visibility = View.GONE
            base.emptyView?.visibility = View.GONE
        }
    }

    /**
     * 隐藏 Activity 中的状态视图
     *
     * Hide state view in Activity
     */
    fun hideActivityErrorView() {
        val baseActivity = activity as? BaseBindActivity<*>
        // Hides only the loading view. The activity's error and empty views keep their current
        // state.
        baseActivity?.loadingView?.visibility = View.GONE
    }
    /**
     * ErrorResult maps to the network variant and FailedResult to the service variant.
     * SuccessResult leaves an error view that is already showing untouched, so callers hide it
     * with hideErrorView.
     */
    fun handleLoadState(finishState: BaseResult, retryAction: () -> Unit) {
        when (finishState) {
            is SuccessResult -> {
                // Success state handled in Success branch
            }

            is ErrorResult -> showErrorView(true, retryAction)

            is FailedResult -> showErrorView(false, retryAction)
        }
    }
}
