package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity (served only as an AAR, which this build
 * does not link): the platform Activity, whose members are all the app calls.
 */
public class AppCompatActivity extends Activity {
}
