package com.seltelio.dabnation.Views.MainView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.seltelio.dabnation.AppTest;
import com.seltelio.dabnation.R;
import com.seltelio.dabnation.data.CharacterCatalog;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheHomeScreenWithStoredCoinsAndMusic() {
        prefs.putInt("KEY_COINSl", 42);
        startMain();

        for (int id : new int[]{R.id.gameView, R.id.b_start, R.id.b_leaderboard, R.id.b_shop,
                R.id.tv_coins, R.id.tv_score, R.id.tv_max_score, R.id.rl_home_screen, R.id.rl_scores,
                R.id.iv_logo, R.id.b_coins, R.id.menu_image_buildings, R.id.textView5, R.id.spark_button}) {
            assertTrue(main.findViewById(id) != null);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.b_start).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_scores).getVisibility());
        assertEquals("42", ((TextView) main.findViewById(R.id.tv_coins)).getText().toString());
        assertTrue(prefs.getBoolean(CharacterCatalog.getCharacter(0).ownedKey, false));
        assertTrue(playersOf(R.raw.bso3).get(0).isReallyPlaying());
    }
}
