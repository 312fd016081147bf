/*
 * Main screen activity that shows four action-bar tabs (Artistas, Gêneros, Rádios, Playlists),
 * each backed by a view controller. Each tab's tag holds a menu id; selecting a tab hides the
 * content of the controller in SELECTED_TAB and shows the submenu of the chosen one. A static
 * context, loading flag and menu let other classes toggle the progress spinner, the navigation
 * mode and the listen menu item. Back presses go to the controller that Patterns reports as
 * current; otherwise an exit confirmation popup appears, and its "don't show again" choice is kept
 * in the default shared preferences.
 */
package com.fennenex.palcomp3.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.crashlytics.android.Crashlytics;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Fragment.QuitPopup;
import com.fennenex.palcomp3.Frontend.DestaqueViewController;
import com.fennenex.palcomp3.Frontend.GenerosViewController;
import com.fennenex.palcomp3.Frontend.GenrePageViewController;
import com.fennenex.palcomp3.Frontend.PlaylistViewController;
import com.fennenex.palcomp3.Frontend.RadiosViewController;
import com.fennenex.palcomp3.R;

public class PalcoMP3Act extends SherlockFragmentActivity implements ActionBar.TabListener {
	
	/**
	 * Menu positions, not resource ids: getItem(MENU_ITEM_LISTEN) picks the first item of the
	 * inflated R.menu.main.
	 */
	private static final int MENU_ITEM_LISTEN = 0;
	private static final int MENU_ITEM_SEARCH = 1;
	
	/**
	 * Static, so it is shared by all instances; showLoading and hideLoading update it.
	 */
	private static boolean isLoading = false;
	private RelativeLayout layoutBg;
	
	/**
	 * Set in onCreate and read by the static helpers; anything that calls them before onCreate
	 * sees null.
	 */
	private static SherlockFragmentActivity context;
	private DestaqueViewController destaqueView;
	private GenerosViewController generosView;
	private RadiosViewController radiosView;
	private PlaylistViewController playlistView;
	
	/**
	 * Stored by onCreateOptionsMenu; hideMenuListen and showsMenuListen must only run after that.
	 */
	private static Menu actionMenu;
	
	private final String DONT_SHOW_POPUP = "DONT_SHOW_POPUP";
	private boolean flagDontShowPopup = false;
	/**
	 * While false, onTabSelected only sets it back to true and switches nothing; onTabReselected
	 * ignores reselection entirely.
	 */
	private boolean TAB_NAVIGATION_ENABLED = false;
	
	private final int MENU_DESTAQUES_ID 	= 0;
	private final int MENU_GENEROS_ID 		= 1;
	private final int MENU_RADIOS_ID 		= 2;
	private final int MENU_PLAYLISTS_ID 	= 3;
	
	/**
	 * Tab id whose controller is currently shown; disableButton uses it to hide that content
	 * before another tab is shown.
	 */
	private int SELECTED_TAB;
	private int OLD_SELECTED_TAB;
	
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		 
		// Window features have to be requested before content is set, so this comes before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		 
		// Keeps any tab callback fired while the tabs are being added from switching controllers
		// that are not yet initialized.
		setTabNavigation(false);
		
		this.getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		
		// Crash reporting starts only for non-debuggable builds.
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) Crashlytics.start(this);
		
		setContentView(R.layout.main);
		context = this;
		
		Log.d("PalcoMP3Act", "onCreate");
		
		WifiManager wifiMgr = (WifiManager) context.getSystemService (Context.WIFI_SERVICE);
		wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL, "WIFI_MODE_FULL");
		
		pinLauncherOnHomeScreen();
		
		addPaddingBetweenHomeIconAndUpImage();
		
		layoutBg = (RelativeLayout) findViewById(R.id.relativeLayoutBg);
		
		destaqueView = DestaqueViewController.getInstance();
		generosView = GenerosViewController.getInstance();
		
		// destaqueView has to be assigned before this call, because the callback uses it when
		// Patterns finishes its first initialization.
		Patterns.get().Initialize(layoutBg, 
				new Patterns.OnFirstInitCompletedListener() {
					
					@Override
					public void OnFirstInitCompleted() {
						destaqueView.firstInitCallback();
					}
				});
		
		// Hardware volume keys now change the music stream instead of the ringer.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		insertTabNavigation();
		OLD_SELECTED_TAB = 0;
		
		destaqueView.Initialize(layoutBg);
		generosView.Initialize();
		radiosView = new RadiosViewController();
		playlistView = new PlaylistViewController();
		
		// Shows the Artistas submenu by hand and sets SELECTED_TAB to 0, since the first selection
		// callback is swallowed while navigation is disabled.
		enableButton(MENU_DESTAQUES_ID);
		setTabNavigation(true);
		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public static boolean isLoading(){
		return isLoading;
	}
	
	/**
	 * The null check lets this run before onCreate; the flag is still set so that isLoading
	 * reports the request.
	 */
	public static void showLoading(){
		if(context != null){
			context.setSupportProgressBarIndeterminateVisibility(true);
		}
		isLoading = true;
	}
	
	public static void hideLoading(){
		if(context != null){
			context.setSupportProgressBarIndeterminateVisibility(false);
		}
		isLoading = false;
	}
	
	@Override
	public void onBackPressed(){
		try {
			// 8 and 11: playlist screens; 9 and 10: genre page screens
			if (Patterns.get().WHERE_AM_I == 8 || Patterns.get().WHERE_AM_I == 11) {
				PlaylistViewController playlistController = (PlaylistViewController)Patterns.get().currentObject;
				playlistController.manageBackButtonPress();
			}
			else if (Patterns.get().WHERE_AM_I == 9 || Patterns.get().WHERE_AM_I == 10) {
				GenrePageViewController genrePageController = (GenrePageViewController)Patterns.get().currentObject;
				genrePageController.manageBackButtonPress();
			}
			else 
				showPopUpForLeaving();
		} catch (Exception e) {
			e.printStackTrace();
			showPopUpForLeaving();
		}
	}
	
	/**
	 * Runs only when Patterns enables the action-bar home button; on screens other than playlist
	 * or genre pages it does nothing.
	 */
	private void onBackActionBar(){
		if(Patterns.get().isActionBarButtonEnabled()){
			try {
				if (Patterns.get().WHERE_AM_I == 8 || Patterns.get().WHERE_AM_I == 11) {
					PlaylistViewController playlistController = (PlaylistViewController)Patterns.get().currentObject;
					playlistController.manageBackButtonPress();
				}
				else if (Patterns.get().WHERE_AM_I == 9 || Patterns.get().WHERE_AM_I == 10) {
					GenrePageViewController genrePageController = (GenrePageViewController)Patterns.get().currentObject;
					genrePageController.manageBackButtonPress();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressLint("InlinedApi")
	private void addPaddingBetweenHomeIconAndUpImage() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ImageView actionBarUpIcon = (ImageView) findViewById(android.R.id.home);
			if (actionBarUpIcon != null) {
				int paddingLeftAndRight = (int) getResources().getDimension(R.dimen.action_bar_home_padding_left_and_right);
				int paddingTop = actionBarUpIcon.getPaddingTop();
				int paddingRight = paddingLeftAndRight;
				int paddingBottom = actionBarUpIcon.getPaddingBottom();
				actionBarUpIcon.setPadding(paddingLeftAndRight, paddingTop, paddingRight, paddingBottom);		
			}
		}
	}
	
	public static SherlockFragmentActivity getContext(){
		return context;
	}
	
	public static ActionBar getAppActionBar(){
		return PalcoMP3Act.getContext().getSupportActionBar();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		try{
			if(Patterns.mediaPlayer != null){
				Patterns.mediaPlayer.cleanUp();
			}
			Patterns.get().unbindService();
			
			GoogleAnalyticsMgr.commitAndQuit();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void quitApp(){
		// Calls the superclass handler directly; calling the overridden onBackPressed would open
		// the exit popup again.
		super.onBackPressed();
		Patterns.mediaPlayer.cleanUp();
	}
	
	/**
	 * When the preference is set, the app quits at once. Otherwise any existing "dialog" fragment
	 * is removed first so that only one popup is shown, and the transaction goes on the back stack
	 * so that Back closes the dialog.
	 */
	private void showPopUpForLeaving(){
		flagDontShowPopup = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(DONT_SHOW_POPUP, false);
		if(flagDontShowPopup){
			quitApp();
		}
		else{
			FragmentManager fragMgr = getSupportFragmentManager();
			FragmentTransaction ft = fragMgr.beginTransaction();
			Fragment prev = fragMgr.findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			// In this branch the flag is always false, so the popup starts with its checkbox
			// unchecked.
			final QuitPopup frag = QuitPopup.newInstance(flagDontShowPopup);

			frag.show(ft, "dialog");
			// Both buttons save the checkbox state that the listener below has copied into
			// flagDontShowPopup; only the positive button then quits.
			frag.setOnNegativeButtonClick(new QuitPopup.OnButtonClickListener() {
				public void onButtonClick(QuitPopup frag){
					try{
						SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(PalcoMP3Act.getContext());
						p.edit().putBoolean(DONT_SHOW_POPUP, flagDontShowPopup).commit();
						frag.dismiss();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			frag.setOnPositiveButtonClick(new QuitPopup.OnButtonClickListener() {
				public void onButtonClick(QuitPopup frag){
					try{
						SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(PalcoMP3Act.getContext());
						p.edit().putBoolean(DONT_SHOW_POPUP, flagDontShowPopup).commit();
						frag.dismiss();
						quitApp();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			frag.setOnCheckBoxChangeListener(new QuitPopup.OnCheckboxChangeListener() {
				public void onCheckboxChange(QuitPopup frag, boolean isChecked) {
					flagDontShowPopup = isChecked;
				}
			});
		}
	}
	
	/**
	 * Hides the content of the controller for the given tab id; ids outside 0 to 3 are ignored.
	 */
	private void disableButton(int button){
		switch(button){
		case MENU_DESTAQUES_ID:
			destaqueView.hideContent();
			break;
		case MENU_GENEROS_ID:
			generosView.hideContent();
			break;
		case MENU_RADIOS_ID:
			radiosView.hideContent();
			break;
		case MENU_PLAYLISTS_ID:
			playlistView.hideContent();
			break;
		}
	}
	
	private void disableButtonForSearchClick(int button){
		switch(button){
		case MENU_DESTAQUES_ID:
		case MENU_GENEROS_ID:
		case MENU_RADIOS_ID:
		case MENU_PLAYLISTS_ID:
			disableButton(button);
			break;
		}
	}
	
	/**
	 * Shows the tab's submenu, logs an analytics page view for the radio and playlist tabs only,
	 * then records the tab as selected. Going from Gêneros to Rádios runs generosView.hideContent,
	 * radiosView.showSubmenu and trackPage("/AbaRadio"), leaving SELECTED_TAB at 2.
	 */
	private void enableButton(int button){
		switch(button){
		case MENU_DESTAQUES_ID:
			destaqueView.showSubmenu();
			break;
		case MENU_GENEROS_ID:
			generosView.showSubmenu();
			break;
		case MENU_RADIOS_ID:
			radiosView.showSubmenu();
			GoogleAnalyticsMgr.trackPage("/AbaRadio");
			break;
		case MENU_PLAYLISTS_ID:
			playlistView.showSubmenu();
			GoogleAnalyticsMgr.trackPage("/AbaPlaylist");
			break;
		}
		this.SELECTED_TAB = button;
	}
	
	/**
	 * On the first run it broadcasts a launcher INSTALL_SHORTCUT intent that starts this activity,
	 * then clears the flag so that the shortcut is requested only once while the preferences
	 * exist.
	 */
	private void pinLauncherOnHomeScreen() {
		if (isFirstRun()) {
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.setClassName(this, getClass().getName());

			Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
			intent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name));

			Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icone_android);
			intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);

			sendBroadcast(intent);
			setFirstRun(false);
		}
	}
	
	private boolean isFirstRun() {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to true when the key has never been written.
		return p.getBoolean("FIRST_RUN", true);
	}
	
	private void setFirstRun(boolean param) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		p.edit().putBoolean("FIRST_RUN", param).commit();
	}
	
	/**
	 * Tab tags are the MENU_*_ID values, and onTabSelected and onTabReselected unbox them to pick
	 * a handler.
	 */
	private void insertTabNavigation(){
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		ActionBar.Tab tab = getSupportActionBar().newTab();
		tab.setText("Artistas");
		tab.setTabListener(this);
		tab.setTag(MENU_DESTAQUES_ID);
		getSupportActionBar().addTab(tab);
		
		tab = getSupportActionBar().newTab();
		tab.setText("Gêneros");
		tab.setTabListener(this);
		tab.setTag(MENU_GENEROS_ID);
		getSupportActionBar().addTab(tab);
		
		tab = getSupportActionBar().newTab();
		tab.setText("Rádios");
		tab.setTabListener(this);
		tab.setTag(MENU_RADIOS_ID);
		getSupportActionBar().addTab(tab);
		
		tab = getSupportActionBar().newTab();
		tab.setText("Playlists");
		tab.setTabListener(this);
		tab.setTag(MENU_PLAYLISTS_ID);
		getSupportActionBar().addTab(tab);
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
	
	public static void hideNavigationTabs(){
		// Changes the mode only when it differs, so repeated calls do nothing.
		if(getAppActionBar().getNavigationMode() != ActionBar.NAVIGATION_MODE_STANDARD){
			getAppActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}
	}
	
	public static void showNavigationTabs(){
		if(getAppActionBar().getNavigationMode() != ActionBar.NAVIGATION_MODE_TABS){
			getAppActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		}
	}
	
	private void handleDestaquesClick(){
		// Each tab handler follows the same order: hide whatever SELECTED_TAB shows, then show the
		// target tab, which updates SELECTED_TAB.
		disableButton(this.SELECTED_TAB);
		enableButton(MENU_DESTAQUES_ID);
	}

	private void handleGenerosClick(){
		disableButton(this.SELECTED_TAB);
		enableButton(MENU_GENEROS_ID);
	}

	private void handleRadiosClick(){
		disableButton(this.SELECTED_TAB);
		enableButton(MENU_RADIOS_ID);
	}
	
	private void handlePlaylistsClick(){
		disableButton(this.SELECTED_TAB);
		enableButton(MENU_PLAYLISTS_ID);
	}
	
	private void handleInfoClick(){
		Intent i = new Intent(this, InfoAct.class);
		startActivity(i);
	}
	
	private void setTabNavigation(boolean enabled){
		TAB_NAVIGATION_ENABLED = enabled;
	}
	
	/**
	 * Hides and also disables the item, so it can be neither seen nor triggered.
	 */
	public static void hideMenuListen() {
		actionMenu.getItem(MENU_ITEM_LISTEN).setVisible(false);
		actionMenu.getItem(MENU_ITEM_LISTEN).setEnabled(false);
	}
	
	public static void showsMenuListen() {
		actionMenu.getItem(MENU_ITEM_LISTEN).setVisible(true);
		actionMenu.getItem(MENU_ITEM_LISTEN).setEnabled(true);
	}

	
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if(!TAB_NAVIGATION_ENABLED){
			setTabNavigation(true);
		}
		else{
			int tabSelected = ((Integer) tab.getTag()).intValue();
			
			switch(tabSelected){
			case MENU_DESTAQUES_ID:
				handleDestaquesClick();
				break;
			case MENU_GENEROS_ID:
				handleGenerosClick();
				break;
			case MENU_RADIOS_ID:
				handleRadiosClick();
				break;
			case MENU_PLAYLISTS_ID:
				handlePlaylistsClick();
				break;
			}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Reselecting a tab hides and reshows that same tab; reselecting Gêneros calls
	 * generosView.hideContent and then showSubmenu, which brings it back to its submenu.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
		if(TAB_NAVIGATION_ENABLED){
			int tabSelected = ((Integer) tab.getTag()).intValue();
			
			switch(tabSelected){
			case MENU_DESTAQUES_ID:
				handleDestaquesClick();
				break;
			case MENU_GENEROS_ID:
				handleGenerosClick();
				break;
			case MENU_RADIOS_ID:
				handleRadiosClick();
				break;
			case MENU_PLAYLISTS_ID:
				handlePlaylistsClick();
				break;
			}
		}
	}
	
	
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		actionMenu = menu;
		
		// Any progress spinner left on from earlier is turned off once the menu exists.
		hideLoading();
		
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: 
				onBackActionBar();
				break;
			case R.id.menu_search: 
				startActivity(SearchAct.createIntent(PalcoMP3Act.this));
				break;
			case R.id.menu_listen: 
				Patterns.get().handleListenClick();
				break;
			case R.id.menu_info:
				handleInfoClick();
				break;
		}
		// Every item, handled or not, is also passed to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
