/*
 * Registers a JPush common service by subclassing the SDK's JCommonService with no changes.
 */
package com.renvarex.vodrama.push

import cn.jpush.android.service.JCommonService

class JPushCommonService : JCommonService()
