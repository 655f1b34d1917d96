package com.seltelio.dabnation.scene.actors;

import android.graphics.Canvas;

import com.seltelio.dabnation.engine.GameLoop;
import com.seltelio.dabnation.entities.Sprite;
import com.seltelio.dabnation.game.AssetManager;

public class Cloud extends Sprite {

    /**
     * speedY is added to X and speedX to Y. Clouds drift right 1 px per update and never move
     * vertically.
     */
    private float speedY = 1;
    private float speedX = 0;
    private String imageName;
    private final double moveSpeed;
    private boolean finished;

    public Cloud(int x, int y, String imageName) {
        super(x, y);
        this.moveSpeed = 3;
        this.imageName = imageName;
        // Width is 3/8 of the screen width and height 0.37 of that. Example: 1080 gives 405x149.
        setWidth((int) (GameLoop.getScreenWidth()*moveSpeed/8));
        setHeight(((int) (GameLoop.getScreenWidth()*moveSpeed*0.37/8)));
    }

    public float getSpeedY() {
        return speedY;
    }

    @Override
    public void update(int count) {
        setY((int) (getY() + getSpeedX()));
        setX((int) (getX() + getSpeedY()));
        // Finished only once the left edge passes the right screen edge, so the cloud is fully off
        // screen.
        if (getX() > GameLoop.getScreenWidth()) {
            finished = true;
        }
    }

    @Override
    public void draw(Canvas canvas, double delta) {
        int pos = (int) (getY() + getSpeedX() * delta);
        int posx = (int) (getX() + getSpeedY() * delta);
        canvas.drawBitmap(AssetManager.getBitmap(imageName, getBounds()), posx, pos, null);
    }

    public float getSpeedX() {
        return speedX;
    }

    public boolean isFinished() {
        return finished;
    }
}
