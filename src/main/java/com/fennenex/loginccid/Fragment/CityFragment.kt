/*
 * Shows a searchable city list: the top bar's search field feeds CitySearchManager, whose
 * successful results replace the adapter's options, and picking an option reports it to listener
 * and closes the search. suppressSearch gates the text watcher. It starts true so that resetting
 * the field during setup does not search. A posted task clears it, opens the keyboard and runs a
 * first search, and clearSearch sets it again before clearing the text. With a back stack entry
 * clearSearch pops it and leaves searching off; with none it turns searching back on for the same
 * screen.
 */
package com.fennenex.loginccid.Fragment

import android.os.Build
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
import com.fennenex.loginccid.Backend.DataOption
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomTopBar
import unnamed.AppConfigs
import unnamed.CityOptionAdapter
import unnamed.ColorRes
import unnamed.ContextCompat
import unnamed.DrawableFactory
import unnamed.DrawableRes
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.SearchError
import unnamed.StringRes

class CityFragment : Fragment(), CityOptionAdapter.CityItemLayoutListener {
    internal lateinit var recyclerView: RecyclerView
    internal lateinit var backButton: ImageView
    internal lateinit var topBar: CustomTopBar
    internal var adapter: CityOptionAdapter? = null
    var listener: OnCitySelectedListener? = null
    /**
     * Starts empty and is handed to the adapter in onCreateView; later results go through
     * setOptions.
     */
    internal var cities = arrayListOf<DataOption>()
    internal var citySearchManager: CitySearchManager? = null
    /**
     * Read by SearchTextWatcher on every text change; while it is true, typing does not search.
     */
    internal var suppressSearch = true

    internal fun clearSearch() {
        // Set before the text is cleared so that the watcher fired by clear() does not search for
        // empty text.
        suppressSearch = true
        topBar.searchBar.text?.clear()
        val manager = fragmentManager
        if (manager != null && manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            // Nothing to pop, so the fragment stays visible and the field searches again on the
            // next edit.
            suppressSearch = false
        }
    }

    override fun onOptionSelected(data: DataOption) {
        // The listener is notified before the search is cleared and the back stack is popped.
        listener?.onCitySelected(data)
        clearSearch()
    }

    interface OnCitySelectedListener {
        fun onCitySelected(data: DataOption)
    }

    /**
     * A [TextWatcher] that can hold some text inputs and delegate a
     * search on an [CitySearchManager]
     */
    class SearchTextWatcher(private val text: CustomInputText, private val fragment: CityFragment) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // Searches the held input's text rather than the editable argument.
            if (!fragment.suppressSearch) {
                fragment.citySearchManager?.search(text.text.toString())
            }
        }
    }

    internal fun applyStatusBarColor(color: Int) {
        // Window.statusBarColor exists from Lollipop on and only takes effect with translucent
        // status cleared and system bar backgrounds drawn; below Lollipop the color is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity!!.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(LayoutRes.search_options_list_view, container, false)
        val statusColor = AppConfigs.getInstance().colorConfig!!.statusBarColor ?: AppConfigs.getInstance().colorConfig!!.primaryDarkColor
        applyStatusBarColor(statusColor)

        recyclerView = root.findViewById(IdRes.options_list)
        backButton = root.findViewById(IdRes.back_button)
        topBar = root.findViewById(IdRes.top_bar)

        citySearchManager = CitySearchManager(object : CitySearchManager.OnSearchResultListener {
            override fun onCitySearchResult(result: ArrayList<CityData>?, error: SearchError) {
                // Results that come with any other error are dropped, so the previous list stays
                // on screen.
                if (error == SearchError.NO_ERROR) {
                    setOptions(result)
                }
            }
        })

        topBar.setBarColor(ContextCompat.getColor(activity!!, ColorRes.ccid_white))
        val searchBar = topBar.searchBar
        val transparent = ContextCompat.getColor(activity!!, ColorRes.ccid_transparent)
        searchBar.setBackground(
            DrawableFactory.createInputBackground(
                ContextCompat.getColor(activity!!, ColorRes.ccid_white),
                transparent, transparent, transparent, 0, 0f
            )
        )

        searchBar.hint = searchBar.resources.getString(StringRes.search_city)
        // The watcher holds this fragment so that it can read suppressSearch and reach
        // citySearchManager.
        searchBar.addTextChangedListener(SearchTextWatcher(searchBar, this))

        adapter = CityOptionAdapter(cities, this)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        backButton.setBackground(ContextCompat.getDrawable(activity!!, DrawableRes.baseline_arrow_back_black_24))
        // Closes the search like a selection does, but without notifying the listener.
        backButton.setOnClickListener { clearSearch() }

        // Back pops the back stack on key up when possible and consumes the key; otherwise the
        // key is left to the activity.
        root.setOnKeyListener { _, keyCode, event ->
            var consumed = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val manager = fragmentManager!!
                if (manager.backStackEntryCount > 0) {
                    if (event.action == KeyEvent.ACTION_UP) manager.popBackStack()
                    consumed = true
                }
            }
            consumed
        }

        // suppressSearch is still true here, so this reset triggers no search.
        topBar.searchBar.setText("")
        // Searching is enabled only after the search bar has been reset.
        Handler().postDelayed({
            // Posted to the main looper, this runs after onCreateView returns; the first search
            // uses the field's current text.
            suppressSearch = false
            topBar.searchBar.showKeyboardInput()
            citySearchManager?.search(topBar.searchBar.text.toString())
        }, 1)
        return root
    }

    fun setOptions(options: Any?) {
        // If no adapter exists yet, one is created from the options before they are set on it.
        if (adapter == null) {
            adapter = CityOptionAdapter(options as ArrayList<DataOption>, this)
        }
        adapter?.setOptions(options as ArrayList<DataOption>)
    }
}
