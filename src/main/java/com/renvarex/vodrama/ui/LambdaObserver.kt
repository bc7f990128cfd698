/*
 * Wraps a Kotlin lambda as a LiveData Observer whose equality and hash come from the wrapped
 * lambda, so two wrappers of one lambda compare equal.
 */
package com.renvarex.vodrama.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

class LambdaObserver(function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    
    /**
     * The argument must be a Lambda subclass, or construction throws ClassCastException.
     */
    private val function: Lambda<*> = function as Lambda<*>
    override fun getFunctionDelegate() = function
    
    override fun onChanged(value: Any?) {
        (function as (Any?) -> Unit).invoke(value)
    }
    
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    
    override fun hashCode() = function.hashCode()
}
