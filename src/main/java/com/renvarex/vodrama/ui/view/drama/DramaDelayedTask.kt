/*
 * Calls play() on the current page of a fragment's scene view when the task runs. The type passed
 * at construction picks which fragment class to cast to and which checks must pass before play().
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.BaseVmBindFragment

/**
 * 播放相关的待执行任务, 按 [type] 分支:
 * - [TYPE_LIST_ENSURE_PLAY]: 播放页已添加、视图仍在且未锁定时播放当前页
 * - [TYPE_BACKGROUND_RESUME]: 直接播放播放页当前页
 * - [TYPE_PLAYER_INIT_PLAY]: 播放页当前页存在时播放
 * - 其它: 合规页视图仍在时播放当前页
 */
class DramaDelayedTask(
    val fragment: BaseVmBindFragment<*, *>,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            TYPE_LIST_ENSURE_PLAY -> {
                // Each branch casts without checking, so the type must match the class of the
                // fragment passed in. A mismatch throws ClassCastException when run() is called.
                val detailFragment = fragment as DramaDetailFragment
                // If the fragment has been detached, or its binding cleared, by the time the task
                // runs, it does nothing. A locked current item is skipped too.
                if (detailFragment.isAdded && detailFragment.binding != null && !detailFragment.isCurrentLocked()) {
                    detailFragment.sceneView.pageView()?.play()
                }
            }

            TYPE_BACKGROUND_RESUME -> {
                (fragment as DramaDetailFragment).sceneView.pageView().play()
            }

            TYPE_PLAYER_INIT_PLAY -> {
                val detailFragment = fragment as DramaDetailFragment
                detailFragment.sceneView.pageView()?.play()
            }

            else -> {
                // 合规页的视图可能已销毁, 此时跳过
                val complianceFragment = fragment as ComplianceDetailFragment
                if (complianceFragment.binding != null) {
                    complianceFragment.complianceBinding.sceneView.pageView().play()
                }
            }
        }
    }

    companion object {
        /** 播放页: 页面可用且未锁定时播放 */
        const val TYPE_LIST_ENSURE_PLAY = 0

        /** 播放页: 直接播放当前页 */
        const val TYPE_BACKGROUND_RESUME = 1

        /** 播放页: 当前页存在时播放 */
        const val TYPE_PLAYER_INIT_PLAY = 2
    }
}
