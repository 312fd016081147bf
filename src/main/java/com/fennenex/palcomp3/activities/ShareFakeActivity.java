/*
 * Shows a share dialog for the track currently playing, with no visible transition and tracking
 * tagged as coming from the player notification. onCreate asks the event bus for the player
 * service, and the callback shareCurrentTrack either opens the dialog or finishes. The activity is
 * the dialog's dismiss listener, so closing the dialog finishes it.
 */
package com.fennenex.palcomp3.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.player.PlayerQueue;
import com.fennenex.palcomp3.services.PlayerService;

import unnamed.AppEventBus;
import unnamed.SortableItem;
import com.fennenex.palcomp3.models.SavablePlaylistItem;
import unnamed.ScreenLogger;
import unnamed.ShareHelper;
import unnamed.ViewUtils;

public class ShareFakeActivity extends AppCompatActivity
        implements DialogInterface.OnDismissListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenLogger.logScreen("ShareFakeActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        overridePendingTransition(0,0); //disable transition on ShareFakeActivity

        // Sharing waits for the player service to be handed to this callback; until then the
        // activity shows its layout.
        AppEventBus.getInstance().requestPlayerService(playerService -> shareCurrentTrack(playerService));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return ViewUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return ViewUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        ScreenLogger.logScreen("ShareFakeActivity");
        super.onResume();
    }

    private void shareCurrentTrack(PlayerService playerService) {
        PlayerQueue playerQueue = playerService.getPlayerQueue();
        // With no queue, or no current item or one that is not savable, no dialog is shown, so
        // the activity finishes at once.
        if(playerQueue != null) {
            SortableItem track = playerQueue.getCurrentItem();
            if (track instanceof SavablePlaylistItem) {
                // The tracking label tells internal tracks apart from external ones.
                String sourceValue = track.isInternal() ? "share:palco" : "share:externo";
                ShareHelper shareMonitor = ShareHelper.Companion.create(this, (SavablePlaylistItem) track, ShareHelper.Source.PLAYER_IN_NOTIFICATION);
                // Dismissing the dialog calls onDismiss, which finishes this activity; the return
                // below keeps it open until then.
                shareMonitor.setOnDismissListener(this);
                shareMonitor.setTracking("Player:notification", sourceValue);
                shareMonitor.show();
                return;
            }
        }
        finish();
    }
}
