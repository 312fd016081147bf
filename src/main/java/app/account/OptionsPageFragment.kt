/*
 * Shows a fixed list of options and hands the tapped one back to a caller before leaving the page.
 * The caller sets items and listener; onCreateView builds an OptionsAdapter over items, themes the
 * top bar and status bar, and routes the top bar's left button and the Back key to popping the
 * back stack. A row tap goes through onItemClick, which notifies the listener and then pops the
 * fragment.
 */
package app.account

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.loginccid.CustomView.CustomTopBar
import login.AppConfig
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutIds
import com.fennenex.loginccid.R.string as StringRes
import vd.OptionsAdapter
import login.DataOption

class OptionsPageFragment : Fragment(), OptionsAdapter.AdapterListener {

    private val viewCache = LinkedHashMap<Int, View>()
    lateinit var recyclerView: RecyclerView
    lateinit var topBar: CustomTopBar

    private var adapter: OptionsAdapter? = null
    /**
     * Must be non-null when onCreateView runs, since the adapter is built from items!!; replacing
     * it after the view exists does not reach that adapter.
     */
    var items: ArrayList<DataOption>? = ArrayList()
    var listener: OptionPickListener? = null

    /**
     * The listener is told first, then the page pops; with no listener the page still closes.
     */
    override fun onItemClick(data: DataOption) {
        listener?.onOptionPicked(data)
        popBackStackIfNeeded()
    }

    /**
     * Called from onDestroyView, so the map is empty whenever no view exists.
     */
    fun clearOptionViewCache() {
        viewCache.clear()
    }

    fun popBackStackIfNeeded() {
        val manager = fragmentManager
        // The elvis binds before the comparison, so a null fragment manager counts as 0 entries
        // and no pop happens.
        if (manager?.backStackEntryCount ?: 0 > 0) {
            manager?.popBackStack()
        }
    }

    private fun onBackClick() {
        popBackStackIfNeeded()
    }

    /**
     * With back-stack entries, Back pops one on key up and consumes the key. With none, the key is
     * consumed so the page stays.
     */
    private fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val manager = fragmentManager!!
            if (manager.backStackEntryCount > 0) {
                if (event.action == KeyEvent.ACTION_UP) {
                    manager.popBackStack()
                }
                return true
            } else {
                return true
            }
        }

        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(LayoutIds.fragment_options_page, container, false)

        // A null theme statusBarColor falls back to defaultStatusBarColor.
        val topBarColor = AppConfig.getInstance().themeColors()!!.statusBarColor
                ?: AppConfig.getInstance().themeColors()!!.defaultStatusBarColor
        setStatusBarColor(topBarColor)

        recyclerView = v.findViewById(IdRes.options_list)
        topBar = v.findViewById(IdRes.top_bar)

        // Requires both themeColors() and its topBarColor to be non-null.
        topBar.setBarColor(AppConfig.getInstance().themeColors()!!.topBarColor!!)
        topBar.setTitle(resources.getText(StringRes.options_title).toString())
        topBar.setLeftButtonClickListener { onBackClick() }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = OptionsAdapter(items!!, this)
        recyclerView.adapter = adapter

        v.setOnKeyListener { v, keyCode, event -> onKey(v, keyCode, event) }

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearOptionViewCache()
    }

    fun setStatusBarColor(color: Int) {
        val window = activity!!.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    interface OptionPickListener {
        fun onOptionPicked(option: DataOption)
    }
}
