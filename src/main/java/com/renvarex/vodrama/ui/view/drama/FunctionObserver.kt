/*
 * LiveData observer that passes each value to a wrapped function. Equality and hash code come from
 * that function, so two wrappers around the same function count as the same observer.
 */
package com.renvarex.vodrama.ui.view.drama

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
	val kind: Int, val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
	override fun onChanged(value: Any?) {
		when (kind) {
			else -> {
				function.invoke(value)
			}
		}
	}
	
	override fun equals(other: Any?): Boolean {
		return when (kind) {
			else -> {
				other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
			}
		}
	}
	
	override fun getFunctionDelegate(): Function<*> {
			return when (kind) {
				else -> {
					function
				}
			}
		}
	
	override fun hashCode(): Int {
		return when (kind) {
			else -> {
				function.hashCode()
			}
		}
	}
}
