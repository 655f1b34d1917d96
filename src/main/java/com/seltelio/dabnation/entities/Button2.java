/*
 * Renders a square touch target 1.3 times a tile's size that hides itself for 250 ms after a touch
 * inside it. Tile.checkCollision measures falling tiles against its bounds.
 */
package com.seltelio.dabnation.entities;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;

import com.seltelio.dabnation.game.AssetManager;
import com.seltelio.dabnation.game.ObjectSpawner;

public class Button2 extends Sprite {

    private boolean pressed;
    private String imageName;
    private int code;
    private Paint highlightPaint;
    private Paint shadowPaint;

    public Button2(int x, int y, int code, String imageName) {
        super(x, y);
        this.code = code;
        this.imageName = imageName;
        // With noteSize 50, both sides are (int)(50*2*1.3) = 130 pixels.
        setHeight((int) (ObjectSpawner.noteSize*2*1.3));
        setWidth((int) (ObjectSpawner.noteSize*2*1.3));
        shadowPaint = new Paint();
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.GREEN);
        highlightPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(Color.DKGRAY);
    }

    public int getCode() {
        return code;
    }

    @Override
    public void update(int code) {

    }

    @Override
    public void draw(Canvas canvas, double delta) {
        // The button is drawn only while not pressed, so a hit shows as a brief gap.
        if (!pressed) {
            canvas.drawBitmap(AssetManager.getBitmap(imageName, getBounds()), null, getBounds(), null);
        }
    }

    public boolean handleTouch(MotionEvent motionEvent) {
        if (getBounds().contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            pressed = true;
            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // thread that has one; the reset runs about 250 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pressed = false;
                }
            }, 250);
            return true;
        }
        return false;
    }

}
