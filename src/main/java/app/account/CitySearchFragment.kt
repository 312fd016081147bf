/*
 * Shows a searchable city list that returns the tapped city to a caller and then leaves the page.
 * onCreateView wires the search bar's text watcher to a CitySearchManager, whose successful
 * results go through showOptions into the shared OptionsAdapter. The suppressSearch flag starts
 * true, so the setText("") during setup fires no search; a posted runInitialSearch then enables
 * searching and runs one query with the current text. Tapping a row or the back button goes
 * through resetAndClose, which turns searching off again before clearing the text and popping the
 * back stack.
 */
package app.account

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CitySearchManager
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.Backend.API.ApiCode
import androidx.core.content.ContextCompat
import login.AppConfig
import com.fennenex.loginccid.R.color as ColorRes
import com.fennenex.loginccid.R.drawable as DrawableRes
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutIds
import com.fennenex.loginccid.R.string as StringRes
import vd.OptionsAdapter
import login.BackgroundFactory
import login.DataOption

/**
 * Acts as the adapter's click listener, so row taps arrive in onItemClick.
 */
class CitySearchFragment : Fragment(), OptionsAdapter.AdapterListener {

    lateinit var recyclerView: RecyclerView
    lateinit var backButton: ImageView
    lateinit var topBar: CustomTopBar

    private var adapter: OptionsAdapter? = null
    private var items = ArrayList<DataOption>()
    /**
     * Set by the caller before a row is tapped; if it is null, the pick is dropped but the page
     * still closes.
     */
    var listener: CitySelectListener? = null
    var searchManager: CitySearchManager? = null
        private set
    /**
     * Gates the text watcher: while true, text changes (including clearing or resetting the bar)
     * start no search.
     */
    var suppressSearch = true
        private set
    /**
     * Emptied in onDestroyView through clearViewCache.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * The listener gets the option first, then the page resets and pops.
     */
    override fun onItemClick(data: DataOption) {
        listener?.onCitySelected(data)
        resetAndClose()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun resetAndClose() {
        // Set before clearing so that the clear, which fires afterTextChanged, does not start a
        // search.
        suppressSearch = true
        topBar.searchBar.text?.clear()
        val manager = fragmentManager
        // The elvis binds before the comparison, so a null fragment manager counts as 0 entries
        // and nothing is popped.
        if (manager?.backStackEntryCount ?: 0 > 0) {
            manager?.popBackStack()
        }
    }

    private fun onBackClick(v: View) {
        resetAndClose()
    }

    /**
     * With back-stack entries, Back pops one on key up and consumes the key.
     * With none, the key is consumed and the page stays.
     */
    private fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val manager = fragmentManager!!
            if (manager.backStackEntryCount > 0) {
                if (event.action == KeyEvent.ACTION_UP) manager.popBackStack()
                return true
            } else {
                return true
            }
        }

        return false
    }

    /**
     * Runs after onCreateView has returned, so the setText("") made during setup has already
     * passed the watcher while searching was still suppressed.
     */
    private fun runInitialSearch() {
        suppressSearch = false
        topBar.searchBar.requestFocusAndShowKeyboard()
        searchManager?.search(topBar.searchBar.text.toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(LayoutIds.fragment_city_search, container, false)

        // A missing theme statusBarColor falls back to defaultStatusBarColor; themeColors() itself
        // must not be null.
        val topBarColor = AppConfig.getInstance().themeColors()!!.statusBarColor
                ?: AppConfig.getInstance().themeColors()!!.defaultStatusBarColor
        setStatusBarColor(topBarColor)

        recyclerView = v.findViewById(IdRes.options_list)
        backButton = v.findViewById(IdRes.back_button)
        topBar = v.findViewById(IdRes.top_bar)

        // Only results with ApiCode.NO_ERROR reach the list; any other code leaves the current
        // rows unchanged.
        searchManager = CitySearchManager(object : CitySearchManager.CitySearchListener {
            override fun onCitySearchResult(result: ArrayList<CityData>?, error: ApiCode) {
                if (error == ApiCode.NO_ERROR) {
                    showOptions(result)
                }
            }
        })

        topBar.setBarColor(ContextCompat.getColor(activity!!, ColorRes.city_search_bar))
        topBar.searchBar.run {
            val borderColor = ContextCompat.getColor(activity!!, ColorRes.city_search_border)
            background = BackgroundFactory.createInputBackground(ContextCompat.getColor(activity!!, ColorRes.city_search_bar), borderColor, borderColor, borderColor, 0, 0f)
            setHint(resources.getString(StringRes.search_city_hint))

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Every edit with searching enabled sends the bar's whole text, not only the
                // changed part.
                override fun afterTextChanged(s: Editable) {
                    if (!suppressSearch) {
                        searchManager?.search(topBar.searchBar.text.toString())
                    }
                }
            })
        }

        // The adapter starts on the empty items list and is filled later through showOptions.
        adapter = OptionsAdapter(items, this)

        recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@CitySearchFragment.adapter
        }

        backButton.run {
            background = ContextCompat.getDrawable(activity!!, DrawableRes.back_button_background)
            setOnClickListener { onBackClick(it) }
        }

        v.setOnKeyListener { v, keyCode, event -> onKey(v, keyCode, event) }
        // "clean" search bar start value
        topBar.searchBar.setText("")

        // The 1 ms delay defers the first search to a later main-thread message, after the view
        // has been returned and attached.
        Handler().postDelayed({ runInitialSearch() }, 1)

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * FLAG_TRANSLUCENT_STATUS is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added because the
     * window paints statusBarColor only under that flag combination.
     */
    fun setStatusBarColor(color: Int) {
        val window = activity!!.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /**
     * The result list is cast to ArrayList<DataOption> and handed to updateItems; a new adapter is
     * built from it only if none exists.
     */
    fun showOptions(o: Any?) {
        if (adapter == null) {
            adapter = OptionsAdapter(o as ArrayList<DataOption>, this)
        }
        adapter?.updateItems(o as ArrayList<DataOption>)
    }

    interface CitySelectListener {
        fun onCitySelected(option: DataOption)
    }
}
