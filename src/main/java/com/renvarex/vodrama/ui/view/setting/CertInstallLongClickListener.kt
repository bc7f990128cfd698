/*
 * On long press, finds the first readable certificate asset among the candidate names, parses it
 * as X.509 and hands its DER bytes to the system certificate installer. Every path returns true,
 * so the long press is always consumed.
 */
package com.renvarex.vodrama.ui.view.setting

import android.content.Intent
import android.security.KeyChain
import android.view.View
import asset.AssetReader
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class CertInstallLongClickListener(private val activity: AboutActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val certName = "charles-ssl-proxying-certificate.pem"
        val candidates = AssetReader.readCandidateNames(certName)
        // Each candidate is probed by opening and closing the asset, and any failure just moves on
        // to the next name.
        val candidate = candidates.firstOrNull { name ->
            runCatching { activity.assets.open(name).close() }.isSuccess
        }
        if (candidate == null) {
            activity.showToast("未找到证书文件：${candidates.joinToString()}")
            return true
        }
        try {
            val factory = CertificateFactory.getInstance("X.509")
            val cert = activity.assets.open(candidate).use { input ->
                factory.generateCertificate(input) as X509Certificate
            }
            val intent: Intent = KeyChain.createInstallIntent().apply {
                putExtra(KeyChain.EXTRA_CERTIFICATE, cert.encoded)
                putExtra(KeyChain.EXTRA_NAME, "charles-cert")
            }
            activity.startActivity(intent)
        } catch (t: Throwable) {
            // A parse error, a result that is not an X509Certificate or a missing installer
            // activity all end here, and a null message leaves the suffix empty.
            activity.showToast("证书加载失败：${t.message ?: ""}")
        }
        return true
    }
}
