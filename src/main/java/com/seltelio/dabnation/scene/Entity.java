/*
 * Base for scene actors, which are driven by tick, update with a code, and draw.
 */
package com.seltelio.dabnation.scene;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class Entity {

    protected Rect bounds;

    public abstract void tick();
    public abstract void update(int code);
    public abstract void draw(Canvas canvas, double delta);

}
