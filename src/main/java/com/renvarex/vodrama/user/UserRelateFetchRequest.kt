/*
 * Suspends on the repository's getUserRelate call and returns its result untyped as Any?.
 */
package com.renvarex.vodrama.user

class UserRelateFetchRequest(private val manager: UserRelateManager) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return manager.api.netRepository.getUserRelate()
    }
}
