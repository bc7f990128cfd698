/*
 * Wraps a lambda as a LiveData Observer that passes each value straight to it; equality and hash
 * come from the wrapped function, so two wrappers around the same lambda count as one observer.
 */
package com.renvarex.vodrama.ui.fragment.recommend

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(val kind: Int, val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()
}
