/*
 * Holds the message center state as a StateFlow of snapshots and refreshes it from NetRepository.
 * refreshFromNetwork launches on the main dispatcher and holds the mutex, so refreshes run one at
 * a time. It turns loading on and fetches, then either replaces the snapshot through buildSnapshot
 * or only clears loading, keeping the previous lists. buildSnapshot converts each UserMessageBean
 * with toRow, which normalizes the id, text fields, read flag and time.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.model.MessageCenterBean
import com.renvarex.vodrama.ui.model.UserMessageBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.java.KoinJavaComponent

/** 消息中心数据，当前快照通过 [state] 暴露。 */
class MessageCenterRepository private constructor() {

    /**
     * Written only inside refreshFromNetwork while the mutex is held; collectors read it through
     * state.
     */
    internal val mutableState = MutableStateFlow(MessageCenterSnapshot())

    val state: StateFlow<MessageCenterSnapshot> = mutableState.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    internal val koin: Lazy<NetRepository> = KoinJavaComponent.inject(NetRepository::class.java)

    internal val mutex = Mutex()

    fun refreshFromNetwork() {
        scope.launch {
            // Overlapping calls queue here, so a second refresh waits for the first and then does
            // its own fetch.
            mutex.withLock {
                mutableState.value = mutableState.value.copy(loading = true)
                // Any exception, or both results and data being null, yields null and keeps the
                // old lists.
                val bean = runCatching { koin.value.getMessageCenter().let { it.results ?: it.data } }.getOrNull()
                mutableState.value = if (bean != null) {
                    buildSnapshot(bean)
                } else {
                    mutableState.value.copy(loading = false)
                }
            }
        }
    }

    internal fun buildSnapshot(bean: MessageCenterBean): MessageCenterSnapshot {
        // A null list becomes empty; rows are newest first, and unparseable times (0) sort last.
        val sys = (bean.systemList ?: emptyList()).map { it.toRow(true) }
            .sortedByDescending { it.timeMillis }
        val normal = (bean.normalList ?: emptyList()).map { it.toRow(false) }
            .sortedByDescending { it.timeMillis }
        return MessageCenterSnapshot(systemMessages = sys, normalMessages = normal)
    }

    companion object {
        val instance: MessageCenterRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MessageCenterRepository()
        }

        private fun UserMessageBean.toRow(isSystem: Boolean): MessageRow {
            // The fallback id hashes title and createTime concatenated, with a null becoming the
            // text "null", so messages that share both share an id.
            val stableId = id?.trim()?.takeIf { it.isNotEmpty() }
                ?: run {
                    val base = (title + createTime).hashCode()
                    "m_$base"
                }
            val trimmedSummary = summary?.trim().orEmpty()
            // Empty content falls back to the summary, and an empty summary falls back to the
            // body.
            val body = content?.trim()?.takeIf { it.isNotEmpty() } ?: trimmedSummary
            return MessageRow(
                id = stableId,
                isSystem = isSystem,
                title = title?.trim()?.takeIf { it.isNotEmpty() } ?: "消息",
                summary = trimmedSummary.ifEmpty { body },
                content = body,
                timeMillis = parseCreateTimeToMillis(createTime),
                read = read != 0,
            )
        }

        /** [createTime] 兼容秒级 / 毫秒级 Unix 时间戳字符串；无法解析时返回 0。 */
        private fun parseCreateTimeToMillis(raw: String?): Long {
            if (raw.isNullOrBlank()) return 0L
            val n = raw.toLongOrNull() ?: return 0L
            // Example: "2000000000" passes only the lower threshold and becomes 2000000000000;
            // "1500" is returned unchanged; non-numeric text returns 0 earlier.
            return when {
                n > 1_000_000_000_000L -> n
                n > 1_000_000_000L -> n * 1000L
                else -> n
            }
        }
    }
}
