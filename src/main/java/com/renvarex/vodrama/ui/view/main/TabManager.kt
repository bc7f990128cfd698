/*
 * Holds the shared, mutable list of main tabs and finds a tab's position by its class. tabManager
 * and the companion accessors all return the same lazy instance.
 */
package com.renvarex.vodrama.ui.view.main

import kotlin.reflect.KClass

class MainTabRegistry {

    companion object {
        // 懒加载单例
        @get:JvmName("instance")
        val instance by lazy { MainTabRegistry() }

        fun get() = instance

        fun getInstance() = instance
    }

    // 可修改的Tab集合（支持动态添加/删除）
    val tabs = arrayListOf<MainTab>()

    /**
     * 查询指定类型Tab的索引
     * @param tabClass 目标Tab的Class类型
     * @return 索引（-1表示未找到）
     */
    fun indexOf(tabClass: KClass<*>): Int {
        // The first tab of exactly that class wins, so any later duplicates are never found.
        return tabs.indexOfFirst { it.javaClass == tabClass.java }
    }
}

// 全局访问单例
val tabManager: MainTabRegistry by lazy { MainTabRegistry.instance }
