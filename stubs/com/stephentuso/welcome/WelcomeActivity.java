/*
 * Shows the configured pages one at a time and moves on with each tap on the page; a tap on the
 * last page records the intro as done in WelcomeHelper's store under the class name. The library
 * instead moves between pages by swiping and with its buttons.
 */
package com.stephentuso.welcome;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the intro screen: one page at a time (image, title, text on the page's colour); a
 * tap moves to the next page, and a tap on the last one finishes the intro and remembers it.
 */
public abstract class WelcomeActivity extends Activity implements View.OnClickListener {

    private WelcomeConfiguration configuration;
    private int page;
    private LinearLayout layout;
    private ImageView image;
    private TextView title;
    private TextView text;

    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = configuration();
        page = savedInstanceState == null ? 0 : savedInstanceState.getInt("welcome_page");
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        image = new ImageView(this);
        title = new TextView(this);
        title.setTextSize(28);
        text = new TextView(this);
        text.setTextSize(18);
        for (TextView view : new TextView[]{title, text}) {
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
        }
        layout.addView(image);
        layout.addView(title);
        layout.addView(text);
        layout.setOnClickListener(this);
        setContentView(layout);
        showPage();
    }

    private void showPage() {
        BasicPage current = configuration.pages.get(page);
        image.setImageResource(current.drawable);
        title.setText(current.title);
        text.setText(current.text);
        int color = current.backgroundColor != 0 ? current.backgroundColor
                : configuration.defaultBackgroundColor;
        layout.setBackgroundColor(getColor(color));
    }

    @Override
    public void onClick(View view) {
        if (page + 1 < configuration.pages.size()) {
            page++;
            showPage();
        } else {
            WelcomeHelper.store(this).edit().putBoolean(getClass().getName(), true).commit();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("welcome_page", page);
    }
}
