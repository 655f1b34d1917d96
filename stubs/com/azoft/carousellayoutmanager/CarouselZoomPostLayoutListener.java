package com.azoft.carousellayoutmanager;

import android.view.View;

/**
 * Stand-in for the carousel's zoom listener: the centre item at full size, the others smaller
 * the farther they stand (two thirds beside it, half two items away).
 */
public class CarouselZoomPostLayoutListener {

    /**
     * itemPositionToCenterDiff: the item's distance from the centre, in items.
     */
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float scale = 1f / (1f + Math.abs(itemPositionToCenterDiff) / 2f);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
