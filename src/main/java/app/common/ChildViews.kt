/*
 * Searches each direct child's subtree for a view id. The file annotations merge these functions
 * into the Java CommonUtils class.
 */
@file:JvmName("CommonUtils")
@file:JvmMultifileClass

package app.common

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

// Child-view lookup of the generated view bindings (Java: CommonUtils.findChildViewById).

@Suppress("UNCHECKED_CAST")
fun <T : View> View.findChildViewById(@IdRes id: Int): T? {
    if (this !is ViewGroup) {
        return null
    }

    // Children are tried in order, so the first child whose subtree holds the id wins; the
    // receiver's own id never matches.
    for (i in 0 until childCount) {
        val v = getChildAt(i).findViewById<View?>(id)
        if (v != null) {
            return v as T
        }
    }
    return null
}

fun <T : View> findChildView(view: View, @IdRes id: Int): T? = view.findChildViewById(id)
