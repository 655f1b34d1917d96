package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the carousel layout manager (served only as an AAR, which this build does not
 * link): the items stand side by side, one item width apart, around the centre one, and the zoom
 * listener scales each by its distance from the centre. A circular carousel wraps around from the
 * last item to the first. Items are laid out horizontally, the only orientation the app asks for.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;

    private final boolean circle;
    private CarouselZoomPostLayoutListener zoomListener;
    /**
     * Scroll position in items: 0 centres the first item, 1.5 stands halfway between the second
     * and the third.
     */
    private float position;
    private int itemWidth;

    public CarouselLayoutManager(int orientation, boolean circle) {
        this.circle = circle;
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener listener) {
        zoomListener = listener;
    }

    /**
     * The position of the item nearest the centre.
     */
    public int getCenterItemPosition() {
        int nearest = Math.round(position);
        return circle ? Math.floorMod(nearest, getItemCount()) : nearest;
    }

    void centreNearest(RecyclerView parent) {
        position = Math.round(position);
        onLayoutChildren(parent);
    }

    @Override
    public void onLayoutChildren(RecyclerView parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = parent.getChildAt(i);
            float offset = i - position;
            if (circle) {
                offset -= count * Math.round(offset / count);
            }
            itemWidth = item.getMeasuredWidth();
            int left = Math.round((parent.getWidth() - itemWidth) / 2f + offset * itemWidth);
            int top = (parent.getHeight() - item.getMeasuredHeight()) / 2;
            item.layout(left, top, left + itemWidth, top + item.getMeasuredHeight());
            if (zoomListener != null) {
                zoomListener.transformChild(item, offset);
            }
        }
    }

    @Override
    public void scrollHorizontallyBy(int dx, RecyclerView parent) {
        if (itemWidth == 0) {
            return;
        }
        position += (float) dx / itemWidth;
        if (!circle) {
            position = Math.max(0, Math.min(getItemCount() - 1, position));
        }
        onLayoutChildren(parent);
    }
}
