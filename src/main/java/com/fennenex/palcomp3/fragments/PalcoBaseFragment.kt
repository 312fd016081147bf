/*
 * Base fragment that gives subclasses a coroutine scope on the main dispatcher, tied to the
 * fragment's life, and reports a move to the player screen when a started activity qualifies.
 */
package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import unnamed.NavigationEvent
import unnamed.NavigationTracker

open class PalcoBaseFragment: Fragment() {

    private val deferred: Job = Job()
    val scope = CoroutineScope(deferred + Dispatchers.Main)

    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)
        if (NavigationTracker.shouldNotify(activity?.componentName, intent?.component))
            NavigationTracker.notifyScreen(NavigationEvent.Screen.PLAYER)
    }

    override fun onDestroy() {
        // Cancelling the parent job cancels every coroutine launched in scope.
        deferred.cancel()
        super.onDestroy()
    }

}
