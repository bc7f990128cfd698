/*
 * Immutable snapshot of a network: type label, Wi-Fi flag and optional IP address.
 */
package com.renvarex.vodrama.base.point

data class NetworkState(
    val type: String,
    val isWifi: Boolean,
    val ip: String?
)
