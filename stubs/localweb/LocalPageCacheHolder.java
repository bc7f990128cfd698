// Stand-in for the Alipay SDK's local pay-page cache holder (WebViewClientDelegate's never-reached mode 2).
package localweb;

public class LocalPageCacheHolder {
    public static final LocalPageCache instance = new LocalPageCache();
}
