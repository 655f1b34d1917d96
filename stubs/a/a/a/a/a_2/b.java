package a.a.a.a.a_2;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

/**
 * Stand-in for the tap-target prompt library's builder. The prompt it shows lies over the
 * target's siblings and, while the target shows, draws a circle in the background colour around
 * the target, a focal circle in the focal colour with the given radius, the target again on top
 * and the text below. It fades in with the interpolator, passes every touch on to the views
 * below and reports each to the listener. It stays until its screen goes.
 */
public class b {

    private final Activity activity;
    private View target;
    private String text = "";
    private Interpolator interpolator;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int focalRadius;
    private c listener;

    public b(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets the target view.
     */
    public b a(View view) {
        target = view;
        return this;
    }

    /**
     * Sets the text.
     */
    public b a(String primaryText) {
        text = primaryText;
        return this;
    }

    /**
     * Taken for the text's gravity; the text is drawn centred below the target.
     */
    public b d(int gravity) {
        return this;
    }

    public b a(Interpolator animationInterpolator) {
        interpolator = animationInterpolator;
        return this;
    }

    /**
     * Taken for whether a tap dismisses the prompt; this prompt is never dismissed.
     */
    public b a(boolean autoDismiss) {
        return this;
    }

    /**
     * Taken for whether the prompt holds touches back; this prompt passes all of them on.
     */
    public b b(boolean captureTouches) {
        return this;
    }

    /**
     * Sets the background colour.
     */
    public b a(int color) {
        backgroundPaint.setColor(color);
        return this;
    }

    /**
     * Sets the focal radius from a dimension resource.
     */
    public b c(int dimenRes) {
        focalRadius = activity.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /**
     * Sets the focal colour.
     */
    public b b(int color) {
        focalPaint.setColor(color);
        return this;
    }

    public b a(c promptListener) {
        listener = promptListener;
        return this;
    }

    /**
     * Shows the prompt.
     */
    public void b() {
        final Prompt prompt = new Prompt();
        ((ViewGroup) target.getParent()).addView(prompt, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                prompt.invalidate();
            }
        });
        prompt.setAlpha(0);
        prompt.animate().alpha(1).setInterpolator(interpolator);
    }

    private class Prompt extends View {

        Prompt() {
            super(activity);
            focalPaint.setTextAlign(Paint.Align.CENTER);
            focalPaint.setTextSize(focalRadius / 2f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!target.isShown()) {
                return;
            }
            float x = target.getLeft() + target.getWidth() / 2f;
            float y = target.getTop() + target.getHeight() / 2f;
            canvas.drawCircle(x, y, focalRadius * 2, backgroundPaint);
            canvas.drawCircle(x, y, focalRadius, focalPaint);
            canvas.save();
            canvas.translate(target.getLeft(), target.getTop());
            target.draw(canvas);
            canvas.restore();
            canvas.drawText(text, x, y + focalRadius * 2.5f, focalPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Rect bounds = new Rect();
            target.getHitRect(bounds);
            listener.a(event, bounds.contains((int) event.getX(), (int) event.getY()));
            return false;
        }
    }
}
