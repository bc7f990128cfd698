// Stand-in for Honor push SDK: the content of a remote notification.
package com.hihonor.push.sdk;

public class RemoteNotificationContent {
}
