/*
 * Plays rounds of the game inside a real MainActivity. Some tests let the game loop run and poll
 * with sleeps until a tile reaches a button or the round ends. Others stop the loop through
 * stoppedEngine and move the game only by hand, adding tiles straight into the spawner's lane
 * lists by reflection and tapping button centres derived from noteSize, laneMargin and the screen
 * size. Assertions cover score, banked coins, the stored best score, sounds, pause, ad pacing and
 * the leaderboard.
 */
package com.seltelio.dabnation.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.seltelio.dabnation.AppTest;
import com.seltelio.dabnation.R;
import com.seltelio.dabnation.Views.MainView.GameView;
import com.seltelio.dabnation.Views.MainView.MainActivity;
import com.seltelio.dabnation.engine.GameLoop;
import com.seltelio.dabnation.entities.Tile;
import com.seltelio.dabnation.entities.Tile.TileType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameRoundTest extends AppTest {

    private GameEngine engine;

    private GameView view() {
        return main.findViewById(R.id.gameView);
    }

    /**
     * The engine with its loop stopped, so that only the test moves the game.
     */
    private GameEngine stoppedEngine() throws InterruptedException {
        startMain();
        GameEngine built = engine();
        view().destroy();
        // The 100 ms sleep gives the loop's thread time to wind down before the test uses the
        // engine.
        Thread.sleep(100);
        return built;
    }

    private static int buttonSize() {
        // The result is truncated to an int: with noteSize 100 it is 100 × 2 × 1.3 = 260 px.
        return (int) (ObjectSpawner.noteSize * 2 * 1.3);
    }

    private static int buttonLeft(int code) {
        // Code 0's button sits at the left margin and code 1's against the right margin.
        return code == 0 ? ObjectSpawner.laneMargin
                : (int) (GameLoop.getScreenWidth() - buttonSize() - ObjectSpawner.laneMargin);
    }

    private static int buttonTop() {
        return GameLoop.getScreenHeight() - ObjectSpawner.noteSize * 5;
    }

    /**
     * A touch on the centre of the button of lane code, where the HUD places it.
     */
    private static MotionEvent touch(int action, int code) {
        return MotionEvent.obtain(0, 0, action, buttonLeft(code) + buttonSize() / 2f,
                buttonTop() + buttonSize() / 2f, 0);
    }

    private void tap(int code) {
        view().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, code));
    }

    private ObjectSpawner spawner() {
        return ReflectionHelpers.getField(engine, "spawner");
    }

    private List<Tile> lane(int code) {
        // Code 0 maps to the spawner's getRightObjects list and code 1 to getLeftObjects.
        return code == 0 ? spawner().getRightObjects() : spawner().getLeftObjects();
    }

    private void tileAt(int code, int y, TileType type) {
        // The tile is placed at its button's left edge, at height y, in that lane's live list.
        lane(code).add(new Tile(buttonLeft(code), y, type, spawner()));
    }

    private void tileOver(int code, TileType type) {
        tileAt(code, buttonTop(), type);
    }

    /**
     * The lane whose button a falling normal tile covers now, or -1.
     */
    private int laneWithTileOnButton() {
        for (int code = 0; code < 2; code++) {
            // Scans a copy because the running loop may change the list during the scan.
            for (Tile tile : lane(code).toArray(new Tile[0])) {
                // A tile counts as on the button when its top is within half a note size of the
                // button's top.
                if (tile != null && tile.getType() == TileType.NORMAL && !tile.isCollected()
                        && Math.abs(tile.getBounds().top - buttonTop()) < ObjectSpawner.noteSize / 2) {
                    return code;
                }
            }
        }
        return -1;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void aRoundRunsFromStartToGameOverAndReplay() throws Exception {
        prefs.putInt("KEY_COINSl", 7);
        startMain();
        engine = engine();
        main.findViewById(R.id.b_start).performClick();
        // Lets the UI work posted by the start click run for 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, main.findViewById(R.id.rl_home_screen).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        int code = -1;
        // Polls up to 4000 × 5 ms, about 20 seconds, for a tile over a button.
        for (int i = 0; i < 4000 && code < 0; i++) {
            Thread.sleep(5);
            code = laneWithTileOnButton();
        }
        View window = main.getWindow().getDecorView();
        // Sent to the window's decor view so the touch is dispatched down to GameView as it would
        // be on a device.
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, code));
        assertEquals(1, engine.getScore());
        // The next tile passes the bottom uncollected and ends the round.
        for (int i = 0; i < 4000 && !engine.isGameOver(); i++) {
            Thread.sleep(5);
        }
        idle();

        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_scores).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_logo).getVisibility());
        assertEquals("1", text(R.id.tv_score));
        assertEquals("1", text(R.id.tv_max_score));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // The hit added a point but no coins, so the balance stays 7.
        assertEquals(7, prefs.getInt("KEY_COINSl", 0));
        assertEquals(1, playersOf(R.raw.fail_sound).size());

        // Start on the game-over screen resets the score and leaves the engine neither over nor
        // halted.
        main.findViewById(R.id.b_start).performClick();
        assertEquals(0, engine.getScore());
        assertFalse(engine.isGameOver() || engine.isRunning());
    }

    @Test
    public void aStartAskedForBeforeTheEngineExistsBeginsOnceItIsReady() throws Exception {
        // Only created, not resumed or laid out, so the engine doesn't exist yet when start is
        // clicked and the start stays pending.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        main = controller.get();
        main.findViewById(R.id.b_start).performClick();
        controller.start().resume().visible();
        engine = engine();
        // Polls up to a second for the pending start to clear the running flag.
        for (int i = 0; i < 100 && engine.isRunning(); i++) {
            Thread.sleep(10);
        }
        assertFalse(engine.isRunning());
    }

    @Test
    public void coinsFromCombosAndCoinTilesAreKeptOnlyOnceBankedAtACheckpoint() throws Exception {
        prefs.putInt("KEY_COINSl", 10);
        engine = stoppedEngine();
        engine.reset();
        for (int i = 0; i < 9; i++) {
            tileOver(0, TileType.NORMAL);
            tap(0);
        }
        tileOver(1, TileType.COIN);
        tap(1);
        // The tenth combo hit gives a coin, and the checkpoint banks it with the coin tile's.
        tileOver(0, TileType.CHECKPOINT);
        tap(0);
        tileOver(0, TileType.COIN);
        tap(0);
        // A second checkpoint banks that coin beside the first two.
        tileOver(0, TileType.CHECKPOINT);
        tap(0);
        tileOver(0, TileType.COIN);
        tap(0);
        // Only the nine normal tiles score; coin and checkpoint tiles add nothing.
        assertEquals(9, engine.getScore());

        // Lane 1 has no tile, so this tap is a miss and ends the round.
        tap(1);
        assertTrue(engine.isGameOver());
        // 10 stored + 2 banked at the first checkpoint + 1 at the second gives 13; the coin tile
        // taken after the last checkpoint is lost when the round ends.
        assertEquals(13, prefs.getInt("KEY_COINSl", 0));
        assertEquals(9, prefs.getInt("MAX_SCORE", 0));
    }

    @Test
    public void aTilePassingTheBottomEndsTheRoundOnce() throws Exception {
        prefs.putInt("KEY_COINSl", 3);
        engine = stoppedEngine();
        engine.reset();
        tileOver(0, TileType.COIN);
        tap(0);
        tileOver(0, TileType.CHECKPOINT);
        tap(0);
        // One pixel below the screen's height, so a single update sees it past the bottom.
        tileAt(1, GameLoop.getScreenHeight() + 1, TileType.NORMAL);
        engine.update();
        assertTrue(engine.isGameOver());
        // A second endGame and a tap after game over must not end the round again.
        engine.endGame();
        tap(0);
        idle();

        // 3 + 1 banked coin = 4, and one fail sound with one counted game show the end ran once.
        assertEquals(4, prefs.getInt("KEY_COINSl", 0));
        assertEquals(1, playersOf(R.raw.fail_sound).size());
        assertEquals(1, (int) ReflectionHelpers.getField(main, "gamesPlayed"));
    }

    @Test
    public void onlyAFingerGoingDownOnAButtonIsChecked() throws Exception {
        engine = stoppedEngine();
        engine.reset();
        // A down in the middle of the screen misses both buttons and an up on a button is ignored,
        // so nothing is hit or missed.
        view().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                GameLoop.getScreenWidth() / 2f, GameLoop.getScreenHeight() / 2f, 0));
        view().dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0));
        assertFalse(engine.isGameOver());
        assertEquals(0, engine.getScore());

        // A down on button 0 with no tile there is a miss and ends the round.
        tap(0);
        assertTrue(engine.isGameOver());
    }

    @Test
    public void pauseHaltsOnlyARoundInProgressAndTheMusic() throws Exception {
        startMain();
        engine = engine();
        ShadowMediaPlayer music = playersOf(R.raw.bso3).get(0);
        // A track played once is released when it ends, and pause and resume pass it over: a
        // device fails a released player's start.
        AssetManager.playLooping(R.raw.coin_sound, false);
        playersOf(R.raw.coin_sound).get(0).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Two seconds pass the one-second length Host gives each sound, so the one-shot track ends
        // before pause and resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().resume();
        // On the home screen the engine stays halted through pause and resume.
        assertTrue(engine.isRunning());

        main.findViewById(R.id.b_start).performClick();
        // Pausing a round in progress halts it and stops the music; resuming continues both.
        controller.pause();
        assertTrue(engine.isRunning());
        assertFalse(music.isReallyPlaying());
        controller.resume();
        assertFalse(engine.isRunning());
        assertTrue(music.isReallyPlaying());
    }

    @Test
    public void theInterstitialShowsAtTheSecondGameOverThenAfterEightMore() throws Exception {
        engine = stoppedEngine();
        List<Integer> paced = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            engine.reset();
            // Each reset and endGame counts one game over; the counter is read after the main
            // looper idles.
            engine.endGame();
            idle();
            paced.add(ReflectionHelpers.getField(main, "gamesPlayed"));
        }
        // The second game over shows the interstitial and sets the counter to -6; games three to
        // nine step it up to 1, and the tenth, eight after the second, shows it again.
        assertEquals(Arrays.asList(1, -6, -5, -4, -3, -2, -1, 0, 1, -6), paced);
    }

    @Test
    public void aSignedInPlayerOpensTheLeaderboardAndRoundsSubmitTheirScore() throws Exception {
        GoogleApiClient.signIn("player");
        engine = stoppedEngine();
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.b_leaderboard).performClick();
        ShadowActivity.IntentForResult board = shadowOf(main).getNextStartedActivityForResult();
        String leaderboard = main.getString(R.string.leaderboard_top_scores);
        assertEquals(1, board.requestCode);
        // The leaderboard opens for a result with request code 1 and the top-scores leaderboard id
        // as an extra.
        assertEquals(leaderboard, board.intent.getStringExtra("leaderboard_id"));

        engine.reset();
        tileOver(0, TileType.NORMAL);
        tap(0);
        tileOver(0, TileType.NORMAL);
        tap(0);
        // Two hits score 2, the miss on lane 1 ends the round, and that score becomes the
        // leaderboard's best.
        tap(1);
        assertEquals(2, Games.Leaderboards.best(leaderboard));
    }
}
