package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sample helpers. The sign-in stand-in offers no resolution, so a
 * failure is only shown.
 */
public class BaseGameUtils {

    /**
     * Shows the message and returns false: no resolution was started.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).show();
        return false;
    }
}
