package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView (served only as an AAR, which this build does
 * not link): a ViewGroup that makes and binds one holder per item, lets its layout manager place
 * them, follows a horizontal drag and tells its scroll listeners the scroll state.
 */
public class RecyclerView extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final int touchSlop;
    private LayoutManager layoutManager;
    private float lastX;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Every item is made when the adapter is set, so there is nothing to fix here.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        layout.recyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null) {
            layoutManager.onLayoutChildren(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return follow(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                follow(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
        }
        return true;
    }

    /**
     * A move past the touch slop starts a drag; while dragging, the items follow the finger.
     */
    private boolean follow(MotionEvent event) {
        if (!dragging && Math.abs(event.getX() - lastX) > touchSlop) {
            dragging = true;
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        if (dragging && layoutManager != null) {
            layoutManager.scrollHorizontallyBy(Math.round(lastX - event.getX()), this);
            lastX = event.getX();
        }
        return dragging;
    }

    private void setScrollState(int state) {
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrollStateChanged(this, state);
        }
    }

    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /**
         * Places every item view of the parent.
         */
        public abstract void onLayoutChildren(RecyclerView parent);

        /**
         * Moves the items dx pixels; a positive dx brings the items on the right closer.
         */
        public abstract void scrollHorizontallyBy(int dx, RecyclerView parent);

        public int getItemCount() {
            return recyclerView.getChildCount();
        }

        public View findViewByPosition(int position) {
            return recyclerView.getChildAt(position);
        }
    }

    public abstract static class OnScrollListener {
        /**
         * Called when the scroll state changes to SCROLL_STATE_DRAGGING or SCROLL_STATE_IDLE.
         */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }
}
