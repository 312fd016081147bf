/*
 * One-shot scroll listener that switches the player between its lyrics and no-lyrics layouts.
 * OldPlayerActivity.setupLyricsScroll2 registers it with the lyrics text captured at that moment.
 * On its first scroll change it either flips the layout, when activity.lyricsVisible differs from
 * hasLyrics, or only refreshes the text, then updates the lyrics banner and unregisters itself. A
 * flip disables the scroll bar, resizes the scroll view, scales the artist logo and shows or hides
 * the lyrics field; LyricsAnimationListener.d turns the bar back on only when hasLyrics is true.
 */
package com.fennenex.palcomp3.activities;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import unnamed.al;
import unnamed.ol;
import unnamed.ql;

public class LyricsScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final OldPlayerActivity activity;
    public final boolean hasLyrics;
    public final String lyricsText;

    public LyricsScrollListener(final OldPlayerActivity activity, final boolean hasLyrics, final String lyricsText) {
        this.activity = activity;
        this.hasLyrics = hasLyrics;
        this.lyricsText = lyricsText;
    }

    @Override
    public void onScrollChanged() {

        // Only a change of state rebuilds the layout; a call with the state already shown falls to
        // the else branch, so the logo is never scaled twice in the same direction.
        if (activity.lyricsVisible != hasLyrics) {
            activity.lyricsScrollView.setVerticalScrollBarEnabled(false); // Hidden until the transition ends

            LyricsAnimationListener listener = new LyricsAnimationListener(LyricsScrollListener.this);

            if (hasLyrics) {
                ql transitionSet = new ql();
                ql fade = new al();
                fade.a_5(250L);
                transitionSet.a(fade);
                ol.a(activity.lyricsScrollView, transitionSet.a(listener));

                ViewGroup.LayoutParams params = activity.lyricsScrollView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                activity.lyricsScrollView.setLayoutParams(params);

                activity.lyricsField.setText(lyricsText);
            } else {
                ql transitionSet = new ql();
                ql fade = new al();
                fade.a_5(250L);
                transitionSet.a(fade);
                ol.a(activity.lyricsScrollView, transitionSet.a(listener));

                ViewGroup.LayoutParams params = activity.lyricsScrollView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                activity.lyricsScrollView.setLayoutParams(params);
            }

            // 0.75 and its inverse undo each other: a 200 px logo becomes 150 px when lyrics
            // appear, and Math.round(150 × 1.333…) gives 200 px when they go.
            float zoom = hasLyrics ? 0.75f : (1f / 0.75f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.artistLogo.getLayoutParams();
            params.height = Math.round(activity.artistLogo.getHeight() * zoom);
            params.width = Math.round(activity.artistLogo.getWidth() * zoom);
            activity.artistLogo.setLayoutParams(params);

            activity.lyricsField.setVisibility(hasLyrics ? View.VISIBLE : View.GONE);

            // This is the only write to lyricsVisible, so it always matches the layout applied
            // last.
            activity.lyricsVisible = hasLyrics;
        } else {

            activity.lyricsField.setText(lyricsText);
        }

        activity.updateLyricsBanner(lyricsText);

        // Removing itself here makes each registration act on a single scroll change.
        activity.lyricsScrollView.getViewTreeObserver().removeOnScrollChangedListener( this );
    }
}
