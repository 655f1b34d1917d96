/*
 * Checks the character shop opened from the home screen: buying with enough coins, refusing with
 * too few, the empty card, back with and without changes, and a paid coin purchase. openShop
 * stores a balance, launches MainActivity and builds the shop from the intent its shop button
 * started. drag moves the carousel by whole card widths with synthetic touch events, so each test
 * can reach a given catalog position.
 */
package com.seltelio.dabnation.Views.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.seltelio.dabnation.AppTest;
import com.seltelio.dabnation.R;
import com.seltelio.dabnation.Views.MainView.MainActivity;
import com.seltelio.dabnation.data.CharacterCatalog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ShopActivityTest extends AppTest {

    private ActivityController<ShopActivity> shopController;
    private ShopActivity shop;

    /**
     * Opens the shop from the home screen's shop button.
     */
    private void openShop(int coins) {
        // Stored before launch so both screens read this balance.
        prefs.putInt("KEY_COINSl", coins);
        startMain();
        // Drops the intro started on first launch, so the next started activity is the shop.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.b_shop).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());
        shopController = Robolectric.buildActivity(ShopActivity.class, intent).setup();
        shop = shopController.get();
    }

    /**
     * Drags the carousel by a number of items: a positive count brings the items on the right in.
     */
    private void drag(int items) {
        View carousel = shop.findViewById(R.id.rv_shop);
        // The first child's width is used as the step for every card.
        float width = ((ViewGroup) carousel).getChildAt(0).getWidth();
        float x = carousel.getWidth() / 2f;
        float y = carousel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves half the distance, then the whole distance, and lifts there; for items = 1 the
        // finger ends one card width left of centre.
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x - items * width / 2, y, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x - items * width, y, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x - items * width, y, 0));
    }

    private String text(int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingACharacterSelectsItForTheNextRound() throws Exception {
        openShop(150);
        View buy = shop.findViewById(R.id.b_shop_buy);
        // The first card is character 0, which is owned, so the button offers select; one card on
        // is character 1, not owned, so it offers get.
        assertEquals(shop.getString(R.string.select), text(R.id.b_shop_buy));
        drag(1);
        assertEquals(shop.getString(R.string.get), text(R.id.b_shop_buy));

        buy.performClick();
        CharacterCatalog.CharacterInfo bought = CharacterCatalog.getCharacter(1);
        // 150 coins less character 1's price of 100 leaves 50, both stored and shown.
        assertEquals(150 - bought.price, prefs.getInt("KEY_COINSl", 0));
        assertEquals(String.valueOf(150 - bought.price), text(R.id.tv_coins_shop));
        assertTrue(prefs.getBoolean(bought.ownedKey, false));
        // Buying also selects the character, so the button turns back to select.
        assertEquals(1, prefs.getInt("KEY_SELECTED_SKIN", 0));
        assertEquals(shop.getString(R.string.select), text(R.id.b_shop_buy));

        shop.findViewById(R.id.b_shop_back).performClick();
        Intent back = shadowOf(shop).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // After a change, back starts MainActivity with CLEAR_TOP rather than only finishing as in
        // the unchanged case.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ShadowMediaPlayer oldMusic = playersOf(R.raw.bso3).get(0);
        close();
        // Closing the old home screen releases its music player.
        assertEquals(ShadowMediaPlayer.State.END, oldMusic.getState());
        startMain();
        assertTrue(playersOf(R.raw.bso3).get(1).isReallyPlaying());
        // The new round draws with the very catalog entry that was bought.
        assertSame(bought, engine().getSkin());
    }

    @Test
    public void tooFewCoinsBuyNothingAndOfferCoins() {
        openShop(150);
        // Two cards on is character 2, priced 1000, more than the 150 held.
        drag(2);
        shop.findViewById(R.id.b_shop_buy).performClick();
        assertTrue(ShadowToast.showedToast(shop.getString(R.string.nomoney)));
        // The no-money toast is shown and the try-later toast comes last; coins and ownership stay
        // unchanged.
        assertEquals(shop.getString(R.string.trylater), ShadowToast.getTextOfLatestToast());
        assertEquals(150, prefs.getInt("KEY_COINSl", 0));
        assertFalse(prefs.getBoolean(CharacterCatalog.getCharacter(2).ownedKey, false));
    }

    @Test
    public void theEmptyCardHidesTheBuyButtonAndAnOwnedCharacterIsSelected() {
        openShop(0);
        // One card the other way from the first reaches a card that hides the buy button; one card
        // back returns to character 0 and the button shows again.
        drag(-1);
        assertEquals(View.GONE, shop.findViewById(R.id.b_shop_buy).getVisibility());
        drag(1);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.b_shop_buy).getVisibility());
        shop.findViewById(R.id.b_shop_buy).performClick();
        // Character 0 is owned, so the click selects it and stores index 0.
        assertEquals(shop.getString(R.string.characterselect) + " 0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt("KEY_SELECTED_SKIN", -1));

        // A card that showed a locked character, then the empty card, shows an owned one plainly.
        ShopAdapter adapter = ReflectionHelpers.getField(shop, "adapter");
        // Binds one holder to a locked character, then the empty card, then owned character 0,
        // checking that neither a hidden image nor a colour filter is left over.
        ShopAdapter.ItemHolder card = adapter.createHolder((ViewGroup) shop.findViewById(R.id.rv_shop), 0);
        for (int position : new int[]{2, 3, 0}) {
            adapter.onBindViewHolder(card, position);
        }
        assertEquals(View.VISIBLE, card.characterImage.getVisibility());
        assertNull(card.characterImage.getColorFilter());
    }

    @Test
    public void backWithNothingChangedIsAPlainBack() {
        openShop(0);
        shop.findViewById(R.id.b_shop_back).performClick();
        // With nothing changed, back finishes the shop and starts no activity.
        assertTrue(shop.isFinishing());
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void aPaidPurchaseInTheShopShowsTheNewBalance() {
        openShop(5);
        BillingProcessor.addProduct("coins.250.v1", "0,99 €");
        BillingProcessor.addProduct("coins.600.v1", "1,99 €");
        BillingProcessor.addProduct("coins.1500.v1", "2,99 €");
        BillingProcessor.addProduct("coins.4000.v1", "3,99 €");
        BillingProcessor.setPaid(true);
        shop.findViewById(R.id.b_coins).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.b_250_coins).performClick();
        // 5 coins plus the 250 pack gives 255, stored and shown along with a success toast.
        assertEquals(255, prefs.getInt("KEY_COINSl", 0));
        assertEquals("255", text(R.id.tv_coins_shop));
        assertEquals(shop.getString(R.string.purchase_successful), ShadowToast.getTextOfLatestToast());
    }
}
