package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the carousel's centring scroll listener: when scrolling stops, the item nearest
 * the centre moves to it.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ((CarouselLayoutManager) recyclerView.getLayoutManager()).centreNearest(recyclerView);
        }
    }
}
