package com.fennenex.palcomp3.backend.protobuf.suggestion;

import com.google.protobuf.MessageLite;

/**
 * Read access shared by Results and its Builder: the repeated Result entries as a list, by index,
 * or as a count.
 */
public interface ResultsOrBuilder {

    java.util.List<Result> getResultsList();

    Result getResults(int index);

    int getResultsCount();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
