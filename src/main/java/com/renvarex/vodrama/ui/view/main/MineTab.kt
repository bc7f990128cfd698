/*
 * Main tab whose page is a MineFragment, created once with the tab object.
 */
package com.renvarex.vodrama.ui.view.main

import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.ui.view.main.fragments.MineFragment

class MineTab : MainTab() {

    override val fragment: BaseVmBindFragment<*, *> = MineFragment()
}
