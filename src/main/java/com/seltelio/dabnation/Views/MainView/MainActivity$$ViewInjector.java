/*
 * Connects each view field of a MainActivity to the view with the matching id, and later removes
 * those references. inject looks up every id through the finder, casts the view it finds to the
 * field's type and writes it directly into the target. reset sets the same fields to null. inject
 * needs the layout that holds all these ids to be in place first, because each lookup is a
 * required one.
 */
package com.seltelio.dabnation.Views.MainView;

import android.view.View;

import butterknife.ButterKnife;

import com.seltelio.dabnation.R;

/**
 * Bound to MainActivity and its subclasses, so it can assign the activity's package-private view
 * fields directly from the same package.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field, so a lookup that finds no view for this id reports which
    // field was left unbound.
    view = finder.findRequiredView(source, R.id.gameView, "field 'gameView'");
    target.gameView = finder.castView(view, R.id.gameView, "field 'gameView'");
    view = finder.findRequiredView(source, R.id.b_start, "field 'bStart'");
    target.bStart = finder.castView(view, R.id.b_start, "field 'bStart'");
    view = finder.findRequiredView(source, R.id.b_leaderboard, "field 'bLeaderboard'");
    target.bLeaderboard = finder.castView(view, R.id.b_leaderboard, "field 'bLeaderboard'");
    view = finder.findRequiredView(source, R.id.b_shop, "field 'bShop'");
    target.bShop = finder.castView(view, R.id.b_shop, "field 'bShop'");
    view = finder.findRequiredView(source, R.id.tv_coins, "field 'tvCoins'");
    target.tvCoins = finder.castView(view, R.id.tv_coins, "field 'tvCoins'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_max_score, "field 'tvMaxScore'");
    target.tvMaxScore = finder.castView(view, R.id.tv_max_score, "field 'tvMaxScore'");
    view = finder.findRequiredView(source, R.id.rl_home_screen, "field 'mainScreenUI'");
    target.mainScreenUI = finder.castView(view, R.id.rl_home_screen, "field 'mainScreenUI'");
    // The rlScores field is typed View, so the view is stored as it is, with no cast.
    view = finder.findRequiredView(source, R.id.rl_scores, "field 'rlScores'");
    target.rlScores = view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.iv_logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.b_coins, "field 'bCoins'");
    target.bCoins = finder.castView(view, R.id.b_coins, "field 'bCoins'");
    view = finder.findRequiredView(source, R.id.menu_image_buildings, "field 'menuImageBuildings'");
    target.menuImageBuildings = finder.castView(view, R.id.menu_image_buildings, "field 'menuImageBuildings'");
    view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
    target.textView5 = finder.castView(view, R.id.textView5, "field 'textView5'");
    view = finder.findRequiredView(source, R.id.spark_button, "field 'sparkButton'");
    target.sparkButton = finder.castView(view, R.id.spark_button, "field 'sparkButton'");
  }

  /**
   * Sets to null the fourteen fields that inject assigned, in the same order, so the target no
   * longer holds its views.
   */
  @Override public void reset(T target) {
    target.gameView = null;
    target.bStart = null;
    target.bLeaderboard = null;
    target.bShop = null;
    target.tvCoins = null;
    target.tvScore = null;
    target.tvMaxScore = null;
    target.mainScreenUI = null;
    target.rlScores = null;
    target.logo = null;
    target.bCoins = null;
    target.menuImageBuildings = null;
    target.textView5 = null;
    target.sparkButton = null;
  }
}
