/*
 * Pauses the shared player when a call rings or goes off-hook, and resumes it when the phone
 * returns to idle, but only if this handler made the pause. The constructor builds the call-state
 * listener and registers it with the telephony service. The pausedBecauseOfCall flag connects the
 * pause branches to the resume branch.
 */
package com.fennenex.palcomp3.Backend;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fennenex.palcomp3.Services.PlayerController;

public class IncomingCallsHandler {

	/**
	 * Set only when a playing song was paused here, so returning to idle never starts music the
	 * user had already stopped.
	 */
	private boolean pausedBecauseOfCall = false;

	public IncomingCallsHandler(Context context) {
		PhoneStateListener phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				PlayerController controls = Patterns.mediaPlayer;
				// With no shared player, call changes are ignored and the flag stays as it was.
				if (controls != null) {
					if (state == TelephonyManager.CALL_STATE_RINGING) { // incoming call
						if (controls.safeCheck() && controls.isPlaying()) {
							controls.pause();
							pausedBecauseOfCall = true;
						}
					} else if(state == TelephonyManager.CALL_STATE_IDLE) { // not in call
						if (controls.safeCheck() && pausedBecauseOfCall) {
							controls.play();
							pausedBecauseOfCall = false;
						}
					} else if(state == TelephonyManager.CALL_STATE_OFFHOOK) { // a call is dialing/incall
						if (controls.safeCheck() && controls.isPlaying()) {
							controls.pause();
							pausedBecauseOfCall = true;
						}
					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		TelephonyManager mgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// If the telephony service is unavailable, no listener is registered and calls never
		// affect playback.
		if(mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
}
