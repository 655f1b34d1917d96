package com.azoft.carousellayoutmanager;

import android.view.View;

/**
 * Stand-in for the carousel's zoom listener: the centre item at full size, the others smaller
 * the farther they stand (two thirds beside it, half two items away).
 */
public class b {

    /**
     * offset: the item's distance from the centre, in items.
     */
    public void a(View item, float offset) {
        float scale = 1f / (1f + Math.abs(offset) / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
