/*
 * Starts playback of a genre. It shows a blocking spinner, loads the genre's songs, and waits for
 * the loader to call back onSongsResult. On a good result it hands the playlist to the shared
 * player data and opens the full player at the first song. Otherwise it shows an error toast. Both
 * branches dismiss the spinner.
 */
package com.fennenex.palcomp3.Backend;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.fennenex.palcomp3.Activities.PlayerAct;
import com.fennenex.palcomp3.Backend.v2.Song.GenreSongsLoader;
import com.fennenex.palcomp3.Backend.v2.Song.SongsLoader;
import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.HttpRequestManager.ErrorCode;
import com.fennenex.utillibrary.IO.NetworkConnection;

import java.util.ArrayList;

public class ListenToGenre implements SongsLoader.OnSongsResultListener {
  private Context          context;
  private ProgressDialog blockingDialog;

  public ListenToGenre(Context context) {
    this.context = context;
    // The dialog is built on Patterns.getContext(), not on the context passed in. That passed
    // context is used only for the intent, the connectivity check and the toast.
    this.blockingDialog = new ProgressDialog(Patterns.getContext());
  }

  public void execute(final String genreDns) {
    blockingDialog.getWindow().setGravity(Gravity.CENTER);
    blockingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    blockingDialog.setIndeterminate(true);
    blockingDialog.setMessage("Carregando...");
    blockingDialog.show();

    SongsLoader loader = new GenreSongsLoader(genreDns, this);
    // The outcome arrives through onSongsResult, since this object is the loader's listener.
    loader.run();
  }

  @Override
  public void onSongsResult(final ArrayList<PlaylistEntry> playlist, final HttpRequestManager.ErrorCode errorCodeIn, final boolean
      artistAvailable) {
    if (context != null) {
      // Success needs a non-empty list and NO_ERROR. For example, an empty list with NO_ERROR goes
      // to the error branch, and MessageCenter maps NO_ERROR to the general server message.
      if (playlist != null && playlist.size() != 0 && errorCodeIn == ErrorCode.NO_ERROR) {
        PlayerData playerData = new PlayerData();
        playerData.setIndexToPlay(0);
        playerData.setStartPlaying(true);
        playerData.setPlaylist(playlist);
        playerData.setFullPlayerMode(true); // abrir o player inteiro

        Patterns.get().setPlayerData(playerData);
        // Shuffle is turned off so the list plays in the received order, starting at index 0.
        Patterns.mediaPlayer.setShuffleState(false);

        Intent newIntent = new Intent(context, PlayerAct.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Patterns.getContext().startActivity(newIntent);
        blockingDialog.dismiss();
      } else {
        ErrorCode errorCode = errorCodeIn;
        // Being offline overrides whatever code the loader reported.
        if (!NetworkConnection.isInternetAvailable(context)) {
          errorCode = ErrorCode.NO_INTERNET;
        }
        ToastManager toastMgr = new ToastManager();
        toastMgr.showMsg(context, MessageCenter.getMessageForErrorCode(errorCode));
        blockingDialog.dismiss();
      }
    }
  }
}
