/*
 * Shows a list of Country items and reports the one the user picks. onCreateView gives the
 * countries list to a CountryAdapter, with this fragment as its Listener. onCountrySelected passes
 * the pick to the optional CountryListener and then pops the back stack. Call setCountries and
 * setListener before the view is created, because the adapter receives the list at that point. The
 * top bar and status bar colors come from AppConfigs.instance.theme, which must be non-null.
 */
package com.fennenex.loginccid.Fragment

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnKeyListener
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.R
import unnamed.AppConfigs
import unnamed.Country
import unnamed.CountryAdapter

class CountryFragment : Fragment(), CountryAdapter.Listener {

    lateinit var recyclerView: RecyclerView
    lateinit var topBar: CustomTopBar

    lateinit var adapter : CountryAdapter
    /**
     * Stays empty until setCountries runs, so a fragment shown without that call lists nothing.
     */
    private var countries = arrayListOf<Country>()

    private var listener: CountryListener? = null

    interface CountryListener {

        fun onCountryPicked(country: Country)
    }

    fun setListener(listener: CountryListener) {

        this.listener = listener
    }

    fun navigateBack() {

        // fragmentManager is null when the fragment is detached, and the count check makes this a
        // no-op when the stack has no entry.
        fragmentManager?.let { fragmentManager ->
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
            }
        }
    }

    fun setCountries(countries: ArrayList<Country>) {

        this.countries = countries
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.options_list, container, false)

        val theme = AppConfigs.instance.theme!!

        // A theme status bar color takes priority over secondaryColor; for example, a null
        // statusBarColor means secondaryColor is used.
        theme.statusBarColor?.let {
            setStatusBarColor(it)
        } ?: run {
            setStatusBarColor(theme.secondaryColor)
        }

        this.recyclerView = root.findViewById(R.id.options_list)
        this.topBar = root.findViewById(R.id.top_bar)
        this.topBar.setBarColor(theme.primaryColor)
        this.topBar.setTitle(resources.getText(R.string.country).toString())
        this.topBar.setLeftButtonClickListener {

            navigateBack()
        }

        this.recyclerView.layoutManager = LinearLayoutManager(activity)
        this.adapter = CountryAdapter(
            countries,
            this
        )
        this.recyclerView.adapter = this.adapter

        // Back pops the stack; with nothing to pop the key is consumed
        root.setOnKeyListener(OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fragmentManager!!.let { fragmentManager ->

                    if (fragmentManager.backStackEntryCount > 0) {
                        // Only ACTION_UP pops, so a single press, which sends both down and up
                        // events, pops once; the down event is still consumed.
                        if (event.action == KeyEvent.ACTION_UP) fragmentManager.popBackStack()
                        return@OnKeyListener true
                    }
                }
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })

        return root
    }

    override fun onCountrySelected(data: Country) {

        // If no listener is set, the pick is dropped but the screen still closes.
        listener?.onCountryPicked(data)

        navigateBack()
    }

    fun setStatusBarColor(color: Int) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // activity!! throws if the fragment is detached. Below API 21 the method does nothing;
            // otherwise the translucent flag is cleared and the bar-background flag is set so that
            // statusBarColor takes effect.
            val window = activity!!.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }
}
