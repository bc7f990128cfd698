/*
 * Handles two flows from SpecialModeFragment, chosen by type: type 0 takes the loaded user, and
 * any other type takes the result of loading the drama list. For a user, it marks the fragment as
 * loaded, logs the id into analytics and starts loading content. For a list result, it stops the
 * refresh and load-more indicators. Only when the view model holds no items does it choose between
 * the network error page and the server error page.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.CommonUtils
import kotlinx.coroutines.flow.FlowCollector
import android.view.View

class TeenModeFlowCollector(
    private val fragment: SpecialModeFragment,
    private val type: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                //处理用户信息
                val userInfo = value as UserInfoBean?
                userInfo?.run {
                    // This return leaves emit itself, so a dead activity skips every step below; a
                    // null user skips them too.
                    if (CommonUtils.isActivityDead(fragment.activity)) return
                    fragment.userLoaded = true
                    SensorsManager.login(id.toString())
                    SensorsManager.flushInitCache()
                    fragment.loadContent(false)
                }
            }

            else -> {
                // 处理短剧列表加载结果
                val result = value
                fragment.binding.svScene.dismissRefreshing()
                fragment.binding.svScene.dismissLoadingMore()
                // Emptiness is judged from the view model's boutiqueList, not from the emitted
                // value; the cast assumes the fragment's viewModel is a HomeViewModel.
                val baseModel = (fragment.viewModel as HomeViewModel).boutiqueList.value
                // 是否有数据
                var isNoData = baseModel?.list.isNullOrEmpty()
                // When items are already shown, the list is kept whatever the result, so a failed
                // refresh leaves the old content on screen.
                if (!isNoData) {
                    fragment.binding.svScene.dismissRefreshing()
                    fragment.binding.svScene.dismissLoadingMore()
                } else {
                    val context: Context = MyApp.instance
                    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
                    var isNetworkConnected = false
                    if (connectivityManager != null) {
                        val activeNetwork = connectivityManager.activeNetwork
                        if (activeNetwork != null) {
                            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                            if (networkCapabilities != null) {
                                // Only checks that the active network declares internet
                                // capability; no active network, or no capabilities, counts as
                                // offline.
                                isNetworkConnected =
                                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            }
                        }
                    }
                    // Example: an empty list and no network shows the network error page, even if
                    // the result was a SuccessResult.
                    if (!isNetworkConnected) {
                        CommonUtils.show(fragment.binding.flDramaNetError)
                        CommonUtils.hide(fragment.binding.flDramaServerError)
                        CommonUtils.hide(fragment.binding.svScene)
                    } else {
                        // Result types other than SuccessResult, FailedResult and ErrorResult
                        // change nothing here.
                        when (result) {
                            is SuccessResult -> {
                                fragment.binding.flDramaServerError.visibility = View.GONE
                            }

                            is FailedResult, is ErrorResult -> {
                                // 显示错误页面
                                fragment.binding.flDramaServerError.visibility = View.VISIBLE
                                fragment.binding.flDramaNetError.visibility = View.GONE
                                fragment.binding.svScene.visibility = View.GONE
                                fragment.binding.svScene.dismissRefreshing()
                            }
                        }
                    }
                }
            }
        }
    }
}
