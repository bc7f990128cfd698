/*
 * Base fragment that builds its view binding and ViewModel by reading the concrete subclass's
 * generic type arguments through reflection, then runs the initViews, initData, initObservers and
 * initListeners hooks in that order once the view exists. When needsNetworkMonitor is true, it
 * registers a connectivity callback for each view, keeps the last validated state in
 * lastNetworkState and reports only changes to onNetworkStateChanged. showError adds an error
 * overlay over the binding root, inflating it on first use, and hideErrorView hides it. The
 * binding, the overlay and the network callback are released in onDestroyView, while EventBus
 * registration lasts until onDestroy.
 */
package com.renvarex.vodrama.base

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.renvarex.vodrama.R
import com.renvarex.vodrama.ui.search.SearchFragment
import com.renvarex.vodrama.util.gone
import com.renvarex.vodrama.util.visible
import com.renvarex.vodrama.widget.web.LifecycleProvider

import org.greenrobot.eventbus.EventBus

import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> :
    Fragment(),
    LifecycleProvider {
    protected lateinit var viewModel: VM
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime
     * and the !! uses then throw.
     */
    protected var binding: VB? = null
    /**
     * Error overlay inflated once per view by showError and reused on later calls; cleared with
     * the binding so a new view gets a fresh overlay.
     */
    private var rootView: View? = null

    /**
     * Null until the first check, so the first comparison always differs and the first known state
     * is always reported. It is not reset in onDestroyView, so a recreated view is not notified
     * when the state has not changed.
     */
    private var lastNetworkState: Boolean? = null
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Type argument 0 is the VM class, read by getTypeArgumentClass.
     */
    open fun getViewModelClass(): Class<VM> =
        getTypeArgumentClass(0) as Class<VM>

    /**
     * Calls the static inflate(LayoutInflater, ViewGroup, boolean) that generated binding classes
     * declare, with attachToParent false because the fragment manager attaches the returned root
     * itself; Boolean::class.java is the primitive boolean class that this signature needs.
     */
    @Suppress("UNCHECKED_CAST")
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        getTypeArgumentClass(1)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, container, false) as VB

    protected fun getVM(): VM = viewModel

    /**
     * 决定ViewModel作用域的 Owner，建议在子类中重写
     * 默认是 this(Fragment),表示当前Fragment独享ViewModel
     * 如果想要Activity所有Fragment共享一个ViewModel，可以重写这个方法返回 requireActivity()
     */
    protected open fun getViewModelStoreOwner(): ViewModelStoreOwner = this

    /**
     * The default true means lazyLoad never runs unless a subclass overrides this to return false.
     */
    protected open fun isPreloaded(): Boolean = true

    /**
     * 可见且 isPreloaded() 返回 false 时执行
     */
    protected open fun lazyLoad() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!this@BaseFragment.onBackPressed()) {
                        // Turning this callback off while the activity handles the press keeps the
                        // dispatcher from sending the press back here, which would otherwise
                        // recurse; it is turned on again afterwards for the next press.
                        this.isEnabled = false
                        activity?.onBackPressed()
                        this.isEnabled = true
                    }
                }
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregister network callback when the fragment view goes away
        if (needsNetworkMonitor()) {
            // unregisterNetworkCallback throws for a callback that was never registered, for
            // example when registration failed in onViewCreated, so the call is wrapped.
            networkCallback?.let {
                runCatching {
                    connectivityManager?.unregisterNetworkCallback(it)
                }
            }
            // A new callback object is created for the next view; the cached connectivityManager
            // is kept.
            networkCallback = null
        }
        rootView = null
        binding = null
    }

    override fun onPause() {
        super<Fragment>.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super<Fragment>.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super<Fragment>.onViewCreated(view, savedInstanceState)
        // Created before the init hooks run, so every hook can use viewModel; the scope depends on
        // getViewModelStoreOwner.
        viewModel = ViewModelProvider(getViewModelStoreOwner(), defaultViewModelProviderFactory).get(
            getViewModelClass(),
        )

        // Manage network callbacks only for pages that require network status detection
        if (needsNetworkMonitor()) {
            val context = context
            if (context != null) {
                if (connectivityManager == null) connectivityManager = context.getSystemService(ConnectivityManager::class.java)
                if (networkCallback == null) networkCallback = NetworkCallback()
                val cm = connectivityManager
                val cb = networkCallback
                if (cm != null && cb != null) {
                    try {
                        // From API 24 the callback follows the system default network; on older
                        // versions it follows any network with the internet capability.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) cm.registerDefaultNetworkCallback(cb) else cm.registerNetworkCallback(
                            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                            cb,
                        )
                        // Initialize last state and emit if changed
                        val active = cm.activeNetwork
                        // The first state comes from the active network's VALIDATED capability; no
                        // active network or no capabilities counts as disconnected.
                        val caps = if (active != null) cm.getNetworkCapabilities(active) else null
                        val netState = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
                        if (lastNetworkState != netState) {
                            lastNetworkState = netState
                            // onViewCreated runs on the main thread, and runOnUiThread runs the
                            // action at once there, so this first report happens before initViews.
                            activity?.runOnUiThread { onNetworkStateChanged(netState) }
                        }
                    } catch (e: Exception) {
                        // A failure is only printed, so the page then receives no network reports
                        // for this view.
                        e.printStackTrace()
                    }
                }
            }
        }

        // Hooks run after the ViewModel and the network monitor have been set up.
        initViews()

        initData()
        initObservers()
        initListeners()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * 当 Fragment 的可见性变化时调用
     */
    open fun onUserVisibilityChanged(visible: Boolean) {
        // 如果是【需要懒加载】的页面才走这里
        if (visible && !isPreloaded()) {
            // No flag is kept, so lazyLoad runs on every call with visible true while isPreloaded
            // returns false.
            lazyLoad()
        }
    }

    protected open fun onReloadData() {}

    protected abstract fun initViews()

    protected open fun initObservers() {}

    protected open fun initData() {}

    protected open fun initListeners() {}

    /**
     * 处理返回按钮/返回手势
     * @return true 表示 Fragment 已消费返回事件，false 表示交由 Activity 处理
     */
    protected open fun onBackPressed(): Boolean = false

    /**
     * The isRegistered check stops a second registration of the same subscriber when this is
     * called more than once.
     */
    protected fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected fun showError(
        code: LayoutErrorCode,
        retryAction: RetryAction,
    ) {
        // SUCCESS returns without hiding an overlay that is already shown; hideErrorView does
        // that.
        if (code == LayoutErrorCode.SUCCESS) {
            return
        }
        // The overlay is added as a child of the binding root, so it is only shown when that root
        // is a ViewGroup.
        val root = binding!!.root as? ViewGroup ?: return
        if (rootView == null) {
            val inflater = LayoutInflater.from(context)
            rootView = inflater.inflate(errorLayoutRes, root, false)
            // A clickable, focusable overlay takes touches itself, so they do not reach the
            // content underneath.
            rootView?.isClickable = true
            rootView?.isFocusable = true
            root.addView(rootView)
        }
        rootView?.isVisible = true
        val btnRetry = rootView?.findViewById<View>(R.id.btn_retry)
        val tvErrorMsg = rootView?.findViewById<TextView>(R.id.tv_error_msg)
        val ivError = rootView?.findViewById<ImageView>(R.id.iv_error)
        val btnCustomService = rootView?.findViewById<View>(R.id.btn_custom_service)
        // 处理不同类型的错误信息
        when (code) {
            // Only these two codes set the icon and text; any other non-success code shows the
            // overlay with whatever the views already held.
            LayoutErrorCode.NETWORK_ERROR -> {
                ivError?.setImageResource(R.drawable.icon_error_net)
                tvErrorMsg?.text = "无法连接到网络，请检查网络设置"
                btnCustomService.gone()
            }
            LayoutErrorCode.SERVER_ERROR -> {
                ivError?.setImageResource(R.drawable.icon_error_api)
                tvErrorMsg?.text = "服务维护中，请稍后再试～"
                btnCustomService.visible()
            }
            else -> {}
        }
        // Listeners are replaced on every call, so the latest retryAction wins.
        btnRetry?.setOnClickListener { retryAction.invoke() }
        btnCustomService?.setOnClickListener { ServicePanelDialogFragment.show(childFragmentManager) }
    }

    @LayoutRes
    protected open val errorLayoutRes = R.layout.view_network_error

    protected fun hideErrorView() {
        rootView?.isGone = true
    }

    protected fun showContent() {
        (activity as? BaseActivity<*, *>)?.showContent()
    }

    protected fun hideActivityLoading() {
        (activity as? BaseActivity<*, *>)?.loadingView?.visibility = View.GONE
    }

    /**
     * By default only SearchFragment instances, including its subclasses, get network monitoring.
     */
    protected open fun needsNetworkMonitor(): Boolean {
        return this is SearchFragment
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @Suppress("DEPRECATION")
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Inner class, so it reads and writes the fragment's connectivityManager and lastNetworkState.
     */
    private inner class NetworkCallback :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val cm = connectivityManager ?: return
            // These are the reported network's capabilities, while the check below only looks at
            // whether the active network has any capabilities.
            val caps = cm.getNetworkCapabilities(network)
            // Ignore when there is no active network
            if (cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } == null) return
            // onAvailable calls that match the recorded state are ignored; only a real change is
            // reported.
            val hasInternet = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
            // Repeated callbacks that carry the same validated state are dropped; only a change is
            // posted to the UI thread, and nothing is posted when the activity is gone.
            if (lastNetworkState == hasInternet) return
            lastNetworkState = hasInternet
            activity?.runOnUiThread { onNetworkStateChanged(hasInternet) }
        }

        // Validation usually arrives after onAvailable, as a capability change.
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
            onAvailable(network)

        override fun onLost(network: Network) {
            val cm = connectivityManager ?: return
            // Check whether the active network is still validated
            val active = cm.activeNetwork
            // A lost network may not be the active one, so the state is read again from whatever
            // network is active now.
            val caps = active?.let { cm.getNetworkCapabilities(it) }
            val hasInternet = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
            if (lastNetworkState == hasInternet) return
            lastNetworkState = hasInternet
            activity?.runOnUiThread { onNetworkStateChanged(hasInternet) }
        }
    }

    protected open fun onNetworkStateChanged(isConnected: Boolean) {
    }

    /**
     * Walks from the runtime class up through its superclasses and takes the argument at index
     * from the first parameterized superclass that has that many arguments. For HomeFragment :
     * BaseFragment<HomeVM, FragmentHomeBinding>, index 0 gives HomeVM and index 1 gives
     * FragmentHomeBinding. Arguments are matched by position only.
     */
    private fun getTypeArgumentClass(index: Int): Class<*> {
        var clazz: Class<*>? = javaClass
        while (clazz != null) {
            val genericSuperclass = clazz.genericSuperclass
            if (genericSuperclass is ParameterizedType) {
                val typeArguments = genericSuperclass.actualTypeArguments
                if (typeArguments.size > index) {
                    val type = typeArguments[index]
                    // A parameterized argument resolves to its raw class. A type variable gives
                    // null, so the search continues upward.
                    val typeClass = when (type) {
                        is Class<*> -> type
                        is ParameterizedType -> type.rawType as? Class<*>
                        else -> null
                    }
                    if (typeClass != null) {
                        return typeClass
                    }
                }
            }
            clazz = clazz.superclass
        }
        // Reached when no superclass supplies a usable class at that index; subclasses can avoid
        // this by overriding getViewModelClass or inflateBinding.
        throw IllegalStateException("无法通过泛型反射获取类型参数 index=$index：请在子类重写 getViewBinding/getFragmentVMClass()")
    }
}
