/*
 * Function object returning the shared UserManager.instance on each call.
 */
package com.renvarex.vodrama.base.manager

internal object UserManagerLookup : () -> UserManager {
    override fun invoke(): UserManager = UserManager.instance
}
