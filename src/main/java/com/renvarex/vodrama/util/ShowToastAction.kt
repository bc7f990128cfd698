/*
 * Shows msg as a short toast using the application context when invoked.
 */
package com.renvarex.vodrama.util

import com.renvarex.vodrama.app.MyApp
import android.widget.Toast

class ShowToastAction(private val msg: String) : () -> Unit {
    override fun invoke() {
        Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT).show()
    }
}
