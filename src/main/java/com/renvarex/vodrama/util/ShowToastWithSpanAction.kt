/*
 * Shows spannable text as a short application-context toast; the public constructor accepts only a
 * SpannableStringBuilder, kept as CharSequence.
 */
package com.renvarex.vodrama.util

import android.text.SpannableStringBuilder
import com.renvarex.vodrama.app.MyApp
import android.widget.Toast

class ShowToastWithSpanAction private constructor(private val msg: CharSequence) : () -> Unit {
    constructor(builder: SpannableStringBuilder) : this(msg = builder)

    override fun invoke() {
        Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT).show()
    }
}
