package uk.co.samuelwall.materialtaptargetprompt;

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
 * Stand-in for the tap-target prompt library: its builder and its listener.
 */
public class MaterialTapTargetPrompt {

    /**
     * The prompt's listener.
     */
    public interface OnHidePromptListener {
        /**
         * A touch on the screen, and whether it fell on the target; the stand-in prompt reports
         * every touch and stays.
         */
        void onHidePrompt(MotionEvent event, boolean tappedTarget);

        /**
         * The prompt was removed; the stand-in prompt never is.
         */
        void onHidePromptComplete();
    }

    /**
     * The prompt this builder shows lies over the target's siblings and, while the target shows,
     * draws a circle in the background colour around the target, a focal circle in the focal
     * colour with the given radius, the target again on top and the text below. It fades in with
     * the interpolator, passes every touch on to the views below and reports each to the
     * listener. It stays until its screen goes.
     */
    public static class Builder {

        private final Activity activity;
        private View target;
        private String text = "";
        private Interpolator interpolator;
        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint focalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int focalRadius;
        private OnHidePromptListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View view) {
            target = view;
            return this;
        }

        public Builder setPrimaryText(String primaryText) {
            text = primaryText;
            return this;
        }

        /**
         * Taken and not used: the text is drawn centred below the target.
         */
        public Builder setPrimaryTextGravity(int gravity) {
            return this;
        }

        public Builder setAnimationInterpolator(Interpolator animationInterpolator) {
            interpolator = animationInterpolator;
            return this;
        }

        /**
         * Taken for whether a tap outside the target dismisses the prompt; this prompt is never
         * dismissed.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            return this;
        }

        /**
         * Taken for whether a tap on the target finishes the prompt; this prompt is never
         * finished.
         */
        public Builder setAutoFinish(boolean autoFinish) {
            return this;
        }

        public Builder setBackgroundColour(int colour) {
            backgroundPaint.setColor(colour);
            return this;
        }

        /**
         * Sets the focal radius from a dimension resource.
         */
        public Builder setFocalRadius(int dimenRes) {
            focalRadius = activity.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setFocalColour(int colour) {
            focalPaint.setColor(colour);
            return this;
        }

        public Builder setOnHidePromptListener(OnHidePromptListener promptListener) {
            listener = promptListener;
            return this;
        }

        public void show() {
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
                listener.onHidePrompt(event, bounds.contains((int) event.getX(), (int) event.getY()));
                return false;
            }
        }
    }
}
