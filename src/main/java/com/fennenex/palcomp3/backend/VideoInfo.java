/*
 * Read-only holder for one video's id, title, view count and thumbnail URL, all set through the
 * constructor; views is a boxed Long.
 */
package com.fennenex.palcomp3.Backend;

public class VideoInfo {

    private String id;
    private String title;
    private Long views;
    private String thumbnailUrl;

    public VideoInfo(String id, String title, Long views, String thumbnailUrl) {
        this.id = id;
        this.title = title;
        this.views = views;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getId() {
        return id;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Long getViews() {
        return views;
    }

    public String getTitle() {
        return title;
    }

}
