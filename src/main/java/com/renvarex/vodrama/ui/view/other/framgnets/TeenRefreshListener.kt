/*
 * Handles pull-to-refresh for SpecialModeFragment and checks connectivity before reloading. When
 * offline, it keeps existing items and shows a toast, or shows the network error page when there
 * are none. When online, it asks the fragment to reload.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bytedance.volc.vod.scenekit.ui.widgets.load.LoadMoreAble
import com.bytedance.volc.vod.scenekit.ui.widgets.load.RefreshAble
import com.renvarex.vodrama.R
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.CommonUtils

class TeenRefreshListener(
    private val fragment: SpecialModeFragment
) : RefreshAble.OnRefreshListener, LoadMoreAble.OnLoadMoreListener {

    override fun onLoadMore() {

    }

    override fun onRefresh() {

        val context: Context = MyApp.instance
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        var isNetworkConnected = false
        if (connectivityManager != null) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null) {
                    // Counts as online only if there is an active network whose capabilities
                    // declare internet access.
                    isNetworkConnected =
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            }
        }
        // 网络错误
        if (!isNetworkConnected) {
            // The cast assumes the fragment's viewModel is a HomeViewModel; a null value counts as
            // no data.
            val baseModel = (fragment.viewModel as HomeViewModel).boutiqueList.value
            // 是否有数据
            if (!baseModel?.list.isNullOrEmpty()) {
                // 有数据
                CommonUtils.showToast(R.string.error_network_check)
            } else {
                // 没数据
                CommonUtils.show(fragment.binding.flDramaNetError)
                // Hiding the server error page and the list leaves the network error page as the
                // only visible state.
                CommonUtils.hide(fragment.binding.flDramaServerError)
                CommonUtils.hide(fragment.binding.svScene)
            }
        } else {
            // 有网络加载新内容
            fragment.reloadData()
        }
    }
}
