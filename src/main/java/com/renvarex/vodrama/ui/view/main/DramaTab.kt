/*
 * Main tab whose page is a DramaFragment, created once when the tab object is built.
 */
package com.renvarex.vodrama.ui.view.main

import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.ui.view.main.fragments.DramaFragment

class DramaTab : MainTab() {

    override val fragment: BaseVmBindFragment<*, *> = DramaFragment()
}
