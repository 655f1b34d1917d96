/*
 * Draws the two lane buttons and the score ring, and routes a button press to GameEngine.checkHit.
 * Buttons and score are drawn only while the engine is neither running nor over, which is the same
 * state in which the engine passes touches on to this class.
 */
package com.seltelio.dabnation.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.seltelio.dabnation.engine.GameLoop;
import com.seltelio.dabnation.entities.Button2;
import com.seltelio.dabnation.entities.Sprite;

import java.util.ArrayList;
import java.util.List;

public class Hud {

    private GameEngine game;

    private List<Sprite> buttons;
    private Paint scorePaint;
    private Paint ringPaint;

    public Hud(GameEngine game){
        this.game = game;

        scorePaint = new Paint();
        scorePaint.setARGB(255, 0, 0, 0);
        scorePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setAntiAlias(true);
        scorePaint.setTextSize((float) (140 * GameLoop.getWidthScale()));

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setARGB(255 , 0 , 0 ,0);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth((float) (10 * GameLoop.getWidthScale()));

        //CREA LOS 2 BOTONES..
        buttons = new ArrayList<>();

        // Code 0 sits at laneMargin on the left and code 1 at the width minus 2.6 noteSize and the
        // margin. With width scale 1 on a 1080 px screen that gives x 60 and x 786, both at screen
        // height minus 450.
        buttons.add(new Button2(ObjectSpawner.laneMargin , (GameLoop.getScreenHeight() - (ObjectSpawner.noteSize*5)), 0, game.getSkin().buttonSkin));
        buttons.add(new Button2((int) (GameLoop.getScreenWidth() - ((ObjectSpawner.noteSize*2)*1.3)- ObjectSpawner.laneMargin), (GameLoop.getScreenHeight() - (ObjectSpawner.noteSize*5)), 1, game.getSkin().buttonSkin));
    }

    public void resetButtons(){
        for(Sprite obj : buttons){
            obj.update(0);
        }
    }

    public void draw(Canvas c, double alpha){
        if(!game.isRunning() && !game.isGameOver()){
            for(Sprite in : buttons){
                in.draw(c, alpha);
            }
        }


        int center = c.getWidth()/ 2;
        // With width scale 1 on a 1920 px canvas, the ring is centred at y 1760 with radius 100
        // and the score baseline sits at 1810.
        int height = (int) ((c.getHeight()) - GameLoop.getWidthScale() * 160);

        if(!game.isRunning() && !game.isGameOver()){
            c.drawText(String.valueOf(game.getScore()), center, (float) (height + 50 * GameLoop.getWidthScale()) , scorePaint);

            c.drawCircle(center , height , (float) (100 * GameLoop.getWidthScale()), ringPaint);
        }



    }

    /**
     * Only the first button that claims the event is checked, so each event triggers at most one
     * checkHit; the result is false when no button claims it.
     */
    public boolean handleTouch(MotionEvent event){
        boolean check = false;

        for(Sprite in : buttons){
            if(in instanceof Button2){
                if(((Button2)in).handleTouch(event)){
                    check = game.checkHit((Button2)in);
                    break;
                }
            }
        }

        return check;
    }


}
