// Stand-in for the Alipay SDK's local pay-page cache (WebViewClientDelegate's never-reached mode 2); never ready.
package localweb;

import java.util.HashMap;
import java.util.Map;

public class LocalPageCache {
    public Map<String, String> urlMap = new HashMap<>();
    public String basePath = "";

    public boolean isReady() { return false; }
}
