/*
 * Ignores both the failure code and message and shows the same delete-failed toast.
 */
package com.renvarex.vodrama.user

import app.res.StringResourceIds
import com.renvarex.vodrama.util.MmkvUtil

object DeleteFailureCallback : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        MmkvUtil.showToast(StringResourceIds.delete_failed)
    }
}
