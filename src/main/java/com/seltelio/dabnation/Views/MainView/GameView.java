package com.seltelio.dabnation.Views.MainView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.seltelio.dabnation.engine.GameLoop;
import com.seltelio.dabnation.game.GameEngine;

/**
 * The game's surface in activity_main. It owns the GameLoop thread, which builds the GameEngine
 * once the surface is valid; a start asked for before that is applied when the engine is ready.
 */
public class GameView extends SurfaceView implements View.OnTouchListener {

    public interface ViewListener {
        void onReady();
    }

    private volatile GameLoop loop;
    private boolean startPending;
    private boolean roundPaused;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        loop = new GameLoop(this, new ViewListener() {
            @Override
            public void onReady() {
                synchronized (GameView.this) {
                    if (startPending) {
                        startPending = false;
                        loop.getRenderer().reset();
                    }
                }
            }
        });
    }

    public synchronized void startGame() {
        GameEngine engine = loop.getRenderer();
        if (engine == null) {
            startPending = true;
        } else {
            engine.reset();
        }
    }

    /**
     * Only a finger going down is handed to the game, so one tap is checked once.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            loop.handleTouch(event);
        }
        return true;
    }

    /**
     * Halts a round in progress and continues it on resume. The engine's running flag is true
     * while play is halted, so on the home and game-over screens nothing changes.
     */
    public synchronized void setPaused(boolean paused) {
        GameEngine engine = loop.getRenderer();
        if (engine == null) {
            return;
        }
        if (paused && !engine.isRunning() && !engine.isGameOver()) {
            engine.setRunning(true);
            roundPaused = true;
        } else if (!paused && roundPaused) {
            roundPaused = false;
            engine.setRunning(false);
        }
    }

    /**
     * Called by the loop when a round ends.
     */
    public void redraw() {
        getActivity().showGameOverScreen(loop.getRenderer().getScore());
    }

    public MainActivity getActivity() {
        return (MainActivity) getContext();
    }

    public void destroy() {
        loop.stop();
    }
}
