package com.renvarex.vodrama.util

import com.renvarex.vodrama.app.MyApp
import toast.ToastCompat

class ShowToastAction(private val msg: String) : () -> Unit {
    override fun invoke() {
        // Uses the application context, so no activity reference is held.
        ToastCompat.makeText(MyApp.getInstance(), msg).show()
    }
}
