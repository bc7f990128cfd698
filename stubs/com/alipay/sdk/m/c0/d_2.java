// Stand-in for the Alipay SDK's H5 pay bridge (Web*ClientDelegate's never-reached mode 2 names it): context, error flag, container; its hooks do nothing.
package com.alipay.sdk.m.c0;

import biz.BizContext;

public class d_2 extends c_2 {
    public BizContext g;
    public boolean h;
    public e_2 j;

    public void k() {}

    public void g(String message) {}

    public void d(boolean quit) {}
}
