/*
 * A decorative cloud sized from the screen width, which Banner moves one step per tick and draws
 * with interpolation; it flags itself finished once it passes the right edge.
 */
package com.seltelio.dabnation.scene.actors;

import android.graphics.Canvas;

import com.seltelio.dabnation.engine.GameLoop;
import com.seltelio.dabnation.entities.Sprite;
import com.seltelio.dabnation.game.AssetManager;

public class Cloud extends Sprite {

    /**
     * Clouds drift right 1 px per update and never move vertically.
     */
    private float speedX = 1;
    private float speedY = 0;
    private String imageName;
    private final double sizeInEighths;
    private boolean finished;

    public Cloud(int x, int y, String imageName) {
        super(x, y);
        this.sizeInEighths = 3;
        this.imageName = imageName;
        // Width is 3/8 of the screen width and height is 0.37 of that: 405 by 149 at 1080 wide.
        setWidth((int) (GameLoop.getScreenWidth()*sizeInEighths/8));
        setHeight(((int) (GameLoop.getScreenWidth()*sizeInEighths*0.37/8)));
    }

    public float getSpeedX() {
        return speedX;
    }

    @Override
    public void update(int code) {
        setY((int) (getY() + getSpeedY()));
        setX((int) (getX() + getSpeedX()));
        // A cloud is finished when its left edge passes the screen width; starting from x=0 on a
        // 1080 screen, that takes 1081 updates.
        if (getX() > GameLoop.getScreenWidth()) {
            finished = true;
        }
    }

    @Override
    public void draw(Canvas canvas, double delta) {
        int pos = (int) (getY() + getSpeedY() * delta);
        int posx = (int) (getX() + getSpeedX() * delta);
        // The draw position adds speed times the interpolation fraction, while the bitmap is
        // requested for the uninterpolated bounds.
        canvas.drawBitmap(AssetManager.getBitmap(imageName, getBounds()), posx, pos, null);
    }

    public float getSpeedY() {
        return speedY;
    }

    public boolean isFinished() {
        return finished;
    }
}
