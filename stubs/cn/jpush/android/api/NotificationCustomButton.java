// Stand-in for JPush (push service): a tapped notification button, under the SDK's own field names a (message id) and f (extras).
package cn.jpush.android.api;

public class NotificationCustomButton {
    public String a;
    public String f;
}
