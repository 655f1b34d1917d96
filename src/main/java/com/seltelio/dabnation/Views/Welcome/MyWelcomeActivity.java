/*
 * Builds the onboarding carousel shown by the welcome library: six BasicPage slides, each with a
 * drawable, a title and body text read from string resources, and a per-page background colour.
 * The library reads this configuration through the configuration() override and handles paging and
 * closing itself. swipeToDismiss lets the user close the carousel by swiping past the last slide.
 */
package com.seltelio.dabnation.Views.Welcome;

import com.seltelio.dabnation.R;
import com.stephentuso.welcome.BasicPage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

public class MyWelcomeActivity extends WelcomeActivity{
    @Override
    protected WelcomeConfiguration configuration() {
        // Colours are reused rather than one per slide: the fourth page shares first_slide with
        // the default background, and the last page shares second_slide with the second page.
        return new WelcomeConfiguration.Builder(this)
                .defaultBackgroundColor(R.color.first_slide)
                .page(new BasicPage(R.drawable.firstslide, getResources().getString(R.string.first_slide_title), getResources().getString(R.string.first_slide_text)).background(R.color.first_slide))
                .page(new BasicPage(R.drawable.secondslide, getResources().getString(R.string.second_slide_title), getResources().getString(R.string.second_slide_text)).background(R.color.second_slide))
                .page(new BasicPage(R.drawable.thirdslide, getResources().getString(R.string.third_slide_title), getResources().getString(R.string.third_slide_text)).background(R.color.third_slide))
                .page(new BasicPage(R.drawable.fourthslidetry, getResources().getString(R.string.fourth_slide_title), getResources().getString(R.string.fourth_slide_text)).background(R.color.first_slide))
                .page(new BasicPage(R.drawable.fifthslide, getResources().getString(R.string.fifth_slide_title), getResources().getString(R.string.fifth_slide_text)).background(R.color.fifth_slide))
                .page(new BasicPage(R.drawable.lastslide, getResources().getString(R.string.last_slide_title), getResources().getString(R.string.last_slide_text)).background(R.color.second_slide))
                .swipeToDismiss(true)
                .build();
    }
}
