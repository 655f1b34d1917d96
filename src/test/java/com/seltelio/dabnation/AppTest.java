/*
 * Base for the app's Robolectric tests. Before each test it clears shared static state, records
 * every media player created and opens the preferences the app reads; after each, it tears down
 * any started MainActivity. Subclasses call startMain to launch the home screen, engine to wait
 * for the game thread's engine, idle to run queued main-looper work, and playersOf to find one
 * sound's players.
 */
package com.seltelio.dabnation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.common.api.GoogleApiClient;
import com.seltelio.dabnation.Views.MainView.MainActivity;
import com.seltelio.dabnation.data.PrefsStore;
import com.seltelio.dabnation.engine.GameLoop;
import com.seltelio.dabnation.game.GameEngine;
import com.seltelio.dabnation.utils.MathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts each test from a new install: the host's display and sounds, no player signed in, an
 * unpaid store, and a MainActivity started as the launcher does when a test asks for one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Display.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    /**
     * Filled by the create listener in creation order, so playersOf returns players oldest first;
     * JUnit makes a new list for each test instance.
     */
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();
    protected PrefsStore prefs;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void install() {
        Host.setUp();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Clears the shared client, the signed-in player and the store's state so one test's
        // sign-in or purchases don't carry into the next.
        MathUtils.googleApiClient = null;
        GoogleApiClient.signOut();
        BillingProcessor.reset();
        prefs = new PrefsStore(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        // Null when a test never started the home screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected MainActivity startMain() {
        // setup drives create, start, resume and visible, so the view is laid out and the game
        // surface can become valid.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        return main;
    }

    /**
     * Waits for the game loop's thread to build the engine.
     */
    protected GameEngine engine() throws InterruptedException {
        GameLoop loop = ReflectionHelpers.getField(main.findViewById(R.id.gameView), "loop");
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each time, so about
        // five seconds; it returns null if the engine never appears.
        for (int i = 0; i < 500 && loop.getRenderer() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        return loop.getRenderer();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The players made for a sound, oldest first.
     */
    protected List<ShadowMediaPlayer> playersOf(int sound) {
        List<ShadowMediaPlayer> found = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == sound) {
                found.add(player);
            }
        }
        return found;
    }
}
