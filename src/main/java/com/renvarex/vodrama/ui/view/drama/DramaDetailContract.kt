package com.renvarex.vodrama.ui.view.drama

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.io.Serializable

/**
 * Opens DramaDetailActivity with a DramaDetailVideoInput or DramaDetailComplianceVideoInput under
 * "extra_input", and reads the DramaDetailVideoOutput back from "extra_output".
 */
class DramaDetailContract : ActivityResultContract<Serializable, DramaDetailVideoOutput?>() {

    override fun createIntent(context: Context, input: Serializable): Intent =
        Intent(context, DramaDetailActivity::class.java).putExtra("extra_input", input)

    override fun parseResult(resultCode: Int, intent: Intent?): DramaDetailVideoOutput? =
        intent?.getSerializableExtra("extra_output") as? DramaDetailVideoOutput
}
