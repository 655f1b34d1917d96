/*
 * Fills ShopActivity's five injected view fields from views found by ID in the given source, and
 * sets them back to null on reset so the activity stops holding those views.
 */
package com.seltelio.dabnation.Views.Shop;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltelio.dabnation.R;

/**
 * ButterKnife injector for com.seltelio.dabnation.Views.Shop.ShopActivity
 */
public class ShopActivity$$ViewInjector<T extends com.seltelio.dabnation.Views.Shop.ShopActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required: the quoted field description is the name ButterKnife reports if
        // the ID is missing from the layout or the view cannot be cast to the field's type.
        target.rvShop = finder.castView(finder.findRequiredView(source, R.id.rv_shop, "field 'rvShop'"), R.id.rv_shop, "field 'rvShop'");
        target.tvCoinsShop = finder.castView(finder.findRequiredView(source, R.id.tv_coins_shop, "field 'tvCoinsShop'"), R.id.tv_coins_shop, "field 'tvCoinsShop'");
        target.bShopBuy = finder.castView(finder.findRequiredView(source, R.id.b_shop_buy, "field 'bShopBuy'"), R.id.b_shop_buy, "field 'bShopBuy'");
        target.bCoins = finder.castView(finder.findRequiredView(source, R.id.b_coins, "field 'bCoins'"), R.id.b_coins, "field 'bCoins'");
        target.bShopBack = finder.castView(finder.findRequiredView(source, R.id.b_shop_back, "field 'bShopBack'"), R.id.b_shop_back, "field 'bShopBack'");
    }

    /**
     * Mirror of inject: every field set there is cleared here.
     */
    @Override
    public void reset(T target) {
        target.rvShop = null;
        target.tvCoinsShop = null;
        target.bShopBuy = null;
        target.bCoins = null;
        target.bShopBack = null;
    }
}
