/*
 * Base for the main screen tabs; each subclass supplies the fragment its tab shows.
 */
package com.renvarex.vodrama.ui.view.main

import com.renvarex.vodrama.base.BaseVmBindFragment

sealed class MainTab {

    abstract val fragment: BaseVmBindFragment<*, *>
}
