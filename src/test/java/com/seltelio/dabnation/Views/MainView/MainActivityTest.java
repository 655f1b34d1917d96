/*
 * Checks the home screen from a fresh install: stored coins and music on start, the coin-purchase
 * dialog against the products and paid flag set on BillingProcessor, the intro on the first launch
 * only, the sound toggle's stored state, and sign-in failure with no player signed in. Several
 * tests close and relaunch MainActivity within one test to act as a second launch, relying on the
 * preferences kept between the two.
 */
package com.seltelio.dabnation.Views.MainView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.common.api.GoogleApiClient;
import com.seltelio.dabnation.AppTest;
import com.seltelio.dabnation.R;
import com.seltelio.dabnation.Views.Welcome.MyWelcomeActivity;
import com.seltelio.dabnation.data.CharacterCatalog;
import com.seltelio.dabnation.data.SoundSettings;
import com.seltelio.dabnation.game.AssetManager;
import com.seltelio.dabnation.utils.MathUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheHomeScreenWithStoredCoinsAndMusic() {
        // The coins key is written before launch so the home screen reads it on create.
        prefs.putInt("KEY_COINSl", 42);
        startMain();

        for (int id : new int[]{R.id.gameView, R.id.b_start, R.id.b_leaderboard, R.id.b_shop,
                R.id.tv_coins, R.id.tv_score, R.id.tv_max_score, R.id.rl_home_screen, R.id.rl_scores,
                R.id.iv_logo, R.id.b_coins, R.id.menu_image_buildings, R.id.textView5, R.id.spark_button}) {
            assertTrue(main.findViewById(id) != null);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.b_start).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_scores).getVisibility());
        assertEquals("42", text(R.id.tv_coins));
        // Character 0 counts as owned from the first launch.
        assertTrue(prefs.getBoolean(CharacterCatalog.getCharacter(0).ownedKey, false));
        assertTrue(playersOf(R.raw.bso3).get(0).isReallyPlaying());
    }

    @Test
    public void coinPurchasesShowTheStorePricesAndCreditOnlyPaidOnes() {
        prefs.putInt("KEY_COINSl", 100);
        startMain();
        main.findViewById(R.id.b_coins).performClick();
        // With no products registered yet, the coins button gives this toast.
        assertEquals("Intentelo mas tarde", ShadowToast.getTextOfLatestToast());

        String[] ids = {"coins.250.v1", "coins.600.v1", "coins.1500.v1", "coins.4000.v1"};
        for (int i = 0; i < ids.length; i++) {
            // Prices run "1,99 €" to "4,99 €" by index, so the 600-coin product at index 1 shows
            // "2,99 €".
            BillingProcessor.addProduct(ids[i], (i + 1) + ",99 €");
        }
        main.findViewById(R.id.b_coins).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button b600 = dialog.findViewById(R.id.b_600_coins);
        assertEquals("2,99 €", b600.getText().toString());
        assertEquals("4,99 €", ((Button) dialog.findViewById(R.id.b_4000_coins)).getText().toString());

        b600.performClick();
        // Unpaid, the purchase gives an error toast and credits nothing.
        assertEquals("Error : 1", ShadowToast.getTextOfLatestToast());
        assertEquals(100, prefs.getInt("KEY_COINSl", 0));

        BillingProcessor.setPaid(true);
        b600.performClick();
        b600.performClick();
        // Two paid clicks on the 600 pack give 100 + 2 × 600 = 1300, both stored and shown once
        // the looper idles.
        idle();
        assertEquals(1300, prefs.getInt("KEY_COINSl", 0));
        assertEquals("1300", text(R.id.tv_coins));
    }

    @Test
    public void theIntroShowsItsPagesInOrderOnlyOnTheFirstLaunch() {
        startMain();
        // The first launch starts the intro.
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWelcomeActivity.class.getName(), intro.getComponent().getClassName());
        MyWelcomeActivity welcome = Robolectric.buildActivity(MyWelcomeActivity.class, intro).setup().get();
        LinearLayout page = (LinearLayout) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        int[][] pages = {
                {R.string.first_slide_title, R.string.first_slide_text, R.color.first_slide},
                {R.string.second_slide_title, R.string.second_slide_text, R.color.second_slide},
                {R.string.third_slide_title, R.string.third_slide_text, R.color.third_slide},
                {R.string.fourth_slide_title, R.string.fourth_slide_text, R.color.first_slide},
                {R.string.fifth_slide_title, R.string.fifth_slide_text, R.color.fifth_slide},
                {R.string.last_slide_title, R.string.last_slide_text, R.color.second_slide}};
        // Each page is checked for title, text and background colour, then a click moves to the
        // next; after the sixth click the intro finishes.
        for (int[] expected : pages) {
            assertFalse(welcome.isFinishing());
            assertEquals(welcome.getString(expected[0]), ((TextView) page.getChildAt(1)).getText().toString());
            assertEquals(welcome.getString(expected[1]), ((TextView) page.getChildAt(2)).getText().toString());
            assertEquals(welcome.getColor(expected[2]), ((ColorDrawable) page.getBackground()).getColor());
            page.performClick();
        }
        assertTrue(welcome.isFinishing());
        // Closing and starting again acts as a second launch; the stored preferences survive, so
        // no intro is started.
        close();

        startMain();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theSoundToggleStoresItsStateAndSilencesTheGame() {
        startMain();
        ShadowMediaPlayer music = playersOf(R.raw.bso3).get(0);
        View toggle = main.findViewById(R.id.spark_button);
        // Turning sound off stores the state, stops the music player and makes a game sound create
        // no player at all.
        toggle.performClick();
        assertFalse(prefs.getBoolean("KEY_SOUND", true));
        assertFalse(music.isReallyPlaying());
        AssetManager.playSound(R.raw.coin_sound);
        assertTrue(playersOf(R.raw.coin_sound).isEmpty());

        toggle.performClick();
        assertTrue(prefs.getBoolean("KEY_SOUND", false));
        // Turning sound back on starts a new music player, the second bso3 one.
        assertTrue(playersOf(R.raw.bso3).get(1).isReallyPlaying());
        controller.pause().resume();
        // After pause and resume the first music player still isn't playing.
        assertFalse(music.isReallyPlaying());

        toggle.performClick();
        close();
        // Clearing the list lets the relaunch show that no music player is made while sound is
        // off.
        players.clear();
        startMain();
        assertFalse(SoundSettings.enabled);
        assertTrue(playersOf(R.raw.bso3).isEmpty());
    }

    @Test
    public void withNoPlayerSignInFailsOnceAndTheLeaderboardOnlyLogs() {
        startMain();
        // With no player signed in, the first connection fails and shows the other-error dialog.
        assertEquals(main.getString(R.string.signin_other_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Connecting the shared client again must not add a second dialog.
        MathUtils.googleApiClient.connect();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        main.findViewById(R.id.b_leaderboard).performClick();
        // The leaderboard click starts nothing; the only started activity is the first launch's
        // intro.
        assertEquals(MyWelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The player signs in through the resolution and comes back with an ok result.
        GoogleApiClient.signIn("player");
        main.onActivityResult(9001, Activity.RESULT_OK, null);
        main.findViewById(R.id.b_leaderboard).performClick();
        // Once signed in through the resolution result, the leaderboard opens for a result with
        // request code 1.
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aNewHomeScreenSignsInThroughItsOwnClient() {
        startMain();
        ActivityController<MainActivity> first = controller;
        startMain();
        // Each MainActivity shows its own sign-in error, so there are two dialogs.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        first.pause().stop().destroy();
        // The click on the second screen after the first is destroyed must complete without
        // throwing.
        main.findViewById(R.id.b_leaderboard).performClick();
    }
}
