/*
 * A header layout with a cast route button that is hidden when no cast devices are available. Each
 * constructor inflates the layout into this view and wires the button through CastButtonFactory.
 * While the view is attached it listens to the cast context and switches the button's visibility
 * on each state change.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.fennenex.palcomp3.R
import unnamed.CastHelper

class PalcoLogoHeader : ConstraintLayout, CastStateListener {

    private val routerButton: MediaRouteButton

    /**
     * The three constructors do the same inflation and setup, and routerButton is assigned in
     * each.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.palco_logo_header, this)
        routerButton = findViewById(R.id.media_route_button)
        CastButtonFactory.setUpMediaRouteButton(context, routerButton)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.palco_logo_header, this)
        routerButton = findViewById(R.id.media_route_button)
        CastButtonFactory.setUpMediaRouteButton(context, routerButton)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.palco_logo_header, this)
        routerButton = findViewById(R.id.media_route_button)
        CastButtonFactory.setUpMediaRouteButton(context, routerButton)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no cast context is returned, no listener is added and the button keeps whatever
        // visibility the layout gave it.
        CastHelper.getCastContext(context)?.let {
            it.addCastStateListener(this)
            // Applies the current state right away, so the button is correct before any change
            // arrives.
            onCastStateChanged(it.castState)
        }
    }

    override fun onCastStateChanged(newState: Int) {
        // Only NO_DEVICES_AVAILABLE hides the button. Every other state shows it.
        if (newState == CastState.NO_DEVICES_AVAILABLE) {
            routerButton.visibility = View.GONE
        } else {
            routerButton.visibility = View.VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the listener added in onAttachedToWindow, so state changes stop reaching a
        // detached view.
        CastHelper.getCastContext(context)?.removeCastStateListener(this)
        super.onDetachedFromWindow()
    }

}
