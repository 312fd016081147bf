/*
 * Read-only contract shared by Hits and Hits.Builder, so code can query the week, month and total
 * maps from either a built message or a builder in progress.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artistbase;

import com.google.protobuf.MessageLite;

import java.util.Map;

public interface HitsOrBuilder {
    boolean containsMonth(String str);

    boolean containsTotal(String str);

    boolean containsWeek(String str);

    MessageLite getDefaultInstanceForType();

    @Deprecated
    Map<String, Integer> getMonth();

    int getMonthCount();

    Map<String, Integer> getMonthMap();

    /**
     * Returns the second argument only when the key is absent. A stored zero is still returned as
     * zero.
     */
    int getMonthOrDefault(String str, int i);

    /**
     * Throws IllegalArgumentException when the key is absent.
     */
    int getMonthOrThrow(String str);

    @Deprecated
    Map<String, Integer> getTotal();

    int getTotalCount();

    Map<String, Integer> getTotalMap();

    int getTotalOrDefault(String str, int i);

    int getTotalOrThrow(String str);

    @Deprecated
    Map<String, Integer> getWeek();

    int getWeekCount();

    Map<String, Integer> getWeekMap();

    int getWeekOrDefault(String str, int i);

    int getWeekOrThrow(String str);

    boolean isInitialized();
}
