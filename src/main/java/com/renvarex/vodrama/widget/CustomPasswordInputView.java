/*
 * Draws a row of underlined password boxes on top of a transparent numeric EditText that fills the
 * view and receives the keyboard input. The characters live only in the EditText. Its TextWatcher
 * sets currentPosition from the text length, calls syncBoxes to copy characters and the filled and
 * selected flags into the Box list, and then notifies the change and completion listeners.
 * dispatchDraw paints only from that list. All touches are intercepted and mapped to a box index
 * that moves the selection, and a repeating ValueAnimator supplies the cursor alpha.
 */
package com.renvarex.vodrama.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvarex.vodrama.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义密码输入框组件，支持点击选择输入位置
 */
public class CustomPasswordInputView extends FrameLayout {
    // 密码框数量
    private int boxCount = 4;
    // 密码框尺寸
    private float boxWidth;
    /**
     * Read only by onMeasure; drawing uses the actual view height instead.
     */
    private float boxHeight;
    // 密码框间隔
    private float boxSpacing;
    // 底部线条尺寸
    private float lineHeight;
    // 颜色配置
    private int normalColor;
    /**
     * When a box is both selected and filled, dispatchDraw uses selectedColor, because the
     * selected check comes first.
     */
    private int filledColor;
    private int selectedColor;
    private int cursorColor;
    // 文本配置
    private float textSize;
    /**
     * When true, each filled box draws a bullet glyph, so the typed digit is never painted.
     */
    private boolean hideText = true;
    // 光标配置
    private float cursorWidth;
    /**
     * Held in whole pixels, unlike the other float dimensions, so dp values are truncated when
     * stored.
     */
    private int cursorHeight;
    // 画笔
    private Paint linePaint;
    private Paint textPaint;
    private Paint cursorPaint;
    // 数据
    private List<Box> boxes = new ArrayList<>();
    /**
     * Index of the highlighted box. The TextWatcher sets it to the text length, or to boxCount - 1
     * once the text is full. selectPosition and setCursorPosition never let it exceed the text
     * length.
     */
    private int currentPosition = 0;
    // 光标状态
    private boolean cursorVisible = true;
    /**
     * Updated by the animator in the range 0 to 1 and read only when the cursor is painted.
     */
    private float cursorAlpha = 1.0f;
    private ValueAnimator cursorAnimator; // 保存动画实例，方便控制
    // 是否可以点击选择位置
    private boolean touchEnabled = true;
    // 监听器
    private OnPasswordChangeListener changeListener;
    private OnPasswordCompleteListener completeListener;
    // 内部EditText用于输入控制
    public EditText editText;
    public CustomPasswordInputView(@NonNull Context context) {
        this(context, null);
    }
    public CustomPasswordInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * The two shorter constructors pass null attributes and style 0 down to here. All setup then
     * happens in initView.
     */
    public CustomPasswordInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    /**
     * 密码完成监听器
     */
    public interface OnPasswordCompleteListener {
        /**
         * Called with the full text each time an edit leaves it exactly boxCount characters long.
         */
        void onPasswordComplete(String password);
    }
    /**
     * 密码变化监听器
     */
    public interface OnPasswordChangeListener {
        /**
         * Called with the whole current text after every edit, including an empty string when the
         * text is cleared.
         */
        void onPasswordChanged(String password);
    }
    /**
     * 绘制密码框
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The child EditText is drawn first, so the underlines, text and cursor painted below
        // appear on top of it.
        super.dispatchDraw(canvas);
        // 计算总宽度和起始位置
        float totalWidth = boxWidth * boxCount + boxSpacing * (boxCount - 1);
        // If the view is laid out wider than the row, the row is centred. A 320dp wide view with
        // the default 296dp row gives startX = 12dp.
        float startX = (getWidth() - totalWidth) / 2f;
        // 绘制每个密码框
        for (int i = 0; i < boxCount; i++) {
            // With the defaults, box 2 starts 2 × (65 + 12) = 154dp after startX.
            float left = startX + i * (boxWidth + boxSpacing);
            float right = left + boxWidth;
            // 获取当前框状态
            Box box = boxes.get(i);
            // 设置线条颜色
            if (box.selected) {
                linePaint.setColor(selectedColor);
            } else if (box.filled) {
                linePaint.setColor(filledColor);
            } else {
                linePaint.setColor(normalColor);
            }
            // 设置线条高度
            float currentLineHeight = box.selected ? lineHeight * 1.5f : lineHeight;
            // The selected box gets a thicker line. A 1dp lineHeight becomes 1.5dp.
            linePaint.setStrokeWidth(currentLineHeight);
            // 绘制底部线条
            float lineY = getHeight() - currentLineHeight / 2;
            canvas.drawLine(left, lineY, right, lineY, linePaint);
            // 绘制文本
            if (!box.text.isEmpty()) {
                String displayText = hideText ? "●" : box.text;
                // Subtracting the mean of ascent and descent from the vertical centre places the
                // glyph's visual middle on that centre.
                canvas.drawText(displayText, left + boxWidth / 2, getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
            // 绘制光标
            if (cursorVisible && box.selected && hasFocus() && !box.filled) {
                // The animator's 0..1 value is mapped to a paint alpha of 0..255.
                cursorPaint.setAlpha((int)(255 * cursorAlpha));
                // The cursor is a vertical line through the horizontal centre of the box.
                float cursorX = left + boxWidth / 2;
                // getHeight() and cursorHeight are ints, so both halves use integer division and
                // odd sizes lose half a pixel.
                float cursorStartY = getHeight() / 2 - cursorHeight / 2;
                float cursorEndY = cursorStartY + cursorHeight;
                canvas.drawLine(cursorX, cursorStartY, cursorX, cursorEndY, cursorPaint);
            }
        }
    }
    /**
     * 获取当前密码输入位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
    /**
     * 获取当前密码
     */
    public String getPassword() {
        // The box state is only a copy of this text, so this is the authoritative value.
        return editText.getText().toString();
    }
    /**
     * 清空密码
     */
    public void clearPassword() {
        // setText triggers the TextWatcher, so the change listener is notified with an empty
        // string before the position is reset here.
        editText.setText("");
        currentPosition = 0;
        syncBoxes();
        // The blink is restarted even without focus. dispatchDraw still paints the cursor only
        // while the view has focus.
        cursorVisible = true;
        showCursor();
        invalidate();
    }
    private float dpToPx(float dp) {
        // Returns fractional pixels; callers decide whether to round or truncate.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    /**
     * 选择指定位置进行输入
     */
    private void selectPosition(int position) {
        // A tap past the typed text is clamped to the text length, so digits are always appended
        // without gaps. With "12" typed, tapping box 4 selects position 2.
        if (position < 0 || position >= boxCount) return;
        currentPosition = position;
        String currentText = editText.getText().toString();
        // 确保位置不超过当前文本长度
        if (currentPosition > currentText.length()) {
            currentPosition = currentText.length();
        }
        // 设置EditText的光标位置
        editText.requestFocus();
        // showKeyboard repeats the focus request on the EditText and then asks the input method to
        // open.
        showKeyboard();
        if (currentPosition <= currentText.length()) {
            // Typed input is inserted at this index. With "12" typed and box 0 chosen, pressing 3
            // gives "312", and the watcher then moves the highlight to the text length.
            editText.setSelection(currentPosition);
        }
        // 更新密码框状态
        syncBoxes();
        // The cursor is marked visible and its animator is started if idle, so the chosen box
        // shows a cursor right away.
        cursorVisible = true;
        showCursor();
        // 立即刷新视图
        invalidate();
    }
    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses this view's window token. Nothing happens if the input method service is
            // unavailable.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This restarts the animator that onDetachedFromWindow cancelled, but only if the view is
        // focused.
        if (hasFocus()) {
            showCursor(); // 确保视图附着到窗口时光标动画启动
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideCursor(); // 视图从窗口分离时停止动画
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Deletion always removes the last character, whichever box is selected.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            Editable editable = editText.getText();
            int length = editable.length();

            if (length > 0) {
                // Deleting through the Editable fires the TextWatcher, which moves currentPosition
                // and notifies the listeners before the lines below run and set the same index.
                editable.delete(length - 1, length);

                // 更新当前位置
                int newPosition = length - 1;
                currentPosition = newPosition >= 0 ? newPosition : 0;

                // 同步密码框
                syncBoxes();

                // 重置光标状态
                cursorVisible = true;
                showCursor();

                // 立即刷新
                invalidate();

                // Returning true consumes the key. With empty text the key falls through to super.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The EditText is stretched over the whole view area.
        editText.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
    /**
     * Returning true for every event sends all touches to this view's onTouchEvent, so the
     * EditText never gets taps, long presses or selection handles directly.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 由容器处理触摸，内部EditText只负责输入
        return true;
    }
    /**
     * The parent's measure specs are ignored, so the size is always the box row. With the defaults
     * this is 4 × 65dp + 3 × 12dp = 296dp wide and 60dp tall. The EditText is measured to exactly
     * the same size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算总宽度和高度
        float totalWidth = boxWidth * boxCount + boxSpacing * (boxCount - 1);
        float totalHeight = boxHeight;
        // 设置测量尺寸
        int measuredWidth = (int) Math.ceil(totalWidth);
        int measuredHeight = (int) Math.ceil(totalHeight);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // 设置EditText的尺寸
        editText.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The box is chosen on ACTION_DOWN. Returning true for the down claims the gesture, so its
        // later events come back here and go to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN && touchEnabled) {
            float x = event.getX();
            // 计算总宽度和起始位置
            float totalWidth = boxWidth * boxCount + boxSpacing * (boxCount - 1);
            float startX = (getWidth() - totalWidth) / 2f;
            // 检查点击了哪个框
            for (int i = 0; i < boxCount; i++) {
                float left = startX + i * (boxWidth + boxSpacing);
                float right = left + boxWidth;
                // A tap in the gap between boxes, such as 65dp to 77dp after startX with the
                // defaults, or outside the row matches no box but is still consumed.
                if (x >= left && x <= right) {
                    selectPosition(i);
                    break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
    /**
     * 初始化视图
     */
    private void initView(Context context, AttributeSet attrs) {
        // 初始化默认属性
        boxWidth = dpToPx(65);
        // These defaults are applied first so that the XML attributes below can fall back to them.
        boxHeight = dpToPx(60);
        boxSpacing = dpToPx(12);
        lineHeight = dpToPx(1);
        normalColor = Color.parseColor("#E0E0E0");
        filledColor = Color.parseColor("#FF3B30"); // 已输入状态为红色
        selectedColor = Color.parseColor("#FF3B30"); // 选中状态为红色
        cursorColor = Color.parseColor("#FF3B30"); // 光标颜色为红色
        textSize = spToPx(20);
        cursorWidth = dpToPx(1);
        // Truncated to whole pixels because the field is an int.
        cursorHeight = (int) dpToPx(24);
        // 从XML属性获取自定义设置
        if (attrs != null) {
            // boxCount must be read before the box list and the LengthFilter are built, because
            // both take their size from it. cursorHeight has no XML attribute and keeps its 24dp
            // default.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomPasswordInputView);
            boxCount = typedArray.getInt(R.styleable.CustomPasswordInputView_boxCount, 4);
            boxWidth = typedArray.getDimension(R.styleable.CustomPasswordInputView_boxWidth, boxWidth);
            boxHeight = typedArray.getDimension(R.styleable.CustomPasswordInputView_boxHeight, boxHeight);
            boxSpacing = typedArray.getDimension(R.styleable.CustomPasswordInputView_boxSpacing, boxSpacing);
            lineHeight = typedArray.getDimension(R.styleable.CustomPasswordInputView_lineHeight, lineHeight);
            normalColor = typedArray.getColor(R.styleable.CustomPasswordInputView_normalColor, normalColor);
            filledColor = typedArray.getColor(R.styleable.CustomPasswordInputView_filledColor, filledColor);
            selectedColor = typedArray.getColor(R.styleable.CustomPasswordInputView_selectedColor, selectedColor);
            cursorColor = typedArray.getColor(R.styleable.CustomPasswordInputView_cursorColor, cursorColor);
            textSize = typedArray.getDimension(R.styleable.CustomPasswordInputView_textSize, textSize);
            // The XML default is true, the same as the field's initial value.
            hideText = typedArray.getBoolean(R.styleable.CustomPasswordInputView_hideText, true);
            cursorWidth = typedArray.getDimension(R.styleable.CustomPasswordInputView_cursorWidth, cursorWidth);
            typedArray.recycle();
        }
        // 初始化画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // Only a starting value; dispatchDraw resets the stroke width for every box.
        linePaint.setStrokeWidth(lineHeight);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // The text colour is fixed here and has no setter or attribute.
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStrokeWidth(cursorWidth);
        // 初始化密码框数据
        for (int i = 0; i < boxCount; i++) {
            Box box = new Box();
            // Box 0 starts selected to match the initial currentPosition of 0.
            box.selected = i == 0;
            boxes.add(box);
        }
        // 初始化EditText用于输入控制
        editText = new EditText(context);
        // Must run after boxCount is final, because the length filter inside is sized from it.
        setupEditText();
        // Added as a real child so it can take focus and hold the input connection.
        addView(editText);
        // 点击事件处理 - 确保点击容器时也能呼出键盘
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container takes focus first; showKeyboard then moves focus to the EditText.
                requestFocus();
                showKeyboard();
            }
        });
        // 设置焦点变化监听
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This flag is about the container alone, while dispatchDraw's hasFocus() is also
                // true when the EditText child holds focus.
                if (hasFocus) {
                    // 聚焦时显示键盘和光标
                    showKeyboard();
                    showCursor();
                    cursorVisible = true;
                } else {
                    // 失焦时隐藏键盘和光标
                    hideKeyboard();
                    hideCursor();
                    cursorVisible = false;
                }
                invalidate();
            }
        });
        // 设置可聚焦
        setFocusable(true);
        // Allows focus from touch as well as from keys, so a tap can focus the view.
        setFocusableInTouchMode(true);
        // 设置光标闪烁动画
        setupCursorAnimator();
        // 确保在视图布局完成后显示光标
        post(new Runnable() {
            @Override
            public void run() {
                // 视图初始化后，即使没有焦点也启动光标动画
                showCursor();
            }
        });
    }
    /**
     * 设置光标动画
     */
    private void setupCursorAnimator() {
        // 创建一个0到1的动画，用于控制光标透明度
        cursorAnimator = ValueAnimator.ofFloat(0f, 1f);
        // 500ms one way and then reversed, so one full fade out and back in takes 1 second.
        cursorAnimator.setDuration(500); // 闪烁间隔
        cursorAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限重复
        cursorAnimator.setRepeatMode(ValueAnimator.REVERSE); // 反向播放形成闪烁效果
        cursorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame stores the alpha, even while nothing is redrawn.
                cursorAlpha = (Float) animation.getAnimatedValue();
                // The animator keeps running without focus, but it only redraws while the cursor
                // is shown and the view is focused.
                if (cursorVisible && hasFocus()) {
                    invalidate();
                }
            }
        });
    }
    /**
     * 检查光标是否可见
     */
    public boolean isCursorVisible() {
        return cursorVisible;
    }
    /**
     * 设置光标位置
     */
    public void setCursorPosition(int position) {
        // Works like selectPosition but does not request focus or show the keyboard. An index
        // outside 0 to boxCount - 1 is ignored.
        if (position < 0 || position >= boxCount) return;
        currentPosition = position;
        String currentText = editText.getText().toString();
        // 确保位置不超过当前文本长度
        if (currentPosition > currentText.length()) {
            currentPosition = currentText.length();
        }
        if (currentPosition <= currentText.length()) {
            // With "12" typed, setCursorPosition(3) is clamped to 2, so the caret ends up after
            // the second digit.
            editText.setSelection(currentPosition);
        }
        syncBoxes();
        cursorVisible = true;
        showCursor();
        invalidate();
    }
    /**
     * 设置光标颜色
     */
    public void setCursorColor(int color) {
        cursorColor = color;
        // The paint is updated as well, because dispatchDraw reads only the paint.
        cursorPaint.setColor(color);
        invalidate();
    }
    /**
     * 设置光标高度
     */
    public void setCursorHeight(int height) {
        // The argument is in dp and is truncated to whole pixels.
        cursorHeight = (int) dpToPx(height);
        invalidate();
    }
    /**
     * 设置已输入状态颜色
     */
    public void setFilledColor(int color) {
        filledColor = color;
        invalidate();
    }
    /**
     * 设置是否隐藏文本
     */
    public void setHideText(boolean hide) {
        hideText = hide;
        invalidate();
    }
    /**
     * 设置正常状态颜色
     */
    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }
    /**
     * 设置密码变化监听器
     */
    public void setOnPasswordChangeListener(OnPasswordChangeListener listener) {
        // Only one listener is kept. A later call replaces it, and null stops the notifications.
        this.changeListener = listener;
    }
    /**
     * 设置密码完成监听器
     */
    public void setOnPasswordCompleteListener(OnPasswordCompleteListener listener) {
        this.completeListener = listener;
    }
    /**
     * 设置密码
     */
    public void setPassword(String password) {
        if (password == null) return;
        // Input longer than boxCount is cut; for boxCount 4, "123456" becomes "1234" with the
        // position clamped to 3. Null is ignored. The listeners fire through setText.
        String validPassword = password.substring(0, Math.min(password.length(), boxCount));
        editText.setText(validPassword);
        currentPosition = validPassword.length();
        if (currentPosition >= boxCount) {
            currentPosition = boxCount - 1;
        }
        // The TextWatcher has already synced during setText; this repeats the sync after the clamp
        // above.
        syncBoxes();
        invalidate();
    }
    /**
     * 设置选中状态颜色
     */
    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }
    /**
     * 设置文本大小
     */
    public void setTextSize(float size) {
        // The size is given in sp.
        textSize = spToPx(size);
        // The paint must be updated because drawing reads the size only from textPaint.
        textPaint.setTextSize(textSize);
        invalidate();
    }
    /**
     * 设置是否可以点击选择位置
     */
    public void setTouchEnabled(boolean enabled) {
        // Only affects box selection in onTouchEvent; touches are still intercepted either way.
        touchEnabled = enabled;
    }
    private void setupEditText() {
        // 隐藏EditText，但保留输入功能
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Requests a numeric keyboard from the input method.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at boxCount characters. The filter also applies to text set through
        // setText.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount)});
        // Transparent text and background keep the EditText invisible while it still receives
        // input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // 添加文本变化监听器
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // 更新当前位置为文本的实际长度，这样会在下一个箱子显示光标
                if (length < boxCount) {
                    // With boxCount 4, "12" gives position 2, and a full "1234" gives position 3.
                    currentPosition = length; // 等于当前文本长度时，光标会显示在下一个箱子
                } else {
                    currentPosition = boxCount - 1; // 已达到最大长度时，光标显示在最后一个箱子
                }
                // The boxes are synced here, before afterTextChanged notifies the listeners.
                syncBoxes();
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (changeListener != null) {
                    changeListener.onPasswordChanged(s.toString());
                }
                // This fires on every change that leaves the text at exactly boxCount characters,
                // including changes made through setPassword.
                if (s.length() == boxCount && completeListener != null) {
                    completeListener.onPasswordComplete(s.toString());
                }
                // Redraws after each edit, so the boxes reflect the new text.
                invalidate();
            }
        });
        // 添加删除键监听器
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (editText.getText().length() > 0) {
                        // Runs before the EditText deletes. With "123" typed this selects index 2,
                        // the character about to be removed.
                        currentPosition = editText.getText().length() - 1;
                    } else {
                        currentPosition = 0;
                    }
                    syncBoxes();
                    invalidate();
                }
                // Returning false lets the EditText still perform the deletion.
                return false;
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus the caret moves to the end of the text, so the next key appends.
                    editText.setSelection(editText.getText().length());
                }
            }
        });
    }
    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Focus goes to the inner EditText because that is the view the soft keyboard connects to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it open.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    private float spToPx(float sp) {
        // Converts using the display scale, so the user's font scaling affects text size.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
    /**
     * 显示光标
     */
    private void showCursor() {
        // The start is skipped if the animator is already running, so repeated calls do not
        // restart the blink phase.
        if (cursorAnimator != null && !cursorAnimator.isStarted()) {
            cursorAnimator.start();
        }
        // Set visible even when the animator was already running.
        cursorVisible = true;
        invalidate();
    }
    /**
     * 隐藏光标
     */
    private void hideCursor() {
        // Cancelling leaves cursorAlpha at its last value; drawing is gated by cursorVisible
        // instead.
        if (cursorAnimator != null && cursorAnimator.isStarted()) {
            // Cancelling only when started avoids stopping an animator that is not running.
            cursorAnimator.cancel();
        }
        cursorVisible = false;
        invalidate();
    }
    /**
     * 同步密码框状态
     */
    private void syncBoxes() {
        // Rebuilds every box from the text and currentPosition. With "12" and position 2, boxes 0
        // and 1 are filled, box 2 is selected and empty, and box 3 is blank.
        String password = editText.getText().toString();
        for (int i = 0; i < boxCount; i++) {
            Box box = boxes.get(i);
            box.filled = i < password.length();
            box.text = i < password.length() ? String.valueOf(password.charAt(i)) : "";
            // 当前位置高亮
            box.selected = i == currentPosition;
        }
    }
    /**
     * 密码框数据类
     */
    private static class Box {
        /**
         * Filled means a character exists at this index. text holds that single character or an
         * empty string.
         */
        public boolean filled = false;
        public boolean selected = false;
        public String text = "";
    }
}
