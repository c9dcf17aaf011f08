/*
 * Measures and places children in rows, wrapping whenever the next child's width plus its margins
 * would overflow the space inside the padding. onMeasure and onLayout apply the same wrapping
 * rule, so the rows that were measured are the rows that get placed. Both methods cast every
 * child's params to MarginLayoutParams. The four layout-param overrides at the end ensure every
 * child added has them.
 */
package com.yz.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right, starting a new row when the next child (with its margins)
 * would pass the right padding edge. A row is as tall as its tallest child.
 */
public class FlowLayout extends ViewGroup {

  public FlowLayout(Context context) {
    super(context);
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    // With UNSPECIFIED there is no width limit, so everything stays in one row.
    int available = widthMode == MeasureSpec.UNSPECIFIED
        ? Integer.MAX_VALUE
        : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

    int maxRowWidth = 0;
    int totalHeight = 0;
    int rowWidth = 0;
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      // Each child is measured against the layout's whole width spec, not the space left in its
      // row. A child wider than the row is measured at full width.
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      // The rowWidth > 0 guard means an oversized first child sits in its own row instead of
      // leaving an empty row before it. For example, with 300 available and widths 120, 120 and
      // 100, the third child would make 340, so it starts a second row. The rows are 240 and 100,
      // and maxRowWidth becomes 240.
      if (rowWidth > 0 && rowWidth + childWidth > available) {
        maxRowWidth = Math.max(maxRowWidth, rowWidth);
        totalHeight += rowHeight;
        rowWidth = 0;
        rowHeight = 0;
      }
      rowWidth += childWidth;
      rowHeight = Math.max(rowHeight, childHeight);
    }
    // The last row is never closed inside the loop, so it is counted here. With no visible
    // children, both totals stay 0.
    maxRowWidth = Math.max(maxRowWidth, rowWidth);
    totalHeight += rowHeight;

    int width = maxRowWidth + getPaddingLeft() + getPaddingRight();
    int height = totalHeight + getPaddingTop() + getPaddingBottom();
    // resolveSize takes the spec's size under EXACTLY and caps the content size under AT_MOST.
    // Both values are first raised to the view's suggested minimum.
    setMeasuredDimension(
        resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
        resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int left = getPaddingLeft();
    // This is the right edge in the layout's own coordinates, inside the padding. It is taken from
    // the laid-out width, not the measure spec.
    int right = r - l - getPaddingRight();
    int x = left;
    int y = getPaddingTop();
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      // This repeats the measure pass's wrapping rule, including the guard that lets a wide first
      // child stay on its row.
      if (x > left && x + childWidth > right) {
        x = left;
        y += rowHeight;
        rowHeight = 0;
      }
      // The margins are put around the child here; its measured size is kept as it is.
      int childLeft = x + lp.leftMargin;
      int childTop = y + lp.topMargin;
      child.layout(childLeft, childTop,
          childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
      x += childWidth;
      rowHeight = Math.max(rowHeight, childHeight);
    }
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    // XML children get margin params, which onMeasure and onLayout cast to.
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    // Params passed in from code are converted, keeping their margins when they already have some.
    return p instanceof MarginLayoutParams
        ? new MarginLayoutParams((MarginLayoutParams) p)
        : new MarginLayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(LayoutParams p) {
    // Returning false for plain LayoutParams makes ViewGroup convert them through the override
    // above when a child is added.
    return p instanceof MarginLayoutParams;
  }
}
