/*
 * Switches the artist page between its songs, photos, schedule and info views by swapping
 * fragments into the artistContent container. loadMode first removes the fragment on show. If no
 * ArtistInfo is held, it fetches one with ArtistInfoLoader and shows the page only from the loader
 * callback; otherwise it shows the page at once. Each fragment is created lazily on first use and
 * then reused, sharing one ToastManager and getting this controller as its loading-visibility
 * listener. Card title and subtitle come from the ArtistInfo and are passed to each fragment when
 * it is created.
 */
package com.fennenex.palcomp3.Frontend.Artist;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fennenex.palcomp3.Activities.ArtistPageAct;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistInfo;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistInfoLoader;
import com.fennenex.palcomp3.CustomViews.LoadingDialog;
import com.fennenex.palcomp3.Fragment.Artist.ArtistInfoFragment;
import com.fennenex.palcomp3.Fragment.Artist.ArtistPhotosFragment;
import com.fennenex.palcomp3.Fragment.Artist.ArtistScheduleFragment;
import com.fennenex.palcomp3.Fragment.Artist.ArtistSongsFragment;
import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.palcomp3.Interfaces.ArtistPage;
import com.fennenex.palcomp3.Interfaces.OnLoadingVisibilityChangeListener;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;

public class ArtistModeController implements ArtistInfoLoader.OnInfoResultListener, OnLoadingVisibilityChangeListener {

    private Context context;
    private LoadingDialog loading;
    /**
     * Fragment now in the container; removeCurrentFrag depends on it, so it is updated whenever a
     * page is shown.
     */
    private Fragment currentFrag;
    /**
     * Mode asked for by the last loadMode call; showCurrentPage reads it, including when it runs
     * later from the loader callback.
     */
    private ArtistPage.Mode currentPage;
    private ArtistInfoFragment infoFragment;
    private ArtistScheduleFragment scheduleFragment;
    private ArtistPhotosFragment photosFragment;
    private ArtistSongsFragment songsFragment;
    private OnUnavailableArtistListener listener;
    private FragmentManager fragmentManager;
    private String artistUrl;
    private ArtistInfo artistInfo;
    private ToastManager toastMgr;
    private String artistCardTitle;
    private String artistCardSubtitle;

    public interface OnUnavailableArtistListener {
        void onUnavailableArtist();
    }

    /**
     * artistInfo may be null, in which case the first loadMode call loads artistUrl over the
     * network before showing anything.
     */
    public ArtistModeController(Context context, LoadingDialog loading, FragmentManager fragmentManager, String artistUrl, ArtistInfo artistInfo, OnUnavailableArtistListener listener) {
        this.context = context;
        this.loading = loading;
        this.listener = listener;
        this.fragmentManager = fragmentManager;
        this.artistUrl = artistUrl;
        this.artistInfo = artistInfo;
        this.toastMgr = new ToastManager();

        if (artistInfo != null) {
            setArtistCardTitleAndSubtitle();
        }
    }

    public void loadMode(ArtistPage.Mode page) {
        // Removal happens before the mode changes, so while info is loading the container is empty
        // rather than showing the previous page.
        removeCurrentFrag();
        currentPage = page;
        if (shouldPreload()) {
            preLoad();
        } else {
            showCurrentPage();
        }
    }

    private void showCurrentPage() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A mode not matched by any case leaves the container as it is and commits an empty
        // transaction.
        switch (currentPage) {
            case SONGS:
                if (songsFragment == null) {
                    // Built once with the card texts and info held at that moment; later switches
                    // to this mode reuse the same instance.
                    songsFragment = ArtistSongsFragment.newInstance(toastMgr, artistCardTitle, artistCardSubtitle, artistInfo, this, listener);
                }
                currentFrag = songsFragment;
                fragmentTransaction.replace(R.id.artistContent, currentFrag);
                break;
            case PHOTOS:
                if (photosFragment == null) {
                    photosFragment = ArtistPhotosFragment.newInstance(toastMgr, artistCardTitle, artistCardSubtitle, artistInfo, this);
                }
                currentFrag = photosFragment;
                fragmentTransaction.replace(R.id.artistContent, currentFrag);
                break;
            case SCHEDULE:
                if (scheduleFragment == null) {
                    scheduleFragment = ArtistScheduleFragment.newInstance(toastMgr, artistInfo, artistCardTitle, artistCardSubtitle, this);
                }
                currentFrag = scheduleFragment;
                fragmentTransaction.replace(R.id.artistContent, currentFrag);
                break;
            case INFO:
                if (infoFragment == null) {
                    infoFragment = ArtistInfoFragment.newInstance(toastMgr, artistInfo, artistCardTitle, artistCardSubtitle, this);
                }
                currentFrag = infoFragment;
                fragmentTransaction.replace(R.id.artistContent, currentFrag);
                break;
        }

        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, which can happen because this also runs from the loader callback; such a change
        // may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private boolean shouldPreload() {
        // The choice rests only on whether artist info is already held, so once a load succeeds
        // every later mode switch shows its page directly.
        return artistInfo == null;
    }

    private void preLoad() {
        // This dialog is hidden on the unavailable and error paths of onInfoResult; the success
        // path there shows the page without hiding it.
        onLoadingVisisbilityChange(true);
        if (artistInfo == null) {
            // The loader reports back through onInfoResult, which this controller implements.
            ArtistInfoLoader infoLoader = new ArtistInfoLoader(artistUrl, this, context);
            infoLoader.run();
        }
    }

    private void setArtistCardTitleAndSubtitle() {
        if (artistInfo != null) {
            artistCardTitle = artistInfo.getName();
            // For example, genre "Forró", city "Recife" and state acronym "PE" give "Forró |
            // Recife / PE".
            artistCardSubtitle = artistInfo.getGenre().getName() + " | " + artistInfo.getCity().getName() + " / " + artistInfo.getCity().getState().getAcronym();
        }
    }

    public void removeCurrentFrag() {
        // Any exception from the transaction is printed and swallowed, so a failed removal does
        // not stop the mode switch that follows.
        try {
            if (currentFrag != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(currentFrag);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ArtistInfoLoader.OnInfoResultListener
    @Override
    public void onInfoResult(final ArtistInfo artistInfo, final HttpRequestManager.ErrorCode errorCode, final boolean isArtistAvailable) {
        // The work is posted to the artist page activity's UI thread; if that activity is gone or
        // finishing, the result is dropped and the loading dialog is left as it was.
        final Activity act = ArtistPageAct.getContext();
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unavailability is checked first, so it wins even when info and NO_ERROR are
                    // also supplied.
                    if(!isArtistAvailable) {
                        onLoadingVisisbilityChange(false);
                        if (listener != null) {
                            listener.onUnavailableArtist();
                        }
                    } else if (artistInfo != null && errorCode == HttpRequestManager.ErrorCode.NO_ERROR) {
                        // Storing the info makes shouldPreload false, so later loadMode calls skip
                        // the network load.
                        ArtistModeController.this.artistInfo = artistInfo;
                        setArtistCardTitleAndSubtitle();
                        showCurrentPage();
                    } else {
                        HttpRequestManager.ErrorCode correctErrorCode = errorCode;
                        // A missing connection overrides whatever code the loader reported, so the
                        // user sees the no-internet message.
                        if (!NetworkConnection.isInternetAvailable(act)) {
                            correctErrorCode = HttpRequestManager.ErrorCode.NO_INTERNET;
                        }
                        onLoadingVisisbilityChange(false);
                        toastMgr.showMsg(act, MessageCenter.getMessageForErrorCode(correctErrorCode));
                    }
                }
            });
        }
    }

    // OnLoadingVisibilityChangeListener
    @Override
    public void onLoadingVisisbilityChange(boolean isLoading) {
        // A null dialog is allowed; both show and hide requests then do nothing.
        if (loading != null)  {
            if (isLoading) {
                loading.show();
            } else {
                loading.hide();
            }
        }
    }
}
