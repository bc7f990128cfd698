/*
 * Holds the lazy NetworkTypeReporter handle supplied by that class's companion object.
 */
package com.renvarex.vodrama.base.point;

import kotlin.Lazy;

public abstract class SensorsNetworkInfoStoreProvider {

    public static final Lazy<NetworkTypeReporter> sensorsNetworkInfoStoreLazy = NetworkTypeReporter.Companion.getInstanceLazy();

}
