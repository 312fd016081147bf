/*
 * Shows the legal terms screen. It reports the screen to analytics on creation and to the screen
 * logger on each resume. It also keeps an app-indexing session for the legal terms page open while
 * the fragment is visible. A flag ensures that onStart restarts the session only after an onStop,
 * so the first onStart after the view is created does not open a second session.
 */
package com.fennenex.palcomp3.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.MainActivity;

import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.AppIndexingHelper;
import unnamed.ScreenLogger;

public class LegalTermsFragment extends PalcoBaseFragment{

    public ViewGroup rootView;
    public AppIndexingHelper appIndexing;
    /**
     * True between onStop and the next onStart; it keeps the first onStart after view creation
     * from starting a duplicate session.
     */
    private boolean indexingStopped;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackScreen(getActivity(), "/LegalTerms");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_legal_terms, container, false);
        appIndexing = new AppIndexingHelper();
        // Inside MainActivity the screen's own logo and title are hidden and the mini-player
        // spacer is shown in their place.
        if(getActivity() instanceof MainActivity) {
            // Removing header
            ImageView logo = (ImageView) rootView.findViewById(R.id.logo);
            TextView title = (TextView) rootView.findViewById(R.id.title);
            View miniPlayerPadding = rootView.findViewById(R.id.mini_player_padding);
            logo.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            miniPlayerPadding.setVisibility(View.VISIBLE);
        }
        // An indexing session starts when the view is created, onStop ends it and onStart restarts it.
        indexLegalTerms();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (indexingStopped) {
            indexingStopped = false;
            indexLegalTerms();
        }
    }

    @Override
    public void onResume() {
        ScreenLogger.logScreen("LegalTermsActivity");
        super.onResume();
    }

    @Override
    public void onStop() {
        // A failing endSession is only logged, and the flag below is still set, so the next
        // onStart still starts a fresh session.
        try {
            appIndexing.endSession();
        } catch (Exception e) {
            Log.e("AppIndexing", "Error AppIndexing: " + e.getMessage());
        }
        indexingStopped = true;
        super.onStop();
    }

    public final void indexLegalTerms(){
        String title = getString(R.string.menu_legal_terms);
        Uri legalTermsUriApp = Uri.parse("android-app://com.fennenex.palcomp3/http/musicsite.example/aviso_legal.htm");
        Uri legalTermsUriWeb = Uri.parse("https://www.musicsite.example/aviso_legal.htm");
        // Pairs the in-app URI with the matching web URI, under the localized menu title.
        appIndexing.startSession(legalTermsUriApp, legalTermsUriWeb, title);
        Log.d("AppIndexing", String.format("Setting AppIndexing %s", title));
    }
}
