package com.renvarex.vodrama.util;

public abstract class ThreadUtilHolder {

    public static final rg.c_2 threadUtil = kotlin.a_2.a(ThreadUtilKt$threadUtil$2.INSTANCE);

    /**
     * Every caller gets the one ThreadUtil held by this static field.
     */
    public static final ThreadUtil getThreadUtil() {
        return (ThreadUtil) threadUtil.getValue();
    }
}
