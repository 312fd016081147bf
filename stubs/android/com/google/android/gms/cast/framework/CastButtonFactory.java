// Stand-in for com.google.android.gms.cast.framework.CastButtonFactory of Google Cast
// (play-services-cast-framework). With no Cast device to route to, the Cast menu item stays hidden.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        item.setVisible(false);
        return item;
    }

    /** With no Cast device to route to, the button is hidden. */
    public static void setUpMediaRouteButton(Context context, androidx.mediarouter.app.MediaRouteButton button) {
        button.setVisibility(android.view.View.GONE);
    }
}
