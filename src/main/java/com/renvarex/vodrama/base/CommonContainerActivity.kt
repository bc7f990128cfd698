/*
 * Hosts one Fragment whose class arrives in the intent's "fragmentClazz" extra. The fragment is
 * created by reflection and gets all intent extras as its arguments. Back presses go to
 * BackPressHandler, and addFragment swaps in further fragments on the back stack.
 */
package com.renvarex.vodrama.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.res.LayoutResourceIds
import app.res.ViewIds
import kotlin.reflect.KClass

class CommonContainerActivity: AppCompatActivity() {
    companion object {
        const val NONE = 0

        /** 打开容器页承载 clazz 指定的 Fragment，block 可追加 Intent 参数（转给 Fragment 的 arguments） */
        fun launch(from: Activity?, clazz: KClass<*>, block: (Intent.() -> Unit)? = null) =
            WindowUtils.startContainerActivity(from, clazz, block)
    }

    /**
     * The class needs a no-argument constructor and must be a Fragment, otherwise this throws; the
     * replace goes onto the back stack, so back returns to the previous fragment.
     */
    fun addFragment(fragmentClass: Class<*>, args: Bundle?) {
        val fragmentData = fragmentClass.getDeclaredConstructor().newInstance() as Fragment
        fragmentData.setArguments(args ?: Bundle())
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            replace(ViewIds.fragment_container, fragmentData)
            addToBackStack(null)
            commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResourceIds.activity_common_container)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(3, this))

        // This is skipped on recreation, where the fragment manager restores the existing fragment
        // instead of a duplicate being added.
        if (savedInstanceState == null) {
            val fragmentClazz =
                intent.getSerializableExtra("fragmentClazz") as? Class<*>
            val fragment = fragmentClazz?.getDeclaredConstructor()?.newInstance()
            if (fragment is Fragment) {
                fragment.arguments =
                    Bundle().apply { putAll(intent.extras ?: Bundle()) }
                supportFragmentManager
                    .beginTransaction()
                    .replace(ViewIds.fragment_container, fragment)
                    .commitAllowingStateLoss()
            } else {
                // A missing extra, or a class that is not a Fragment, closes the screen.
                finish()
            }
        }
    }
}
