/*
 * Main tab whose page is a RewardsFragment, created once with the tab object.
 */
package com.renvarex.vodrama.ui.view.main

import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.ui.view.main.fragments.RewardsFragment

class RewardsTab : MainTab() {

    override val fragment: BaseVmBindFragment<*, *> = RewardsFragment()
}
