/*
 * Draws a character banner: a colored band with drifting clouds, the header image at one fifth of
 * screen height, a colored panel below, and the character icon centered on top. tick advances the
 * clouds, spawns a new cloud off the left edge at intervals, prunes clouds that have left, and
 * runs any countdown. update swaps the icon to a state image and starts a countdown that restores
 * the normal image. Rect sizes are fixed at construction from GameLoop's static screen size.
 */
package com.seltelio.dabnation.scene.actors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.seltelio.dabnation.data.CharacterCatalog;
import com.seltelio.dabnation.engine.Callbacks;
import com.seltelio.dabnation.engine.GameLoop;
import com.seltelio.dabnation.game.AssetManager;
import com.seltelio.dabnation.scene.Entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Banner extends Entity {

    private Paint backgroundPaint;
    private Paint panelPaint;
    /**
     * At 1920 pixels tall this is 384.
     */
    private final int topMargin = GameLoop.getScreenHeight()/5;
    private Rect headerRect;
    private Rect bodyRect;
    private Rect iconRect;
    private int counter;
    private final int spawnInterval = 300;
    private List<Cloud> clouds;
    private Random random;
    private String headerImage;
    private String normalImage;
    private String firstStateImage;
    private String secondStateImage;
    private String currentImage;
    private String cloudImage;
    private Countdown countdown;
    private final double gameSpeed = 0.8;

    public Banner(CharacterCatalog.CharacterInfo info) {
        // The header keeps a 1080 by 920 aspect: a width of 1080 gives a height of 920.
        this.headerRect = new Rect(0,0,GameLoop.getScreenWidth(),GameLoop.getScreenWidth()*920/1080);
        this.bodyRect = new Rect(0,0,GameLoop.getScreenWidth(),GameLoop.getScreenHeight()*2/3);
        // At 1920 tall, the icon rect is 624 by 1024.
        this.iconRect = new Rect(0,0,(int) (0.976*GameLoop.getScreenHeight()/3), (int) (1.6*GameLoop.getScreenHeight()/3));
        counter = 0;
        this.random = new Random();
        this.bounds = new Rect(0,0,GameLoop.getScreenWidth(),GameLoop.getScreenHeight());
        this.clouds = new ArrayList<>();
        backgroundPaint = new Paint();
        panelPaint = new Paint();
        backgroundPaint.setColor(info.backgroundColor);
        panelPaint.setColor(info.panelColor);
        this.normalImage = info.normalImage;
        this.firstStateImage = info.firstStateImage;
        this.secondStateImage = info.secondStateImage;
        this.cloudImage = info.cloudImage;
        this.currentImage = normalImage;
        this.headerImage = info.headerImage;
        // Clouds start at a y from 0 up to topMargin*1.5 minus one, e.g. 0..575 for 384. nextInt
        // needs a positive bound, so topMargin must be at least 1.
        clouds.add(new Cloud(random.nextInt(GameLoop.getScreenWidth()), random.nextInt(topMargin*2-topMargin/2), cloudImage));
        clouds.add(new Cloud(random.nextInt(GameLoop.getScreenWidth()), random.nextInt(topMargin*2-topMargin/2), cloudImage));
    }

    @Override
    public void tick() {
        for (Cloud c : clouds) {
            c.update(0);
        }
        // Every 300 ticks, a cloud is spawned up to half a screen width off the left edge, then
        // clouds that have passed the right edge are removed.
        if (counter >= spawnInterval) {
            clouds.add(new Cloud(-random.nextInt(GameLoop.getScreenWidth()/2), random.nextInt(topMargin*2-topMargin/2), cloudImage));
            counter = 0;
            Iterator<Cloud> it = clouds.iterator();
            while (it.hasNext()) {
                Cloud c = it.next();
                if (c.isFinished()) {
                    it.remove();
                }
            }
        }
        if (countdown != null) {
            countdown.tick();
        }
        counter++;
    }

    @Override
    public void update(int code) {
        // Code 0 picks the first state image; any other code picks the second.
        if (code == 0) {
            currentImage = firstStateImage;
        } else {
            currentImage = secondStateImage;
        }
        // Each call replaces any running countdown, so the 6-tick delay restarts.
        countdown = new Countdown(6, new Callbacks.Callback() {
            @Override
            public void onFinished() {
                currentImage = normalImage;
            }
        });
    }

    @Override
    public void draw(Canvas canvas, double delta) {
        canvas.drawRect(0, 0, GameLoop.getScreenWidth(), topMargin+headerRect.height(), backgroundPaint);
        for (Cloud c : clouds) {
            c.draw(canvas, delta);
        }
        canvas.drawBitmap(AssetManager.getBitmap(headerImage, headerRect), 0, topMargin, null);
        canvas.drawRect(0, topMargin+headerRect.height(), GameLoop.getScreenWidth(), GameLoop.getScreenHeight(), panelPaint);
        // The x value centers the icon horizontally, and the y value places it at 1.5 times
        // topMargin.
        canvas.drawBitmap(AssetManager.getBitmap(currentImage, iconRect), GameLoop.getScreenWidth()/2-iconRect.width()/2, topMargin*3/2, null);
    }

    private class Countdown {

        private int remaining;
        private Callbacks.Callback onDone;

        public Countdown(int timer, Callbacks.Callback callback) {
            this.remaining = timer;
            this.onDone = callback;
        }

        public void tick() {
            // The callback fires on the seventh tick after creation, once remaining has counted
            // down from 6 to 0. It fires again on each later tick as remaining keeps falling; in
            // Banner that only reassigns the normal image.
            if (remaining <= 0) {
                onDone.onFinished();
            }
            remaining--;
        }
    }

}
