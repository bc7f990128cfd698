/*
 * Acts for RewardsFragment both as an activity result callback and as its swipe-to-refresh
 * listener. Kind 0 handles the result from the notification settings screen, and any other kind
 * handles the permission request result. Both only mark that the user has returned, ignoring what
 * the result contains.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvarex.vodrama.R
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.util.CommonUtils
import app.common.AppContextHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardsResultListener(fragment: RewardsFragment, kind: Int) : ActivityResultCallback<Any?>, SwipeRefreshLayout.OnRefreshListener {

    val kind = kind
    val fragment = fragment

    override fun onActivityResult(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as ActivityResult
                val resultCode = result.resultCode
                val data = result.data
                fragment.lifecycleScope.launch {
                    // The flag is set after a 100 ms delay in the fragment's lifecycle scope
                    // rather than at once, and the coroutine is cancelled if that lifecycle is
                    // destroyed first.
                    delay(100)
                    fragment.returnedFromNotificationSettings = true
                }
            }
            else -> {
                val granted = value as Boolean
                fragment.returnedFromNotificationSettings = true
            }
        }
    }

    override fun onRefresh() {
        val app = MyApp.instance
        val context = AppContextHolder.getContext()
        // A missing ConnectivityManager, no active network or missing capabilities all count as
        // offline. In that case the spinner stops and a toast is shown instead of a refresh.
        val inetCapability = context.getSystemService(ConnectivityManager::class.java)?.let { cm -> cm.activeNetwork?.let { network -> cm.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) } } ?: false
        if (!inetCapability) {
            fragment.binding.swipeRefresh.isRefreshing = false
            CommonUtils.showToast(R.string.error_network_check_alt)
        } else {
            fragment.refreshWelfareCenter()
        }
    }

}
