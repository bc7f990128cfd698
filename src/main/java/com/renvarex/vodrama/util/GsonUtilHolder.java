package com.renvarex.vodrama.util;

public abstract class GsonUtilHolder {

    public static final rg.c_2 gsonUtil = kotlin.a_2.a(GsonUtilKt$gsonUtil$2.INSTANCE);

    /**
     * Every caller gets the one GsonUtil held by this static field.
     */
    public static final GsonUtil getGsonUtil() {
        return (GsonUtil) gsonUtil.getValue();
    }
}
