/*
 * Tags a launch intent so the opened page sees home_page under from_page_type_key.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.Intent

internal object HomeSearchIntentExtras : (Any?) -> Any? {
    override fun invoke(launchIntent: Any?): Any? {
        val intent = launchIntent as Intent
        intent.putExtra("from_page_type_key", "home_page")
        return Unit
    }

}
