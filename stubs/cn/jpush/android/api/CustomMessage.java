// Stand-in for JPush (push service): an in-app custom message (the app reads none of it).
package cn.jpush.android.api;

public class CustomMessage {
}
