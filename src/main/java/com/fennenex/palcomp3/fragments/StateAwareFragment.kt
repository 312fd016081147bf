/*
 * Forwards lifecycle events to registered FragmentStateListener objects in the order they were
 * added. Create, view-created and destroy are sent after the superclass call, destroy-view before
 * it, and onDetach drops every listener, so they must be added again if the fragment is attached
 * anew.
 */
package com.fennenex.palcomp3.fragments

import android.os.Bundle
import android.view.View
import unnamed.FragmentStateListener

open class StateAwareFragment: PalcoBaseFragment() {

    private val listeners = ArrayList<FragmentStateListener?>()

    /**
     * Binds a state listener to this fragment.
     *
     * @param listener to be registered and notified on lifecycle events.
     */
    fun addListener(listener: FragmentStateListener) {
        // Duplicates are not checked; a listener added twice gets each event twice.
        listeners.add(listener)
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listeners.forEach { it?.onCreate(this, savedInstanceState) }
    }

    override
    fun onDestroy() {
        super.onDestroy()
        listeners.forEach { it?.onDestroy(this) }
    }


    override
    fun onDestroyView() {
        listeners.forEach { it?.onDestroyView(this) }
        super.onDestroyView()
    }

    override
    fun onDetach() {
        super.onDetach()
        listeners.clear()
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listeners.forEach { it?.onViewCreated(this) }
    }


}
