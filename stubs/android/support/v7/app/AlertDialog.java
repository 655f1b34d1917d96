package android.support.v7.app;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog: its Builder hands on to the platform's.
 */
public class AlertDialog {

    public static class Builder {

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        public android.app.AlertDialog create() {
            return builder.create();
        }
    }
}
