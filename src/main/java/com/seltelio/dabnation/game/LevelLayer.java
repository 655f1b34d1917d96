/*
 * Builds a Banner from the engine's skin and forwards update codes and draw calls to it unchanged,
 * with reset mapped to its tick.
 */
package com.seltelio.dabnation.game;

import android.graphics.Canvas;

import com.seltelio.dabnation.scene.Entity;
import com.seltelio.dabnation.scene.actors.Banner;

public class LevelLayer {

    private Entity renderer;

    private GameEngine game;

    public LevelLayer(GameEngine game){
        this.game = game;
        renderer = new Banner(game.getSkin());
    }

    public void reset(){
        renderer.tick();
    }

    public void draw(Canvas c, double alpha){
        renderer.draw(c, alpha);
    }

    public void update(int code){
        renderer.update(code);
    }
}
