package event

import com.renvarex.vodrama.ui.model.AliSubCallBackBean

/**
 * Payload of PlayerEvent(100003): the polled order is paid.
 */
class AndroidPayResultEvent(
    val orderId: String,
    val result: AliSubCallBackBean,
)
