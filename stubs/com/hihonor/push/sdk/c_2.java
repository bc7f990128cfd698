// Stand-in for Honor push SDK: the internal task that a finished notification callback completes (no push here).
package com.hihonor.push.sdk;

public class c_2 {
    public static void a(c_2 task, RemoteNotificationContent content) {}
}
