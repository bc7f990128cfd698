/*
 * Wraps the MMKV instance held in CommonUtils with typed reads and writes, a one-time copy of the
 * legacy "vod" SharedPreferences into it, and diagnostic dumps. migrateLegacyPrefs must run after
 * that instance is set: it copies or back-fills entries through putAny, then calls dumpStorage,
 * which reads keys through the typed getters and hands a summary line to recordDump. The record
 * methods have empty bodies, so dumps and step logs are built but go nowhere. The animation and
 * bean-description helpers share no state with the rest.
 */
package com.renvarex.vodrama.util

import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.tencent.mmkv.MMKV
import com.renvarex.vodrama.app.AppPrivacyInit
import com.renvarex.vodrama.ui.model.OpenDramaBean

object KvStoreUtil {

    /** 同一个 MMKV 实例存放在 CommonUtils.mmkv（MmkvUtil 同名），这里读写的是它 */
    var kv: MMKV
        get() = CommonUtils.mmkv ?: throw UninitializedPropertyAccessException("SPUtil not initialized. Call init(context) first.")
        set(value) { CommonUtils.mmkv = value }

    /**
     * Nullable view of the same instance, for callers that must test initialisation without the
     * exception the kv getter throws.
     */
    val mmkv: MMKV? get() = CommonUtils.mmkv

    // ---------- dump ----------

    internal fun dumpStorage(reason: String) {
        // Each read is wrapped so a missing instance or failed read yields the default instead of
        // aborting the dump; getString throws IllegalStateException when MMKV is unset, giving "".
        val token = runCatching { getString("token") }.getOrDefault("")
        val deviceId = runCatching { getString("device_id") }.getOrDefault("")
        val oaidId = runCatching { getString("oaid_id") }.getOrDefault("")
        val androidId = runCatching { getString("android_id") }.getOrDefault("")
        val drama = runCatching { getOpenDramaId() }.getOrDefault("")
        val dramaTime = runCatching { getOpenDramaTime() }.getOrDefault(0L)
        val readme = runCatching { getBoolean("first_show_readme", true) }.getOrDefault(true)
        val hasTok = runCatching { kv.containsKey("token") }.getOrDefault(false)
        val hasRd = runCatching { kv.containsKey("first_show_readme") }.getOrDefault(false)

        // TF 渠道：单独读取 MmkvUtil.mmkv（非空才读），
        // 异常吞掉保证 dump 不崩。这里只读不写。
        val isFromTf = runCatching {
            val mmkv = MmkvUtil.mmkv
                ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
            mmkv.decodeBool("IS_FROM_TF", false)
        }.getOrDefault(false)
        val tfChannel = runCatching {
            val mmkv = MmkvUtil.mmkv
                ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
            mmkv.decodeString("TF_CHANNEL_ID", "").orEmpty()
        }.getOrDefault("")

        val detail = StringBuilder().apply {
            append("firstShowReadme=$readme")
            append(" hasReadmeKey=$hasRd")
            append(" hasTokenKey=$hasTok")
            // Only the lengths of the token and IDs go into the detail, so it shows presence and
            // size but not contents.
            append(" tokenLen=${token.length}")
            append(" deviceIdLen=${deviceId.length}")
            append(" oaidLen=${oaidId.length}")
            append(" androidIdLen=${androidId.length}")
            append(" openDramaId=$drama")
            append(" openDramaTime=$dramaTime")
            append(" isFromTf=$isFromTf")
            append(" tfChannel=$tfChannel")
            append(" privacySdkInit=${AppPrivacyInit.initStarted.get()}")
        }.toString()
        // The tag carries the caller's reason, for example dumpStorage@sp_heal.
        recordDump("dumpStorage@$reason", detail)
    }

    /**
     * 记录一条诊断步骤，目前不产生任何输出。
     */
    fun recordStep(step: String, detail: String = "") {
    }

    fun log(step: String, detail: String = "") = recordStep(step, detail)

    // ---------- 泛型 put ----------

    private fun putAny(value: Any?, key: String): Boolean {
        // Returns true only after writing one of the five supported types; a null, Set or other
        // value writes nothing and returns false, which keeps the heal count exact.
        return when (value) {
            is String -> {
                kv.encode(key, value); true
            }

            is Int -> {
                kv.encode(key, value); true
            }

            is Boolean -> {
                kv.encode(key, value); true
            }

            is Float -> {
                kv.encode(key, value); true
            }

            is Long -> {
                kv.encode(key, value); true
            }

            else -> {
                // Unsupported type, e.g., Double or custom object
                false
            }
        }
    }

    fun migrateLegacyPrefs(context: Context) {
        val sp = context.getSharedPreferences("vod", Context.MODE_PRIVATE)

        // The marker key decides the path: first run copies everything, later runs only back-fill
        // keys absent from MMKV.
        if (!kv.decodeBool("__sp_migrated_from_legacy_pref__", false)) {
            // On this path existing MMKV entries with the same key are overwritten by the legacy
            // value.
            sp.all.forEach { (k, v) ->
                putAny(v, k)
            }
            // The marker is set only after the copy, so a crash mid-copy makes the next launch
            // copy again.
            kv.encode("__sp_migrated_from_legacy_pref__", true)
            kv.sync()
            dumpStorage("sp_migrate_fresh")
        } else {
            val legacySize = sp.all.size
            var healed = 0
            // Example: legacy holds token and first_show_readme, MMKV holds only token; the check
            // skips token, writes the other, healed becomes 1, then sync and dump run.
            sp.all.forEach { (k, v) ->
                if (!kv.containsKey(k) && putAny(v, k))
                    healed++
            }
            if (healed > 0) {
                kv.sync()
                dumpStorage("sp_heal")
            } else {
                // Nothing healed, so only a skip record with the key flags is made and no sync
                // happens.
                val hasToken = kv.containsKey("token")
                recordMigration(
                    "sp_migrate_skip",
                    "alreadyMigrated=true healed=0 legacySize=$legacySize mmkvHasToken=$hasToken" +
                        " mmkvHasReadme=${kv.containsKey("first_show_readme")}"
                )
            }
        }
    }

    internal fun putValue(key: String, value: Any) {
        // Unlike putAny, an unset store throws IllegalStateException and an unsupported type
        // throws IllegalArgumentException rather than returning false.
        check(CommonUtils.mmkv != null) { "SPUtil not initialized. Call init(context) first." }
        when (value) {
            is String -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    internal fun getBoolean(key: String, default: Boolean): Boolean {
        check(CommonUtils.mmkv != null) { "SPUtil not initialized. Call init(context) first." }
        // Returns default when the key is absent.
        return kv.decodeBool(key, default)
    }


    fun getLong(key: String, default: Long): Long {
        check(CommonUtils.mmkv != null) { "SPUtil not initialized. Call init(context) first." }
        return kv.decodeLong(key, default)
    }

    internal fun getOpenDramaTime(): Long {
        // 0L means no open-drama time was stored.
        return getLong("OPEN_DRAMA_TIME", 0L)
    }

    fun getString(key: String): String {
        check(CommonUtils.mmkv != null) { "SPUtil not initialized. Call init(context) first." }
        // A null from decodeString becomes "", so a missing key and a stored empty string read the
        // same.
        return kv.decodeString(key, "").orEmpty()
    }

    fun getOpenDramaId(): String {
        return getString("OPEN_DRAMA_ID")
    }

    // ---------- diag ----------

    // 记录 dump 结果，目前不产生任何输出
    fun recordDump(step: String, detail: String = "") {
    }

    // ---------- helpers ----------

    fun describeOpenDrama(bean: OpenDramaBean?): String {
        // A null bean still yields a non-empty description for log lines.
        if (bean == null) return "bean=null"
        return buildString {
            append("matched=${bean.matched}")
            append(" duanju_id=${bean.duanju_id}")
            append(" trackId=${bean.trackId}")
            append(" channelNum=${bean.channelNum}")
            append(" hintTimeMs=${bean.hintTimeMs}")
            append(" strategy=${bean.matchStrategy}")
        }
    }

    fun loopAnimation(view: LottieAnimationView) {
        // INFINITE with RESTART replays from the first frame forever; playback starts at once.
        view.repeatCount = LottieDrawable.INFINITE
        view.repeatMode = LottieDrawable.RESTART
        view.playAnimation()
    }

    // ---------- migration ----------

    // 记录迁移步骤，目前不产生任何输出
    fun recordMigration(step: String, detail: String = "") {
    }
}
