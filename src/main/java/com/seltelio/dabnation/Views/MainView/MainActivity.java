/*
 * Runs the game's home and game-over screen and connects it to sound, analytics, Google Play
 * Games, in-app billing and ads. onCreate builds all of these in a fixed order. Taps on the menu
 * then go through onClick to start a game, open the leaderboard, open the shop screen or start the
 * coin purchase flow. Coin purchases go from showCoinsShop to showCoinsDialog to
 * onProductPurchased, which adds to the count stored under "KEY_COINSl" and refreshes the label.
 * The public screen and ad methods post their work with runOnUiThread, and the games client lives
 * in the static MathUtils field.
 */
package com.seltelio.dabnation.Views.MainView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.seltelio.dabnation.R;
import com.seltelio.dabnation.Views.Shop.ShopActivity;
import com.seltelio.dabnation.Views.Welcome.MyWelcomeActivity;
import com.seltelio.dabnation.data.CharacterCatalog;
import com.seltelio.dabnation.utils.MathUtils;
import com.seltelio.dabnation.data.PrefsStore;
import com.seltelio.dabnation.data.SoundSettings;
import com.seltelio.dabnation.game.AssetManager;
import com.stephentuso.welcome.WelcomeHelper;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        BillingProcessor.IBillingHandler, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Holds the coin count ("KEY_COINSl"), the best score ("MAX_SCORE") and character ownership.
     * It is created in onCreate, so it is null before then.
     */
    public PrefsStore preferences;
    @InjectView(R.id.gameView)
    GameView gameView;
    @InjectView(R.id.b_start)
    Button bStart;
    @InjectView(R.id.b_leaderboard)
    Button bLeaderboard;
    @InjectView(R.id.b_shop)
    Button bShop;

    @InjectView(R.id.tv_coins)
    TextView tvCoins;
    @InjectView(R.id.tv_score)
    TextView tvScore;
    @InjectView(R.id.tv_max_score)
    TextView tvMaxScore;
    @InjectView(R.id.rl_home_screen)
    RelativeLayout mainScreenUI;
    @InjectView(R.id.rl_scores)
    View rlScores;
    @InjectView(R.id.iv_logo)
    ImageView logo;
    @InjectView(R.id.b_coins)
    Button bCoins;

    @InjectView(R.id.menu_image_buildings)
    ImageView menuImageBuildings;
    @InjectView(R.id.textView5)
    TextView textView5;

    @InjectView(R.id.spark_button)
    SparkButton sparkButton;
    WelcomeHelper welcomeHelper;

    /**
     * Static so that logEvent can reach it without an instance. It is assigned in onCreate, and
     * every logging call here needs onCreate to have run first.
     */
    public static FirebaseAnalytics analytics;

    private AdView adView;
    InterstitialAd interstitialAd;
    private BillingProcessor billingProcessor;
    /**
     * This instance's own client, kept apart from the static field so that onDestroy can tell
     * whether the static one still belongs to it.
     */
    private GoogleApiClient signInClient;

    /**
     * Passed to the sign-in resolution and matched again in onActivityResult to recognise its
     * result.
     */
    private static int signInRequestCode = 9001;
    /**
     * True while a resolution started by onConnectionFailed is open, which stops a second one from
     * starting on top of it. onActivityResult clears it.
     */
    private boolean isResolvingError = false;
    /**
     * Lets the first connection failure start a resolution by itself. onConnectionFailed clears
     * it, so after that only signInRequested can let a failure start one.
     */
    private boolean shouldResolveSignIn = true;
    private boolean signInRequested = false;
    private boolean autoSignInEnabled = true;

    /**
     * Counts game-over screens since the last interstitial. showAdBanner reads it and sets it to a
     * negative value after showing one.
     */
    private int gamesPlayed = 0;

    public static void logEvent(String event) {

        analytics.logEvent(event, null);

    }

    @Override
    public void a() {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects whichever client the static field holds at that moment.
        MathUtils.googleApiClient.connect();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(this, "Error : " + errorCode, Toast.LENGTH_SHORT).show();
        // Every billing error is logged under this one event name, whatever its code.
        analytics.logEvent("purchase_cenceled", null);
        Log.wtf("TAG", String.valueOf(errorCode));
    }


    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolution starts only when none is open and this is either the first failure or a
        // requested sign-in. Both flags are cleared first, so if the user backs out of the first
        // resolution, the next failure starts none.
        if (!isResolvingError && (signInRequested || shouldResolveSignIn)) {
            shouldResolveSignIn = false;
            signInRequested = false;

            isResolvingError = BaseGameUtils.resolveConnectionFailure(
                    this, MathUtils.googleApiClient, connectionResult,
                    signInRequestCode, getString(R.string.signin_other_error));
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        billingProcessor.c(productId);


        // The toast and the event fire for any product id, before the switch checks whether it is
        // a known coin pack.
        Toast.makeText(this, "Compra satisfactoria", Toast.LENGTH_SHORT).show();
        analytics.logEvent("purchase_successful_" + productId, null);

        // Reads the current balance under the same key that updateCoinsDisplay shows, with 0 if
        // nothing was ever stored.
        int coins = preferences.getInt("KEY_COINSl", 0);

        // Each known pack adds the number in its id: a balance of 100 plus "coins.600.v1" stores
        // 700. An unknown id matches no case and leaves the balance unchanged.
        switch (productId) {
            case "coins.250.v1":
                preferences.putInt("KEY_COINSl", coins += 250);
                break;
            case "coins.600.v1":
                preferences.putInt("KEY_COINSl", coins += 600);
                break;
            case "coins.1500.v1":
                preferences.putInt("KEY_COINSl", coins += 1500);
                break;
            case "coins.4000.v1":
                preferences.putInt("KEY_COINSl", coins += 4000);
                break;
        }
        updateCoinsDisplay();
    }

    @Override
    public void b() {

    }


    /**
     * Switches the menu to the game-over view, showing this score and the stored best over a
     * dimmed overlay. It reads MAX_SCORE but never writes it, so a new best appears only if it was
     * stored earlier.
     */
    public void showGameOverScreen(final int score) {

        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gamesPlayed++;


                menuImageBuildings.setVisibility(View.GONE);
                bStart.setVisibility(View.VISIBLE);

                bLeaderboard.setVisibility(View.VISIBLE);
                bShop.setVisibility(View.VISIBLE);
                textView5.setVisibility(View.GONE);
                bStart.setBackgroundResource(R.drawable.replay);
                bLeaderboard.setBackgroundResource(R.drawable.podium);
                bShop.setBackgroundResource(R.drawable.freeman);


                logo.setVisibility(View.GONE);
                rlScores.setVisibility(View.VISIBLE);
                // Semi-transparent black, so the game view stays visible behind the scores.
                mainScreenUI.setBackgroundColor(Color.parseColor("#66000000"));
                tvScore.setText(score + "");
                tvMaxScore.setText(preferences.getInt("MAX_SCORE", 0) + "");
                // Made visible before the fade, so the rise from the alpha 0 left by the start tap
                // can be seen.
                mainScreenUI.setVisibility(View.VISIBLE);
                // A new listener is needed because the one set in onClick stays on this view's
                // animator and would set the screen to GONE when this fade-in ends.
                mainScreenUI.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mainScreenUI.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Shows the banner and requests a new banner ad on every call. It shows the interstitial only
     * when one is loaded and at least two games have ended since the last one.
     */
    public void showAdBanner() {

        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.VISIBLE);

                adView.loadAd(new AdRequest.Builder().build());

                if (interstitialAd.isLoaded()) {
                    if (gamesPlayed >= 2) {

                        interstitialAd.show();
                        // Requests the next interstitial right away. Starting from -6, the counter
                        // needs eight more game-over screens to reach 2 again.
                        loadInterstitialAd();
                        // Negative value delays the next interstitial by several more games
                        gamesPlayed = -6;
                    }
                }
            }
        });

    }

    public void hideAdBanner() {

        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Reads the stored balance when the posted task runs, not when this method is called, so it
     * reflects any write made before then.
     */
    public void updateCoinsDisplay() {

        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                tvCoins.setText(preferences.getInt("KEY_COINSl", 0) + "");
            }
        });
    }

    public void showCoinsShop() {

        // These four pack ids are the same ones that showCoinsDialog and onProductPurchased switch
        // on.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("coins.250.v1");
        arrayList.add("coins.600.v1");
        arrayList.add("coins.1500.v1");
        arrayList.add("coins.4000.v1");

        List<SkuDetails> products = billingProcessor.a(arrayList);

        // The dialog opens only when a non-null list of exactly four entries comes back. A null or
        // shorter list shows a try-later toast instead.
        if (products != null) {
            if (products.size() == 4) {
                showCoinsDialog(products);
            } else {
                Toast.makeText(this, "Intentelo mas tarde", Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(this, "Intentelo mas tarde", Toast.LENGTH_SHORT).show();
        }

    }

    private void showCoinsDialog(List<SkuDetails> items) {

        analytics.logEvent("click_coins_menu", null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.buy_coins_popup, null);

        // Items are matched to buttons by their a field, and each button's text is set from h. A
        // button with no matching item keeps its text from the layout.
        for (SkuDetails sku : items) {
            switch (sku.a) {
                case "coins.250.v1":
                    ((Button) view.findViewById(R.id.b_250_coins)).setText(sku.h);
                    break;
                case "coins.600.v1":
                    ((Button) view.findViewById(R.id.b_600_coins)).setText(sku.h);
                    break;
                case "coins.1500.v1":

                    ((Button) view.findViewById(R.id.b_1500_coins)).setText(sku.h);
                    break;

                case "coins.4000.v1":
                    ((Button) view.findViewById(R.id.b_4000_coins)).setText(sku.h);
                    break;
            }
        }

        builder.setView(view);

        // Captured because inside the anonymous listener below, this would refer to the listener,
        // not the activity.
        final Activity activity = this;

        // One listener serves all four buttons and chooses the pack by view id. Each tap is logged
        // before the activity and the pack id are passed to billingProcessor.
        View.OnClickListener shopClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.b_250_coins:
                        analytics.logEvent("click_250_coins", null);
                        billingProcessor.a(activity, "coins.250.v1");
                        break;
                    case R.id.b_600_coins:
                        analytics.logEvent("click_600_coins", null);

                        billingProcessor.a(activity, "coins.600.v1");
                        break;
                    case R.id.b_1500_coins:
                        analytics.logEvent("click_1500_coins", null);

                        billingProcessor.a(activity, "coins.1500.v1");
                        break;
                    case R.id.b_4000_coins:
                        analytics.logEvent("click_4000_coins", null);

                        billingProcessor.a(activity, "coins.4000.v1");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing sees the result first. The sign-in code is checked, and the result passed to
        // super, only when billing does not claim it; the leaderboard's request code 1 also ends
        // up in super.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            // The sign-in resolution has ended: an ok result connects again, and a later failure
            // may start another resolution.
            if (requestCode == signInRequestCode) {
                isResolvingError = false;
                if (resultCode == RESULT_OK) {
                    MathUtils.googleApiClient.connect();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // The start button and the logo run the same steps: start the game, hide the banner and
        // fade the menu out.
        switch (view.getId()) {
            case R.id.b_start:
                analytics.logEvent("click_start_game", null);
                gameView.startGame();
                hideAdBanner();
                // Once faded to alpha 0, the menu is set to GONE so it stops taking touches meant
                // for the game view. showGameOverScreen brings it back.
                mainScreenUI.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mainScreenUI.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.b_leaderboard:

                analytics.logEvent("click_leaderboard", null);

                // The leaderboard opens only when connected; otherwise the tap is only logged.
                if (MathUtils.googleApiClient.isConnected()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MathUtils.googleApiClient,
                            getString(R.string.leaderboard_top_scores)), 1);
                }
                break;
            case R.id.b_shop:
                analytics.logEvent("click_shop", null);
                startActivity(new Intent(this, ShopActivity.class));
                break;
            case R.id.iv_logo:
                analytics.logEvent("click_start_game", null);
                gameView.startGame();
                hideAdBanner();
                mainScreenUI.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mainScreenUI.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.b_coins:
                showCoinsShop();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        welcomeHelper = new WelcomeHelper(this, MyWelcomeActivity.class);
        welcomeHelper.show(savedInstanceState);


        // The window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // Injected after setContentView, so every bound id is already in the view tree.
        ButterKnife.inject(this);
        // A transparent surface format lets whatever lies under the surface show through its
        // transparent pixels.
        gameView.getHolder().setFormat(PixelFormat.TRANSPARENT);

        preferences = new PrefsStore(this);

        // Marked owned on every launch, so an owned first character exists even on a fresh
        // install.
        preferences.putBoolean(CharacterCatalog.getCharacter(0).ownedKey, true);


        // Loaded here, before sparkButton reads SoundSettings.enabled further down.
        SoundSettings.init(preferences);
        analytics = FirebaseAnalytics.getInstance(this);

        // Held statically for the game, and built by each instance, so the callbacks it reports
        // to are this instance's. onDestroy disconnects it.
        MathUtils.googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        signInClient = MathUtils.googleApiClient;

        if (!MathUtils.googleApiClient.isConnected()) {
            MathUtils.googleApiClient.connect();
        }

        // Registers this activity as the billing handler, so purchases and errors come back to
        // onProductPurchased and onBillingError.
        billingProcessor = new BillingProcessor(this, getString(R.string.app_api), this);


        adView = findViewById(R.id.adView);


        // Set before the looping track is started at the end of onCreate.
        AssetManager.context = gameView.getContext();


        new MaterialTapTargetPrompt.Builder(this)
                .setTarget(logo)
                .setPrimaryText("           ")
                .setPrimaryTextGravity(8388615)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setAutoDismiss(false)
                .setAutoFinish(false)
                .setBackgroundColour(getResources().getColor(R.color.first_slide_darker))
                .setFocalRadius(R.dimen.animation_radius)
                .setFocalColour(getResources().getColor(R.color.coin_shop_background))
                .setOnHidePromptListener(new MaterialTapTargetPrompt.OnHidePromptListener() {
                    @Override
                    public void onHidePromptComplete() {
                    }

                    @Override
                    public void onHidePrompt(MotionEvent event, boolean tappedTarget) {


                    }
                })
                .show();

        // Clicks on these five views go to onClick, while the game view handles its own touches.
        logo.setOnClickListener(this);
        bStart.setOnClickListener(this);
        bLeaderboard.setOnClickListener(this);
        bShop.setOnClickListener(this);
        bCoins.setOnClickListener(this);
        gameView.setOnTouchListener(gameView);

        updateCoinsDisplay();


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.video_ad_unit_id));

        // Each time an interstitial is closed, the next one is requested.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });


        sparkButton.setChecked(SoundSettings.enabled);
        sparkButton.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView imageView, boolean buttonState) {
                if (buttonState) {

                    SoundSettings.setEnabled(true);

                    // Turning sound back on drops the players that pauseAll paused and restarts
                    // the looping track, so a later resumeAll plays one copy.
                    AssetManager.clearPlayers();
                    AssetManager.playLooping(R.raw.bso3, true);

                } else {
                    SoundSettings.setEnabled(false);
                    AssetManager.pauseAll();
                    // Button is inactive
                }
            }
        });

        loadInterstitialAd();


        gameView.init();
        // Starts the looping background track once the game view is initialised.
        AssetManager.playLooping(R.raw.bso3, true);

    }

    /**
     * Builds a new request each time. It is called from onCreate, onAdClosed and showAdBanner.
     */
    private void loadInterstitialAd() {

        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gameView.destroy();
        AssetManager.clearPlayers();
        // A newer instance may already have put its own client in the static field.
        signInClient.disconnect();
        // Clears the static field only when it still holds this instance's client, so this
        // disconnected client is not left there.
        if (MathUtils.googleApiClient == signInClient) {
            MathUtils.googleApiClient = null;
        }
    }

    /**
     * Pauses the game view and the sound players. onResume reverses both.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (gameView != null) {
            gameView.setPaused(true);
        }

        AssetManager.pauseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gameView != null) {
            gameView.setPaused(false);
        }

        AssetManager.resumeAll();
    }

    /**
     * Passes the state to welcomeHelper, which gets the same bundle back through
     * welcomeHelper.show in onCreate when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        welcomeHelper.onSaveInstanceState(outState);
    }


}
