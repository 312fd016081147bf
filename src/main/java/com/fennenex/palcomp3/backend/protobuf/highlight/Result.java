/*
 * Represents an immutable protobuf lite message holding one repeated field, highlights (field 1),
 * an ordered list of Highlight messages. The nested Builder edits a private copy through
 * copyOnWrite and this class's private list methods, which first swap a shared or frozen list for
 * a mutable copy. The lite runtime calls dynamicMethod to create instances, merge lists, read them
 * from a stream and freeze them. getSerializedSize and writeTo emit one length-delimited entry per
 * element in list order. One immutable DEFAULT_INSTANCE with an empty list backs builders and
 * every parse method.
 */
package com.fennenex.palcomp3.backend.protobuf.highlight;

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

public final class Result extends GeneratedMessageLite<Result, Result.Builder> implements ResultOrBuilder {
    /**
     * Field number 1 with the length-delimited wire type gives tag 1<<3 | 2 = 10, the value
     * checked in MERGE_FROM_STREAM.
     */
    public static final int HIGHLIGHTS_FIELD_NUMBER = 1;
    private static final Result DEFAULT_INSTANCE;
    private static volatile Parser<Result> PARSER;
    /**
     * Starts as the library's shared empty list, which is not modifiable, so every write goes
     * through ensureHighlightsIsMutable or the same test inlined in MERGE_FROM_STREAM.
     */
    private Internal.ProtobufList<Highlight> highlights_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * Builder over a private Result copy; each mutator calls copyOnWrite before changing the list
     * and returns this for chaining.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Result, Builder> implements ResultOrBuilder {
        /**
         * Items are appended in iteration order after the existing ones.
         */
        public Builder addAllHighlights(Iterable<? extends Highlight> values) {
            copyOnWrite();
            ((Result) this.instance).addAllHighlights(values);
            return this;
        }

        public Builder addHighlights(Highlight value) {
            copyOnWrite();
            ((Result) this.instance).addHighlights(value);
            return this;
        }

        /**
         * Replaces the list with the shared empty one instead of emptying it in place, so no list
         * object is modified.
         */
        public Builder clearHighlights() {
            copyOnWrite();
            ((Result) this.instance).clearHighlights();
            return this;
        }

        @Override
        public Highlight getHighlights(int index) {
            return this.instance.getHighlights(index);
        }

        @Override
        public int getHighlightsCount() {
            return this.instance.getHighlightsCount();
        }

        /**
         * Wrapped as unmodifiable because the builder's list may be mutable; changes must go
         * through the builder so copyOnWrite runs first.
         */
        @Override
        public List<Highlight> getHighlightsList() {
            return Collections.unmodifiableList(((Result) this.instance).getHighlightsList());
        }

        /**
         * index must lie in 0..count-1 or the list throws IndexOutOfBoundsException; later items
         * shift down by one.
         */
        public Builder removeHighlights(int index) {
            copyOnWrite();
            ((Result) this.instance).removeHighlights(index);
            return this;
        }

        public Builder setHighlights(int index, Highlight value) {
            copyOnWrite();
            ((Result) this.instance).setHighlights(index, value);
            return this;
        }

        private Builder() {
            super(Result.DEFAULT_INSTANCE);
        }

        /**
         * index may range from 0 to the current count inclusive; items at and after it shift up by
         * one.
         */
        public Builder addHighlights(int index, Highlight value) {
            copyOnWrite();
            ((Result) this.instance).addHighlights(index, value);
            return this;
        }

        /**
         * builderForValue is built at call time, so later edits to that builder do not reach this
         * list.
         */
        public Builder setHighlights(int index, Highlight.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).setHighlights(index, builderForValue);
            return this;
        }

        public Builder addHighlights(Highlight.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addHighlights(builderForValue);
            return this;
        }

        public Builder addHighlights(int index, Highlight.Builder builderForValue) {
            copyOnWrite();
            ((Result) this.instance).addHighlights(index, builderForValue);
            return this;
        }
    }

    private Result() {
    }

    private void addAllHighlights(Iterable<? extends Highlight> values) {
        ensureHighlightsIsMutable();
        AbstractMessageLite.addAll(values, this.highlights_);
    }

    /**
     * Rejects null so the list never holds a null element for getSerializedSize and writeTo to
     * meet.
     */
    private void addHighlights(Highlight value) {
        if (value != null) {
            ensureHighlightsIsMutable();
            this.highlights_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void clearHighlights() {
        this.highlights_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Copies only when the current list is frozen or the shared empty one, so a run of edits on
     * one instance copies at most once until it is frozen again.
     */
    private void ensureHighlightsIsMutable() {
        if (!this.highlights_.isModifiable()) {
            this.highlights_ = GeneratedMessageLite.mutableCopy(this.highlights_);
        }
    }

    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<Result> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeHighlights(int index) {
        ensureHighlightsIsMutable();
        this.highlights_.remove(index);
    }

    private void setHighlights(int index, Highlight value) {
        if (value != null) {
            ensureHighlightsIsMutable();
            this.highlights_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Result();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezing the list makes a built Result read-only; any later edit must first copy
                // it through ensureHighlightsIsMutable.
                this.highlights_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // With a merge visitor the items of other are appended after this one's, so
                // merging [c] into [a, b] gives [a, b, c].
                this.highlights_ = ((GeneratedMessageLite.Visitor) arg0).visitList(this.highlights_, ((Result) arg1).highlights_);
                return this;
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                // Passed on to each nested Highlight parse so extensions inside it can be
                // recognised.
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Each occurrence of tag 10 adds one element, so elements keep the
                            // order in which they appear on the wire.
                            if (!this.highlights_.isModifiable()) {
                                this.highlights_ = GeneratedMessageLite.mutableCopy(this.highlights_);
                            }
                            // readMessage reads a length prefix and parses exactly that many bytes
                            // as one Highlight.
                            this.highlights_.add(input.readMessage(Highlight.parser(), extensionRegistry));
                        } else if (!input.skipField(tag)) {
                            // unknown field that could not be skipped ends the message
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // Wrapped in RuntimeException because dynamicMethod declares no checked
                        // exceptions; the exception carries the partly filled message.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Result.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public Highlight getHighlights(int index) {
        return this.highlights_.get(index);
    }

    @Override
    public int getHighlightsCount() {
        return this.highlights_.size();
    }

    @Override
    public List<Highlight> getHighlightsList() {
        // Returns the internal list itself; on a built message it has been frozen, so callers
        // cannot change it through this reference.
        return this.highlights_;
    }

    /**
     * Same element as getHighlights, typed as the read-only interface.
     */
    public HighlightOrBuilder getHighlightsOrBuilder(int index) {
        return this.highlights_.get(index);
    }

    public List<? extends HighlightOrBuilder> getHighlightsOrBuilderList() {
        return this.highlights_;
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first call, with -1 meaning not yet computed. Each element costs a tag
        // byte, a varint length and its own size: elements of 5 and 200 bytes give (1+1+5) +
        // (1+2+200) = 210.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.highlights_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, this.highlights_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes elements in list order, each with tag and length prefix, matching
        // getSerializedSize byte for byte.
        for (int i = 0; i < this.highlights_.size(); i++) {
            output.writeMessage(1, this.highlights_.get(i));
        }
    }

    public static Builder newBuilder(Result prototype) {
        // Starts from the default and merges prototype in, so the builder's list begins with
        // prototype's elements in order.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix, then that many bytes as one Result, so several messages can
     * share one stream.
     */
    public static Result parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Every parse overload uses DEFAULT_INSTANCE as its template and fills a new instance through
     * MERGE_FROM_STREAM; malformed input raises InvalidProtocolBufferException.
     */
    public static Result parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void addHighlights(int index, Highlight value) {
        if (value != null) {
            ensureHighlightsIsMutable();
            this.highlights_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The element is the message built from builderForValue at this moment, not the builder
     * itself.
     */
    private void setHighlights(int index, Highlight.Builder builderForValue) {
        ensureHighlightsIsMutable();
        this.highlights_.set(index, builderForValue.build());
    }

    private void addHighlights(Highlight.Builder builderForValue) {
        ensureHighlightsIsMutable();
        this.highlights_.add(builderForValue.build());
    }

    private void addHighlights(int index, Highlight.Builder builderForValue) {
        ensureHighlightsIsMutable();
        this.highlights_.add(index, builderForValue.build());
    }

    static {
        // Builds the empty message once per class load; freezing it lets builders and parsers
        // share it across threads.
        Result result = new Result();
        DEFAULT_INSTANCE = result;
        result.makeImmutable();
    }
}
