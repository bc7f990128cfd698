// Stand-in for JPush (push service): a command result (the app reads none of it).
package cn.jpush.android.api;

public class CmdMessage {
}
