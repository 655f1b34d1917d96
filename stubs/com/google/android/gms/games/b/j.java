package com.google.android.gms.games.b;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' leaderboard submitter: keeps each leaderboard's best submitted score.
 */
public class j {

    private static final Map<String, Long> bestScores = new HashMap<>();

    /**
     * Submits a score.
     */
    public static void a(GoogleApiClient client, String leaderboardId, long score) {
        if (score > best(leaderboardId)) {
            bestScores.put(leaderboardId, score);
        }
    }

    /**
     * The best score submitted to a leaderboard, 0 when none was.
     */
    public static long best(String leaderboardId) {
        Long best = bestScores.get(leaderboardId);
        return best == null ? 0 : best;
    }
}
