/*
 * ViewModel-aware fragment base whose final initViewModel runs before initView. It takes the
 * ViewModel class from the generic arguments and builds it through a Koin factory in the
 * fragment's scope. The instance is stored in the store of getViewModelStoreOwner, and
 * onViewModelReady is called afterwards.
 */
package com.renvarex.vodrama.base

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory

abstract class BaseVmBindFragment<VM : BaseViewModel, VB : ViewBinding> : BaseBindFragment<VB>() {

    lateinit var viewModel: VM

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    final override fun initViewModel() {
        val vmClass = getViewModelClass() as Class<VM>
        val vmKClass = vmClass.kotlin
        val scope = getKoinScope()
        val factory = KoinViewModelFactory(vmKClass, scope, null, null)
        val viewModelStore = getViewModelStoreOwner().viewModelStore
        val creationExtras = defaultViewModelCreationExtras
        // get returns the instance already held in that store for this class, so a re-created view
        // reuses the same ViewModel. Reading viewModel before this line runs throws
        // UninitializedPropertyAccessException.
        viewModel = ViewModelProvider(viewModelStore, factory, creationExtras).get(vmClass)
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
    open fun getViewModelClass(): Class<*> {
        @Suppress("UNCHECKED_CAST")
        return getGenericClass(BaseViewModel::class.java) as Class<VM>
    }
}
