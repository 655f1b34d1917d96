/*
 * Base for positioned, sized game objects; width and height stay 0 until set, which gives empty
 * bounds.
 */
package com.seltelio.dabnation.entities;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class Sprite {

    private int y;
    private int x;
    private int width;
    private int height;

    public Sprite() {
        y=0;
        x=0;
    }

    public Sprite(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    /**
     * A fresh Rect is built on every call, so callers can modify it (Tile intersects and grows
     * them) without moving the sprite.
     */
    public Rect getBounds() {
        return new Rect(x, y, x+width, y+height);
    }

    /**
     * Each subclass decides what code means; Cloud and Button2 ignore it.
     */
    public abstract void update(int code);
    public abstract void draw(Canvas canvas, double delta);

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
