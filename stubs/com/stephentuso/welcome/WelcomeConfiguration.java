package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the intro's configuration: its pages in order and the default background colour.
 */
public class WelcomeConfiguration {

    final List<BasicPage> pages;
    final int defaultBackgroundColor;

    private WelcomeConfiguration(Builder builder) {
        pages = builder.pages;
        defaultBackgroundColor = builder.defaultBackgroundColor;
    }

    public static class Builder {

        private final List<BasicPage> pages = new ArrayList<>();
        private int defaultBackgroundColor;

        public Builder(Context context) {
        }

        /**
         * Sets the colour resource of a page that sets none.
         */
        public Builder defaultBackgroundColor(int colorRes) {
            defaultBackgroundColor = colorRes;
            return this;
        }

        public Builder page(BasicPage page) {
            pages.add(page);
            return this;
        }

        /**
         * Taken and not used: here a tap moves to the next page, and a tap on the last one
         * finishes the intro.
         */
        public Builder swipeToDismiss(boolean swipeToDismiss) {
            return this;
        }

        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}
