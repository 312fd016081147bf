/*
 * Base fragment that gives subclasses shared navigation, status-bar and connectivity helpers.
 * setStatusBarColor stores the window's current color before applying a new one.
 * popFragmentOrFinish puts that stored color back, then either pops this fragment or finishes the
 * host activity when the back stack is empty. addFragment pushes a fragment with a back-stack
 * entry, so a later popFragmentOrFinish undoes it.
 */
package com.fennenex.loginccid.Fragment

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import unnamed.ColorUtils
import unnamed.IdRes
import unnamed.NavigationCallback
import unnamed.NetworkUtils

open class BaseFragment : Fragment(){
    private var listener: NavigationCallback? = null
    /**
     * -1 means no color has been stored yet, and popFragmentOrFinish then skips the restore.
     */
    private var savedStatusBarColor: Int = -1

    fun finishHostActivity(){
        activity?.finish()
    }

    fun popFragmentOrFinish(){

        if (savedStatusBarColor != -1) {
            setStatusBarColor(savedStatusBarColor)
        }

        val fm = fragmentManager ?: return
        // The fragment is removed explicitly and the stack is also popped. With no entries there
        // is nothing to return to, so the activity closes.
        if(fm.backStackEntryCount > 0){
            val ft = fm.beginTransaction()
            ft.remove(this)
            ft.commit()
            fm.popBackStack()

        }else{
            finishHostActivity()
        }
    }

    @SuppressLint("NewApi")
    protected open fun setStatusBarColor(color: Int) {
        // Window.statusBarColor needs API 21 and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so
        // the M check covers both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activity = this.activity ?: return
            // Window changes run on the UI thread. The save and update therefore happen after this
            // method returns.
            activity.runOnUiThread(
                    Runnable {
                        val window = this@BaseFragment.activity!!.window
                        // clear FLAG_TRANSLUCENT_STATUS flag:
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        savedStatusBarColor = window.statusBarColor
                        window.statusBarColor = color
                        // A light color sets the light-status-bar flag so the icons turn dark. A
                        // dark color clears only that bit with and-inv and keeps the other flags.
                        window.decorView.systemUiVisibility = if (ColorUtils.isLight(color)) window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
            )
        }
    }

    fun getListener(): NavigationCallback? = listener

    fun setListener(listener: NavigationCallback){
        this.listener = listener
    }

    fun isActivityReady(): Boolean {
        // Returns false when the fragment is detached or the device is offline.
        return isAdded && NetworkUtils.isOnline(activity)
    }

    fun addFragment(fragment: BaseFragment) {
        val ft = fragmentManager!!.beginTransaction()
        // A fragment that is already added is only shown again, not added a second time.
        if (!fragment.isAdded) {
            ft.add(IdRes.container, fragment)
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        ft.show(fragment)
        // Gives popFragmentOrFinish a back-stack entry to pop.
        ft.addToBackStack(tag)
        ft.commit()
    }
}
