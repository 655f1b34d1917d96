/*
 * Declares one completion callback that Tile animations and Banner countdowns fire when done.
 */
package com.seltelio.dabnation.engine;

public class Callbacks {

    public interface Callback {
        public void onFinished();
    }
}
