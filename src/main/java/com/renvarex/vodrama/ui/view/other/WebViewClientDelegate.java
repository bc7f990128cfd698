/*
 * Routes WebView page-loading callbacks with the same integer mode scheme as
 * WebChromeClientDelegate. Mode 0 serves an AliSubscribeWebViewActivity: it shows the progress bar
 * from page start to finish and diverts Alipay links. Mode 1 forwards events to optional callbacks
 * on an AppWebViewHost. Mode 2 works on an e_2 container's d_2 object, locking it on each call.
 * That mode records load timings and errors through StatHelper, serves requests from
 * LocalPageCache files when a mapped file exists, and takes over navigation to custom schemes.
 * Events a mode does not handle go to the WebViewClient defaults.
 */
package com.renvarex.vodrama.ui.view.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.m.c0.d_2;
import com.alipay.sdk.m.c0.e_2;
import com.renvarex.vodrama.databinding.ActivityAliSubscribeWebViewBinding;
import com.renvarex.vodrama.util.CommonUtils;
import com.renvarex.vodrama.widget.web.AppWebViewHost;
import biz.BizContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import event.EventRecorder;
import localweb.LocalPageCache;
import localweb.LocalPageCacheHolder;
import monitor.ContextsKt;
import monitor.StatHelper;
import task.SslErrorRunnable;
import util.GeometryUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

/**
 * webViewClient 的统一代理
 */
public final class WebViewClientDelegate extends WebViewClient {

    /**
     * Selects the branch in each override; the target's required type follows from it.
     */
    public final int mode;
    /**
     * Cast on each call according to mode, so a mismatched pair fails with ClassCastException at
     * the first mode-specific callback.
     */
    public final Object target;

    public WebViewClientDelegate(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Returns true to stop the WebView from loading the URL. Only non-empty URLs that pass
     * isAlipayUrl or start with "alipay" are taken. When Alipay is not installed, such a URL is still
     * consumed, so the page stays where it is.
     */
    public boolean handleAlipayUrl(String url) {
        if (url != null && url.length() != 0 && (CommonUtils.isAlipayUrl(url) || kotlin.text.StringsKt.startsWith(url, "alipay", false))) {
            AliSubscribeWebViewActivity aliSubscribeWebViewActivity = (AliSubscribeWebViewActivity) this.target;
            if (!CommonUtils.isAlipayInstalled(aliSubscribeWebViewActivity)) {
                return true;
            }
            // A missing order id is sent as an empty string; openAlipayScheme's result becomes the
            // override decision.
            String orderId = aliSubscribeWebViewActivity.getTermOrderId();
            if (orderId == null) {
                orderId = "";
            }
            return CommonUtils.openAlipayScheme(aliSubscribeWebViewActivity, url, orderId);
        }
        return false;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                super.onPageFinished(webView, url);
                ((ActivityAliSubscribeWebViewBinding) ((AliSubscribeWebViewActivity) this.target).getBinding()).progressBar.setVisibility(View.GONE);
                return;
            case 1:
                super.onPageFinished(webView, url);
                if (webView != null) {
                    Function2 failureCallback = ((AppWebViewHost) this.target).getOnPageFinished();
                    if (failureCallback != null) {
                        failureCallback.invoke(webView, url);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Mode 2 and any other unmatched mode cast the target to e_2.
                e_2 h5PayContainer = (e_2) this.target;
                d_2 h5PayBridge = (d_2) h5PayContainer.h;
                synchronized (h5PayBridge) {
                    // Records "h5ldd" as elapsed-realtime millis and formatted URL joined by "|",
                    // for example "123456|<formatted url>". onPageStarted records "h5ld" the same
                    // way, so each load has a start and a finish entry.
                    StatHelper.recordCookie(h5PayBridge.g, "biz", "h5ldd", SystemClock.elapsedRealtime() + "|" + GeometryUtils.formatUrl(url));
                    h5PayBridge.k();
                    // 0 is View.VISIBLE; the refresh button is shown after every mode-2 page
                    // finish.
                    h5PayContainer.getRefreshButton().setVisibility(0);
                }
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        switch (this.mode) {
            case 0:
                super.onPageStarted(webView, url, bitmap);
                ((ActivityAliSubscribeWebViewBinding) ((AliSubscribeWebViewActivity) this.target).getBinding()).progressBar.setVisibility(View.VISIBLE);
                return;
            case 1:
                super.onPageStarted(webView, url, bitmap);
                if (webView != null) {
                    Function3 webCallback = ((AppWebViewHost) this.target).getOnPageStarted();
                    if (webCallback != null) {
                        webCallback.invoke(webView, url, bitmap);
                        return;
                    }
                    return;
                }
                return;
            default:
                d_2 h5PayBridge = (d_2) ((e_2) this.target).h;
                synchronized (h5PayBridge) {
                    StatHelper.recordCookie(h5PayBridge.g, "biz", "h5ld", SystemClock.elapsedRealtime() + "|" + GeometryUtils.formatUrl(url));
                    if (!TextUtils.isEmpty(url) && !url.endsWith(".apk")) {
                        h5PayBridge.k();
                    }
                }
                // The default runs after the lock is released, unlike modes 0 and 1, which call it
                // first.
                super.onPageStarted(webView, url, bitmap);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.mode) {
            case 2:
                e_2 h5PayContainer = (e_2) this.target;
                d_2 h5PayBridge = (d_2) h5PayContainer.h;
                synchronized (h5PayBridge) {
                    h5PayBridge.h = true;
                    StatHelper.recordError(h5PayBridge.g, "net", "webError", "onReceivedError:" + errorCode + "|" + failingUrl);
                    h5PayContainer.getRefreshButton().setVisibility(0);
                }
                // WebViewClient's request-based onReceivedError reaches this overload for
                // main-frame errors, so mode 2 also gets errors reported that way.
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.mode) {
            case 2:
                d_2 h5PayBridge = (d_2) ((e_2) this.target).h;
                synchronized (h5PayBridge) {
                    Activity activity = h5PayBridge.a_5;
                    // Without an activity, the error is neither logged nor answered.
                    if (activity != null) {
                        StatHelper.recordError(h5PayBridge.g, "net", "SSLError", "2-" + sslError);
                        // The default, which cancels the load, is not called in mode 2; the
                        // handler's outcome rests with SslErrorRunnable run on the UI thread.
                        activity.runOnUiThread(new SslErrorRunnable(h5PayBridge, activity, 4, sslErrorHandler));
                    }
                }
                return;
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        switch (this.mode) {
            case 2:
                // A null result lets the WebView fetch from the network. That happens when the
                // cache is not ready, the URL has no mapping, the file is absent, or opening it
                // throws.
                LocalPageCache localPageCache = LocalPageCacheHolder.instance;
                WebResourceResponse response = null;
                if (localPageCache.isReady()) {
                    String localPath;
                    if (localPageCache.isReady()) {
                        // the query string is not part of the cache key
                        String cacheKey;
                        int queryIndex;
                        if (!TextUtils.isEmpty(url) && (queryIndex = url.indexOf(63)) != -1) {
                            cacheKey = url.substring(0, queryIndex);
                        } else {
                            cacheKey = url;
                        }
                        // A missing or empty mapping yields an empty path, which skips the file
                        // lookup below.
                        if (TextUtils.isEmpty((String) localPageCache.urlMap.get(cacheKey))) {
                            ContextsKt.logd("LocalWebPayManager", "getLocalFilePath get null, url：" + url);
                            localPath = "";
                        } else {
                            // The mapped value is a name relative to basePath, joined with "/".
                            localPath = localPageCache.basePath + "/" + ((String) localPageCache.urlMap.get(cacheKey));
                        }
                    } else {
                        localPath = "";
                    }
                    ContextsKt.logd("LocalWebPayManager", "getLocalFilePath result:" + localPath);
                    if (!TextUtils.isEmpty(localPath)) {
                        File file = new File(localPath);
                        if (file.exists()) {
                            try {
                                FileInputStream fileInputStream = new FileInputStream(file);
                                // The type comes from the text after the last '.': "/c/app.css"
                                // gives "css". A path with no '.' passes the whole path, and an
                                // unknown extension gives a null type.
                                String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(localPath.substring(localPath.lastIndexOf(".") + 1));
                                HashMap<String, String> map = new HashMap<>();
                                // The wildcard origin header lets pages from any origin read the
                                // cached file; the charset is fixed at UTF-8 whatever the type.
                                map.put("Access-Control-Allow-Origin", "*");
                                response = new WebResourceResponse(mimeTypeFromExtension, "UTF-8", fileInputStream);
                                response.setResponseHeaders(map);
                            } catch (Throwable th) {
                                ContextsKt.loge(th);
                            }
                        }
                    }
                    if (response != null) {
                        ContextsKt.logd("mspl", "shouldInterceptRequest return not null, url=" + url);
                    }
                }
                return response;
            default:
                return super.shouldInterceptRequest(webView, url);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                // True keeps the WebView from loading the URL.
                return handleAlipayUrl(url);
            case 1:
                boolean handled = false;
                // A null URL or view, a missing callback, or a false result lets the WebView load
                // the URL itself.
                if (url != null && webView != null) {
                    Function2 failureCallback = ((AppWebViewHost) this.target).getShouldOverrideUrlLoading();
                    if (failureCallback != null && (Boolean) failureCallback.invoke(webView, url)) {
                        handled = true;
                    }
                }
                return handled;
            default:
                // Mode 2 and any other unmatched mode use the d_2 object held in h.
                d_2 h5PayBridge = (d_2) ((e_2) this.target).h;
                synchronized (h5PayBridge) {
                    if (!TextUtils.isEmpty(url)) {
                        H5PayActivity h5PayActivity = h5PayBridge.a_5;
                        // With no activity, every non-empty URL is swallowed.
                        if (h5PayActivity == null) {
                            return true;
                        }
                        // interceptUrl gets the first chance; true ends handling here.
                        if (GeometryUtils.interceptUrl(h5PayActivity, url, h5PayBridge.g)) {
                            return true;
                        }
                        if (url.startsWith("alipayjsbridge://")) {
                            h5PayBridge.g(url.substring(17));
                        } else if (TextUtils.equals(url, "sdklite://h5quit")) {
                            h5PayBridge.d(false);
                        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(url));
                                h5PayActivity.startActivity(intent);
                            } catch (Throwable th) {
                                BizContext bizContext = h5PayBridge.g;
                                if (bizContext != null) {
                                    String simpleName = th.getClass().getSimpleName();
                                    EventRecorder recorder = bizContext.recorder;
                                    recorder.record("biz", simpleName, EventRecorder.describe(th));
                                }
                            }
                        } else {
                            // http and https URLs are passed to j.b. The true return below stops
                            // this WebView's own load for every branch.
                            h5PayBridge.j.b(url);
                        }
                        return true;
                    }
                }
                // Empty or null URLs fall through to the default, which lets the WebView load
                // them.
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // In mode 2 this overload falls to the default, which passes the URL string on to the
        // String overload above.
        Uri url;
        switch (this.mode) {
            case 0:
                // Modes 0 and 1 turn the request's Uri into a string and apply the same rules as
                // the String overload; a null request or Uri means "not handled".
                if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
                    String string = url.toString();
                    if (string != null) {
                        return handleAlipayUrl(string);
                    }
                }
                return false;
            case 1:
                boolean handled = false;
                if (webResourceRequest != null) {
                    Uri requestUrl = webResourceRequest.getUrl();
                    if (requestUrl != null) {
                        String requestUrlString = requestUrl.toString();
                        if (requestUrlString != null && webView != null) {
                            Function2 failureCallback = ((AppWebViewHost) this.target).getShouldOverrideUrlLoading();
                            if (failureCallback != null && (Boolean) failureCallback.invoke(webView, requestUrlString)) {
                                handled = true;
                            }
                        }
                    }
                }
                return handled;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only mode 1 reports these errors to its host; the other modes keep the default.
        if (this.mode != 1) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            return;
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Only main-frame failures reach the host; errors for images, scripts and other
        // subresources are dropped here.
        if (webView != null && webResourceRequest != null && webResourceRequest.isForMainFrame()) {
            Function3 webCallback = ((AppWebViewHost) this.target).getOnMainFrameError();
            if (webCallback != null) {
                webCallback.invoke(webView, webResourceRequest, webResourceError);
            }
        }
    }
}
