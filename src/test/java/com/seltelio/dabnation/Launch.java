package com.seltelio.dabnation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seltelio.dabnation.Views.MainView.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does, lets the game run for about a second, writes
 * target/screen.png (the game surface under the window's views) and prints the home screen's
 * coins and the screen the app asked to start. Run it with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Display.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Host.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(16);
        }
        View content = activity.findViewById(android.R.id.content);
        Host.Display display = Shadow.extract(activity.findViewById(R.id.gameView));
        Bitmap screen = display.frame();
        if (screen == null) {
            screen = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        }
        content.draw(new Canvas(screen));
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Home screen coins: " + ((TextView) activity.findViewById(R.id.tv_coins)).getText());
        System.out.println("Asked to start: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
