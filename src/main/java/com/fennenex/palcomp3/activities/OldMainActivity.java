/*
 * Hosts the app's main screen: a toolbar, an app bar and a navigation drawer whose items map to
 * the MainTab values. onCreate reads LaunchParams from the launching intent and builds the drawer
 * list. It then picks the starting tab from those params, from the saved instance state, or from
 * network connectivity, and selects that drawer item. Drawer selections come back through
 * onDrawerItemChanged, which stores currentTab and restyles the app bar and logo for it. Listeners
 * registered on resume and in onCreate are removed in onDestroy, and currentTab is kept across
 * recreation under "current_tab".
 */
package com.fennenex.palcomp3.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.fragments.CapaFragment;
import com.fennenex.palcomp3.fragments.OfflineFragment;
import com.fennenex.palcomp3.frontend.FragmentNavigationDrawer;
import com.fennenex.palcomp3.frontend.ParamsManager;

import java.util.ArrayList;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.AppSession;
import unnamed.ContactFragment;
import unnamed.CrashReporter;
import unnamed.HighlightsFragment;
import unnamed.KeyEventHandler;
import unnamed.MediaRouteHelper;
import unnamed.MostListenedFragment;
import unnamed.MusicServiceBackend;
import unnamed.PlaylistsFragment;
import unnamed.RadiosFragment;
import unnamed.RecyclerUtils;
import unnamed.SignUpBandFragment;
import unnamed.Sort;
import unnamed.StyleRepository;
import unnamed.ToolbarTouchListener;
import unnamed.UrlOpener;
import unnamed.WebPage;
import unnamed.lab;
import unnamed.m7b;

/**
 * Drawer host that implements the drawer's change callback, so each selection updates currentTab
 * and the app bar.
 */
public class OldMainActivity extends PalcoBaseActivity implements FragmentNavigationDrawer.OnDrawerItemChangeListener {

    public static String TAG = OldMainActivity.class.getSimpleName();

    /**
     * Each tab's number is passed to selectDrawerItem and comes back in onDrawerItemChanged, so
     * the numbers must stay in step with the item order in buildNavItems.
     */
    public enum MainTab {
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
        public int value;

        private MainTab(int v) {
            value = v;
        }
        public int getValue() {
            return value;
        }
        /**
         * Scans every value in turn and returns null for a number no tab carries, such as 10.
         */
        public static MainTab getByValue(int value) {
            for (MainTab tab : MainTab.values()) {
                if (tab.value == value) return tab;
            }
            return null;
        }
    }

    /**
     * Optional start-up instructions filled from the launching intent in onCreate. Fields keep
     * their defaults when not given, and resolveInitialTab treats a null object as no
     * instructions.
     */
    public static class LaunchParams {
        private MainTab tab = null;
        private String url = null;
        private boolean refresh = false;
        private String pendingAction = null;
        private Sort.Order sortOrder;
    }

    /**
     * Static, so it outlives a single activity instance: once the pre-draw listener sets it, a
     * later instance does not show the web page again.
     */
    public static boolean sNavigationReady = false;

    public static boolean isNavigationReady() {
        return sNavigationReady;
    }

    public static boolean setNavigationReady(boolean navigationReady) {
        sNavigationReady = navigationReady;
        return navigationReady;
    }

    public AppBarLayout appBar;
    public View logoView;

    public FragmentNavigationDrawer navigationDrawer;
    public ListView drawerList;

    public View spinnerContainer;

    public Toolbar toolbar;

    public MainTab currentTab = MainTab.HOME;
    public LaunchParams launchParams;

    /**
     * Static accessor used from the anonymous pre-draw listener in onCreate.
     */
    public static View getLogoView(OldMainActivity mainActivity) { return mainActivity.logoView; }

    @Override
    public void onDrawerItemChanged(int position, int menuTabTitle) {
        // getByValue may yield null here; updateActionBar2 then only logs and changes nothing.
        currentTab = MainTab.getByValue(menuTabTitle);
        updateActionBar2();
    }

    /**
     * The width is the smaller of menu_max_width and the screen width minus actionbar_height,
     * which leaves at least an action-bar-height strip beside the drawer. Example: a 1080 px
     * screen, a 168 px action bar and a 960 px cap give 912, which is below the cap, so the drawer
     * is 912 px wide.
     */
    public final void adjustDrawerWidth() {
        Resources res = getResources();
        int maxWidth = res.getDimensionPixelSize(R.dimen.menu_max_width);
        int menuWidth = res.getDisplayMetrics().widthPixels;
        menuWidth -= res.getDimensionPixelSize(R.dimen.actionbar_height);
        if (menuWidth <= maxWidth) {
            maxWidth = menuWidth;
        }
        ViewGroup.LayoutParams params = drawerList.getLayoutParams();
        params.width = maxWidth;
        drawerList.setLayoutParams(params);
    }

    public void hideSpinner() {
        r1().w(true);
        spinnerContainer.setVisibility(View.GONE);
    }

    /**
     * Resolve which tab should be initially launched depending on current network connectivity status.
     */
    public final int resolveInitialTab() {
        // FORCE_HOME only matters when there are no launch params: it skips the connectivity check
        // and keeps HOME.
        Bundle bundle = getIntent().getExtras();

        boolean forceHome = false;
        if (bundle != null) {
            forceHome = bundle.getBoolean("FORCE_HOME", false);
        }

        int tabValue = MainTab.HOME.getValue();

        if (launchParams != null) {
            // A URL is opened right away, and the tab below is still chosen as well.
            if (launchParams.url != null) {
                new UrlOpener().open(this, launchParams.url);
            }

            // Without an explicit tab, launch params still yield HOME even when offline, because
            // the connectivity branch is skipped.
            if (launchParams.tab != null) {
                tabValue = launchParams.tab.getValue();
            }

            if (launchParams.refresh) {
                String action = launchParams.pendingAction;
            }
        } else if (!forceHome) {
            // Either condition below sends the user to OFFLINE. Example: connected with
            // isMusicasBaixadasOpen true gives OFFLINE and no warning, while not connected with
            // that flag false gives OFFLINE plus the warning.
            boolean downloadedFragmentOpen = navigationDrawer.isMusicasBaixadasOpen();
            boolean noConnectivity;
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager, no active network, or a network neither connected nor
            // connecting all count as offline.
            noConnectivity = cm == null || cm.getActiveNetworkInfo() == null ||
                !cm.getActiveNetworkInfo().isConnectedOrConnecting();
            if (downloadedFragmentOpen || noConnectivity) {
                tabValue = MainTab.OFFLINE.getValue();
            }
            if (!downloadedFragmentOpen && noConnectivity) {
                showOfflineWarningIfNeeded();
            }
        }
        return tabValue;
    }

    public final ArrayList<FragmentNavigationDrawer.NavItem> buildNavItems() {
        // Shared by the highlights and radios items, which both get shouldIndex=true.
        Bundle cateBundle = new Bundle();
        cateBundle.putBoolean("shouldIndex", true);
        ArrayList<FragmentNavigationDrawer.NavItem> navItemArrayList =
                new ArrayList<>();

        // top songs bundle
        Bundle sortBundle = new Bundle();
        // The order is SONGS unless the launch params name another one.
        Sort.Order so = Sort.Order.SONGS;
        if (launchParams != null && launchParams.sortOrder != null) {
            so = launchParams.sortOrder;
        }
        sortBundle.putBoolean("shouldIndex", true);
        // ParamsManager stores the Sort.Params into the bundle, so the Sort item receives the
        // chosen order.
        ParamsManager.asJson().putInBundle(sortBundle, new Sort.Params(so));

        // Insertion order gives the positions that MainTab values point at: home 0, offline 1,
        // highlights 2, top 3, listened 4, radios 5, playlists 6, legal terms 7, contact 8, sign
        // up band 9. Adding or moving an item shifts those positions.
        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_inicio), getString(R.string.empty),
            R.drawable.icone_home, CapaFragment.class));
        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_offline), "",
            R.drawable.icone_musicas_baixadas, OfflineFragment.class));
        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_highlights), getString(R.string.menu_highlights),
            R.drawable.icone_destaques, HighlightsFragment.class, cateBundle));
        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_top), getString(R.string.menu_top), null,
            Sort.class, sortBundle));
        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_listened), getString(R.string.menu_listened), null,
                MostListenedFragment.class));
        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_radios), getString(R.string.menu_radios), null,
            RadiosFragment.class, cateBundle));
        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_playlists), getString(R.string.menu_playlists), null,
            PlaylistsFragment.class));
        // Legal terms points at a URL from ApiUrls instead of a fragment class.
        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_legal_terms), getString(R.string.menu_legal_terms),
                null, Uri.parse(ApiUrls.getLegalTermsUrl())));
        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_main_contact), getString(R.string.menu_main_contact),
                null, ContactFragment.class));

        // The same key is used both to ask whether the new label should show and as the item's own
        // key.
        final String ShouldShowNewLabelSignBandItem = "SHOULD_SHOW_NEW_LABEL_SIGN_BAND_ITEM";

        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_sign_up_band), null, null,
                navigationDrawer.shouldShowNewLabel(ShouldShowNewLabelSignBandItem),
                ShouldShowNewLabelSignBandItem,
                SignUpBandFragment.class
        ));

        // The styles item comes last, at position 10 with no MainTab, and opens
        // ChooseYourStyleActivity through an Intent. Its subtitle is the current styles summary.
        navItemArrayList.add(new FragmentNavigationDrawer.NavItem(
            getString(R.string.menu_your_styles), StyleRepository.instance.getStylesSummary(), null,
            navigationDrawer.shouldShowNewLabel("SHOULD_SHOW_NEW_LABEL_YOUR_GENRES_ITEM"),
            "SHOULD_SHOW_NEW_LABEL_YOUR_GENRES_ITEM", null,
            new Intent(this, ChooseYourStyleActivity.class)
        ));
        return navItemArrayList;
    }

    public final void registerCallbacks() {
        // Paired with the unregister and removeListener calls in onDestroy.
        ActivityRegistry.getInstance().register(this);
        MusicServiceBackend.instance.addListener(this);
    }

    /**
     * Shows the offline startup warning unless the user has disabled it.
     */
    public final void showOfflineWarningIfNeeded() {
        // A true OFFLINE_STARTUP_WARNING preference suppresses the warning; when the preference is
        // absent it defaults to false, so the warning shows.
        boolean warningDisabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("OFFLINE_STARTUP_WARNING", false);

        if (!warningDisabled) {
            navigationDrawer.showOfflineStartupWarning();
        }
    }

    /**
     * Registered with StyleRepository in onCreate and removed in onDestroy. On each call it
     * refreshes the styles item, then reselects the current tab unless currentTab is null.
     */
    public lab<m7b> drawerUpdateCallback = () -> {
        navigationDrawer.updateStylesItem();
        if (currentTab != null) {
            navigationDrawer.selectDrawerItem(currentTab.value);
        }
        return m7b.a;
    };

    /**
     * Updates the elevation of the action bar depending on the active tab.
     */
    public final void updateActionBar2() {

        if (currentTab != null) {
            // setElevation exists from API 21, hence the version check; older devices keep their
            // elevation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // OFFLINE, RADIOS and TOP get a flat app bar, and every other tab gets
                // default_elevation.
                boolean hideElevation = (currentTab == MainTab.OFFLINE) ||
                        (currentTab == MainTab.RADIOS) || (currentTab == MainTab.TOP);
                float elevation = hideElevation ? 0 : getResources()
                        .getDimension(R.dimen.default_elevation);
                appBar.setElevation(elevation);
            }

            hideSpinner();

            // reset state
            switch (currentTab) {
                case HOME:
                    // Only HOME shows the logo; OFFLINE leaves it as the previous tab set it.
                    logoView.setVisibility(View.VISIBLE);
                    break;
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
                    logoView.setVisibility(View.GONE);
                    break;
                // Reached only by a MainTab value missing from the cases above.
                default:
                    Log.e(TAG, "updateActionBar() does not work with this MainTab value: " +
                            currentTab.value);
            }
        } else {
            Log.e(TAG, "mCurrentTab value is null. Got to check what is happening.");
        }
    }

    @Override
    public void onBackPressed() {
        // Back from any fragment item other than home or offline returns to the home item instead
        // of leaving. From home, offline, no item or an item without a fragment class, the default
        // back handling runs.
        FragmentNavigationDrawer.NavItem navItem = navigationDrawer.getCurrentNavItem();
        if (navItem == null || navItem.getFragmentClass() == null ||
                navItem.getFragmentClass().equals(CapaFragment.class) ||
                navItem.getFragmentClass().equals(OfflineFragment.class)) {
            super.onBackPressed();
        } else {
            navigationDrawer.selectDrawerItemWithTitle(CapaFragment.class);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        navigationDrawer.getDrawerToggle().f(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CrashReporter.setCurrentScreen("MainActivity");
        super.onCreate(null);

        // Read first because buildNavItems and resolveInitialTab both consult it.
        launchParams = ParamsManager.asJson().fromIntent(getIntent(), LaunchParams.class);

        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_main);

        int mainContentResId = R.id.main_content;
        setMainContentId(mainContentResId);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setOnTouchListener(new ToolbarTouchListener());
        y1(toolbar);

        r1().D(getString(R.string.empty));

        navigationDrawer = (FragmentNavigationDrawer) findViewById(R.id.drawer_layout);
        logoView = findViewById(R.id.logo);

        // One-shot listener: on the first pre-draw it shows the web page if the session has an
        // enabled one and navigation is not yet marked ready, then removes itself.
        logoView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        AppSession session = AppSession.instance;
                        WebPage webPage = session.getWebPage();
                        if (webPage != null && webPage.isEnabled()
                                && !OldMainActivity.isNavigationReady()) {
                            OldMainActivity.setNavigationReady(true);
                            showWebPage();
                        }
                        OldMainActivity.getLogoView(OldMainActivity.this)
                                .getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning false cancels this one draw pass; later passes draw normally
                        // because the listener is gone.
                        return false;
                    }
                });

        spinnerContainer = findViewById(R.id.spinner_container);

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        drawerList = (ListView) findViewById(R.id.lv_drawer);
        // Needs drawerList bound, and runs before setupDrawerConfiguration.
        adjustDrawerWidth();
        // buildNavItems needs navigationDrawer and launchParams, both set above.
        navigationDrawer.setupDrawerConfiguration(this, drawerList,
                buildNavItems(), toolbar, R.id.fl_content);

        StyleRepository.instance.addListener(drawerUpdateCallback);

        // A fresh start derives the tab. A restore reads the tab saved in onSaveInstanceState,
        // falls back to HOME, and restyles the app bar at once.
        if (savedInstanceState == null) {
            int tabValue = resolveInitialTab();
            // resolveInitialTab always returns a MainTab's value, so getByValue gives a non-null
            // tab here.
            currentTab = MainTab.getByValue(tabValue);
        } else {
            // recover the saved state
            currentTab = (MainTab) savedInstanceState.getSerializable("current_tab");
            if (currentTab == null) {
                currentTab = MainTab.HOME;
            }
            updateActionBar2();
        }

        // The resolved or restored position is selected last, after the views and the drawer are
        // set up.
        navigationDrawer.selectDrawerItem(currentTab.value);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Wires the media route item in the inflated main menu.
        MediaRouteHelper.setUpMediaRouteButton(getApplicationContext(), menu,
                R.id.media_route_menu_item);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Undoes registerCallbacks and the style listener added in onCreate.
        ActivityRegistry.getInstance().unregister(this);
        MusicServiceBackend.instance.removeListener(this);
        StyleRepository.instance.removeListener(drawerUpdateCallback);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KeyEventHandler gets first chance; the default handling runs only if it returns false.
        return KeyEventHandler.onKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return KeyEventHandler.onKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search opens SearchActivity and consumes the click; other items go to the superclass.
        if (item.getItemId() == R.id.menu_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with RecyclerUtils.onResume on the same drawer list.
        RecyclerUtils.onPause(drawerList);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        navigationDrawer.getDrawerToggle().i();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerCallbacks();
        CrashReporter.setCurrentScreen("MainActivity");
        RecyclerUtils.onResume(drawerList);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // MainTab is an enum and therefore Serializable. onCreate reads this key back and replaces
        // a null tab with HOME.
        outState.putSerializable("current_tab", currentTab);

        super.onSaveInstanceState(outState);
    }
}
