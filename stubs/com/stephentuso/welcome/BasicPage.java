package com.stephentuso.welcome;

/**
 * Stand-in for an intro page: an image, a title and a text on a background colour.
 */
public class BasicPage {

    final int drawable;
    final String title;
    final String text;
    int backgroundColor;

    public BasicPage(int drawableRes, String title, String text) {
        this.drawable = drawableRes;
        this.title = title;
        this.text = text;
    }

    /**
     * Sets the page's background colour resource.
     */
    public BasicPage background(int colorRes) {
        backgroundColor = colorRes;
        return this;
    }
}
