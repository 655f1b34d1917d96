package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games (no games service here): the api and scope names, and leaderboards that
 * keep each one's best submitted score.
 */
public class Games {

    public static final String API = "games";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static class Leaderboards {

        private static final Map<String, Long> bestScores = new HashMap<>();

        /**
         * An intent for the leaderboard's screen, naming the leaderboard and carrying its best
         * submitted score.
         */
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                    .putExtra("leaderboard_id", leaderboardId)
                    .putExtra("best_score", best(leaderboardId));
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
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
}
