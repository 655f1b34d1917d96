package com.seltelio.dabnation.utils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.seltelio.dabnation.engine.GameLoop;

public class MathUtils {

    /**
     * The client of the newest MainActivity, shared by the game for the leaderboard.
     */
    public static GoogleApiClient googleApiClient;

    /**
     * Pixels a tile moves per update at the given speed: 40 reference pixels at speed 1.0 on a
     * 1920 px tall screen, scaled by the screen height so a fall takes as long on any screen.
     */
    public static float scale(float speed) {
        return (float) (speed * 40 * GameLoop.getHeightScale());
    }
}
