package com.stephentuso.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Stand-in for the intro's helper: it starts the intro until the intro has been seen to its last
 * page, which WelcomeActivity remembers.
 */
public class WelcomeHelper {

    private static final String KEY_STARTED = "welcome_started";

    private final Activity activity;
    private final Class<? extends WelcomeActivity> welcomeClass;
    private boolean started;

    public WelcomeHelper(Activity activity, Class<? extends WelcomeActivity> welcomeClass) {
        this.activity = activity;
        this.welcomeClass = welcomeClass;
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("welcome_screen", Context.MODE_PRIVATE);
    }

    /**
     * Starts the intro if it was never completed and this screen has not started it already;
     * returns whether it did.
     */
    public boolean show(Bundle savedInstanceState) {
        started = savedInstanceState != null && savedInstanceState.getBoolean(KEY_STARTED);
        if (started || store(activity).getBoolean(welcomeClass.getName(), false)) {
            return false;
        }
        started = true;
        activity.startActivity(new Intent(activity, welcomeClass));
        return true;
    }

    /**
     * Saves whether the intro was started.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_STARTED, started);
    }
}
