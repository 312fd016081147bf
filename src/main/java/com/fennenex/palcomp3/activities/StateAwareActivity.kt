/*
 * Lets other objects follow this activity's lifecycle by registering ActivityStateListener
 * instances, which get each callback forwarded. onCreate, onStart and onResume reach listeners
 * after the superclass runs. onPause, onStop, onDestroy and onActivityResult reach them before it,
 * so listeners see a fully created activity and can act before teardown.
 */
package com.fennenex.palcomp3.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import unnamed.ActivityStateListener

@SuppressLint("Registered")
open class StateAwareActivity : Hilt_StateAwareActivity() {
    /**
     * Listeners are notified in registration order, and duplicates are kept and notified once per
     * copy. The list is iterated directly, so a callback must not add or remove listeners.
     */
    private val lifecycleListeners = ArrayList<ActivityStateListener>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        lifecycleListeners.forEach { handler -> handler?.onActivityResult(requestCode, resultCode, data) }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleListeners.forEach { handler -> handler?.onCreate(savedInstanceState) }
    }

    override fun onDestroy() {
        lifecycleListeners.forEach { handler -> handler?.onDestroy() }
        super.onDestroy()
    }

    override fun onPause() {
        lifecycleListeners.forEach { handler -> handler?.onPause() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleListeners.forEach { handler -> handler?.onResume() }
    }

    override fun onStart() {
        super.onStart()
        lifecycleListeners.forEach { handler -> handler?.onStart() }
    }

    override fun onStop() {
        lifecycleListeners.forEach { handler -> handler?.onStop() }
        super.onStop()
    }

    fun addLifecycleListener(listener: ActivityStateListener) {
        lifecycleListeners.add(listener)
    }

    /**
     * Removes only the first matching entry.
     */
    fun removeLifecycleListener(listener: ActivityStateListener) {
        lifecycleListeners.remove(listener)
    }
}
