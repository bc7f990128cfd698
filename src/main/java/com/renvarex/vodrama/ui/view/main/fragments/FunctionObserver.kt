/*
 * Wraps a lambda as a LiveData Observer and, through FunctionAdapter, treats two observers as
 * equal when their wrapped functions are equal. This lets removal of an observer built around the
 * same function value match the one that was registered.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(kind: Int, function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    val kind = kind
    val function = function

    override fun equals(other: Any?): Boolean {
        val otherObserver = other as? Observer<*>
        if (otherObserver == null) return false
        else if (otherObserver !is FunctionAdapter) return false
        else {
            val otherFunction = otherObserver.getFunctionDelegate()
            val isEqual = when (kind) {
                0 -> function == otherFunction
                else -> function == otherFunction
            }
            return isEqual
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function
            else -> function
        }

    /**
     * The hash is taken from the function alone, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
