/*
 * Callable that stores its mark index in an Intent under "mark_id_key".
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.content.Intent

internal class MarkIdExtraAction(private val markIdx: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("mark_id_key", markIdx)
    }
}
