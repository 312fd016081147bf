package com.fennenex.utillibrary.API.Youtube;

import com.fennenex.palcomp3.interfaces.ProGuardSafe;

/**
 * One video found by a YouTube search, whichever API version answered (v2 feed entry or v3
 * search item).
 */
public abstract class YTSearchResult implements ProGuardSafe {

    /** Length in seconds. */
    public abstract int getDuration();

    public abstract String getThumb();

    public abstract String getThumbHQWide();

    public abstract String getTitle();

    public abstract String getVideoId();

    public abstract long getViewCount();

    public abstract String getChannelTitle();
}
