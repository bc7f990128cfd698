/*
 * Formats one goods tier as a compact id/gear/payment/encryption/default summary for skip reasons,
 * reusing one shared stateless instance.
 */
package com.renvarex.vodrama.ui.view.popup

import com.renvarex.vodrama.ui.model.GoodsBean

	internal class TierSkipReasonFormatter : (GoodsBean) -> String {
    override operator fun invoke(
    good: GoodsBean,
  ): String {
    with(good) {
      // enc shows only whether encryptionId is non-blank, never its value.
      return "id=${id}/gear=${gearId}/pay=${paymentMethod}/enc=${!encryptionId.isBlank()}/default=${defaultFlag}"
    }
  }

  companion object {
    val instance = TierSkipReasonFormatter()
  }
}
