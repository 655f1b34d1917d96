package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.b.j;

/**
 * Stand-in for Play Games (no games service here): the api and scope names, and the leaderboard
 * screen's intent.
 */
public class Games {

    public static final String API = "games";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static class Leaderboards {

        /**
         * An intent for the leaderboard's screen, naming the leaderboard and carrying its best
         * submitted score.
         */
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                    .putExtra("leaderboard_id", leaderboardId)
                    .putExtra("best_score", j.best(leaderboardId));
        }
    }
}
