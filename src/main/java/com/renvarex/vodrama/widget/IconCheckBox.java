/*
 * An image view that works as a two-state check box, showing one drawable when checked and another
 * when not. Every state change goes through setCheckedInternal, which swaps the drawable, may play
 * a bounce and then tells the listener. Taps reach it through the click listener that init
 * installs, which calls toggle. Touch handling adds a shrink while the view is pressed. A master
 * flag plus a flag of its own gates each animation. The view's size comes from iconSizePx plus
 * padding in onMeasure, not from the drawable, and the size setters raise needsLayout so that one
 * extra layout request follows the next measure.
 */
package com.renvarex.vodrama.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.renvarex.vodrama.R;

/**
 * IconCheckBox 类，这是一个自定义视图，继承自 AppCompatImageView。
 * 主要功能是实现一个带有动画效果的复选框，通过图标的切换和缩放动画来体现选中和未选中的状态。
 */
public class IconCheckBox extends AppCompatImageView {

    // 定义一个接口，用于监听复选状态的变化
    public interface OnCheckedChangeListener {
        /**
         * 当复选状态发生变化时调用此方法
         * @param buttonView 发生变化的 IconCheckBox 视图
         * @param isChecked  新的复选状态，true 表示选中，false 表示未选中
         */
        void onCheckedChanged(IconCheckBox buttonView, boolean isChecked);
    }

    // 用于存储选中状态的图标
    private Drawable checkedDrawable;
    // 用于存储未选中状态的图标
    private Drawable uncheckedDrawable;

    // 表示复选框是否处于选中状态
    private boolean checked = false;

    // 控制是否启用动画效果的标志
    private boolean enableAnimation = true;

    // 控制是否启用点击动画效果的标志
    private boolean enableClickAnimation = true;

    // 控制是否启用复选状态变化动画效果的标志
    private boolean enableCheckAnimation = true;

    // 存储复选状态变化的监听器
    private OnCheckedChangeListener checkedChangeListener;

    // 存储图标的像素大小
    private int iconSizePx = 0;

    // 标记是否需要重新布局
    private boolean needsLayout = false;

    /**
     * 构造函数，用于在代码中创建该视图
     * @param context 应用的上下文环境
     */
    public IconCheckBox(Context context) {
        // All three constructors end in init, so the default drawables, the click handler and the
        // 20dp size apply however the view is created; a null attribute set skips only the XML
        // block.
        super(context);
        init(context, null);
    }

    /**
     * 构造函数，用于从 XML 布局文件中创建该视图
     * @param context 应用的上下文环境
     * @param attrs   从 XML 文件中读取的属性集合
     */
    public IconCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 构造函数，用于从 XML 布局文件中创建该视图并指定默认样式
     * @param context      应用的上下文环境
     * @param attrs        从 XML 文件中读取的属性集合
     * @param defStyleAttr 默认的样式资源 ID
     */
    public IconCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 切换复选状态，如果当前为选中状态则切换为未选中，反之亦然
     */
    public void toggle() {
        setChecked(!checked);
    }

    // 获取当前的复选状态
    public boolean isChecked() {
        return checked;
    }

    // 设置复选状态，同时播放动画
    public void setChecked(boolean checked) {
        // Public state changes always ask for animation; whether the bounce plays is still decided
        // by enableAnimation and enableCheckAnimation inside playBounceAnimation.
        setCheckedInternal(checked, true);
    }

    /**
     * 设置复选状态，并根据 animate 参数决定是否播放动画
     * @param checked 新的复选状态
     * @param animate 是否播放动画
     */
    public void setCheckedInternal(boolean checked, boolean animate) {
        // Setting the current value again does nothing: no drawable swap, no bounce and no
        // listener call, so calling setChecked(true) twice notifies only once.
        if (this.checked != checked) {
            this.checked = checked;
            updateDrawable();

            // 播放动画
            if (animate) {
                playBounceAnimation();
            }

            // 通知监听器状态已变化
            if (checkedChangeListener != null) {
                // The listener runs after the new drawable is set and the bounce has started, so
                // it sees the view already in its new state.
                checkedChangeListener.onCheckedChanged(this, this.checked);
            }
        }
    }

    /**
     * 初始化视图，设置默认图标、点击事件等
     * @param context 应用的上下文环境
     * @param attrs   从 XML 文件中读取的属性集合
     */
    private void init(Context context, AttributeSet attrs) {
        // 加载默认的选中和未选中图标
        checkedDrawable = ContextCompat.getDrawable(context, R.drawable.icon_checked);
        // These defaults load before the XML attributes are read, and an attribute replaces one
        // only when it gives a nonzero resource id.
        uncheckedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_checkbox);

        // 设置初始图标为未选中状态的图标
        setImageDrawable(uncheckedDrawable);

        // 设置点击监听器，点击时切换复选状态
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap goes through toggle, so it produces the same bounce and listener call as a
                // call to setChecked.
                toggle();
            }
        });

        // 设置视图可点击和可聚焦
        setClickable(true);
        setFocusable(true);

        // 设置默认图标大小为 20dp 对应的像素值
        iconSizePx = dpToPx(20);

        // 从 XML 属性中获取自定义属性值
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconCheckBox);
            try {
                // The fallback matches the 20dp default above; getDimensionPixelSize turns the
                // dimension into whole pixels.
                iconSizePx = a.getDimensionPixelSize(R.styleable.IconCheckBox_iconSize, dpToPx(20));
                // This is set whenever an attribute set is present, even with no iconSize
                // attribute, so the first onMeasure also requests one more layout.
                needsLayout = true;

                // The XML state is written straight to the field, not through setCheckedInternal,
                // so inflation plays no bounce and calls no listener; the updateDrawable at the
                // end of init then shows the matching image.
                checked = a.getBoolean(R.styleable.IconCheckBox_checked, false);
                enableAnimation = a.getBoolean(R.styleable.IconCheckBox_enableAnimation, true);
                enableClickAnimation = a.getBoolean(R.styleable.IconCheckBox_enableClickAnimation, true);
                enableCheckAnimation = a.getBoolean(R.styleable.IconCheckBox_enableCheckAnimation, true);

                // 自定义图标
                int checkedResId = a.getResourceId(R.styleable.IconCheckBox_checkedDrawable, 0);
                if (checkedResId != 0) {
                    // Because checked already holds the XML value here, setCheckedDrawable
                    // refreshes the image at once when the view starts checked.
                    setCheckedDrawableRes(checkedResId);
                }

                int uncheckedResId = a.getResourceId(R.styleable.IconCheckBox_uncheckedDrawable, 0);
                if (uncheckedResId != 0) {
                    setUncheckedDrawableRes(uncheckedResId);
                }
            } finally {
                // Recycling in finally hands the TypedArray back even if resolving a resource
                // throws.
                a.recycle();
            }
        }

        // 更新图标，确保显示与状态一致
        updateDrawable();
    }

    /**
     * 根据当前状态更新显示的图标
     */
    private void updateDrawable() {
        // The image mirrors the checked field; a null drawable for a state clears the image.
        if (checked) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算视图的期望宽度和高度，考虑图标大小和内边距
        int desiredWidth = iconSizePx + getPaddingLeft() + getPaddingRight();
        // The desired size is the icon plus padding on each axis. For example, a 20dp icon at
        // density 2.0 is 40px, and 4px padding on each side gives 48px.
        int desiredHeight = iconSizePx + getPaddingTop() + getPaddingBottom();

        // 获取测量规格
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // 根据测量规格计算实际宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            // EXACTLY takes the parent's size as is. AT_MOST caps the desired size, so 48px under
            // a 30px limit measures 30. UNSPECIFIED uses the desired size unchanged.
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(desiredWidth, widthSize);
        } else {
            width = desiredWidth;
        }

        // 根据测量规格计算实际高度
        if (heightMode == MeasureSpec.EXACTLY) {
            // Height follows the same three cases separately from width, so a parent that limits
            // only one axis can make the view non-square.
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(desiredHeight, heightSize);
        } else {
            height = desiredHeight;
        }

        // 设置测量后的尺寸
        setMeasuredDimension(width, height);

        // 若需要，请求重新布局
        if (needsLayout) {
            // The flag is cleared before requestLayout, so each size change or inflation leads to
            // one extra layout request rather than one on every measure.
            needsLayout = false;
            requestLayout();
        }
    }

    /**
     * 设置选中状态下的图标
     * @param drawable 新的选中状态图标
     */
    public void setCheckedDrawable(Drawable drawable) {
        this.checkedDrawable = drawable;
        // Only the drawable of the state now shown needs refreshing; the other one is picked up by
        // updateDrawable on the next state change.
        if (checked) {
            updateDrawable();
        }
    }

    /**
     * 通过资源 ID 设置选中状态下的图标
     * @param resId 图标的资源 ID
     */
    public void setCheckedDrawableRes(int resId) {
        // The id is resolved through the view's own context, then handled by the same refresh rule
        // as setCheckedDrawable.
        setCheckedDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * 设置未选中状态下的图标
     * @param drawable 新的未选中状态图标
     */
    public void setUncheckedDrawable(Drawable drawable) {
        this.uncheckedDrawable = drawable;
        if (!checked) {
            updateDrawable();
        }
    }

    /**
     * 通过资源 ID 设置未选中状态下的图标
     * @param resId 图标的资源 ID
     */
    public void setUncheckedDrawableRes(int resId) {
        setUncheckedDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * 设置复选状态变化的监听器
     * @param listener 监听器实例
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Only one listener is held; a new one replaces the old, and null stops notifications.
        this.checkedChangeListener = listener;
    }

    /**
     * 设置是否启用动画效果
     * @param enable true 表示启用，false 表示禁用
     */
    public void setEnableAnimation(boolean enable) {
        // This is the master switch: when it is false, neither the press shrink nor the check
        // bounce plays, whatever the two specific flags say.
        this.enableAnimation = enable;
    }

    /**
     * 设置是否启用复选状态变化动画效果
     * @param enable true 表示启用，false 表示禁用
     */
    public void setEnableCheckAnimation(boolean enable) {
        this.enableCheckAnimation = enable;
    }

    /**
     * 设置是否启用点击动画效果
     * @param enable true 表示启用，false 表示禁用
     */
    public void setEnableClickAnimation(boolean enable) {
        this.enableClickAnimation = enable;
    }

    /**
     * 重写触摸事件处理方法，实现点击动画效果
     * @param event 触摸事件
     * @return 是否消费了该事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view shrinks to 95% on press and goes back to full size on release or cancel.
        if (enableAnimation && enableClickAnimation) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 按下时播放缩放动画
                animateScale(0.95f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // 抬起或取消时恢复原状
                animateScale(1.0f);
            }
        }
        // Calling super keeps normal click handling, so after a release the click listener still
        // toggles the state, which starts the bounce.
        return super.onTouchEvent(event);
    }

    /**
     * 播放弹跳动画，用于复选状态变化时增强视觉效果
     */
    private void playBounceAnimation() {
        if (!enableAnimation || !enableCheckAnimation) return;

        // 缩放动画，从小到大再到正常大小
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1.2f, 1.0f);
        // The keyframes dip to 80%, overshoot to 120% and settle at 100% over 300ms, so the bounce
        // always ends at normal scale.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1.2f, 1.0f);

        scaleX.setDuration(300);
        scaleY.setDuration(300);

        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleY.setInterpolator(new DecelerateInterpolator());

        // Both axes start together with equal duration and interpolator, which keeps the scaling
        // uniform.
        scaleX.start();
        scaleY.start();
    }

    /**
     * 播放缩放动画
     * @param scale 缩放比例
     */
    private void animateScale(float scale) {
        // With a single target value the animator starts from the view's current scale, so a
        // release during the press animation carries on from wherever that animation reached.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", scale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", scale);

        scaleX.setDuration(150);
        scaleY.setDuration(150);

        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleY.setInterpolator(new DecelerateInterpolator());

        scaleX.start();
        scaleY.start();
    }

    /**
     * 将 dp 值转换为像素值
     * @param dp dp 值
     * @return 对应的像素值
     */
    private int dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Density is pixels per dp, and the result is rounded to the nearest pixel: 20dp at
        // density 2.625 gives 52.5, which rounds to 53px.
        return Math.round(dp * metrics.density);
    }

    /**
     * 将像素值转换为 dp 值
     * @param px 像素值
     * @return 对应的 dp 值
     */
    private int pxToDp(float px) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The round trip can drift: at density 0.75, 2dp becomes 1.5, rounded to 2px, and 2px
        // divides back to 2.67, rounded to 3dp.
        return Math.round(px / metrics.density);
    }

    /**
     * 获取图标的 dp 大小
     * @return 图标的 dp 大小
     */
    public int getIconSize() {
        // The value is derived from the stored pixels, so it can differ from the dp value passed
        // to setIconSize.
        return pxToDp(iconSizePx);
    }

    /**
     * 获取图标的像素大小
     * @return 图标的像素大小
     */
    public int getIconSizePx() {
        return iconSizePx;
    }

    /**
     * 设置图标的 dp 大小
     * @param iconSizeDp 图标的 dp 大小
     */
    public void setIconSize(int iconSizeDp) {
        // The size is stored only in pixels; needsLayout makes the next onMeasure request one more
        // layout.
        this.iconSizePx = dpToPx(iconSizeDp);
        needsLayout = true;
        requestLayout();
    }

    /**
     * 设置图标的像素大小
     * @param iconSizePx 图标的像素大小
     */
    public void setIconSizePx(int iconSizePx) {
        // The pixels are used as given, with no dp rounding.
        this.iconSizePx = iconSizePx;
        needsLayout = true;
        requestLayout();
    }
}
