package a.a.a.a.a_2;

import android.view.MotionEvent;

/**
 * Stand-in for the tap-target prompt's listener.
 */
public interface c {
    /**
     * The prompt was dismissed; the stand-in prompt is never dismissed.
     */
    void a();

    /**
     * A touch on the screen, and whether it fell on the target.
     */
    void a(MotionEvent event, boolean insideTarget);
}
