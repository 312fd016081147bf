package com.fennenex.utillibrary.API.Youtube;

/**
 * The thumbnail sizes YouTube serves for every video id (default, medium and high quality).
 */
public enum YTv3Thumbnail {
    DEFAULT("default"),
    MQ_DEFAULT("mqdefault"),
    HQ_DEFAULT("hqdefault");

    private static final String URL_FORMAT = "https://i.ytimg.com/vi/%s/%s.jpg";

    private final String name;

    YTv3Thumbnail(String name) {
        this.name = name;
    }

    public String getUrl(String videoId) {
        return String.format(URL_FORMAT, videoId, name);
    }
}
