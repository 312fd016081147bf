package com.fennenex.palcomp3.Interfaces;

/**
 * This interface contain info of global interest among the whole artist's page.
 */
public interface ArtistPage {

    /**
     * Enum with the possible modes that the Artist page can be.
     */
    public static enum Mode {
        /**
         * Declaration order fixes ordinal(), so reordering changes any value derived from it.
         */
        SONGS,
        PHOTOS,
        SCHEDULE,
        INFO
    }

    /**
     * This is the size of the thumb on the photo grid of the photos tab.
     */
    public static final int PHOTOS_THUMB_SIZE = 200;

}
