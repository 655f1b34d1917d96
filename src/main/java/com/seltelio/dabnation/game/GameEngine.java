/*
 * Runs one round's rules and scoring. Hud turns a press on a lane button into checkHit, which
 * scans that lane's tiles from ObjectSpawner, applies the first collision and ends the round if
 * none collides. Play happens while running is false: reset clears running, and endGame sets it
 * together with gameOver, so update, draw and handleTouch all branch on these two flags. Coins
 * move through coins in hand, pendingCoins banked at checkpoints, and the stored total written by
 * saveScores.
 */
package com.seltelio.dabnation.game;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;
import com.seltelio.dabnation.R;
import com.seltelio.dabnation.Views.MainView.MainActivity;
import com.seltelio.dabnation.data.CharacterCatalog;
import com.seltelio.dabnation.data.CharacterCatalog.CharacterInfo;
import com.seltelio.dabnation.utils.MathUtils;
import com.seltelio.dabnation.engine.GameLoop;
import com.seltelio.dabnation.entities.Button2;
import com.seltelio.dabnation.entities.Tile;

import java.util.List;

public class GameEngine {

    private LevelLayer renderer;
    private ObjectSpawner spawner;

    private boolean running;
    private boolean gameOver;

    private MainActivity activity;

    private CharacterInfo skin;
    private Hud hud;

    //SCORE
    private int score;
    private int coins;
    private int pendingCoins;
    private int comboCounter;

    private GameLoop loop;

    public GameEngine(GameLoop loop, MainActivity mainActivity){
        this.score = 0;
        coins = 0;
        pendingCoins = 0;
        comboCounter = 0;

        this.loop = loop;
        activity = mainActivity;

        // The skin is set before Hud and LevelLayer are created because both constructors call
        // getSkin.
        skin = CharacterCatalog.getCharacter(activity.preferences.getInt("KEY_SELECTED_SKIN", 0));

        running = true;

        spawner = new ObjectSpawner(this);
        hud = new Hud(this);

        renderer = new LevelLayer(this);
    }

    /**
     * Returns false with no side effects when there is no collision. NORMAL adds a point and a
     * combo step, COIN adds a coin without a combo step, and CHECKPOINT adds a combo step and
     * banks the coins in hand.
     */
    private boolean applyPickup(Tile tile, Button2 button) {
        if (!tile.checkCollision(button)) {
            return false;
        }

        switch (tile.getType()) {
            case NORMAL:
                incrementCombo();
                score += 1;
                AssetManager.playSound(R.raw.spherenormal);
                break;
            case COIN:
                coins += 1;
                AssetManager.playSound(R.raw.coin_sound);
                break;
            case CHECKPOINT:
                incrementCombo();
                // Only pendingCoins reaches the stored total in saveScores, so coins gathered
                // after the last checkpoint are not kept. Each checkpoint adds to what is banked.
                pendingCoins += coins;
                coins = 0;
                AssetManager.playSound(R.raw.checkpoint_sound);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Every tenth combo step grants a coin: the tenth call raises the counter to 10, adds a coin
     * and resets the counter to 0.
     */
    private void incrementCombo() {
        comboCounter += 1;
        if (comboCounter >= 10) {
            coins += 1;
            comboCounter = 0;
        }
    }

    private void saveScores() {
        if (score > activity.preferences.getInt("MAX_SCORE", 0))
            activity.preferences.putInt("MAX_SCORE", score);

        // The coins field is reused to hold the stored total, so unbanked coins are dropped. For
        // example, a stored 40 plus pendingCoins 7 saves 47.
        coins = activity.preferences.getInt("KEY_COINSl", 0);
        activity.preferences.putInt("KEY_COINSl", (coins + pendingCoins));
        activity.updateCoinsDisplay();
    }

    /**
     * Ticks the spawner, banner and buttons during play and after game over; the spawner itself
     * decides whether new tiles appear.
     */
    public void update(){
        if(!running || gameOver) {
            spawner.update(0);
            renderer.reset();
            hud.resetButtons();
        }
    }

    /**
     * Layers are drawn in this order, so tiles cover the banner and the HUD covers both.
     */
    public void draw(Canvas c, double alpha){
        if(c != null) {
            renderer.draw(c, alpha);
            spawner.draw(c, alpha);
            hud.draw(c, alpha);
        }
    }



    public void setRunning(boolean running){
        this.running = running;
    }

    /**
     * Touches reach the HUD only during play; otherwise the event is reported as unhandled.
     */
    public boolean handleTouch(MotionEvent event){
        if(!running){
            return hud.handleTouch(event);
        }

        return false;
    }

    /**
     * Code 0 scans rightObjects and code 1 scans leftObjects, skipping finished or collected
     * tiles. The banner is updated for every remaining tile, and the first collision returns true.
     * A miss, or any other code, ends the game.
     */
    public boolean checkHit(Button2 button){

        //TOCADO LO QUE CORRESPONDE
        if(button.getCode() == 0){

            List<Tile> objs = spawner.getRightObjects();
            Tile obj;
            for(int i = 0; i < objs.size(); i++){
                obj = objs.get(i);
                if(!obj.isFinished() && !obj.isCollected()){
                    renderer.update(0);
                    if (applyPickup(obj, button)) {
                        return true;
                    }
                }

            }
        }
        else if(button.getCode() == 1) {

            List<Tile> objs = spawner.getLeftObjects();
            Tile obj;
            for(int i = 0; i < objs.size(); i++){
                obj = objs.get(i);
                if(!obj.isFinished() && !obj.isCollected()){
                    renderer.update(1);
                    if (applyPickup(obj, button)) {
                        return true;
                    }
                }
            }


        }

        //NO LO HA TOCADO , GAME OVER
        endGame();
        return false;

    }

    public boolean isRunning(){
        return running;
    }

    public void reset(){
        gameOver = false;
        running = false;
        score = 0;
        coins = 0;
        pendingCoins = 0;
        comboCounter = 0;

        spawner.reset();

    }

    /**
     * The gameOver guard lets the score be submitted, logged and saved only once per round. The
     * leaderboard submission is skipped while the Google API client is disconnected.
     */
    public void endGame(){
        if(!gameOver) {
            if (MathUtils.googleApiClient.isConnected()) {
                Games.Leaderboards.submitScore(MathUtils.googleApiClient, activity.getString(R.string.leaderboard_top_scores),  score);
            }
            MainActivity.logEvent("post_score");

            AssetManager.playSound(R.raw.fail_sound);
            saveScores();

            running = true;
            gameOver = true;
            loop.requestRedraw();
            activity.showAdBanner();
        }
    }

    public int getScore(){
        return score;
    }

    public boolean isGameOver(){
        return gameOver;
    }

    public CharacterInfo getSkin(){
        return skin;
    }
}
