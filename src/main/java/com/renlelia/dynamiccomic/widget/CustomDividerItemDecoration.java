/*
 * Adds solid dividers between RecyclerView items in vertical or horizontal linear lists.
 * getItemOffsets reserves dividerSize pixels after each item, below it in vertical mode and to its
 * right otherwise. onDraw then paints a dividerPaint rectangle into that gap for every attached
 * child. With skipLastDivider set, the last adapter position gets neither space nor drawing.
 * Builder collects the settings and passes them to the five-argument constructor.
 */
package com.renlelia.dynamiccomic.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

//描述：适用于Recyclerview，自定义分割线
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {

    public final int dividerSize;
    public final int dividerColor;
    /**
     * Compared against LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    public final int orientation;
    public final Paint dividerPaint;
    /**
     * Defaults to true both here and in the Builder, so the constructors that don't take it leave
     * it true.
     */
    public boolean skipLastDivider = true; // 是否跳过最后一个分割线
    /**
     * Insets measured across the list: from the left and right edges in vertical mode, and from
     * the top and bottom in horizontal mode.
     */
    public final int startOffset;
    public final int endOffset;

    public CustomDividerItemDecoration(int dividerSize, int dividerColor) {
        this(dividerSize, dividerColor, LinearLayoutManager.VERTICAL);
    }

    public CustomDividerItemDecoration(int dividerSize, int dividerColor, int orientation) {
        this(dividerSize, dividerColor, orientation, 0, 0);
    }

    public CustomDividerItemDecoration(int dividerSize, int dividerColor, int orientation, int startOffset, int endOffset) {
        this.dividerSize = dividerSize;
        this.dividerColor = dividerColor;
        this.orientation = orientation;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public void setSkipLastDivider(boolean skip) {
        this.skipLastDivider = skip;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An adapter must be attached, since getAdapter is dereferenced without a check.
        int itemCount = parent.getAdapter().getItemCount();

        // Example: with 5 items, the child at position 4 gets a zero rect, so no space is added
        // after the list's end.
        if (skipLastDivider && position == itemCount - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, dividerSize);
            } else {
                outRect.set(0, 0, dividerSize, 0);
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Vertical lists need horizontal lines, so drawHorizontal is chosen for VERTICAL and
        // drawVertical otherwise.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public final void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // The line spans the list width minus padding and offsets; for example, width 1080, no
        // padding and offsets of 32 give left 32 and right 1048.
        int left = parent.getPaddingLeft() + startOffset;
        int right = parent.getWidth() - parent.getPaddingRight() - endOffset;
        int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same skip rule as getItemOffsets, so only gaps that were reserved get
            // painted.
            if (skipLastDivider && position == itemCount - 1) continue;
            if (position < itemCount) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts just past the child's bottom margin; with bottom 300, margin 0 and size
                // 2, the rect covers y 300 to 302, the space getItemOffsets added.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerSize;
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    public final void drawVertical(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop() + startOffset;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - endOffset;
        int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (skipLastDivider && position == itemCount - 1) continue;
            if (position < itemCount) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Mirrors drawHorizontal: the strip starts after the right margin and extends
                // dividerSize to the right.
                int left = child.getRight() + params.rightMargin;
                int right = left + dividerSize;
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Color defaults to transparent and size to 0, so a builder used without setSize reserves no
     * gap and draws nothing visible.
     */
    public static class Builder {
        public int color = Color.TRANSPARENT;
        public int size;
        public int orientation = RecyclerView.VERTICAL;
        public int startOffset = 0;
        public int endOffset = 0;
        public boolean skipLastDivider = true;

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setSkipLastDivider(boolean skip) {
            this.skipLastDivider = skip;
            return this;
        }

        public Builder setBothOffsets(int offset) {
            this.startOffset = offset;
            this.endOffset = offset;
            return this;
        }

        public Builder setEndOffset(int endOffset) {
            this.endOffset = endOffset;
            return this;
        }

        public Builder setStartOffset(int startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public CustomDividerItemDecoration build() {
            CustomDividerItemDecoration decoration = new CustomDividerItemDecoration(size, color, orientation, startOffset, endOffset);
            // skipLastDivider is applied after construction because no constructor takes it.
            decoration.setSkipLastDivider(skipLastDivider);
            return decoration;
        }
    }
}
