/*
 * Sends the drama ids to deleteRecent as one comma-joined string, for example ["a","b"] becomes
 * "a,b".
 */
package com.renvarex.vodrama.user

class DeleteHistoryRequest(
    private val manager: UserRelateManager,
    private val dramaIds: List<String>,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return manager.api.netRepository.deleteRecent(dramaIds.joinToString(","))
    }
}
