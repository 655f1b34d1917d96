package com.varunest.sparkbutton;

import android.widget.ImageView;

/**
 * Stand-in for the toggle's listener: told the new state after each tap.
 */
public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);
}
