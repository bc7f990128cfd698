/*
 * Supplies the shared, lazily created ChannelUtil instance each time it is invoked.
 */
package com.renvarex.vodrama.util

class ChannelUtilProvider : () -> ChannelUtil {
    override fun invoke(): ChannelUtil = ChannelUtil.instance
}
