/*
 * Draws the theme's listDivider drawable after each child of a RecyclerView and reserves room for
 * it. getItemOffsets adds the divider's thickness below each item (vertical) or to its right
 * (horizontal), and onDraw paints the divider in that gap across the parent's padded width or
 * height. Any orientation other than LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package com.garnevia.ptgapp.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the items of a vertical or horizontal list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Reads android:listDivider from the context's theme; if the theme has none, divider is
        // null, which turns off both drawing and offsets.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int count = parent.getChildCount();
        // Only attached children are visited, so dividers follow what is laid out; the last item
        // gets one too.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts below the child's bottom margin, in the gap getItemOffsets made; e.g.
                // bottom 200, margin 8, intrinsic height 2 give bounds from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size(divider.getIntrinsicHeight()));
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(),
                        left + size(divider.getIntrinsicWidth()), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The same thickness onDraw paints, so the divider fills the reserved gap exactly.
            outRect.set(0, 0, 0, size(divider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, size(divider.getIntrinsicWidth()), 0);
        }
    }

    /**
     * A divider without its own size (e.g. a plain colour) is 1 px thick.
     */
    private static int size(int intrinsic) {
        return intrinsic > 0 ? intrinsic : 1;
    }
}
