/*
 * Shows one screen from the More tab inside fl_content. The intent extra "_fragment_tag" picks the
 * fragment, and "_fragment_name" sets the toolbar title. "_activity_toolbar" sets the app bar's
 * starting elevation, and onListScrolled and onListAtTop change it later. The options menu adds a
 * Cast button, and the up arrow acts as back.
 */
package com.fennenex.palcomp3.activities

import android.animation.AnimatorInflater
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.fragments.HistoryFragment
import com.fennenex.palcomp3.fragments.ArtistSignUpFragment
import com.fennenex.palcomp3.fragments.PlaylistsFragment
import com.fennenex.palcomp3.fragments.RadiosFragment
import com.fennenex.palcomp3.fragments.TopsFragment
import com.fennenex.palcomp3.frontend.home.HomeHighlightsFragment
import com.fennenex.palcomp3.fragments.LegalTermsFragment
import unnamed.ViewBinder

class MoreMenuActivity : Hilt_MoreMenuActivity() {
    private val appbar: AppBarLayout by ViewBinder.bindView(this, R.id.appbar)

    /**
     * Elevation is applied through a state list animator, and below Lollipop neither method
     * changes anything.
     */
    private fun showAppbarElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbar.setStateListAnimator(
                AnimatorInflater.loadStateListAnimator(
                    applicationContext,
                    R.animator.appbar_elevation_show
                )
            )
        }
    }

    private fun hideAppbarElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbar.setStateListAnimator(
                AnimatorInflater.loadStateListAnimator(
                    applicationContext,
                    R.animator.appbar_elevation_hide
                )
            )
        }
    }

    /** A list shown here left its top: the app bar shows its elevation. */
    fun onListScrolled() = showAppbarElevation()

    /** The list is back at its top: the app bar lies flat. */
    fun onListAtTop() = hideAppbarElevation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_menu)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // The extra defaults to false, so the app bar starts flat unless the caller asks
        // otherwise.
        if (intent.getBooleanExtra("_activity_toolbar", false)) {
            showAppbarElevation()
        } else {
            hideAppbarElevation()
        }

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The title is null when the extra is missing.
            actionBar.title = intent.getStringExtra("_fragment_name")
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // After recreation the fragment manager restores the fragment already in fl_content, so it
        // is kept rather than replaced by a new one.
        if (savedInstanceState == null) {
            showRequestedFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up arrow goes back and reports the item as handled.
        return if (id == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.featured_tops, menu)
        // This must run after inflation, because it wires the Cast button into the menu item that
        // the inflation creates.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return super.onCreateOptionsMenu(menu)
    }

    private fun showRequestedFragment() {
        val bundle = Bundle()
        // A tag of 0, an absent tag or an unknown tag yields null, and no fragment is shown. The
        // tags are the More tab's rows: 1 highlights, 2 top, 3 listened, 4 radios (styles),
        // 5 playlists, 7 sign up your band; 1, 2 and 4 also get "shouldIndex".
        val result = when (intent.getIntExtra("_fragment_tag", 0)) {
            1 -> {
                bundle.putBoolean("shouldIndex", true)
                HomeHighlightsFragment.newInstance()
            }
            2 -> {
                bundle.putBoolean("shouldIndex", true)
                TopsFragment.newInstance()
            }
            3 -> HistoryFragment()
            4 -> {
                bundle.putBoolean("shouldIndex", true)
                RadiosFragment.newInstance()
            }
            5 -> PlaylistsFragment()
            6 -> LegalTermsFragment()
            7 -> ArtistSignUpFragment.newInstance()
            else -> null
        }
        // "fromDrawerMenu" is set for every tag, but the bundle reaches a fragment only when a tag
        // matched.
        bundle.putBoolean("fromDrawerMenu", true)
        if (result != null) {
            // Arguments are attached before the transaction so the fragment can read them when it
            // is created.
            result.arguments = bundle
            replaceFragment(result)
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // commit is asynchronous, so the fragment appears only once the transaction runs on the
        // main thread.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }
}
