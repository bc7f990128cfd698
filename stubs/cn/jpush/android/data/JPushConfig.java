// Stand-in for JPush (push service): the init config; the app key goes nowhere.
package cn.jpush.android.data;

public class JPushConfig {
    public void setjAppKey(String appKey) {
    }
}
