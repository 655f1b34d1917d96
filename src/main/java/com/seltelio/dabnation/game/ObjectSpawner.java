/*
 * Spawns falling tiles into two lists and, each frame, advances, draws and prunes them for
 * GameEngine, which reads the lists directly in checkHit. Nothing runs until reset sets active,
 * because the constructor leaves it false. New tiles appear only during play, while movement and
 * cleanup continue after game over. The spawn interval and the shared speedBoost both tighten with
 * elapsedFrames until they reach their limits.
 */
package com.seltelio.dabnation.game;

import android.graphics.Canvas;
import android.util.Log;

import com.seltelio.dabnation.data.CharacterCatalog.CharacterInfo;
import com.seltelio.dabnation.engine.GameLoop;
import com.seltelio.dabnation.entities.Tile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ObjectSpawner {

    /**
     * Computed once when the class loads, so GameLoop's width scale must already be set by then;
     * Hud reads these too.
     */
    public static int noteSize = (int) (90 * GameLoop.getWidthScale());
    public static int laneMargin = (int) (60 * GameLoop.getWidthScale());

    public static float speedBoost = 0.0f;

    private final String tag = getClass().getCanonicalName();

    //Side lists
    private List<Tile> leftObjects;
    private List<Tile> rightObjects;

    //Generator
    private final float cleanupInterval = 0.6f;
    private final int coinChance = 2;
    private final int checkpointBase = 15;
    private final int checkpointRange = 10;
    private float spawnRate = 1.0f;

    //Counters
    private long lastSpawnTime = System.currentTimeMillis();
    private int framesSinceSpawn = 0;
    private int elapsedFrames = 0;
    private int framesSinceCleanup = 0;
    private int objectsSinceCheckpoint = 0;

    private GameEngine game;

    private boolean active;

    private Random random;

    public ObjectSpawner(GameEngine game){
        this.game = game;

        random = new Random();
        active = false;

        leftObjects = new ArrayList<>();
        rightObjects = new ArrayList<>();

    }

    /**
     * Computes 1.5 - 1.5*exp(-exp(-0.1x)), which falls from about 0.95 at x 0 to about 0.46 at x
     * 10 and 0.19 at x 20.
     */
    private float spawnRateCurve(float pX)
    {
        double dX = ((-1.0f)*Math.exp(-0.1f*pX));
        return (float)(1.5-(Math.exp(dX)*1.5f));
    }

    private void spawnObject(){

        Tile.TileType type = Tile.TileType.NORMAL;
        // A roll below 2 out of 100 makes a coin. Otherwise a checkpoint appears once 15 plus a
        // fresh 0-9 draw of objects have passed, so every 15 to 24 spawns; coins still count
        // toward that gap.
        int roll = random.nextInt(100);
        if(roll < coinChance)
        {
            type = Tile.TileType.COIN;
        }
        else if(objectsSinceCheckpoint >= (checkpointBase + random.nextInt(checkpointRange)))
        {
            type = Tile.TileType.CHECKPOINT;
            objectsSinceCheckpoint = 0;
        }

        if(random.nextInt(2) == 0){
            // rightObjects tiles start near the left edge and leftObjects tiles near the right.
            // With scale 1 on a 1080 px screen, x is 87 here and 813 below, and both start two
            // tile heights above the top.
            rightObjects.add(new Tile((int) ((laneMargin + noteSize*1.3) - noteSize), -noteSize*2, type, this));
        }
        else{
            leftObjects.add(new Tile((int) ((GameLoop.getScreenWidth()) - ((noteSize*1.3) + noteSize) - laneMargin), -noteSize*2, type, this));
        }

        objectsSinceCheckpoint++;

    }

    List<Tile> getRightObjects(){
        return rightObjects;
    }

    public void update(int code){

        if(active){

            if(!game.isGameOver()){
                if(!game.isRunning()){

                    // The threshold is counted in frames: with spawnRate 0.95 at 30 fps, a tile
                    // appears once the counter reaches 29.
                    if(framesSinceSpawn >= spawnRate*GameLoop.fps){
                        spawnObject();

                        framesSinceSpawn = 0;
                        Log.d(tag, "Tiempo entre spawns : " + (System.currentTimeMillis() - lastSpawnTime));
                        lastSpawnTime = System.currentTimeMillis();
                    }

                }

            }

            // Finished tiles are removed through the iterator, which avoids a
            // ConcurrentModificationException, and only every cleanupInterval*fps frames.
            if(framesSinceCleanup >= (cleanupInterval*GameLoop.fps)){

                framesSinceCleanup = 0;

                Iterator<Tile> iterator = rightObjects.iterator();
                while(iterator.hasNext()){
                    if(iterator.next().isFinished()){
                        iterator.remove();
                    }
                }

                Iterator<Tile> iterator2 = leftObjects.iterator();
                while(iterator2.hasNext()){
                    if(iterator2.next().isFinished()){
                        iterator2.remove();
                    }
                }

            }

            //Speed boost
            if(speedBoost < 1.0f){
                // Computed in float arithmetic, so the boost grows smoothly from 0.3 and stops
                // changing once it reaches 1.0, after 560 frames.
                speedBoost = 0.3f + (0.03f * (elapsedFrames))/24;
            }

            //Spawnrate
            if(spawnRate > 0.3){
                // elapsedFrames/24 is integer division, so the rate changes in steps every 24
                // frames and stops changing once it drops to 0.3 or below.
                spawnRate = spawnRateCurve(elapsedFrames/24);
            }

            //TILES UPDATE
            for(Tile obj: rightObjects){
                obj.update(code);
            }

            for(Tile obj: leftObjects){
                obj.update(code);
            }

            framesSinceCleanup++;
            framesSinceSpawn++;
            elapsedFrames++;

        }

    }

    public void draw(Canvas c, double alpha){

        if(active){

            // Outside play, the interpolation factor is forced to 0.
            if(game.isRunning())alpha = 0.0;
            for(Tile in : leftObjects){
                in.draw(c, alpha);
            }

            for(Tile in : rightObjects){
                in.draw(c, alpha);
            }
        }

    }

    List<Tile> getLeftObjects(){
        return leftObjects;
    }

    /**
     * Tiles are marked finished rather than removed, so a later cleanup drops them;
     * framesSinceCleanup keeps its count.
     */
    public void reset(){

        active = false;

        //DEFAULT VALUES
        spawnRate = 1.0f;
        speedBoost = 0.0f;
        framesSinceSpawn = 0;
        elapsedFrames = 0;
        objectsSinceCheckpoint = 0;


        //RESET ORBS
        for(Tile obj : rightObjects){
            obj.finish();
        }

        for(Tile obj : leftObjects){
            obj.finish();
        }

        active = true;

    }

    public void triggerFail(){
        speedBoost = 1.5f;
        game.endGame();
    }

    public boolean isGameOver(){
        return game.isGameOver();
    }

    public CharacterInfo getSkin(){
        return game.getSkin();
    }

}
