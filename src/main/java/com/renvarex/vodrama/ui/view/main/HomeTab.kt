/*
 * Main tab for the home page. Compliance mode picks NewRecFragment, otherwise NewTheaterFragment.
 */
package com.renvarex.vodrama.ui.view.main

import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.view.main.fragments.NewRecFragment
import com.renvarex.vodrama.ui.view.main.fragments.theater.NewTheaterFragment

class HomeTab : MainTab() {

    /**
     * The choice is made once per HomeTab instance, when the tab is created.
     */
    override val fragment: BaseVmBindFragment<*, *> =
        if (UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()) {
            NewRecFragment()
        } else {
            NewTheaterFragment()
        }
}
