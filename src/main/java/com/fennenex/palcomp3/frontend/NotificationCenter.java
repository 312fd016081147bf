/*
 * Builds and refreshes one ongoing player notification under a fixed id, with a custom RemoteViews
 * layout chosen by API level. showLoadingNotification and createNotification each build a fresh
 * Notification and contentView, post it, pass it to Patterns.mediaPlayer.startForeground, and
 * clear shouldCreate. Later showNotification calls only rewrite the texts, the play/pause icon and
 * the image on the stored contentView, then re-post the same Notification object. Each show call
 * ends in loadImage, which cancels any earlier image request and, once a bitmap arrives, puts it
 * into contentView and re-posts. cleanUp removes everything and sets shouldCreate, so the next
 * showNotification rebuilds from scratch.
 */
package com.fennenex.palcomp3.Frontend;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fennenex.palcomp3.Activities.PlayerAct;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.IO.VolleyProvider;

/**
 * This object is responsible for constructing the notification widget.
 */
public class NotificationCenter {

	// The notification manager
	private NotificationManager mNM;
	
	// Updates and controls the notifications
	private RemoteViews contentView;
	/**
	 * One id is shared by every notify, cancel and startForeground call, so each post replaces the
	 * current notification instead of adding a second one.
	 */
	private static final int NOTIFICATION_ID = 1000;
	
	// Updates image and stops request on new request
	private ImageLoader.ImageContainer currentImageContainer;
	
	// Notification icon
	private int iconResource;
	
	// The notification content
	private Notification notification;
	
	// Should we create or update?
	private boolean shouldCreate = true;
	
	// Default image shown until the image loader delivers one
	private Bitmap defaultImg;
	
	// Default strings
	private String clickToPlay;
	/**
	 * The button description names the action a tap performs, so while playing the pause text is
	 * used, and while paused the play text.
	 */
	private String clickToPause;
	/**
	 * Prefix of the root layout's content description, which is built as this text, a space, the
	 * title, a space and the subtitle.
	 */
	private String notificationStr;
	private String loadingSong = "";
	
	/**
	 * mNM stays null here, and the show methods and cleanUp all call it, so instances that post
	 * notifications must come from the Context constructor.
	 */
	public NotificationCenter(){
	}
	
	@SuppressWarnings("deprecation")
	public NotificationCenter(Context context){
		mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Decoded once and reused each time the image slot is reset, so a new song never shows the
		// previous song's artwork while its own image loads.
		defaultImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_notification);
		loadingSong = context.getResources().getString(R.string.loading_custom_notification);
		
		// The icon is picked by API level: above 10 the standard drawable, 9 and 10 the
		// gingerbread one, below 9 the older one; for example, SDK 10 gets
		// icone_notificacao_gingerbread.
		if (Build.VERSION.SDK_INT > 10) {
			iconResource = R.drawable.icone_notificacao;
		} else {
			if (Build.VERSION.SDK_INT < 9){
				iconResource = R.drawable.icone_notificacao_antes_gingerbread;
			}else{
				iconResource = R.drawable.icone_notificacao_gingerbread;
			}
		}
		
		Resources res = context.getResources();
		this.clickToPlay = res.getString(R.string.ac_bt_play);
		this.clickToPause = res.getString(R.string.ac_bt_pause);
		this.notificationStr = res.getString(R.string.ac_notification);
	}

	@SuppressLint("NewApi")
	private void setContentDescriptionForRemoteView(RemoteViews remoteViews, int id, String text){
		// RemoteViews.setContentDescription exists only from API 15, so on older devices the call
		// is skipped and the views have no spoken description.
		if(Build.VERSION.SDK_INT >= 15){
			remoteViews.setContentDescription(id, text);
		}
	}
	
	/**
	 * Force the application to remove the notification
	 */
	public static void forceRemoveOnNotification(Context context){
		// Static, so code holding only a Context can remove the notification; stopForeground(true)
		// also drops the foreground notification before the explicit cancel.
		if(Patterns.mediaPlayer != null) {
			Patterns.mediaPlayer.stopForeground(true);
		}
		NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNM.cancel(NOTIFICATION_ID);
	}
	
	/**
	 * Hides the notification
	 */
	public void cleanUp(){
		// The pending image request is cancelled first, because its onResponse calls notify and
		// would bring back the notification this method removes.
		if(currentImageContainer != null){
			currentImageContainer.cancelRequest();
		}
		if(Patterns.mediaPlayer != null){
			Patterns.mediaPlayer.stopForeground(true);
		}
		mNM.cancel(NOTIFICATION_ID);
		
		// contentView and notification still describe the cancelled notification, so the next
		// showNotification must build a new one instead of updating it.
		shouldCreate = true;
	}
	
	private void loadImage(String img){
		// An older request for the previous song is cancelled so that its late response cannot
		// overwrite the newer song's image.
		if(currentImageContainer != null){
			currentImageContainer.cancelRequest();
		}
		
		// Volley can answer at once from its cache with isImmediate true, then again when the
		// download ends; errors are ignored, so the default image stays.
		currentImageContainer = VolleyProvider.getImageLoader().get(img, new ImageLoader.ImageListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {}
			
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// An immediate response without a cached bitmap would wipe the default image
				if(response.getBitmap() != null){
					contentView.setImageViewBitmap(R.id.notificationImg, response.getBitmap());
					// Re-posting the same Notification object under the same id pushes the changed
					// RemoteViews to the status bar.
					mNM.notify(NOTIFICATION_ID, notification);
				}
			}
				
		});
	}
	
	@SuppressLint("NewApi")
	public void showNotification(Context context, String artistSignature, String title, String subtitle, String imageUrl, boolean isPlaying, boolean shouldCreateNewNotification){
		try {
			// If we should create a new notification, do it
			if(shouldCreate || shouldCreateNewNotification){
				createNotification(context, title, subtitle, isPlaying);	
			}else{
				// Just update the content
				
				// Avoid flicking of older image
				if(Build.VERSION.SDK_INT >= 16){
					contentView.setImageViewBitmap(R.id.notificationImg, defaultImg);
				
					// With a null title or subtitle both texts and the description keep their old
					// values, while the image and the button still update.
					if(title != null && subtitle != null){
						contentView.setTextViewText(R.id.notificationTitle, title);
						contentView.setTextViewText(R.id.notificationSubtitle, subtitle);
						setContentDescriptionForRemoteView(contentView, R.id.rootLayout, notificationStr + " " + title + " " + subtitle);
					}
					
					// Sets status of the play button
					if (isPlaying){				
						contentView.setImageViewResource(R.id.notificationPlayPause, R.drawable.mini_player_pause_states);
						setContentDescriptionForRemoteView(contentView, R.id.notificationPlayPause, clickToPause);
					}else{				
						contentView.setImageViewResource(R.id.notificationPlayPause, R.drawable.mini_player_play_states);
						setContentDescriptionForRemoteView(contentView, R.id.notificationPlayPause, clickToPlay);
					}
					
					mNM.notify(NOTIFICATION_ID, notification);
				// Notification without buttons
				}else if(Build.VERSION.SDK_INT < 11){
					contentView.setImageViewBitmap(R.id.notificationImg, defaultImg);
					
					if(title != null && subtitle != null){
						contentView.setTextViewText(R.id.notificationTitle, title);
						contentView.setTextViewText(R.id.notificationSubtitle, subtitle);
						setContentDescriptionForRemoteView(contentView, R.id.rootLayout, notificationStr + " " + title + " " + subtitle);
					}
					
					mNM.notify(NOTIFICATION_ID, notification);
				}else{
					// Avoid flicking of older image
					contentView.setImageViewBitmap(R.id.notificationImg, defaultImg);
					
					if(title != null && subtitle != null){
						contentView.setTextViewText(R.id.notificationTitle, title);
						contentView.setTextViewText(R.id.notificationSubtitle, subtitle);
						setContentDescriptionForRemoteView(contentView, R.id.rootLayout, notificationStr + " " + title + " " + subtitle);
					}
					
					// Sets status of the play button
					if (isPlaying){					
						contentView.setImageViewResource(R.id.notificationPlayPause, R.drawable.mini_player_pause_states);
						setContentDescriptionForRemoteView(contentView, R.id.notificationPlayPause, clickToPause);
					}else{				
						contentView.setImageViewResource(R.id.notificationPlayPause, R.drawable.mini_player_play_states);
						setContentDescriptionForRemoteView(contentView, R.id.notificationPlayPause, clickToPlay);
					}		
					
					mNM.notify(NOTIFICATION_ID, notification);
		        }
			}
			
			// Runs after both the create and the update paths, so the bitmap for imageUrl replaces
			// the default image once it is loaded.
			loadImage(imageUrl);
			
		} catch (Exception e) {
			// Any failure is printed and swallowed, so the notification can stay in its previous
			// state.
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a fresh notification from the loading layout, with the loading text as title, the
	 * caller's text as subtitle and the default image; after it, showNotification only updates
	 * views unless told to rebuild.
	 */
	@SuppressLint("NewApi")
	public void showLoadingNotification(Context context, String artistSignature, String text, String imageUrl){
		Intent notificationIntent;
		PendingIntent contentIntent;
		
		try {
			NotificationCompat.Builder builderHoney;
			
			if(Build.VERSION.SDK_INT < 11){
				// Default action
				notificationIntent = new Intent(context, PlayerAct.class);
				notificationIntent.putExtra("START_PLAYING", false);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				// With request code 0 and no flags, an equal intent returns the existing
				// PendingIntent, and extras do not count toward that match.
				contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
				
				contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_loading);
				contentView.setImageViewBitmap(R.id.notificationImg, defaultImg);
				contentView.setTextViewText(R.id.notificationTitle, loadingSong);
				contentView.setTextViewText(R.id.notificationSubtitle, text);
				
				notification = new Notification();
				notification.icon = iconResource;
				// A new Notification starts with flags 0, so adding the bit works like setting it
				// and marks the notification as ongoing.
				notification.flags += Notification.FLAG_ONGOING_EVENT;
				notification.tickerText = loadingSong;
				notification.contentIntent = contentIntent;
				notification.contentView = contentView;
				
				mNM.notify(NOTIFICATION_ID, notification);
				
			}else{
				// Default action
				notificationIntent = new Intent(context, PlayerAct.class);
				notificationIntent.putExtra("START_PLAYING", false);
				contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
				
				builderHoney = new NotificationCompat.Builder(context);
				// Ongoing with auto-cancel off: the user cannot swipe it away, and tapping it
				// opens PlayerAct without dismissing it.
				builderHoney.setSmallIcon(iconResource).setAutoCancel(false).setOngoing(true).setTicker(loadingSong).setContentIntent(contentIntent);						
				
				contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_loading);
				contentView.setImageViewBitmap(R.id.notificationImg, defaultImg);
				contentView.setTextViewText(R.id.notificationTitle, loadingSong);
				contentView.setTextViewText(R.id.notificationSubtitle, text);
				builderHoney.setContent(contentView);
				notification = builderHoney.getNotification();
				
				mNM.notify(NOTIFICATION_ID, notification);
			}
			
			if(Patterns.mediaPlayer != null){
				// The same id ties this notification to the player's foreground state, which
				// stopForeground(true) in cleanUp later ends.
				Patterns.mediaPlayer.startForeground(NOTIFICATION_ID, notification);
			}
			
			// Set only when no exception occurred above, so a failed build leaves the next
			// showNotification to create it again.
			shouldCreate = false;
			
			loadImage(imageUrl);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create a new custom notification
	 */
	@SuppressLint("NewApi")
	private void createNotification(Context context, String title, String subtitle, boolean isOfTypePlaying){
		Intent notificationIntent;
		PendingIntent contentIntent;
		
		try {
			NotificationCompat.Builder builderHoney;
			
			// Below API 11 the layout without buttons is used; from 11 the layout with play/pause,
			// next and clear buttons, each wired to a broadcast.
			if(Build.VERSION.SDK_INT < 11){
				// Default action
				notificationIntent = new Intent(context, PlayerAct.class);
				notificationIntent.putExtra("START_PLAYING", false);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
				
				contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_no_buttons);
				contentView.setTextViewText(R.id.notificationTitle, title);
				contentView.setTextViewText(R.id.notificationSubtitle, subtitle);
				contentView.setImageViewBitmap(R.id.notificationImg, defaultImg);
				setContentDescriptionForRemoteView(contentView, R.id.rootLayout, notificationStr + " " + title + " " + subtitle);
				
				notification = new Notification();
				notification.icon = iconResource;
				notification.flags += Notification.FLAG_ONGOING_EVENT;
				notification.tickerText = title;
				notification.contentIntent = contentIntent;
				notification.contentView = contentView;
				
				mNM.notify(NOTIFICATION_ID, notification);
				
			}else{
				// Default action
				notificationIntent = new Intent(context, PlayerAct.class);
				notificationIntent.putExtra("START_PLAYING", false);
				contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
				
				builderHoney = new NotificationCompat.Builder(context);
				builderHoney.setSmallIcon(iconResource).setAutoCancel(false).setOngoing(true).setTicker(title).setContentIntent(contentIntent);						
				
				contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
				contentView.setTextViewText(R.id.notificationTitle, title);
				contentView.setTextViewText(R.id.notificationSubtitle, subtitle);
				contentView.setImageViewBitmap(R.id.notificationImg, defaultImg);
				setContentDescriptionForRemoteView(contentView, R.id.rootLayout, notificationStr + " " + title + " " + subtitle);
				
				builderHoney.setContent(contentView);
				
				// Sets the play_pause icon and description
				Intent playPause = new Intent();
				playPause.setAction("com.fennenex.palcomp3.notification_play_pause");
				// The icon shows the action a tap performs: the pause icon while playing, the play
				// icon while paused.
				if(isOfTypePlaying)
				{					
					contentView.setImageViewResource(R.id.notificationPlayPause, R.drawable.mini_player_pause_states);
					setContentDescriptionForRemoteView(contentView, R.id.notificationPlayPause, clickToPause);
				}
				else
				{				
					contentView.setImageViewResource(R.id.notificationPlayPause, R.drawable.mini_player_play_states);
					setContentDescriptionForRemoteView(contentView, R.id.notificationPlayPause, clickToPlay);
				}
				
				// All three broadcasts use request code 0 but differ in action, so getBroadcast
				// returns a separate PendingIntent for each button even though one variable holds
				// them in turn.
				PendingIntent playPausePending = PendingIntent.getBroadcast(context, 0, playPause, 0);
				contentView.setOnClickPendingIntent(R.id.notificationPlayPause, playPausePending);
				
				Intent nextButton = new Intent();
				nextButton.setAction("com.fennenex.palcomp3.notification_forward");
				playPausePending = PendingIntent.getBroadcast(context, 0, nextButton, 0);
				contentView.setOnClickPendingIntent(R.id.notificationNext, playPausePending);
				
				Intent clearButton = new Intent();
				clearButton.setAction("com.fennenex.palcomp3.notification_clear");
				playPausePending = PendingIntent.getBroadcast(context, 0, clearButton, 0);
				contentView.setOnClickPendingIntent(R.id.notificationClear, playPausePending);
				
				notification = builderHoney.getNotification();
				
				mNM.notify(NOTIFICATION_ID, notification);
			}
			
			if(Patterns.mediaPlayer != null){
				Patterns.mediaPlayer.startForeground(NOTIFICATION_ID, notification);
			}
			
			// Reached only when building and posting succeeded; on any exception shouldCreate
			// stays true and the next show call tries to create again.
			shouldCreate = false;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
