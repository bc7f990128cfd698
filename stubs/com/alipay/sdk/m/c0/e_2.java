// Stand-in for the Alipay SDK's H5 pay container (Web*ClientDelegate's never-reached mode 2 names it): bridge, progress bar, title and refresh views.
package com.alipay.sdk.m.c0;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class e_2 {
    public static class Options {
        public boolean b;
    }

    public Object g;
    public Object h;
    public ProgressBar d;
    public Options f = new Options();
    public String url = "";
    public TextView title;
    public View refreshButton;

    public String getUrl() { return url; }

    public TextView getTitle() { return title; }

    public View getRefreshButton() { return refreshButton; }

    public void b(String url) { this.url = url; }
}
