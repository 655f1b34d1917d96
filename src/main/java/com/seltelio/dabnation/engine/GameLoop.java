/*
 * Drives the game on a dedicated thread with a fixed step of 24 updates per second, a render pass
 * after each batch of updates, and drawing interpolated between ticks. The first draw on a valid
 * surface creates the GameEngine and signals the ready listener. After that, updates, draws and
 * touches go to that engine. Screen size is kept in static fields that sprites read to scale
 * against a 1080 by 1920 layout.
 */
package com.seltelio.dabnation.engine;

import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.seltelio.dabnation.Views.MainView.GameView;
import com.seltelio.dabnation.game.GameEngine;

public class GameLoop implements Runnable {

    public static int fps = 24;
    private final String tag = "GAME ENGINE";
    private static int screenWidth;
    private static int screenHeight;
    private GameView view;
    private Thread thread;
    private GameEngine renderer;
    private int lastFps = 60;
    private GameView.ViewListener readyListener;
    private volatile boolean running = true;
    private int frameCount = 0;
    private int updateCount = 0;

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static double getWidthScale() {
        // This is the ratio to a 1080-wide reference layout; a 720-pixel screen gives 0.667.
        return ((double) screenWidth) / 1080.0f;
    }

    public static double getHeightScale() {
        return ((double) screenHeight) / 1920.0f;
    }

    public GameLoop(GameView view, GameView.ViewListener readyListener) {
        this.view = view;
        this.readyListener = readyListener;
        screenHeight = view.getHeight();
        screenWidth = view.getWidth();
        thread = new Thread(this);
        thread.start();
    }

    private void drawFrame(double delta) {
        if (view.getHolder().getSurface().isValid()) {
            // While either size is still zero, every valid frame creates the engine again and
            // calls onReady again.
            if (renderer == null || screenHeight == 0 || screenWidth == 0) {
                screenHeight = view.getHeight();
                screenWidth = view.getWidth();
                renderer = new GameEngine(this, view.getActivity());
                readyListener.onReady();
            }
            Canvas canvas = view.getHolder().lockCanvas();
            if (canvas != null && renderer != null) {
                renderer.draw(canvas, delta);
                if (canvas != null) {
                    view.getHolder().unlockCanvasAndPost(canvas);
                }
            }
            frameCount++;
        }
    }

    private void loop() {
        double last = System.nanoTime();
        // One update every 1e9/24 ns, about 41.7 ms, however fast frames are drawn.
        double TICK = 1000000000D / 24D;
        double now = System.nanoTime();
        double lastCycle = now;
        int curSec = (int) (last/1E9);
        while(running) {
            now = System.nanoTime();
            int i = 0;
            // Catch-up is capped at four updates per cycle: after a 200 ms stall, only four of the
            // roughly 4.8 due ticks run.
            while ((now - last > TICK) && i < 4) {
                updateFrame();
                last += TICK;
                i++;
                updateCount++;
            }
            // Any backlog left after four updates is dropped, so the game slows down rather than
            // falling further behind; last then sits one tick behind now.
            if (now - last > TICK) {
                last = now - TICK;
            }
            // The interpolation fraction is the time since the last applied tick divided by TICK,
            // capped at 1; 20 ms into a 41.7 ms tick gives 0.48.
            drawFrame(Math.min(1f,(float) ((now-last)/ TICK)));
            int nextSec = (int) (last/1E9);
            // Once per second of tick time, the update and draw counts are published and both
            // counters are reset.
            if (nextSec > curSec) {
                Log.e(tag, "NEW SECOND "+nextSec+" "+frameCount);
                curSec = nextSec;
                lastFps = frameCount;
                fps = updateCount;
                updateCount = 0;
                frameCount = 0;
            }
            lastCycle = now;
            // wait at most about one 60 fps frame, or until the next tick is due
            while (now - lastCycle < 1000000000D / 60D && now - last < TICK) {
                Thread.yield();
                try {
                    Thread.sleep(2);
                } catch (Exception e) {
                }
                now = System.nanoTime();
            }
        }
    }

    private void updateFrame() {
        if (renderer != null) {
            renderer.update();
        }
    }

    /**
     * The event is always reported as consumed, and touches that arrive before the engine exists
     * are dropped.
     */
    public boolean handleTouch(MotionEvent m) {
        if (renderer != null) {
            renderer.handleTouch(m);
        }
        return true;
    }

    public GameEngine getRenderer() {
        return renderer;
    }

    public void requestRedraw() {
        view.redraw();
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        loop();
    }
}
