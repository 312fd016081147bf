/*
 * Hosts the main screen: a toolbar plus a navigation drawer built from items that pair titles,
 * icons and fragment classes, with the fragment container id passed to the drawer. On a fresh
 * start the first tab comes from launch parameters in the intent, or from connectivity and drawer
 * state. After recreation it comes from the saved bundle. Either way the drawer is then told to
 * select it. Drawer selections come back through onDrawerItemSelected, which records the tab and
 * adjusts app bar elevation, the home header and the toolbar spinner. The activity registers with
 * AppSession in onCreate and unregisters in onDestroy.
 */
package com.fennenex.palcomp3.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.fennenex.palcomp3.Fragments.LegalTermsFragment;
import com.fennenex.palcomp3.Frontend.FragmentNavigationDrawer;
import com.fennenex.palcomp3.Frontend.ParamsManager;
import com.fennenex.palcomp3.R;

import java.util.ArrayList;

import unnamed.AppSession;
import unnamed.ArtistSignUpFragment;
import unnamed.ContactFragment;
import unnamed.DebugLog;
import unnamed.DialogShower;
import unnamed.DrawerUtils;
import unnamed.HighlightsFragment;
import unnamed.HomeFragment;
import unnamed.LibraryFragment;
import unnamed.ListenedFragment;
import unnamed.PlaylistFragment;
import unnamed.RadiosFragment;
import unnamed.TopFragment;
import unnamed.VisibilityNotifier;

public class MainActivity extends PalcoBaseActivity implements FragmentNavigationDrawer.OnDrawerItemSelectedListener {

  private static String logTag = MainActivity.class.getSimpleName();
  /**
   * Replaced in onCreate, either by resolveStartTab or by the value saved under "current_tab"; it
   * stays null if a drawer callback passes an id that matches no TabType.
   */
  private TabType currentTab = TabType.HOME;
  private FragmentNavigationDrawer drawer;
  private View homeHeader;
  private View spinnerView;
  private View spinnerContainer;
  private ListView listView;
  private AppBarLayout appBarLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    DebugLog.logScreen("MainActivity");
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_home);
    showSnackbarOn(R.id.frame_container);

    // toolbar
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(getString(R.string.app_name));

    // drawer
    this.drawer = (FragmentNavigationDrawer) findViewById(R.id.drawer);
    this.homeHeader = findViewById(R.id.home_header);
    this.spinnerView = findViewById(R.id.spinner);
    this.spinnerContainer = findViewById(R.id.toolbar_spinner_container);
    this.appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
    // listView must be assigned before fitListWidth runs, because that method reads its layout
    // params.
    this.listView = (ListView) findViewById(R.id.drawer_list);
    fitListWidth();
    this.drawer.setupDrawerConfiguration(this, this.listView, buildNavItems(), toolbar,
        R.id.fragment_container);
    // A fresh start works out the tab from the intent; a restore reads back the enum constant
    // stored by onSaveInstanceState and reapplies header and elevation state at once.
    if (savedInstanceState == null) {
      currentTab = TabType.getByValue(resolveStartTab());
    } else {
      currentTab = (TabType) savedInstanceState.getSerializable("current_tab");
      refreshTabVisibility();
    }
    // resolveStartTab always returns the value of an existing constant, so getByValue finds a
    // match on the fresh-start path.
    drawer.selectDrawerItem(currentTab.getValue());

    // Paired with unregister in onDestroy, so the session holds this activity only for its
    // lifetime.
    AppSession.getInstance().register(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // TabType is an enum and so Serializable; the constant itself is stored and read back in
    // onCreate.
    outState.putSerializable("current_tab", currentTab);
    super.onSaveInstanceState(outState);
  }

  /**
   * Derives app bar elevation and home header visibility from currentTab. Every call also runs
   * applyTransitionNames, so a spinner shown through showSpinner is hidden again on each tab
   * change.
   */
  private void refreshTabVisibility() {
    if (currentTab != null) {
      // View.setElevation exists only from API 21; OFFLINE and RADIOS get zero elevation, and
      // every other tab uses the home_appbar_elevation dimension.
      if (android.os.Build.VERSION.SDK_INT >= 21) {
        boolean noElevation = (currentTab == MainActivity.TabType.OFFLINE
            || currentTab == MainActivity.TabType.RADIOS);
        float elevation = noElevation ? 0 : getResources().getDimension
            (R.dimen.home_appbar_elevation);
        appBarLayout.setElevation(elevation);
      }
      applyTransitionNames();
      switch (currentTab) {
        case HOME:
          homeHeader.setVisibility(View.VISIBLE);
          break;
        // OFFLINE leaves the header as it was, unlike HOME and the remaining tabs.
        case OFFLINE:
          break;
        case HIGHLIGHTS:
        case TOP:
        case LISTENED:
        case RADIOS:
        case PLAYLIST:
        case LEGAL_TERMS:
        case CONTACT:
        case ARTIST_SIGN_UP:
          homeHeader.setVisibility(View.GONE);
          break;
        // Every current constant has a case, so this branch only logs for a constant added later
        // without one.
        default: {
          Log.e(logTag, "updateActionBar() does not work with this MainTab value: " + currentTab.value);
        }
      }
    } else {
      Log.e(logTag, "mCurrentTab value is null. Got to check what is happening.");
    }
  }

  /**
   * Caps the drawer list width so at least the offset width of the screen stays uncovered.
   * Example: a 720px screen, a 600px drawer and a 168px offset give 720 - 168 = 552, which is <=
   * 600, so the width becomes 552; on a 1080px screen 912 > 600, so 600 is kept.
   */
  private void fitListWidth() {
    Resources res = getResources();
    int screenWidth = res.getDisplayMetrics().widthPixels;
    int width = res.getDimensionPixelSize(R.dimen.main_drawer_width);
    int offsetWidth = res.getDimensionPixelSize(R.dimen.main_drawer_offset_width);
    if (screenWidth - offsetWidth <= width) {
      width = screenWidth - offsetWidth;
    }
    ViewGroup.LayoutParams layParams = listView.getLayoutParams();
    layParams.width = width;
    listView.setLayoutParams(layParams);
  }

  /**
   * Returns a TabType value. Launch params win: their tab, or HOME if they carry none, and a deep
   * link is shown in a dialog. With no params and no FORCE_HOME extra, the drawer flag or a
   * missing connection selects OFFLINE. If FORCE_HOME is true and there are no params, the result
   * is HOME.
   */
  private int resolveStartTab() {
    Bundle extras = getIntent().getExtras();
    boolean currentForceHome = (extras != null) ? extras.getBoolean("FORCE_HOME", false) : false;
    LaunchParams params = ParamsManager.load(getIntent(), LaunchParams.class);
    MainActivity.TabType tabType = MainActivity.TabType.HOME;
    if (params != null) {
      if (params.deepLink != null) {
        new DialogShower().show(this, params.deepLink);
      }
      if (params.tab != null) {
        tabType = params.tab;
      }
      if (params.forceHome && params.extraId != null) {
      }
    } else if (currentForceHome == false) {
      boolean musicasBaixadasOpen = drawer.isMusicasBaixadasOpen();
      ConnectivityManager connectivityManager =
          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      // Counts as offline when there is no connectivity service, no active network, or an active
      // network that is neither connected nor connecting.
      boolean offline = connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null
          || !connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
      if (musicasBaixadasOpen || offline) {
        tabType = MainActivity.TabType.OFFLINE;
      }
      // The warning appears only when lack of connectivity forced OFFLINE, not when the drawer
      // flag chose it.
      if (!musicasBaixadasOpen && offline) {
        showOfflineWarning();
      }
    }
    return tabType.getValue();
  }

  /**
   * Builds ten drawer entries, each holding a drawer label, a toolbar title, an optional icon and
   * a fragment class. Top, library and playlist share one Bundle instance carrying "shouldIndex" =
   * true.
   */
  private ArrayList<FragmentNavigationDrawer.NavigationItem> buildNavItems() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("shouldIndex", true);
    ArrayList<FragmentNavigationDrawer.NavigationItem> navItems = new ArrayList<>();
    navItems.add(new FragmentNavigationDrawer.NavigationItem(getString(R.string.drawer_home),
        getString(R.string.app_name), R.drawable.ic_drawer_home, HomeFragment.class));
    navItems.add(new FragmentNavigationDrawer.NavigationItem(getString(R.string.drawer_highlights),
        "", R.drawable.ic_drawer_highlights, HighlightsFragment.class));
    navItems.add(new FragmentNavigationDrawer.NavigationItem(getString(R.string.drawer_top),
        getString(R.string.drawer_top), R.drawable.ic_drawer_top, TopFragment.class, bundle));
    navItems.add(new FragmentNavigationDrawer.NavigationItem(getString(R.string.drawer_library),
        getString(R.string.drawer_library), null, LibraryFragment.class, bundle));
    navItems.add(new FragmentNavigationDrawer.NavigationItem(getString(R.string.drawer_radios),
        getString(R.string.drawer_radios), null, RadiosFragment.class));
    navItems.add(new FragmentNavigationDrawer.NavigationItem(getString(R.string.drawer_playlist),
        getString(R.string.drawer_playlist), null, PlaylistFragment.class, bundle));
    navItems.add(new FragmentNavigationDrawer.NavigationItem(getString(R.string.drawer_listened),
        getString(R.string.drawer_listened), null, ListenedFragment.class));
    navItems.add(new FragmentNavigationDrawer.NavigationItem(getString(R.string.drawer_legal_terms),
        getString(R.string.drawer_legal_terms), null, LegalTermsFragment.class));
    navItems.add(new FragmentNavigationDrawer.NavigationItem(getString(R.string.drawer_contact),
        getString(R.string.drawer_contact), null, ContactFragment.class));
    navItems.add(new FragmentNavigationDrawer.NavigationItem(getString(R.string.drawer_artist_news), null,
        null, ArtistSignUpFragment.class));
    return navItems;
  }

  /**
   * From any fragment other than home or highlights, back jumps to the home item instead of
   * leaving. With home or highlights showing, or with no current item or fragment class, the
   * default back handling runs.
   */
  @Override
  public void onBackPressed() {
    FragmentNavigationDrawer.NavigationItem currItem = drawer.getCurrentNavItem();
    if (currItem != null && currItem.getFragmentClass() != null) {
      if (!currItem.getFragmentClass().equals(HomeFragment.class) &&
          !currItem.getFragmentClass().equals(HighlightsFragment.class)) {
        drawer.selectDrawerItemWithTitle(HomeFragment.class);
        return;
      }
    }
    super.onBackPressed();
  }

  @Override
  public void onDrawerItemSelected(int positionId, int tabId) {
    // Maps the drawer's tab id back to a constant; an unknown id gives null, and
    // refreshTabVisibility then only logs.
    currentTab = TabType.getByValue(tabId);
    refreshTabVisibility();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean bRet = false;
    switch (item.getItemId()) {
      case R.id.menu_search:
        // Search is handled here and consumed; any other item goes to the superclass.
        startActivity(SearchActivity.createIntent(this));
        bRet = true;
        break;
      default:
        bRet = super.onOptionsItemSelected(item);
    }
    return bRet;
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Runs after onCreate and its state restore have finished, so the toggle's indicator matches
    // the drawer's current open or closed state.
    drawer.getDrawerToggle().syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Forwards the new configuration so the toggle can update its indicator.
    drawer.getDrawerToggle().onConfigurationChanged(newConfig);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    AppSession.getInstance().unregister(this);
  }

  @Override
  protected void onResume() {
    DebugLog.logScreen("MainActivity");
    super.onResume();
    // Paired with VisibilityNotifier.pause in onPause on the same list view.
    VisibilityNotifier.resume(listView);
  }

  @Override
  protected void onPause() {
    super.onPause();
    VisibilityNotifier.pause(listView);
  }

  /**
   * Undoes showSpinner: it shows the toolbar title again and hides the spinner container.
   */
  public void applyTransitionNames() {
    getSupportActionBar().setDisplayShowTitleEnabled(true);
    spinnerContainer.setVisibility(View.GONE);
  }

  /**
   * Swaps the toolbar title for a spinner driven by the given adapter and listener, and hides the
   * home header. It stays until the next refreshTabVisibility.
   */
  public void showSpinner(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener) {
    Spinner spinner = (Spinner) findViewById(R.id.spinner);
    spinner.setAdapter(adapter);
    spinner.setOnItemSelectedListener(listener);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    homeHeader.setVisibility(View.GONE);
    spinnerContainer.setVisibility(View.VISIBLE);
  }

  private void showOfflineWarning() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // A missing "OFFLINE_STARTUP_WARNING" key counts as false, so the warning shows until that
    // preference is set to true; nothing here sets it.
    boolean shouldShow = !prefs.getBoolean("OFFLINE_STARTUP_WARNING", false);
    if (shouldShow) {
      drawer.showOfflineStartupWarning();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // DrawerUtils gets the key first; the default handling runs only if DrawerUtils does not
    // consume it.
    return DrawerUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
    return DrawerUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
  }

  /**
   * Launch options read by resolveStartTab after ParamsManager.load pulls them from the intent;
   * each with* setter returns this so calls can be chained.
   */
  public static class LaunchParams {

    public LaunchParams() {}

    public LaunchParams(String deepLink) {
      this.deepLink = deepLink;
    }

    public TabType tab = null;
    public String deepLink = null;
    public boolean forceHome = false;
    public String extraId = null;

    public LaunchParams withTab(TabType tab) {
      this.tab = tab;
      return this;
    }

    public LaunchParams withForceHome(boolean forceHome) {
      this.forceHome = forceHome;
      return this;
    }

    public LaunchParams withExtraId(String extraId) {
      this.extraId = extraId;
      return this;
    }
  }

  /**
   * Stable integer ids used as drawer tab ids; values run from 0 to 9 without gaps.
   */
  public enum TabType {
    HOME(0),
    OFFLINE(1),
    HIGHLIGHTS(2),
    TOP(3),
    LISTENED(4),
    RADIOS(5),
    PLAYLIST(6),
    LEGAL_TERMS(7),
    CONTACT(8),
    ARTIST_SIGN_UP(9);

    private int value;

    TabType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * Linear search over all constants; returns null when no constant has the given value.
     */
    static TabType getByValue(int value) {
      for (TabType tab : TabType.values()) {
        if (tab.value == value) {
          return tab;
        }
      }
      return null;
    }
  }
}
