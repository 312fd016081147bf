/*
 * Shows the artist sign-up screen: a message built from a count fetched from the general stats, a
 * store badge, and a hidden tap gesture on the top image that shares the notification token.
 * onCreateView shows the loading indicator and calls loadStats, whose result picks showSignUpText
 * with a formatted count or showOfflineSignUp. Both texts are HTML put together by bold and
 * colorize and parsed by Html.fromHtml. onCreate starts loading the uuid asynchronously, so
 * shareToken includes it only once that callback has stored it.
 */
package com.fennenex.palcomp3.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.PalcoApi;

import com.fennenex.palcomp3.backend.network.NetworkError;
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker;
import unnamed.ScreenLogger;
import unnamed.BannerHelper;
import unnamed.LoadingIndicator;
import unnamed.FirebaseCredentialsUseCase;
import unnamed.ViewUtils;
import unnamed.GeneralStats;
import unnamed.GraphQLCallback;

public class ArtistSignUpFragment extends PalcoBaseFragment {

    public ViewGroup rootView;
    public ImageView topImage;
    public LoadingIndicator loadingIndicator = null;
    /**
     * Counts taps in the current series; reset to 0 when the view is created and after a share.
     */
    public int tapCount;
    /**
     * Time of the first tap in the current series, in milliseconds.
     */
    public long lastTapTime;
    /**
     * Stays null until the uuid callback started in onCreate stores a value.
     */
    public String uuid = null;

    public static ArtistSignUpFragment newInstance() {
        return new ArtistSignUpFragment();
    }

    public final String bold(String content) {
        return "<b>" + content + "</b>";
    }

    /**
     * Expects the 8-hex-digit form of an opaque colour and drops the alpha pair, e.g. 0xFFCC0000
     * gives ffcc0000 and then cc0000.
     */
    public final String colorize(String content, Integer rgb) {
        return "<font color=\"#" + Integer.toHexString(rgb).substring(2) + "\">" + content + "</font>";
    }

    @Override
    public void onPause() {
        // The banner is paused before the fragment's own pause and resumed only after its resume.
        BannerHelper.pause(rootView);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BannerHelper.resume(rootView);
    }

    public final void loadStats() {
        PalcoApi.getInstance().getGeneralStats()
                .enqueue(new GraphQLCallback<GeneralStats>() {
                    @Override
                    public void onSuccess(GeneralStats response) {
                        // Returns before any resource or view access once the fragment is no
                        // longer added; when added, both outcomes hide the indicator.
                        if (!isAdded()) return;
                        loadingIndicator.hide();
                        // A count of zero or less shows the same offline text as a failed request.
                        if (response.getCount() > 0) {
                            showSignUpText(formatCount(response.getCount()));
                        } else {
                            showOfflineSignUp();
                        }
                    }

                    @Override
                    public void onError(NetworkError error, int methodErrorCode) {
                        if (!isAdded()) return;
                        loadingIndicator.hide();
                        showOfflineSignUp();
                    }
                });
    }

    public final void showOfflineSignUp() {
        Resources res = getResources();
        String appName = res.getString(R.string.manager_for_artists);
        // The offline string takes one argument, the bold red app name.
        Spanned message = Html.fromHtml(String.format(res.getString(R.string.sign_up_your_band_offline),
                bold(colorize(appName, res.getColor(R.color.red)))));
        TextView signUpText = rootView.findViewById(R.id.signUpText);
        signUpText.setText(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.trackScreen(getActivity(), "/AbaCadastroDeBanda");
        FragmentActivity activity = getActivity();
        FirebaseCredentialsUseCase firebaseCredentialsUseCae = FirebaseCredentialsUseCase.instance;
        // The uuid arrives through a callback; the null is only the callback's return value.
        firebaseCredentialsUseCae.loadUuid(activity, false, uuidResult -> {
            uuid = uuidResult;
            return null;
        });
        AnalyticsTracker.logArtistSignUp(activity);
    }

    public final void showSignUpText(String count) {
        Resources res = getResources();
        String appName = res.getString(R.string.manager_for_artists);
        // The online string takes two arguments in order: the bold count, then the bold red app
        // name.
        Spanned message = Html.fromHtml(String.format(res.getString(R.string.sign_up_your_band),
                bold(count),
                bold(colorize(appName, res.getColor(R.color.red)))));
        TextView signUpText = rootView.findViewById(R.id.signUpText);
        signUpText.setText(message);
    }

    /**
     * Divides by 1000 while the value is at least 1000, and multiplier tracks the power. For example,
     * 3,200,000 becomes 3.2 with multiplier 1,000,000, giving 3 millions, and 1,500,000,000 gives
     * 2 billions. Below a million the exact number is returned, so 52000 gives "52000".
     */
    public final String formatCount(int count) {
        double accountedCount = (double) count;
        int multiplier;
        // An int stays below 2.2 billion, so multiplier tops out at 1,000,000,000 and cannot
        // overflow; 2,147,483,647 becomes 2.147, rounded to 2 billions.
        for (multiplier = 1;
             accountedCount >= 1000.0d;
             multiplier *= 1000) {
            accountedCount /= 1000d;
        }
        // roundedCount both picks the plural form and fills in the number.
        int roundedCount = (int) Math.round(accountedCount);
        if (multiplier >= 1000000000) {
            return getResources()
                    .getQuantityString(R.plurals.billions, roundedCount, roundedCount);
        }
        if (multiplier >= 1000000) {
            return getResources()
                    .getQuantityString(R.plurals.millions, roundedCount, roundedCount);
        }
        return Integer.toString(count);
    }

    // Seven taps within five seconds open the share sheet with the notification token
    public void onLogoTap(Context context) {
        tapCount++;
        long time = System.currentTimeMillis();
        long diff;

        // After the increment tapCount is at least 1, so every tap but the first of a series takes
        // the else branch. The five seconds run from the first tap: a tap at 5.2 seconds restarts
        // the series at 1, while a seventh tap within 5.0 seconds shares and resets to 0.
        if (tapCount == 1) {
            lastTapTime = time;
        } else if (tapCount > 1) {
            diff = time - lastTapTime;
            if (diff > 5000) {
                lastTapTime = time;
                tapCount = 1;
            } else if (tapCount == 7) {
                tapCount = 0;
                shareToken(context);
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_artist_sign_up, container, false);
        loadingIndicator = ViewUtils.forView(rootView.findViewById(R.id.loading));
        // The indicator is shown before loadStats, whose callbacks hide it.
        loadingIndicator.show();
        loadStats();
        tapCount = 0;
        topImage = rootView.findViewById(R.id.top_image);
        topImage.setOnClickListener(v -> onLogoTap(topImage.getContext()));
        View playButton = rootView.findViewById(R.id.google_play_badge);
        playButton.setOnClickListener(v -> {
            // A failure to open the store page is logged and printed, and the analytics click is
            // recorded either way.
            try {
                Uri marketUri = Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s", "com.example.artistmanager"));
                startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
            } catch (Exception e) {
                ScreenLogger.logException(e);
                e.printStackTrace();
            }
            AnalyticsTracker.logManagerAppClick(getContext());
        });
        return rootView;
    }

    public final void shareToken(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields an empty token, which is then left out of the body.
        String token = preferences.getString("REGISTRATION_TOKEN", "");

        StringBuilder shareBody = new StringBuilder();

        // Token and uuid each appear only when non-empty; with neither, the shared text is an
        // empty string.
        if (!TextUtils.isEmpty(token)) {
            shareBody.append("Token\n");
            shareBody.append(token);
            shareBody.append("\n\n");
        }
        if (!TextUtils.isEmpty(uuid)) {
            shareBody.append("Uuid\n");
            shareBody.append(uuid);
            shareBody.append("\n\n");
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Token Firebase Notification");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody.toString());
        sendIntent.setType("text/plain");
        // The chooser lets the user pick which app receives the text.
        startActivity(Intent.createChooser(sendIntent, "Compartilhar Token Firebase"));
    }
}
