/*
 * Builds and runs the "more" tab screen: a RecyclerView list of menu entries whose taps open
 * in-app screens, in-app web pages, other installed apps, store pages or external social profile
 * links. onCreateView creates the adapter, wires the click handler and sets up the list and an
 * app-bar elevation that follows scrolling. Each onResume first checks whether the manager app is
 * installed and then rebuilds the whole item list, so titles, installed states and "new" labels
 * reflect the current state. The "new" labels rest on boolean flags in the default
 * SharedPreferences: a missing key counts as true, and tapping a labeled item writes false.
 */
package com.fennenex.palcomp3.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ChooseYourStyleActivity
import com.fennenex.palcomp3.activities.MoreMenuActivity
import com.fennenex.palcomp3.activities.WebBrowserActivity
import kotlin.math.abs
import unnamed.ActionMoreItem
import unnamed.AppMoreItem
import unnamed.ApiUrls
import unnamed.UserSession
import com.fennenex.palcomp3.fragments.PalcoBaseFragment
import unnamed.ScreenLogger
import unnamed.FragmentHost
import unnamed.HeaderMoreItem
import unnamed.LinkMoreItem
import unnamed.MediaRouteHelper
import unnamed.MoreAdapter
import unnamed.MoreItem
import unnamed.PackageUtils
import unnamed.RecyclerUtils
import unnamed.StyleMoreItem
import unnamed.GenrePreferences
import unnamed.SocialMoreItem
import unnamed.TopScrollable
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker

/**
 * Fragment exibido na aba mais
 */
class MoreMenuFragment : PalcoBaseFragment(), TopScrollable {

    /**
     * Assigned in setupRecyclerView during onCreateView; scrollToTop checks isInitialized because
     * it may be called before the view exists.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Created in onCreateView with an empty list; onResume fills it, so the list stays empty until
     * the first resume.
     */
    lateinit var adapter: MoreAdapter

    /**
     * Default SharedPreferences, set in onCreateView; readBooleanFlag and clearNewLabelFlag fall
     * back to their defaults or do nothing while it is null.
     */
    private var preferences: SharedPreferences? = null

    /**
     * Refreshed at each onResume before the items are built; it picks the title of the tag 7 item
     * and whether tapping that item launches the manager app.
     */
    private var hasManagerApp = false

    /**
     * Registers with the host only if it implements FragmentHost; onDetach undoes this with the
     * same check.
     */
    override fun onAttach(context: Context) {
        if (activity is FragmentHost) {
            (activity as FragmentHost).registerFragment(this)
        }

        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears entries already in the menu so that this tab shows only R.menu.main plus the
        // media route button.
        menu.clear()
        inflater.inflate(R.menu.main, menu)
        MediaRouteHelper.setUpMediaRouteButton(activity, menu, R.id.media_route_menu_item)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_more_menu, container, false)

        val toolbar: Toolbar? = view.findViewById(R.id.toolbar)
        if (toolbar != null) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
        }

        // Reports the screen view once per view creation, not on each resume.
        AnalyticsTracker.trackScreenView(context, "/Mais")

        preferences = PreferenceManager.getDefaultSharedPreferences(activity)

        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true)

        adapter = MoreAdapter(ArrayList())
        // The adapter holds a reference to onMoreItemClick, so every tap is routed through that
        // single dispatcher.
        adapter.setOnItemClickListener(::onMoreItemClick)

        setupRecyclerView(view)

        return view
    }

    override fun onDetach() {
        if (activity is FragmentHost) {
            (activity as FragmentHost).unregisterFragment(this)
        }

        super.onDetach()
    }

    /**
     * The item list is rebuilt on every resume so that installed apps, selected styles and cleared
     * "new" flags changed on another screen show up on return.
     */
    override fun onResume() {
        super.onResume()
        // Must run before buildMoreItems, which reads hasManagerApp when it titles the tag 7 item.
        context?.let { hasManagerApp = PackageUtils.isAppInstalled(it, "com.fennenex.palcomp3.gerenciador") }
        adapter.setItems(buildMoreItems(requireContext()))
        // The whole list is replaced, so the full data set is refreshed rather than single items.
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachBottomPadding in onStop, so every start attaches the padding once and
        // every stop removes it.
        RecyclerUtils.attachBottomPadding(recyclerView, resources.getDimension(R.dimen.list_more_padding_bottom).toInt())
    }

    override fun onStop() {
        RecyclerUtils.detachBottomPadding(recyclerView)
        super.onStop()
    }

    private fun setupRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.adapter = adapter

        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        // The elevation change is only set up from Lollipop on; on older versions the app bar is
        // left as the layout defines it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val appBar = view.findViewById<AppBarLayout>(R.id.appbar)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // True while the bar is flat at the top, so the elevation is written only once per
                // scroll away from the top and not on every scroll event.
                var elevationApplied = true

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is true when content lies above, meaning the list is
                    // not at its top.
                    if (recyclerView.canScrollVertically(-1)) {
                        // Scrolling
                        if (elevationApplied) {
                            appBar.elevation = resources.getDimension(R.dimen.default_elevation)
                            elevationApplied = false
                        }
                    } else {
                        // No scroll
                        appBar.elevation = 0f
                        // Reset here so the next scroll away from the top raises the elevation
                        // again.
                        elevationApplied = true
                    }
                }
            })
        }
    }

    /**
     * Builds a fresh list on each call, in the order given to the adapter; item titles come from
     * string resources, and installed states and new-label flags are read at call time.
     */
    private fun buildMoreItems(context: Context): List<MoreItem> = listOf(
            ActionMoreItem(
                    getString(R.string.title_highlights),
                    getString(R.string.menu_highlights),
                    R.drawable.icon_mais_destaques,
                    tag = abs(1),
                    isNewLabelRequest = true),
            ActionMoreItem(
                    getString(R.string.menu_top),
                    getString(R.string.menu_top),
                    R.drawable.icon_mais_acessados,
                    tag = abs(2),
                    isNewLabelRequest = false),
            ActionMoreItem(
                    getString(R.string.menu_listened),
                    getString(R.string.menu_listened),
                    R.drawable.icon_mais_ouviu,
                    tag = abs(3),
                    isNewLabelRequest = true),
            ActionMoreItem(
                    getString(R.string.menu_radios),
                    getString(R.string.menu_radios),
                    R.drawable.icon_mais_estilos,
                    tag = abs(4),
                    isNewLabelRequest = false),
            ActionMoreItem(
                    getString(R.string.menu_playlists),
                    getString(R.string.menu_playlists),
                    R.drawable.icon_mais_playlists,
                    tag = abs(5),
                    isNewLabelRequest = true),
            LinkMoreItem(
                    getString(R.string.menu_legal_terms),
                    R.drawable.icon_mais_aviso,
                    ApiUrls.getMobileLegalTerms()),
            LinkMoreItem(
                    getString(R.string.menu_privacy_policy),
                    R.drawable.icon_mais_privacidade,
                    ApiUrls.getMobilePrivacyPolicy()),
            ActionMoreItem(
                    getString(R.string.menu_main_contact),
                    getString(R.string.menu_main_contact),
                    R.drawable.icon_mais_fale,
                    tag = abs(6),
                    isNewLabelRequest = true),
            ActionMoreItem(
                    if (hasManagerApp) getString(R.string.menu_manage_your_band) else getString(R.string.menu_sign_up_band),
                    getString(R.string.menu_sign_up_band),
                    R.drawable.icon_mais_cadastre,
                    isNewLabel = readBooleanFlag("SHOULD_SHOW_NEW_LABEL_SIGN_BAND_ITEM"),
                    newLabelKey = "SHOULD_SHOW_NEW_LABEL_SIGN_BAND_ITEM",
                    tag = abs(7),
                    isNewLabelRequest = true),
            StyleMoreItem(
                    getString(R.string.menu_your_styles),
                    GenrePreferences.instance.selectedStylesText(),
                    R.drawable.icon_mais_favoritos,
                    isNewLabel = readBooleanFlag("SHOULD_SHOW_NEW_LABEL_YOUR_GENRES_ITEM") && !GenrePreferences.instance.hasSelectedStyles(),
                    newLabelKey = "SHOULD_SHOW_NEW_LABEL_YOUR_GENRES_ITEM",
                    tag = 8),
            HeaderMoreItem(
                    getString(R.string.more_apps)),
            AppMoreItem(
                    getString(R.string.cifra_club),
                    getString(R.string.cifra_club_text),
                    R.drawable.icon_cifraclub,
                    PackageUtils.isAppInstalled(context, "com.fennenex.cifraclub"),
                    "com.fennenex.cifraclub"),
            AppMoreItem(
                    getString(R.string.tuner),
                    getString(R.string.tuner_text),
                    R.drawable.icon_afinador,
                    PackageUtils.isAppInstalled(context, "com.fennenex.afinadorlite"),
                    "com.fennenex.afinadorlite"),
            AppMoreItem(
                    getString(R.string.metronomo),
                    getString(R.string.metronomo_text),
                    R.drawable.icon_metronomo,
                    PackageUtils.isAppInstalled(context, "com.fennenex.metronomo"),
                    "com.fennenex.metronomo"),
            AppMoreItem(
                    getString(R.string.palheta_perdida),
                    getString(R.string.palheta_perdida_text),
                    R.drawable.icone_apalhetaperdida,
                    PackageUtils.isAppInstalled(context, "br.com.fennenex.apalhetaperdida"),
                    "br.com.fennenex.apalhetaperdida"),
            AppMoreItem(
                    getString(R.string.space_jumper),
                    getString(R.string.space_jumper_text),
                    R.drawable.icon_space_jumper,
                    PackageUtils.isAppInstalled(context, "com.fennenex.spacejumper"),
                    "com.fennenex.spacejumper"),
            AppMoreItem(
                    getString(R.string.letras),
                    getString(R.string.letras_text),
                    R.drawable.icone_letras,
                    PackageUtils.isAppInstalled(context, "com.fennenex.player.letras"),
                    "com.fennenex.player.letras"),
            HeaderMoreItem(
                    getString(R.string.more_social_networks)),
            SocialMoreItem(
                    getString(R.string.more_item_facebook),
                    getString(R.string.palco_facebook_name),
                    R.drawable.ic_mais_facebook,
                    "https://facebook.com/palcomp3/"),
            SocialMoreItem(
                    getString(R.string.more_item_twitter),
                    getString(R.string.palco_twitter_name),
                    R.drawable.ic_mais_twitter,
                    "https://twitter.com/palcomp3/"),
            SocialMoreItem(
                    getString(R.string.more_item_instagram),
                    getString(R.string.palco_instagram_name),
                    R.drawable.ic_mais_instagram,
                    "https://instagram.com/palcomp3/"),
            SocialMoreItem(
                    getString(R.string.more_item_youtube),
                    getString(R.string.palco_youtube_name),
                    R.drawable.ic_mais_youtube,
                    "https://www.youtube.com/palcomp3/"),
            SocialMoreItem(
                    getString(R.string.more_item_tiktok),
                    getString(R.string.palco_tiktok_name),
                    R.drawable.ic_mais_tiktok,
                    "https://www.tiktok.com/@palcomp3/"))

    /**
     * Dispatches on the item's concrete type; a type without a branch here does nothing when
     * tapped.
     */
    private fun onMoreItemClick(item: MoreItem) {
        when (item) {
            is ActionMoreItem -> {
                // isNewLabel is compared with true, so a null value counts as false; the flag
                // written here is read the next time buildMoreItems runs, normally on the next
                // onResume.
                if (item.isNewLabel == true) clearNewLabelFlag(item.newLabelKey)
                // Tag 7 launches the manager app only if it was found at the last onResume;
                // otherwise it falls through to the tag 6 check and then to the generic screen.
                if (item.tag == abs(7) && hasManagerApp) {
                    openApp("com.fennenex.palcomp3.gerenciador")
                } else if (item.tag == 6) {
                    // Fale conosco -> tela que abre o browser
                    val intent = Intent(activity, WebBrowserActivity::class.java)
                    // The URL comes from the session config; if config() returns null the extra is
                    // null.
                    intent.putExtra("URL", UserSession.instance.config()?.contactUrl())

                    startActivity(intent)
                } else {
                    // Abre a tela de "Mais opções"
                    val intent = Intent(activity, MoreMenuActivity::class.java)
                    // Every other action item opens MoreMenuActivity with its fragment name, tag
                    // and toolbar title as extras; for example, the tag 1 item arrives there with
                    // "_fragment_tag" set to 1.
                    intent.putExtra("_fragment_name", item.fragmentName)
                    intent.putExtra("_fragment_tag", item.tag)
                    intent.putExtra("_activity_toolbar", item.toolbarTitle)

                    startActivity(intent)
                }
            }
            is StyleMoreItem -> {
                if (item.isNewLabel == true) clearNewLabelFlag(item.newLabelKey)
                // Only tag 8 is handled; a style item with any other tag clears its flag and opens
                // nothing.
                if (item.tag == 8) {
                    // Tela referente aos gêneros musicais
                    startActivity(Intent(activity, ChooseYourStyleActivity::class.java))
                }
            }
            is AppMoreItem -> {
                // isInstalled was captured when the list was last built, so an app installed or
                // removed since that resume is not seen until the next resume.
                if (item.isInstalled) {
                    openApp(item.packageName)
                } else {
                    // Builds the store details URL by putting the package name into the id query
                    // parameter, together with a fixed utm_source.
                    val marketUri = Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s&utm_source=palco_android", item.packageName))
                    val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
                    activity?.startActivity(marketIntent)
                }
            }
            is SocialMoreItem -> {
                // The item URL is used as the format string with no arguments.
                val webPageUri = Uri.parse(String.format(item.url))
                val webPageIntent = Intent(Intent.ACTION_VIEW, webPageUri)

                // An exception from startActivity, for example when no app can handle the link, is
                // printed and logged, and the screen stays as it is.
                try {
                    activity?.startActivity(webPageIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ScreenLogger.logException(e)
                }
            }
            is LinkMoreItem -> {
                // Opens the legal and privacy links inside the app's own browser screen rather
                // than through an external view intent.
                val intent = Intent(activity, WebBrowserActivity::class.java)
                intent.putExtra("URL", item.url)

                startActivity(intent)
            }
        }
    }

    private fun openApp(packageName: String) {
        // The launch intent comes from the package manager for the given package name; both calls
        // are skipped if the fragment has no activity.
        activity?.startActivity(activity?.packageManager?.getLaunchIntentForPackage(packageName))
    }

    /**
     * Writes false under the given key with apply, so readBooleanFlag sees the new value at once
     * while the write to disk happens in the background.
     */
    private fun clearNewLabelFlag(key: String?) {
        val edit = preferences?.edit()
        edit?.putBoolean(key, false)
        edit?.apply()
    }

    private fun readBooleanFlag(key: String): Boolean {
        // Defaults to true both when preferences is null and when the key was never written, so a
        // new label shows until its item is first tapped; for the styles item the label also needs
        // no styles to be selected.
        return preferences?.getBoolean(key, true) ?: true
    }

    override fun scrollToTop() {
        // Guards against UninitializedPropertyAccessException when the tab is asked to scroll
        // before onCreateView has run.
        if (this::recyclerView.isInitialized) {
            recyclerView.smoothScrollToPosition(0)
        }
    }
}
