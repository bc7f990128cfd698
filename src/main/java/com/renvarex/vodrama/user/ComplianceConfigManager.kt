/*
 * Holds the server's compliance switches, seeding them from a JSON copy kept in MMKV when the
 * manager is built and replacing them when requestCompliance succeeds, which also rewrites that
 * copy and posts true to complianceResult (false on failure). The four hidden/mode checks return
 * true only when their field equals 1 and the IS_FROM_TF flag in MMKV is unset, so that flag
 * overrides every switch. Each read needs MmkvUtil initialised first, or an IllegalStateException
 * is thrown.
 */
package com.renvarex.vodrama.user

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.renvarex.vodrama.ui.model.ComplianceBean
import com.renvarex.vodrama.util.GsonUtilHolder
import com.renvarex.vodrama.util.MmkvUtil

class ComplianceConfigManager(val api: UserApiLauncher) {
    var compliance = ComplianceBean()
    val complianceResult = MutableLiveData<Boolean>()
    val cacheKey = "cache_user_compliance"

    fun requestCompliance() {
        api.request(
            block = {
                api.netRepository.compliance()
            },
            onSuccess = { data ->
                compliance = data ?: compliance
                complianceResult.postValue(true)
                MmkvUtil.putValue(cacheKey, MmkvUtil.toJsonString(compliance))
            },
            onFailure = { err ->
                complianceResult.postValue(false)
            }
        )
    }

    /**
     * Runs after the property initialisers above, so cacheKey is already set when it is read here.
     */
    init {
        val mmkv = MmkvUtil.mmkv ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        val jsonStr = mmkv.decodeString(cacheKey, "") ?: ""
        // An empty or missing entry, or JSON that Gson cannot parse, leaves the default
        // ComplianceBean in place.
        val parsed: ComplianceBean? = jsonStr.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    GsonUtilHolder.getGsonUtil().getGson().fromJson<ComplianceBean>(it, object : TypeToken<ComplianceBean>() {}.type)
                } catch (e: Exception) {
                    null
                }
            }
        if (parsed != null) compliance = parsed
    }

    fun isOpenVipHidden(): Boolean {
        // Any value other than 1, such as 0 or 2, turns the switch off whatever the flag says.
        if (compliance.hideMeOpenVip != 1) return false
        val mmkv = MmkvUtil.mmkv ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        return !mmkv.decodeBool("IS_FROM_TF", false)
    }

    fun isWelfareTabHidden(): Boolean {
        if (compliance.hideWelfareTab != 1) return false
        val mmkv = MmkvUtil.mmkv ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        return !mmkv.decodeBool("IS_FROM_TF", false)
    }

    fun isPayProtocolHidden(): Boolean {
        if (compliance.payProtocolUnchecked != 1) return false
        val mmkv = MmkvUtil.mmkv ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        return !mmkv.decodeBool("IS_FROM_TF", false)
    }

    fun isComplianceMode(): Boolean {
        if (compliance.replaceShortDramaWithVideo != 1) return false
        val mmkv = MmkvUtil.mmkv ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        return !mmkv.decodeBool("IS_FROM_TF", false)
    }

    /** "0" when the IS_FROM_TF flag is set, otherwise the short drama replacement flag. */
    fun getShortDramaFlag(): String {
        val mmkv = MmkvUtil.mmkv ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
        val isFromTf = mmkv.decodeBool("IS_FROM_TF", false)
        // For example, with the flag unset and replaceShortDramaWithVideo at 1, the result is "1".
        return if (isFromTf) "0" else compliance.replaceShortDramaWithVideo.toString()
    }
}
