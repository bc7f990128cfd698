/*
 * Holds style resource IDs in public static fields, one per style name. The fields are not final,
 * so their values are read at runtime rather than inlined and can be reassigned by any class.
 */
package app.res;

/**
 * Style resource IDs.
 */
public abstract class StyleResourceIds {
    public static int ActivityPopupDialog = 2131820544;
    public static int AliyunPrivacyDialogTheme = 2131820547;
    public static int AliyunPrivacyDialogWindowAnim = 2131820548;
    /**
     * IDs jump from 2131820548 to 2131820842 here, so values are not consecutive across the class.
     */
    public static int CustomDialog = 2131820842;
    public static int CustomDialogAnimation = 2131820843;
    public static int MyTheme = 2131820872;
    /**
     * Names with an underscore take IDs right after their prefix entry, here 2131820873 to
     * 2131820875 following MyTheme at 2131820872.
     */
    public static int MyTheme_AlipayResult = 2131820873;
    public static int MyTheme_AliyunAuthFullscreen = 2131820874;
    public static int MyTheme_Splash = 2131820875;
    public static int ThemeOverlay_Vodrama_SearchHistoryChip = 2131821379;
    public static int VEVodAppTabLayout = 2131821380;
    public static int VEVodAppTabTextAppearance = 2131821381;
    public static int VEVodAppTheme = 2131821382;
    public static int VEVodAppTheme_AppBarOverlay = 2131821383;
    public static int VEVodAppTheme_BottomSheetDialog_EpisodeSelector = 2131821384;
    public static int VEVodAppTheme_BottomSheetDialog_EpisodeSelector_Animation = 2131821385;
    public static int VEVodAppTheme_BottomSheetDialog_VodDialog = 2131821386;
    public static int VEVodAppTheme_BottomSheetDialog_VodDialogFullscreen = 2131821388;
    public static int VEVodAppTheme_BottomSheetDialog_VodDialogNoAnim = 2131821389;
    public static int VEVodAppTheme_BottomSheetDialog_VodDialogNoAnim_Xiaomi = 2131821390;
    public static int VEVodAppTheme_BottomSheetDialog_VodDialogNoDim = 2131821391;
    /**
     * This entry's value 2131821387 lies between the VodDialog and VodDialogFullscreen entries
     * above, so the listing is not in numeric order; look values up by name, not by position.
     */
    public static int VEVodAppTheme_BottomSheetDialog_VodDialog_Xiaomi = 2131821387;
    public static int VEVodAppTheme_Dialog_VodDialogNoDim = 2131821392;
    public static int VEVodAppTheme_NoActionBar = 2131821393;
    public static int VEVodAppTheme_PopupOverlay = 2131821394;
    public static int VodDialogFullscreen = 2131821395;
    public static int VodramaBottomSheetDialog_Fullscreen_Light = 2131821396;
    public static int VodramaDialog_Fullscreen_Light = 2131821397;
    public static int Vodrama_dialog_light_no_anim = 2131821398;
    /**
     * Lowercase names come after all capitalised ones, and their IDs continue upward from
     * 2131821817 through 2131821829 without gaps.
     */
    public static int dialogLoading = 2131821817;
    public static int dialogStyle = 2131821818;
    public static int fadeAnimation = 2131821819;
    public static int image12Radius = 2131821820;
    public static int image18Radius = 2131821821;
    public static int image4Radius = 2131821822;
    public static int image6Radius = 2131821823;
    public static int image8Radius = 2131821824;
    public static int imageBannerCoverLeft12 = 2131821825;
    public static int imageCircle = 2131821826;
    public static int imageRoundLR = 2131821827;
    public static int imageTag = 2131821828;
    public static int imageTop8Radius = 2131821829;
}
