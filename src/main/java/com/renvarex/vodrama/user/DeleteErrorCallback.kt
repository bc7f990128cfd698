/*
 * Ignores the error message and shows the delete-failed toast through MmkvUtil.
 */
package com.renvarex.vodrama.user

import app.res.StringResourceIds
import com.renvarex.vodrama.util.MmkvUtil

object DeleteErrorCallback : (String) -> Unit {
    override fun invoke(message: String) {
        MmkvUtil.showToast(StringResourceIds.delete_failed)
    }
}
