package com.fennenex.palcomp3.Interfaces;

/**
 * This listener is triggered when the loading state is changed.
 */
public interface OnLoadingVisibilityChangeListener {

    /**
     * Triggered when loading state is changed.
     * @param visible If loading is being displayed to the user or not.
     */
    public void onLoadingVisisbilityChange(boolean visible);
}
