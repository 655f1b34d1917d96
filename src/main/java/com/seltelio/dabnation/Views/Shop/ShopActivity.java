/*
 * Runs a character shop shown as a horizontal carousel, where the card at the center decides what
 * the buy button does. onCreate wires the injected views, a PrefsStore, a BillingProcessor with
 * this activity as its handler, and a ShopAdapter, then loads the coin balance into the coins
 * field. Buying a character deducts from that field and writes the balance, owned flag and
 * selected skin to preferences, while coin packs are bought through the billing popup and credited
 * in onProductPurchased. Once a character is bought or selected, back navigation returns to
 * MainActivity instead of the default behaviour.
 */
package com.seltelio.dabnation.Views.Shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.seltelio.dabnation.R;
import com.seltelio.dabnation.Views.MainView.MainActivity;
import com.seltelio.dabnation.data.CharacterCatalog;
import com.seltelio.dabnation.data.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    @InjectView(R.id.rv_shop)
    RecyclerView rvShop;
    @InjectView(R.id.tv_coins_shop)
    TextView tvCoinsShop;
    @InjectView(R.id.b_shop_buy)
    Button bShopBuy;
    @InjectView(R.id.b_coins)
    Button bCoins;

    @InjectView(R.id.b_shop_back)
    Button bShopBack;
    private ShopAdapter adapter;
    /**
     * Starts false and is set only after a buy or select in onClick; onBackPressed checks it to
     * choose between the default back behaviour and restarting MainActivity.
     */
    private boolean returnToMain;

    private CarouselLayoutManager carouselLayout;
    /**
     * In-memory copy of the balance stored under "KEY_COINSl"; loaded in onCreate and written back
     * by every change this class makes to it.
     */
    private int coins;
    private BillingProcessor billing;

    /**
     * Public because ShopAdapter reads ownership flags through it after casting its activity; it
     * is created in onCreate before the adapter, so it is set by the time items are bound.
     */
    public PrefsStore preferences;

    /**
     * Builds the coin pack popup from product details: each recognised product id puts its
     * skuDetails.h text on the matching button, and ids outside the four cases are ignored,
     * leaving that button's layout text.
     */
    private void showCoinsDialog(List<SkuDetails> details) {
        MainActivity.analytics.logEvent("click_coins_menu", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.buy_coins_popup, null);
        for (SkuDetails skuDetails : details) {
            switch (skuDetails.a) {
                case "coins.250.v1":
                    ((Button) view.findViewById(R.id.b_250_coins)).setText(skuDetails.h);
                    break;
                case "coins.600.v1":
                    ((Button) view.findViewById(R.id.b_600_coins)).setText(skuDetails.h);
                    break;
                case "coins.1500.v1":
                    ((Button) view.findViewById(R.id.b_1500_coins)).setText(skuDetails.h);
                    break;
                case "coins.4000.v1":
                    ((Button) view.findViewById(R.id.b_4000_coins)).setText(skuDetails.h);
                    break;
            }
        }
        builder.setView(view);

        // One shared listener for the four pack buttons; it logs the click and hands this activity
        // and the matching product id to billing.a.
        View.OnClickListener shopClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ShopActivity.this;
                switch (v.getId()) {
                    case R.id.b_250_coins:
                        MainActivity.analytics.logEvent("click_250_coins", null);
                        billing.a(activity, "coins.250.v1");
                        break;
                    case R.id.b_600_coins:
                        MainActivity.analytics.logEvent("click_600_coins", null);
                        billing.a(activity, "coins.600.v1");
                        break;
                    case R.id.b_1500_coins:
                        MainActivity.analytics.logEvent("click_1500_coins", null);
                        billing.a(activity, "coins.1500.v1");
                        break;
                    case R.id.b_4000_coins:
                        MainActivity.analytics.logEvent("click_4000_coins", null);
                        billing.a(activity, "coins.4000.v1");
                        break;
                }
            }
        };
        view.findViewById(R.id.b_250_coins).setOnClickListener(shopClickListener);
        view.findViewById(R.id.b_600_coins).setOnClickListener(shopClickListener);
        view.findViewById(R.id.b_1500_coins).setOnClickListener(shopClickListener);
        view.findViewById(R.id.b_4000_coins).setOnClickListener(shopClickListener);

        builder.create().show();
    }

    @Override
    public void a() {

    }

    /**
     * Shows the numeric code from the billing library in a toast and logs it; the coin balance is
     * not touched.
     */
    @Override
    public void onBillingError(int i, Throwable throwable) {
        Toast.makeText(this, "Error : " + i, Toast.LENGTH_SHORT).show();
        MainActivity.analytics.logEvent("purchase_cenceled", null);
        Log.wtf("TAG", String.valueOf(i));
    }

    /**
     * Credits a purchased pack: billing.c is first called with the product id, then the stored
     * balance is read, raised by the pack size and written back, so a stored 100 plus
     * "coins.600.v1" becomes 700. An id outside the four cases leaves the stored balance as it
     * was, and the field and label are refreshed from preferences either way.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        billing.c(productId);
        Toast.makeText(this, getString(R.string.purchase_successful), Toast.LENGTH_SHORT).show();
        MainActivity.analytics.logEvent("purchase_successful_" + productId, null);
        int coins = preferences.getInt("KEY_COINSl", 0);
        switch (productId) {
            case "coins.250.v1":
                coins += 250;
                preferences.putInt("KEY_COINSl", coins);
                break;
            case "coins.600.v1":
                coins += 600;
                preferences.putInt("KEY_COINSl", coins);

                break;
            case "coins.1500.v1":
                coins += 1500;
                preferences.putInt("KEY_COINSl", coins);

                break;
            case "coins.4000.v1":
                coins += 4000;
                preferences.putInt("KEY_COINSl", coins);
                break;
        }
        this.coins = coins;
        tvCoinsShop.setText(String.valueOf(preferences.getInt("KEY_COINSl", 0)));
    }

    @Override
    public void b() {

    }

    /**
     * Asks billing.a for details of the four pack ids and opens the popup only when exactly four
     * come back; a null or shorter list gives a try-later toast instead.
     */
    public void loadCoinPrices() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add("coins.250.v1");
        skus.add("coins.600.v1");
        skus.add("coins.1500.v1");
        skus.add("coins.4000.v1");
        List<SkuDetails> details = billing.a(skus);
        if (details != null && details.size() == 4) {
            showCoinsDialog(details);
        } else Toast.makeText(this, getString(R.string.trylater), Toast.LENGTH_SHORT).show();
    }

    /**
     * With returnToMain set, starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing
     * MainActivity in the task is brought forward and the activities above it, this shop included,
     * are cleared.
     */
    @Override
    public void onBackPressed() {
        if (!returnToMain) super.onBackPressed();
        else {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_shop_back:
                onBackPressed();
                break;
            case R.id.b_coins:
                loadCoinPrices();
                break;
            case R.id.b_shop_buy:
                // The buy button acts on the card at the carousel's center; a position with no
                // character does nothing.
                int pos = carouselLayout.getCenterItemPosition();
                if (CharacterCatalog.getCharacter(pos) == null) return;
                // An owned character is only selected; an affordable one is bought, e.g. 500 coins
                // and a price of 300 leave 200 stored along with the owned flag and the selection;
                // otherwise a no-money toast is followed by the coin pack popup.
                if (preferences.getBoolean(CharacterCatalog.getCharacter(pos).ownedKey, false)) {
                    preferences.putInt("KEY_SELECTED_SKIN", pos);
                    returnToMain = true;
                    Toast.makeText(this, getString(R.string.characterselect) + " " + pos, Toast.LENGTH_SHORT).show();
                } else if (((CharacterCatalog.CharacterInfo) CharacterCatalog.getCharacters().get(pos)).price <= coins) {

                    // The visible card is updated in place, a fully transparent filter lifting the
                    // dark mask the adapter puts on unowned characters and the price views hidden,
                    // so the change shows without rebinding.
                    ImageView icon = carouselLayout.findViewByPosition(pos).findViewById(R.id.iv_character);
                    icon.setColorFilter(Color.argb(0, 0, 0, 0));
                    carouselLayout.findViewByPosition(pos).findViewById(R.id.iv_price_icon).setVisibility(View.GONE);
                    carouselLayout.findViewByPosition(pos).findViewById(R.id.tv_price).setVisibility(View.GONE);
                    bShopBuy.setText(getString(R.string.select));
                    returnToMain = true;
                    Toast.makeText(this, getString(R.string.characterbuy) + " " + pos, Toast.LENGTH_SHORT).show();
                    coins -= ((CharacterCatalog.CharacterInfo) CharacterCatalog.getCharacters().get(pos)).price;
                    preferences.putInt("KEY_COINSl", coins);
                    preferences.putInt("KEY_SELECTED_SKIN", pos);
                    preferences.putBoolean(CharacterCatalog.getCharacter(pos).ownedKey, true);
                    tvCoinsShop.setText(String.valueOf(coins));

                } else {
                    Toast.makeText(this, getString(R.string.nomoney), Toast.LENGTH_SHORT).show();
                    loadCoinPrices();
                }
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, and ButterKnife.inject must
        // follow setContentView so the injected views exist in the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shop);
        ButterKnife.inject(this);
        preferences = new PrefsStore(this);
        // This activity is passed as the billing handler, so purchase results and errors arrive in
        // the callbacks above.
        billing = new BillingProcessor(
                this,
                getString(R.string.app_api),
                this
        );
        rvShop.setHasFixedSize(true);
        // Horizontal carousel layout with a zoom post-layout listener; CarouselScrollListener
        // below keeps the buy button matched to the centered card.
        carouselLayout = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);
        carouselLayout.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        rvShop.setLayoutManager(carouselLayout);
        adapter = new ShopAdapter(this);
        rvShop.setAdapter(adapter);
        rvShop.addOnScrollListener(new CarouselScrollListener());
        bShopBuy.setOnClickListener(this);
        bShopBack.setOnClickListener(this);
        bCoins.setOnClickListener(this);
        // The scroll listener only updates the label after a scroll state change, so the label for
        // the first card, position 0, is set here.
        if (preferences.getBoolean(CharacterCatalog.getCharacter(0).ownedKey, false)) {
            bShopBuy.setText(getString(R.string.select));
        } else {
            bShopBuy.setText(getString(R.string.get));
        }
        coins = preferences.getInt("KEY_COINSl", 0);
        tvCoinsShop.setText(String.valueOf(coins));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs after CenterScrollListener's own handling, then hides the buy button when the centered
     * position has no character and otherwise labels it select or get by the stored owned flag.
     */
    private class CarouselScrollListener extends CenterScrollListener {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int position = carouselLayout.getCenterItemPosition();
            if (CharacterCatalog.getCharacter(position) == null) {
                bShopBuy.setVisibility(View.GONE);
            } else {
                bShopBuy.setVisibility(View.VISIBLE);
                if (preferences.getBoolean(CharacterCatalog.getCharacter(position).ownedKey, false)) {
                    bShopBuy.setText(getString(R.string.select));
                } else {
                    bShopBuy.setText(getString(R.string.get));
                }
            }
        }

    }
}
