package com.renvarex.vodrama.push

/** 惰性获取 [PushNotifyGuideHelper.instance] */
val pushNotifyGuideHelper: PushNotifyGuideHelper by lazy { PushNotifyGuideHelper.instance }
