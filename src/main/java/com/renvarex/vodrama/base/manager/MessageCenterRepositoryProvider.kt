/*
 * Function object returning the shared MessageCenterRepository.instance on each call.
 */
package com.renvarex.vodrama.base.manager

internal object MessageCenterRepositoryProvider : () -> MessageCenterRepository {
    override fun invoke(): MessageCenterRepository = MessageCenterRepository.instance
}
