/*
 * Wraps a function as a lifecycle Observer whose equality and hash follow the wrapped function, so
 * two wrappers around the same lambda compare equal.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

// 适配器类：实现 Observer 和 FunctionAdapter 接口
class ObserverFunctionAdapter(
    private val type: Int,
    function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    /**
     * The cast throws ClassCastException if the function passed in is not a Lambda instance.
     */
    private val lambda: Lambda<*> = function as Lambda<*>

    // 当值变化时，委托给内部代码块执行
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (lambda as (Any?) -> Unit).invoke(value)
    }

    /**
     * Exposes the wrapped lambda, and equals compares it with the other adapter's delegate.
     */
    override fun getFunctionDelegate(): Function<*> {
        return lambda
    }

    override fun equals(other: Any?): Boolean {
        // 对方同为 Observer 和 FunctionAdapter，且委托的函数相同时相等
        return other is Observer<*> && other is FunctionAdapter && lambda == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        // 仅委托给内部函数
        return lambda.hashCode()
    }
}
