package event

import com.renvarex.vodrama.ui.model.AliSubCallBackBean

/**
 * Payload of PlayerEvent(100006): the order query ended without payment.
 */
class PayOrderQueryEvent(
    val orderId: String,
    val message: String?,
    val code: String?,
    val callBackBean: AliSubCallBackBean?,
)
