/*
 * Supplies one shop card per entry of CharacterCatalog.getCharacters(), drawing a character card
 * when getCharacter returns an entry for the position and an empty card when it returns null. The
 * activity it is given is used as each card's click listener and cast to ShopActivity to read
 * ownership flags, so it must be a ShopActivity.
 */
package com.seltelio.dabnation.Views.Shop;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelio.dabnation.R;
import com.seltelio.dabnation.data.CharacterCatalog;

public class ShopAdapter extends RecyclerView.Adapter {

    private Activity activity;

    public ShopAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return CharacterCatalog.getCharacters().size();
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_item, parent, false);
        // Taps on a card are sent to the activity's onClick.
        view.setOnClickListener((View.OnClickListener) activity);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    /**
     * Each branch sets the visibility of the views it uses, because recycled holders keep the
     * state of their previous position. Unowned characters get a dark overlay with alpha 180 and a
     * visible price; owned ones have the filter cleared and the price hidden. Image and background
     * drawables are resolved by name in the app's package.
     */
    public void bindItem(ItemHolder vh, int position) {
        if (CharacterCatalog.getCharacter(position) != null) {
            if (!((ShopActivity) activity).preferences.getBoolean(CharacterCatalog.getCharacter(position).ownedKey, false)) {
                vh.characterImage.setColorFilter(Color.argb(180, 0, 0, 0));
                vh.priceText.setText(String.valueOf(CharacterCatalog.getCharacter(position).price));
                vh.priceText.setVisibility(View.VISIBLE);
                vh.priceIcon.setVisibility(View.VISIBLE);

            } else {
                vh.characterImage.clearColorFilter();
                vh.priceText.setVisibility(View.GONE);
                vh.priceIcon.setVisibility(View.GONE);
            }
            vh.characterImage.setVisibility(View.VISIBLE);
            vh.characterImage.setImageResource(activity.getResources().getIdentifier(CharacterCatalog.getCharacter(position).imageName, "drawable", activity.getPackageName()));
            vh.itemBackground.setImageResource(activity.getResources().getIdentifier(CharacterCatalog.getCharacter(position).backgroundName, "drawable", activity.getPackageName()));

        } else {
            vh.itemBackground.setImageResource(R.drawable.emptycard);
            vh.priceText.setVisibility(View.GONE);
            vh.priceIcon.setVisibility(View.GONE);
            vh.characterImage.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Looks up the card's child views once when the holder is created, so binding needs no further
     * findViewById calls.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView characterImage;
        Button buyButton;
        ImageView priceIcon;
        TextView priceText;
        ImageView itemBackground;

        public ItemHolder(View itemView) {
            super(itemView);
            characterImage = itemView.findViewById(R.id.iv_character);
            buyButton = itemView.findViewById(R.id.b_buy);
            priceText = itemView.findViewById(R.id.tv_price);
            priceIcon = itemView.findViewById(R.id.iv_price_icon);
            itemBackground = itemView.findViewById(R.id.iv_shop_item_bg);
        }
    }
}
