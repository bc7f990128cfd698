package com.renvarex.vodrama.base

import androidx.appcompat.app.u0_2
import androidx.lifecycle.ViewModelStoreOwner
import bindings.BindingHolder
import di.KoinScopes
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory

/**
 * A concrete BaseViewModel subclass must appear in the type arguments unless getViewModelClass is
 * overridden.
 */
abstract class BaseVmBindFragment<VM : BaseViewModel, VB : BindingHolder> : BaseBindFragment<VB>() {

    lateinit var viewModel: VM

    @Suppress("UNCHECKED_CAST")
    final override fun initViewModel() {
        val vmClass = getViewModelClass()
        val vmKClass = vmClass.kotlin
        val scope = KoinScopes.koinOf(this).getRootScope()
        val factory = KoinViewModelFactory(vmKClass, scope, null, null)
        // The store comes from getViewModelStoreOwner, so returning the activity there shares one
        // instance across fragments.
        val viewModelStore = getViewModelStoreOwner().viewModelStore
        val creationExtras = defaultViewModelCreationExtras
        viewModel = u0_2(viewModelStore, factory, creationExtras).a0(vmClass) as VM
        // This runs only after viewModel is assigned, so overrides can observe it right away.
        onViewModelReady()
    }

    /**
     * ViewModel 已经就绪，子类可在此绑定 live data 和事件监听。
     */
    open fun onViewModelReady() {

    }

    /**
     * 可重写此方法以指定 ViewModel 的存储宿主，默认为 fragment 自身。
     */
    open fun getViewModelStoreOwner(): ViewModelStoreOwner = this

    /**
     * 获取 ViewModel Class 对象
     */
    open fun getViewModelClass(): Class<VM> {
        @Suppress("UNCHECKED_CAST")
        return getGenericClass(BaseViewModel::class.java) as Class<VM>
    }
}
