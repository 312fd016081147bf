// Stand-in for com.twitter.sdk.android.core.DefaultLogger of Twitter Kit (twitter-core), which no
// registry serves: a logger with a minimum android.util.Log level.
package com.twitter.sdk.android.core;

public class DefaultLogger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
