/*
 * Top-level shortcut that resolves to the companion's shared store on first access.
 */
package com.renvarex.vodrama.base.point

val sensorsNetworkInfoStore: SensorsNetworkInfoStore by lazy { SensorsNetworkInfoStore.instance }
