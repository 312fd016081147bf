/*
 * Holds a repeated list of Disc messages in protobuf lite form, and serializes, parses and builds
 * it. Reads go straight to the discs_ list. Every change goes through the private mutators, which
 * first swap a frozen list for a mutable copy, and the public Builder reaches those mutators only
 * after copyOnWrite. Parsing runs through dynamicMethod's MERGE_FROM_STREAM case, which appends
 * each field-1 message and skips other tags. The shared parser is created lazily from the frozen
 * default instance.
 */
package com.fennenex.palcomp3.backend.protobuf.disc;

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

public final class Result extends GeneratedMessageLite<Result, Result.Builder>
        implements ResultOrBuilder {
    /**
     * Wire field number of discs. writeTo and getSerializedSize pass the literal 1, and tag 10 in
     * the stream parser is this number shifted left three bits plus wire type 2
     * (length-delimited): 1 << 3 | 2 = 10.
     */
    public static final int DISCS_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, which is not modifiable, so the first write makes a copy;
     * MAKE_IMMUTABLE freezes the list again.
     */
    private Internal.ProtobufList<Disc> discs_ = emptyProtobufList();
    /**
     * Created once under a lock in GET_PARSER; volatile, so a thread that sees it non-null also
     * sees a fully built parser.
     */
    private static volatile Parser<Result> PARSER;

    public static Parser<Result> parser() {
        // Delegates to the default instance, which reaches the GET_PARSER case of dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private Result() {
    }

    @Override
    public int getDiscsCount() {
        return discs_.size();
    }

    @Override
    public List<Disc> getDiscsList() {
        // Returns the backing list itself; once MAKE_IMMUTABLE has run it cannot be changed, and
        // the Builder wraps it in an unmodifiable view.
        return discs_;
    }

    @Override
    public Disc getDiscs(int index) {
        // An index outside 0 to count minus one throws IndexOutOfBoundsException.
        return discs_.get(index);
    }

    /**
     * <code>repeated .Disc discs = 1;</code>
     */
    public DiscOrBuilder getDiscsOrBuilder(
            int index) {
        return discs_.get(index);
    }

    /**
     * <code>repeated .Disc discs = 1;</code>
     */
    public List<? extends DiscOrBuilder>
    getDiscsOrBuilderList() {
        return discs_;
    }

    /**
     * Every mutator calls this first, so a frozen list, or the shared empty one, is replaced by a
     * modifiable copy before it is changed, and the default instance's list is left as it was.
     */
    private void ensureDiscsIsMutable() {
        if (!discs_.isModifiable()) {
            discs_ =
                    GeneratedMessageLite.mutableCopy(discs_);
        }
    }

    private void setDiscs(
            int index, Disc value) {
        // Null is refused before the list is copied, so a failed call leaves discs_ unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDiscsIsMutable();
        discs_.set(index, value);
    }

    private void setDiscs(
            int index, Disc.Builder builderForValue) {
        ensureDiscsIsMutable();
        discs_.set(index, builderForValue.build());
    }

    /**
     * <code>repeated .Disc discs = 1;</code>
     */
    private void addDiscs(Disc value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDiscsIsMutable();
        discs_.add(value);
    }

    private void addDiscs(
            int index, Disc value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDiscsIsMutable();
        // index may equal the current size to append at the end; a larger index makes List.add
        // throw.
        discs_.add(index, value);
    }

    /**
     * <code>repeated .Disc discs = 1;</code>
     */
    private void addDiscs(
            Disc.Builder builderForValue) {
        ensureDiscsIsMutable();
        discs_.add(builderForValue.build());
    }

    private void addDiscs(
            int index, Disc.Builder builderForValue) {
        ensureDiscsIsMutable();
        discs_.add(index, builderForValue.build());
    }

    private void addAllDiscs(
            Iterable<? extends Disc> values) {
        ensureDiscsIsMutable();
        // The list is made mutable first, so AbstractMessageLite.addAll puts each element of
        // values into this instance's own list.
        com.google.protobuf.AbstractMessageLite.addAll(
                values, discs_);
    }

    private void clearDiscs() {
        // Swaps in the shared empty list instead of clearing in place; the next add then makes a
        // fresh copy.
        discs_ = emptyProtobufList();
    }

    private void removeDiscs(int index) {
        ensureDiscsIsMutable();
        // remove(int) shifts later discs down by one. The mutable copy is taken first because a
        // frozen list rejects removal.
        discs_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes each disc in list order as a length-delimited field 1. An empty list writes
        // nothing, so a default Result serializes to zero bytes.
        for (int i = 0; i < discs_.size(); i++) {
            output.writeMessage(1, discs_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call and the cached total afterwards.
        // Example: discs of 5 and 200 bytes give (1+1+5) + (1+2+200) = 210, since each entry costs
        // a one-byte tag, a varint length (one byte below 128, two up to 16383) and the body.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < discs_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, discs_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Result parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom and parseDelimitedFrom overload hands the default instance to the
        // inherited static method of the same name, which ends in the MERGE_FROM_STREAM case.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix, then only that many bytes, so several Results can follow
        // one another on one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Result prototype) {
        // mergeFrom appends the discs of prototype to the builder's empty starting list through
        // the VISIT case.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point the lite runtime calls for creating, freezing, building, merging,
        // parsing and parser lookup. An operation with no case here throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Result();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list, so later writes must copy it first; the static block runs this
                // on the default instance.
                discs_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Result other = (Result) arg1;
                // The visitor decides how the two lists combine; for a merge, the other message's
                // discs end up after this one's.
                discs_ = visitor.visitList(discs_, other.discs_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // skip fields this message does not know
                                if (!input.skipField(tag)) {
                                    // skipField returns false for an end-group tag, which also
                                    // stops reading.
                                    done = true;
                                }
                                break;
                            }
                            // Each occurrence of tag 10 appends one disc, so the order on the wire
                            // is kept.
                            case 10: {
                                if (!discs_.isModifiable()) {
                                    discs_ =
                                            GeneratedMessageLite.mutableCopy(discs_);
                                }
                                discs_.add(
                                        input.readMessage(Disc.parser(), extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are wrapped in RuntimeException with the partly filled message
                    // attached; the inherited parse methods unwrap this back into an
                    // InvalidProtocolBufferException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures become an InvalidProtocolBufferException with the same
                    // message text, so callers see one exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking. The unlocked test skips the lock once the parser exists,
                // and the second test inside the lock stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Result.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Result>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Result DEFAULT_INSTANCE;

    static {
        // Built once when the class loads and frozen at once, so getDefaultInstance, newBuilder
        // and every parse call share one instance whose list cannot change.
        DEFAULT_INSTANCE = new Result();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each mutating method calls copyOnWrite before changing instance, so a message already
     * returned by build() is not changed by later builder calls. Each such method returns this for
     * chaining.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<Result, Builder>
            implements ResultOrBuilder {
        // Construct using Result.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getDiscsCount() {
            return instance.getDiscsCount();
        }

        @Override
        public List<Disc> getDiscsList() {
            // Wrapped as unmodifiable, so callers cannot change the builder's list without going
            // through copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getDiscsList());
        }

        @Override
        public Disc getDiscs(int index) {
            return instance.getDiscs(index);
        }

        public Builder setDiscs(
                int index, Disc value) {
            copyOnWrite();
            instance.setDiscs(index, value);
            return this;
        }

        public Builder setDiscs(
                int index, Disc.Builder builderForValue) {
            copyOnWrite();
            instance.setDiscs(index, builderForValue);
            return this;
        }

        public Builder addDiscs(Disc value) {
            copyOnWrite();
            instance.addDiscs(value);
            return this;
        }

        public Builder addDiscs(
                int index, Disc value) {
            copyOnWrite();
            instance.addDiscs(index, value);
            return this;
        }

        public Builder addDiscs(
                Disc.Builder builderForValue) {
            copyOnWrite();
            instance.addDiscs(builderForValue);
            return this;
        }

        public Builder addDiscs(
                int index, Disc.Builder builderForValue) {
            copyOnWrite();
            instance.addDiscs(index, builderForValue);
            return this;
        }

        public Builder addAllDiscs(
                Iterable<? extends Disc> values) {
            copyOnWrite();
            instance.addAllDiscs(values);
            return this;
        }

        public Builder clearDiscs() {
            copyOnWrite();
            instance.clearDiscs();
            return this;
        }

        public Builder removeDiscs(int index) {
            copyOnWrite();
            instance.removeDiscs(index);
            return this;
        }
    }

}
