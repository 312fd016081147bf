/*
 * Read accessors shared by Result and its Builder, so the clusters map and TTL can be queried from
 * a built message or one still being edited.
 */
package com.fennenex.palcomp3.backend.protobuf.user;

import com.google.protobuf.MessageLite;

import java.util.Map;

public interface ResultOrBuilder {
    boolean containsClusters(String key);

    @Deprecated
    Map<String, String> getClusters();

    int getClustersCount();

    Map<String, String> getClustersMap();

    String getClustersOrDefault(String key, String defaultValue);

    String getClustersOrThrow(String key);

    MessageLite getDefaultInstanceForType();

    long getTTL();

    boolean isInitialized();
}
