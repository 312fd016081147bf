/*
 * Callback object that LyricsScrollListener passes into transitionSet.a; its d method turns the
 * lyrics scroll bar back on, but only for a listener whose LyricsScrollListener has hasLyrics
 * true, and the other three callbacks do nothing.
 */
package com.fennenex.palcomp3.activities;

import unnamed.ml;

public class LyricsAnimationListener implements ml.f {
    public final LyricsScrollListener scrollListener;

    public LyricsAnimationListener(final LyricsScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void d(ml transition) {
        if (scrollListener.hasLyrics == true) {
            scrollListener.activity.lyricsScrollView.setVerticalScrollBarEnabled(true); // Enable the scroll bar again
        }
    }

    @Override
    public void a(ml transition) {}

    @Override
    public void c(ml transition) {}

    @Override
    public void b(ml transition) {}
}
