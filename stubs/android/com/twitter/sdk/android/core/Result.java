// Stand-in for com.twitter.sdk.android.core.Result of Twitter Kit (twitter-core), which no registry
// serves: the data a request answered with.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
