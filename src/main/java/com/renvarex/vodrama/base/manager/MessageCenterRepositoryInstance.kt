/*
 * Function object whose every call creates a new MessageCenterRepository.
 */
package com.renvarex.vodrama.base.manager

internal object MessageCenterRepositoryInstance : () -> MessageCenterRepository {
    override fun invoke(): MessageCenterRepository = MessageCenterRepository()
}
