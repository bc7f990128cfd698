/*
 * Pairs each styleable with an array of attribute resource IDs and with int fields giving each
 * attribute's position in that array. For example, CircleImageView_border_width is 1, which
 * selects 2130903162.
 */
package app.res;

/**
 * Styleable attribute arrays and the indices of their attributes.
 */
public abstract class StyleableResourceIds {
    public static int[] CircleImageView = {2130903161, 2130903162};
    public static int CircleImageView_border_width = 1;
    /**
     * Fields with no initializer take Java's default of 0, so this one names the first entry,
     * 2130903161.
     */
    public static int CircleImageView_border_color;
    /**
     * The thirteen attribute IDs match the indices 0 to 12 below; adding or reordering one means
     * renumbering every index field after it.
     */
    public static int[] CustomPasswordInputView = {2130903177, 2130903178, 2130903179, 2130903184, 2130903428,
            2130903430, 2130903431, 2130903574, 2130903658, 2130903831, 2130904032, 2130904128, 2130904406};
    public static int CustomPasswordInputView_boxCount;
    public static int CustomPasswordInputView_boxHeight = 1;
    public static int CustomPasswordInputView_boxSpacing = 2;
    public static int CustomPasswordInputView_boxWidth = 3;
    public static int CustomPasswordInputView_cursorColor = 4;
    public static int CustomPasswordInputView_cursorVisible = 5;
    public static int CustomPasswordInputView_cursorWidth = 6;
    public static int CustomPasswordInputView_filledColor = 7;
    public static int CustomPasswordInputView_hideText = 8;
    public static int CustomPasswordInputView_lineHeight = 9;
    public static int CustomPasswordInputView_normalColor = 10;
    public static int CustomPasswordInputView_selectedColor = 11;
    public static int CustomPasswordInputView_textSize = 12;
    /**
     * Seven IDs, indexed from 0 for IconCheckBox_checked (the default value) through 6 for
     * IconCheckBox_uncheckedDrawable.
     */
    public static int[] IconCheckBox = {2130903229, 2130903232, 2130903499, 2130903500, 2130903501, 2130903677,
            2130904542};
    public static int IconCheckBox_checked;
    public static int IconCheckBox_checkedDrawable = 1;
    public static int IconCheckBox_enableAnimation = 2;
    public static int IconCheckBox_enableCheckAnimation = 3;
    public static int IconCheckBox_enableClickAnimation = 4;
    public static int IconCheckBox_iconSize = 5;
    public static int IconCheckBox_uncheckedDrawable = 6;
}
