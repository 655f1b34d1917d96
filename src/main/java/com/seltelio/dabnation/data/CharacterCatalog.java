/*
 * Holds a fixed, shop-ordered list of characters. Each entry is built from a name, a price and two
 * colours, and its constructor derives every per-character drawable name and its owned-flag
 * preferences key from that name, so a new character needs drawables under those derived names.
 */
package com.seltelio.dabnation.data;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * The shop's characters in shop order. Each entry is both the shop card and the skin the game
 * draws with; a null entry is an empty card.
 */
public class CharacterCatalog {

    /**
     * Arrays.asList gives a fixed-size list, so entries can't be added or removed at run time; the
     * null entry sits at position 3.
     */
    private static final List<CharacterInfo> characters = Arrays.asList(
            new CharacterInfo("classic", 0, Color.rgb(135, 206, 250), Color.rgb(255, 243, 224)),
            new CharacterInfo("ninja", 100, Color.rgb(176, 190, 197), Color.rgb(236, 239, 241)),
            new CharacterInfo("golden", 1000, Color.rgb(255, 224, 178), Color.rgb(255, 253, 231)),
            null);

    public static List<CharacterInfo> getCharacters() {
        return characters;
    }

    /**
     * Returns null for position 3 and throws IndexOutOfBoundsException for any position outside 0
     * to 3.
     */
    public static CharacterInfo getCharacter(int position) {
        return characters.get(position);
    }

    /**
     * Drawable names follow the character's name; cloud, coin and checkpoint are shared.
     */
    public static class CharacterInfo {
        public final String ownedKey;
        public final int price;
        public final String imageName;
        public final String backgroundName;
        public final String buttonSkin;
        public final String normalImage;
        public final String firstStateImage;
        public final String secondStateImage;
        public final String cloudImage = "cloud";
        public final String headerImage;
        public final String coinImage = "coin";
        public final String checkpointImage = "checkpoint";
        public final int backgroundColor;
        public final int panelColor;

        CharacterInfo(String name, int price, int backgroundColor, int panelColor) {
            // For "ninja" this gives "KEY_OWNED_ninja", and the images below become "ninja_shop",
            // "ninja_card" and so on.
            this.ownedKey = "KEY_OWNED_" + name;
            this.price = price;
            this.imageName = name + "_shop";
            this.backgroundName = name + "_card";
            this.buttonSkin = name + "_button";
            this.normalImage = name + "_normal";
            this.firstStateImage = name + "_first";
            this.secondStateImage = name + "_second";
            this.headerImage = name + "_header";
            // The shown entries pass Color.rgb values, which are packed ARGB ints with full alpha.
            this.backgroundColor = backgroundColor;
            this.panelColor = panelColor;
        }
    }
}
