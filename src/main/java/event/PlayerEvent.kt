package event

/**
 * App-wide EventBus message: a code (100002 login changed, 100003 pay result, 100004 SDK pay map,
 * 100006 order query, 100007 pay return, 2000xx player overlay/speed) with an optional payload.
 */
class PlayerEvent @JvmOverloads constructor(
    val code: Int,
    val data: Any? = null,
    val source: Int = 0,
)
