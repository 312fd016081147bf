/*
 * Holds one repeated field of Result messages, protobuf field 1, as an immutable lite message,
 * with a Builder that edits a private copy. Each Builder setter calls copyOnWrite and then one of
 * the message's private mutators, which first copy the shared list into a modifiable one. Parsing
 * goes from the static parseFrom overloads into dynamicMethod's MERGE_FROM_STREAM case, which
 * appends each field-1 entry. writeTo and getSerializedSize walk the same list in order. The
 * static DEFAULT_INSTANCE is built and frozen at class load, and every builder and parse begins
 * from it.
 */
package com.fennenex.palcomp3.backend.protobuf.suggestion;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class Results extends
        GeneratedMessageLite<Results, Results.Builder>
        implements ResultsOrBuilder {
    private Results() {
    }

    public static final int RESULTS_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, which cannot be modified, so every mutator goes through
     * ensureResultsIsMutable first; MAKE_IMMUTABLE freezes whatever list is in place.
     */
    private Internal.ProtobufList<Result> results_ = emptyProtobufList();

    @Override
    public Result getResults(int index) {
        // The index must lie in 0..getResultsCount()-1; an index outside that range fails in the
        // underlying list's get.
        return results_.get(index);
    }
    @Override
    public int getResultsCount() {
        return results_.size();
    }
    @Override
    public List<Result> getResultsList() {
        // Returns the backing list itself, not a copy; once MAKE_IMMUTABLE has run, callers cannot
        // change it through this reference.
        return results_;
    }
    public ResultOrBuilder getResultsOrBuilder(
            int index) {
        return results_.get(index);
    }
    public List<? extends ResultOrBuilder>
    getResultsOrBuilderList() {
        return results_;
    }
    /**
     * Copy on first write: the empty list or a frozen list is replaced with a modifiable copy, so
     * a list shared with another message or with the default instance is never changed in place.
     */
    private void ensureResultsIsMutable() {
        if (!results_.isModifiable()) {
            results_ =
                    GeneratedMessageLite.mutableCopy(results_);
        }
    }

    private void setResults(
            int index, Result value) {
        // Null is rejected before the copy step, so a failing call leaves the list untouched.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureResultsIsMutable();
        results_.set(index, value);
    }
    private void setResults(
            int index, Result.Builder builderForValue) {
        // There is no null check here; a null builder fails at builderForValue.build().
        ensureResultsIsMutable();
        results_.set(index, builderForValue.build());
    }
    private void addResults(Result value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureResultsIsMutable();
        results_.add(value);
    }
    private void addResults(
            int index, Result value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureResultsIsMutable();
        results_.add(index, value);
    }
    private void addResults(
            Result.Builder builderForValue) {
        ensureResultsIsMutable();
        results_.add(builderForValue.build());
    }
    private void addResults(
            int index, Result.Builder builderForValue) {
        ensureResultsIsMutable();
        results_.add(index, builderForValue.build());
    }
    private void addAllResults(
            Iterable<? extends Result> values) {
        ensureResultsIsMutable();
        // Appends the elements of values after the existing entries, in iteration order.
        AbstractMessageLite.addAll(
                values, results_);
    }
    private void clearResults() {
        // Going back to the shared empty list needs no copy; the next add copies it again.
        results_ = emptyProtobufList();
    }
    private void removeResults(int index) {
        ensureResultsIsMutable();
        // Later entries shift down one place, so the entry at i+1 becomes the entry at i.
        results_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each entry is written as field 1 in list order, so parsing the output gives the same
        // order back; an empty list writes no bytes.
        for (int i = 0; i < results_.size(); i++) {
            output.writeMessage(1, results_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks a size not yet computed; after the first call the cached value is returned,
        // which stays correct only while the message is not changed further.
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < results_.size(); i++) {
            // Each term is the tag byte for field 1, a varint length and the entry's own size; an
            // entry of 3 bytes adds 1 + 1 + 3 = 5.
            size += CodedOutputStream
                    .computeMessageSize(1, results_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Results parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom and parseDelimitedFrom overload passes DEFAULT_INSTANCE to the inherited
        // static helper, so parsing always starts from an empty message.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Results parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Results parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Results parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Results parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Results parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Results parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can be read one after another from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Results parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Results parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Results parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance gives a builder over an empty message; the cast is
        // needed because the inherited method returns the generic builder type.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Results prototype) {
        // Starts from an empty builder and merges prototype into it, so the new builder begins
        // with prototype's entries.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Results, Builder>
            implements ResultsOrBuilder {
        private Builder() {
            // Each builder starts on DEFAULT_INSTANCE; copyOnWrite in every setter swaps in a
            // private copy before the first change, so the frozen default is never edited.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public java.util.List<Result> getResultsList() {
            // Wrapped read-only so that all changes go through the builder methods, which keep the
            // copy-on-write step.
            return Collections.unmodifiableList(
                    instance.getResultsList());
        }
        @Override
        public int getResultsCount() {
            return instance.getResultsCount();
        }
        @Override
        public Result getResults(int index) {
            return instance.getResults(index);
        }
        public Builder setResults(
                int index, Result value) {
            // copyOnWrite must run before the instance call; otherwise the edit could land on a
            // message that build() has already returned, or on the default instance.
            copyOnWrite();
            instance.setResults(index, value);
            return this;
        }
        public Builder setResults(
                int index, Result.Builder builderForValue) {
            copyOnWrite();
            instance.setResults(index, builderForValue);
            return this;
        }
        public Builder addResults(Result value) {
            copyOnWrite();
            instance.addResults(value);
            return this;
        }
        public Builder addResults(
                int index, Result value) {
            copyOnWrite();
            instance.addResults(index, value);
            return this;
        }
        public Builder addResults(
                Result.Builder builderForValue) {
            copyOnWrite();
            instance.addResults(builderForValue);
            return this;
        }
        public Builder addResults(
                int index, Result.Builder builderForValue) {
            copyOnWrite();
            instance.addResults(index, builderForValue);
            return this;
        }
        public Builder addAllResults(
                Iterable<? extends Result> values) {
            copyOnWrite();
            instance.addAllResults(values);
            return this;
        }
        public Builder clearResults() {
            copyOnWrite();
            instance.clearResults();
            return this;
        }
        public Builder removeResults(int index) {
            copyOnWrite();
            instance.removeResults(index);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime calls this single entry point to create instances and builders, freeze,
        // merge, parse and fetch the parser.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Results();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value whatever the field contents.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so that a built message, and any list handed out from it,
                // cannot change afterwards.
                results_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Results other = (Results) arg1;
                // The visitor decides how the two lists combine, and its result replaces results_;
                // the empty if block below does nothing.
                results_= visitor.visitList(results_, other.results_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and not kept; skipField returns false
                                // on an end-group tag, which also stops parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2. Each
                            // occurrence appends one Result, so entries keep their stream order.
                            case 10: {
                                // The same copy step as ensureResultsIsMutable, done inline.
                                if (!results_.isModifiable()) {
                                    results_ =
                                            GeneratedMessageLite.mutableCopy(results_);
                                }
                                results_.add(
                                        input.readMessage(Result.parser(), extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Both failure kinds are wrapped in RuntimeException with this partly filled
                    // message attached as the unfinished message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After a successful parse, control falls through to here and DEFAULT_INSTANCE is
                // returned; the parsed entries are stored on this, not in the return value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: the volatile field makes a parser written under
                // the lock visible to later unlocked reads, and the second null check keeps two
                // threads from each creating one.
                if (PARSER == null) {    synchronized (Results.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<Results>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Any method kind without a case above ends in this exception.
        throw new UnsupportedOperationException();
    }


    private static final Results DEFAULT_INSTANCE;
    static {
        // Frozen at class load; its empty list is where every new builder and every parse begins.
        DEFAULT_INSTANCE = new Results();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Results getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Results> PARSER;

    public static Parser<Results> parser() {
        // Goes through getParserForType, so the single lazily created PARSER is shared by all
        // callers.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
