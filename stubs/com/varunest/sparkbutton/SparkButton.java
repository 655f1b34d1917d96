package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the animated toggle button: a tap flips its state, shows it (a green square when
 * on, a grey one when off) and tells the listener.
 */
public class SparkButton extends ImageView implements View.OnClickListener {

    private boolean checked;
    private SparkEventListener listener;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setChecked(false);
    }

    public void setChecked(boolean state) {
        checked = state;
        setImageDrawable(new ColorDrawable(state ? Color.rgb(67, 160, 71) : Color.rgb(158, 158, 158)));
    }

    public void setEventListener(SparkEventListener eventListener) {
        listener = eventListener;
    }

    @Override
    public void onClick(View view) {
        setChecked(!checked);
        if (listener != null) {
            listener.onEvent(this, checked);
        }
    }
}
