/*
 * Routes WebView browser-chrome callbacks to one of three targets, picked by an integer mode set
 * at construction. Mode 0 drives the progress bar of an AliSubscribeWebViewActivity. Mode 1
 * forwards events to optional callbacks on an AppWebViewHost. Mode 2 works on an e_2 container and
 * the d_2 object it holds. Each override switches on the mode and casts the target to the type
 * that mode expects, so a mismatched mode and target fails with ClassCastException. Callbacks a
 * mode does not handle fall back to the WebChromeClient defaults.
 */
package com.renvarex.vodrama.ui.view.other;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.sdk.m.c0.c_2;
import com.alipay.sdk.m.c0.d_2;
import com.alipay.sdk.m.c0.e_2;
import com.renvarex.vodrama.databinding.ActivityAliSubscribeWebViewBinding;
import com.renvarex.vodrama.widget.web.AppWebViewHost;
import action.ResultRunnable;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * webChromeClient 的统一代理
 */
public final class WebChromeClientDelegate extends WebChromeClient {

    /**
     * Selects the branch in every override; the switches act on 0, 1 and 2, and any other value
     * takes each method's fallback path.
     */
    public final int mode;
    /**
     * Not checked for null here; it is cast on each call to the type that mode needs.
     */
    public final Object target;

    public WebChromeClientDelegate(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsPrompt(WebView webView, String url, String msg, String defaultValue, JsPromptResult jsPromptResult) {
        // Only mode 2 takes over JavaScript prompts; other modes keep the platform behaviour.
        if (this.mode != 2) {
            return super.onJsPrompt(webView, url, msg, defaultValue, jsPromptResult);
        }
        c_2 h5PayBase = (d_2) ((e_2) this.target).g;
        // Locks the d_2 object, as the mode-2 branch of onReceivedTitle does, so these updates do
        // not interleave.
        synchronized (h5PayBase) {
            // Both tests must hold before ResultRunnable (code 27) is posted to the UI thread:
            // "<head>sdk_result_code:x" matches, while "sdk_result_code:x" without the prefix does
            // not.
            if (msg.startsWith("<head>") && msg.contains("sdk_result_code:")) {
                h5PayBase.a_5.runOnUiThread(new ResultRunnable(27, h5PayBase));
            }
            // Every prompt is cancelled, matching or not, so the page's prompt() call returns no
            // value.
            jsPromptResult.cancel();
        }
        // True tells the WebView the prompt is handled, so no dialog appears.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int newProgress) {
        switch (this.mode) {
            case 0:
                super.onProgressChanged(webView, newProgress);
                AliSubscribeWebViewActivity aliSubscribeWebViewActivity = (AliSubscribeWebViewActivity) this.target;
                ((ActivityAliSubscribeWebViewBinding) aliSubscribeWebViewActivity.getBinding()).progressBar.setProgress(newProgress);
                // The bar is hidden only at exactly 100; WebViewClientDelegate.onPageStarted in
                // mode 0 shows it again for the next load.
                if (newProgress == 100) {
                    ((ActivityAliSubscribeWebViewBinding) aliSubscribeWebViewActivity.getBinding()).progressBar.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                super.onProgressChanged(webView, newProgress);
                // A null view or a missing host callback leaves only the default behaviour.
                if (webView != null) {
                    Function2 failureCallback = ((AppWebViewHost) this.target).getOnProgressChanged();
                    if (failureCallback != null) {
                        failureCallback.invoke(webView, Integer.valueOf(newProgress));
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any mode other than 0 or 1 reaches this branch and casts the target to e_2.
                e_2 h5PayContainer = (e_2) this.target;
                // When f.b is false the bar is set GONE (8). Otherwise progress above 90 makes it
                // INVISIBLE (4), and lower values show it again and set the value: 95 hides it,
                // and 40 shows it at 40.
                if (h5PayContainer.f.b) {
                    if (newProgress > 90) {
                        h5PayContainer.d.setVisibility(4);
                    } else {
                        if (h5PayContainer.d.getVisibility() == 4) {
                            h5PayContainer.d.setVisibility(0);
                        }
                        h5PayContainer.d.setProgress(newProgress);
                    }
                    return;
                }
                h5PayContainer.d.setVisibility(8);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView webView, String title) {
        switch (this.mode) {
            case 1:
                super.onReceivedTitle(webView, title);
                if (webView != null) {
                    Function2 failureCallback = ((AppWebViewHost) this.target).getOnReceivedTitle();
                    if (failureCallback != null) {
                        failureCallback.invoke(webView, title);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                e_2 h5PayContainer = (e_2) this.target;
                d_2 h5PayBridge = (d_2) h5PayContainer.g;
                synchronized (h5PayBridge) {
                    if (!title.startsWith("http") && !h5PayContainer.getUrl().endsWith(title)) {
                        h5PayBridge.j.getTitle().setText(title);
                    }
                }
                return;
            // Mode 0 and any unmatched mode only get the default.
            default:
                super.onReceivedTitle(webView, title);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Function3 webCallback;
        // Only mode 1 can supply its own file chooser.
        if (this.mode != 1) {
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
        Function3 webCallback2 = ((AppWebViewHost) this.target).getOnShowFileChooser();
        // With no host callback the default runs and returns false. Otherwise the callback's
        // Boolean is returned, and true commits the host to invoking valueCallback later.
        return (webCallback2 == null || (webCallback = webCallback2) == null) ? super.onShowFileChooser(webView, valueCallback, fileChooserParams) : ((Boolean) webCallback.invoke(webView, valueCallback, fileChooserParams)).booleanValue();
    }
}
