// Stand-in for Aliyun number authentication (one-tap sign-in service): the login page's look, built and unused (the stand-in shows no page).
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    /**
     * Each setter in this stub ignores its arguments and only returns the same builder, unlike the
     * Aliyun number-authentication SDK, whose builder records each value to style its login page
     * and privacy dialog; create() here therefore yields an empty AuthUIConfig that carries none
     * of the settings passed in.
     */
    public static class Builder {
        public Builder setPackageName(String v0) { return this; }
        public Builder setPageBackgroundPath(String v0) { return this; }
        public Builder setNavColor(int v0) { return this; }
        public Builder setStatusBarColor(int v0) { return this; }
        public Builder setStatusBarUIFlag(int v0) { return this; }
        public Builder setWebViewStatusBarColor(int v0) { return this; }
        public Builder setWebNavColor(int v0) { return this; }
        public Builder setWebNavTextColor(int v0) { return this; }
        public Builder setBottomNavColor(int v0) { return this; }
        public Builder setLightColor(boolean v0) { return this; }
        public Builder setStatusBarHidden(boolean v0) { return this; }
        public Builder setNavText(String v0) { return this; }
        public Builder setNavTextColor(int v0) { return this; }
        public Builder setNavTextSizeDp(int v0) { return this; }
        public Builder setNavReturnImgPath(String v0) { return this; }
        public Builder setNavReturnHidden(boolean v0) { return this; }
        public Builder setLogoImgPath(String v0) { return this; }
        public Builder setLogoWidth(int v0) { return this; }
        public Builder setLogoHeight(int v0) { return this; }
        public Builder setLogoOffsetY(int v0) { return this; }
        public Builder setLogoHidden(boolean v0) { return this; }
        public Builder setSloganText(String v0) { return this; }
        public Builder setSloganTextColor(int v0) { return this; }
        public Builder setSloganTextSizeDp(int v0) { return this; }
        public Builder setSloganOffsetY(int v0) { return this; }
        public Builder setSloganHidden(boolean v0) { return this; }
        public Builder setNumberColor(int v0) { return this; }
        public Builder setNumberSizeDp(int v0) { return this; }
        public Builder setNumFieldOffsetY(int v0) { return this; }
        public Builder setNumberLayoutGravity(int v0) { return this; }
        public Builder setLogBtnText(String v0) { return this; }
        public Builder setLogBtnTextColor(int v0) { return this; }
        public Builder setLogBtnTextSizeDp(int v0) { return this; }
        public Builder setLogBtnHeight(int v0) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int v0) { return this; }
        public Builder setLogBtnBackgroundPath(String v0) { return this; }
        public Builder setLogBtnOffsetY(int v0) { return this; }
        public Builder setLogBtnLayoutGravity(int v0) { return this; }
        public Builder setSwitchAccHidden(boolean v0) { return this; }
        public Builder setPrivacyBefore(String v0) { return this; }
        public Builder setPrivacyEnd(String v0) { return this; }
        public Builder setAppPrivacyOne(String v0, String v1) { return this; }
        public Builder setAppPrivacyTwo(String v0, String v1) { return this; }
        public Builder setPrivacyConectTexts(String[] v0) { return this; }
        public Builder setVendorPrivacyPrefix(String v0) { return this; }
        public Builder setVendorPrivacySuffix(String v0) { return this; }
        public Builder setAppPrivacyColor(int v0, int v1) { return this; }
        public Builder setPrivacyOperatorColor(int v0) { return this; }
        public Builder setPrivacyTextSizeDp(int v0) { return this; }
        public Builder setPrivacyMargin(int v0) { return this; }
        public Builder setPrivacyOffsetY_B(int v0) { return this; }
        public Builder setProtocolGravity(int v0) { return this; }
        public Builder setPrivacyState(boolean v0) { return this; }
        public Builder setCheckboxHidden(boolean v0) { return this; }
        public Builder setCheckedImgPath(String v0) { return this; }
        public Builder setUncheckedImgPath(String v0) { return this; }
        public Builder setCheckBoxWidth(int v0) { return this; }
        public Builder setCheckBoxHeight(int v0) { return this; }
        public Builder setPrivacyOffsetY(int v0) { return this; }
        public Builder setLogBtnToastHidden(boolean v0) { return this; }
        public Builder setPrivacyAlertIsNeedShow(boolean v0) { return this; }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v0) { return this; }
        public Builder setPrivacyAlertMaskIsNeedShow(boolean v0) { return this; }
        public Builder setPrivacyAlertMaskAlpha(float v0) { return this; }
        public Builder setTapPrivacyAlertMaskCloseAlert(boolean v0) { return this; }
        public Builder setPrivacyAlertAlignment(int v0) { return this; }
        public Builder setPrivacyAlertWidth(int v0) { return this; }
        public Builder setPrivacyAlertHeight(int v0) { return this; }
        public Builder setPrivacyAlertBackgroundColor(int v0) { return this; }
        public Builder setPrivacyAlertCornerRadiusArray(int[] v0) { return this; }
        public Builder setPrivacyAlertTitleContent(String v0) { return this; }
        public Builder setPrivacyAlertTitleTextSize(int v0) { return this; }
        public Builder setPrivacyAlertBefore(String v0) { return this; }
        public Builder setPrivacyAlertEnd(String v0) { return this; }
        public Builder setPrivacyAlertContentAlignment(int v0) { return this; }
        public Builder setPrivacyAlertContentTextSize(int v0) { return this; }
        public Builder setPrivacyAlertContentBaseColor(int v0) { return this; }
        public Builder setPrivacyAlertOneColor(int v0) { return this; }
        public Builder setPrivacyAlertTwoColor(int v0) { return this; }
        public Builder setPrivacyAlertOperatorColor(int v0) { return this; }
        public Builder setPrivacyAlertContentHorizontalMargin(int v0) { return this; }
        public Builder setPrivacyAlertContentMarginTop(int v0) { return this; }
        public Builder setPrivacyAlertContentMarginBottom(int v0) { return this; }
        public Builder setPrivacyAlertBtnContent(String v0) { return this; }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String v0) { return this; }
        public Builder setPrivacyAlertBtnTextColor(int v0) { return this; }
        public Builder setPrivacyAlertBtnTextSize(int v0) { return this; }
        public Builder setPrivacyAlertBtnHeigth(int v0) { return this; }
        public Builder setPrivacyAlertBtnWidth(int v0) { return this; }
        public Builder setPrivacyAlertBtnHorizontalMargin(int v0) { return this; }
        public Builder setPrivacyAlertBtnVerticalMargin(int v0) { return this; }
        public Builder setPrivacyAlertBtnGrivaty(int[] v0) { return this; }
        public Builder setPrivacyAlertCloseBtnShow(boolean v0) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
