/*
 * A falling note. Each update moves it by its per-tick deltas, and draw renders it between ticks
 * using the loop's interpolation fraction, which getBounds also applies so hit tests match the
 * screen. A button overlap of at least 35 percent marks it collected and starts a short
 * grow-and-fade animation. Passing the bottom of the screen uncollected triggers the level's fail
 * and a larger, slower animation. Once an animation ends, or an off-screen tile needs none, the
 * tile is finished and no longer drawn.
 */
package com.seltelio.dabnation.entities;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.seltelio.dabnation.utils.MathUtils;
import com.seltelio.dabnation.engine.Callbacks;
import com.seltelio.dabnation.engine.GameLoop;
import com.seltelio.dabnation.game.AssetManager;
import com.seltelio.dabnation.game.ObjectSpawner;

public class Tile extends Sprite {

    /**
     * This rect is passed to AssetManager.getBitmap as the requested frame; the draw position
     * comes from posX and pos.
     */
    private Rect bounds = new Rect(0,0,ObjectSpawner.noteSize*2, ObjectSpawner.noteSize*2);
    private float velocityX = 0;
    private ObjectSpawner level = null;
    private Paint redPaint, greenPaint;
    private boolean collected, finished;
    private String bitmapName;
    private TileType type;
    /**
     * Holds the last interpolation fraction seen by draw, which getBounds reuses.
     */
    private double frameFraction;
    private  Animation animation;

    public Tile(int x, int y, TileType type, ObjectSpawner level) {
        super(x,y);
        this.level = level;
        setWidth(ObjectSpawner.noteSize*2);
        setHeight(ObjectSpawner.noteSize*2);
        redPaint = new Paint();
        greenPaint = new Paint();
        redPaint.setColor(Color.RED);
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Paint.Style.STROKE);
        finished = false;
        this.type = type;
        switch (type) {
            case NORMAL:
                this.bitmapName = level.getSkin().normalImage;
                break;
            case COIN:
                this.bitmapName = level.getSkin().coinImage;
                break;
            case CHECKPOINT:
                this.bitmapName = level.getSkin().checkpointImage;
                break;
        }
    }

    /**
     * Returns the fraction of sprite2's height covered by this tile: a button spanning 500..600
     * and a tile spanning 450..540 give (540-500)/100 = 0.4.
     */
    private float getOverlap(Sprite sprite2) {
        if (sprite2.getBounds().intersect(getBounds())) {
            if (sprite2.getBounds().top <= getBounds().top && sprite2.getBounds().bottom >= getBounds().bottom) {
                return 1;
            } else if (sprite2.getBounds().top > getBounds().top) {
                return (float) (getBounds().bottom - sprite2.getBounds().top)/ sprite2.getBounds().height();
            } else if (sprite2.getBounds().bottom < getBounds().bottom) {
                return (float) (sprite2.getBounds().bottom - getBounds().top)/ sprite2.getBounds().height();
            }
        }
        return 0;
    }

    /**
     * The int cast truncates each step.
     */
    private void applyVelocity() {
        setY((int) (getY() + getDeltaY()));
        setX((int) (getX() + getDeltaX()));
    }

    @Override
    public void update(int code) {
        if (animation == null) {
            applyVelocity();
        }
        if (getY() > GameLoop.getScreenHeight()) {
            // The collected flag doubles as a guard, so the fail fires only once per tile.
            if (!collected && animation == null && !level.isGameOver() && !finished) {
                level.triggerFail();
                collected = true;
                Log.e("TAG", "l> DEAD ANIMATION");
                animation = new Animation(getBounds(), new Callbacks.Callback() {
                    @Override
                    public void onFinished() {
                        animation = null;
                        finished = true;
                    }
                });
                // At height scale 1, the death effect grows 80 px per side per frame and fades by
                // 10, ending on the 26th step. A collect uses 12 and 35 and ends on the 8th step.
                animation.grow = (int) (80*GameLoop.getHeightScale());
                animation.fadeStep = (int) (10*GameLoop.getHeightScale());
            } else if (animation == null){
                finished = true;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, double delta) {
        if (!finished) {
            frameFraction = delta;
            // Interpolated position: with deltaY 12 and delta 0.5, a tile at y=300 is drawn at
            // 306.
            int pos = (int) (getY() + getDeltaY() * delta);
            int posX = (int) (getX() + getDeltaX() * delta);
            if (animation == null) {
                if (!isCollected()) {
                    canvas.drawBitmap(AssetManager.getBitmap(bitmapName, bounds), posX, pos, null);
                }
            } else {
                // Animation frames ignore interpolation and draw into the growing rect; the alpha
                // set afterwards applies from the next frame.
                canvas.drawBitmap(AssetManager.getBitmap(bitmapName, bounds), null, animation.getRect(), redPaint);
                redPaint.setAlpha(animation.getAlpha());
                animation.step();
            }
        }
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
        // Starts the collect animation from the current interpolated bounds; update stops moving
        // the tile until the animation ends.
        animation = new Animation(getBounds(), new Callbacks.Callback() {
            @Override
            public void onFinished() {
                animation = null;
            }
        });
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean checkCollision(Button2 button) {
        Log.e("TAG", "l> "+getOverlap(button));
        if (getOverlap(button) >= 0.35) {
            setCollected(true);
            return true;
        }
        return false;
    }

    @Override
    public Rect getBounds() {
        int pos = (int) (getY() + getDeltaY() * frameFraction);
        return new Rect(getX(), pos, getX()+getWidth(), pos+getHeight());
    }

    public float getDeltaY() {
        return MathUtils.scale(ObjectSpawner.speedBoost);
    }

    public float getDeltaX() {
        return MathUtils.scale(velocityX);
    }

    public boolean isFinished() {
        return finished;
    }

    public void finish() {
        finished = true;
    }

    public TileType getType() {
        return type;
    }

    public enum TileType {
        NORMAL,COIN,CHECKPOINT
    }

    private class Animation {
        private int alpha;
        int grow = (int) (12*GameLoop.getHeightScale());
        int fadeStep = (int) (35*GameLoop.getHeightScale());
        private Rect rect;
        private Callbacks.Callback callback;

        public Animation(Rect bounds, Callbacks.Callback callback) {
            this.rect = bounds;
            this.callback = callback;
            alpha = 255;
        }

        public void step() {
            // Alpha falls by fadeStep on each drawn frame; from 255 with step 35 it goes below
            // zero on the eighth step, clamps to 0 and fires the callback.
            alpha -= fadeStep;
            if (alpha < 0) {
                alpha = 0;
                callback.onFinished();
            }
            rect.set(rect.left-grow, rect.top-grow, rect.right+grow, rect.bottom+grow);
        }

        public Rect getRect() {
            return rect;
        }

        public int getAlpha() {
            return alpha;
        }
    }
}
