// Stand-in for Honor push SDK: the extension service's callback when a notification's content is handled.
package com.hihonor.push.sdk;

public abstract class BaseExtensionService {
    public interface IExtensionCallback {
        void onFinish(RemoteNotificationContent content);
    }
}
