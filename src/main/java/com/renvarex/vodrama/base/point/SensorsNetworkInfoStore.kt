/*
 * Declares an empty store class exposing one lazily created shared instance.
 */
package com.renvarex.vodrama.base.point

class SensorsNetworkInfoStore internal constructor() {

	companion object {
		val instance by lazy { SensorsNetworkInfoStore() }
	}
}
