/*
 * Holds one member record: a UTF-8 name, an optional thumbnail Image and a repeated list of
 * Instrument messages, kept in the protobuf-lite binary form as fields 1, 2 and 3. Reads go
 * straight to the fields. Changes go through Builder, which calls copyOnWrite and then the
 * matching private mutator, so the builder gets its own instance before the first change. Parsing
 * runs the MERGE_FROM_STREAM branch of dynamicMethod on a fresh instance. getSerializedSize and
 * writeTo emit the fields in number order and skip an empty name and an unset thumbnail. The
 * immutable DEFAULT_INSTANCE is the template for builders and parsers and the fallback value for
 * empty results.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Member extends GeneratedMessageLite<Member, Member.Builder> implements MemberOrBuilder {
    /**
     * Field numbers feed the wire tags as number << 3 | 2 (length-delimited), so field 3 appears
     * as tag 26 in the parse loop.
     */
    public static final int INSTRUMENTS_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Created lazily in the GET_PARSER branch; volatile lets the double-checked locking there
     * publish the parser to other threads.
     */
    private static volatile Parser<Member> PARSER = null;
    public static final int THUMBNAIL_FIELD_NUMBER = 2;
    private int bitField0_;
    private String name_ = "";
    /**
     * Null means unset: hasThumbnail tests this directly, while getThumbnail hides it by returning
     * the Image default.
     */
    private Image thumbnail_;
    /**
     * Starts as the shared empty immutable list; every mutator calls ensureInstrumentsIsMutable
     * before the first write.
     */
    private Internal.ProtobufList<Instrument> instruments_ = GeneratedMessageLite.emptyProtobufList();
    private static final Member DEFAULT_INSTANCE = new Member();

    static {
        // Freezing the default's list means no builder or parser working from this template can
        // change it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Member, Builder> implements MemberOrBuilder {
        private Builder() {
            // The builder starts on the shared default; copyOnWrite replaces it with a private
            // copy before any setter touches a field.
            super(Member.DEFAULT_INSTANCE);
        }

        @Override
        public String getName() {
            return ((Member) this.instance).getName();
        }

        @Override
        public ByteString getNameBytes() {
            return ((Member) this.instance).getNameBytes();
        }

        public Builder setName(String str) {
            copyOnWrite();
            ((Member) this.instance).setName(str);
            return this;
        }

        public Builder setNameBytes(ByteString bytes) {
            copyOnWrite();
            ((Member) this.instance).setNameBytes(bytes);
            return this;
        }

        @Override
        public boolean hasThumbnail() {
            return ((Member) this.instance).hasThumbnail();
        }

        @Override
        public Image getThumbnail() {
            return ((Member) this.instance).getThumbnail();
        }

        public Builder setThumbnail(Image image) {
            copyOnWrite();
            ((Member) this.instance).setThumbnail(image);
            return this;
        }

        public Builder setThumbnail(Image.Builder builder) {
            copyOnWrite();
            ((Member) this.instance).setThumbnail(builder);
            return this;
        }

        public Builder mergeThumbnail(Image image) {
            copyOnWrite();
            ((Member) this.instance).mergeThumbnail(image);
            return this;
        }

        public Builder clearThumbnail() {
            copyOnWrite();
            ((Member) this.instance).clearThumbnail();
            return this;
        }

        @Override
        public List<Instrument> getInstrumentsList() {
            // Wrapped so callers cannot edit the instance's list directly and skip copyOnWrite.
            return Collections.unmodifiableList(((Member) this.instance).getInstrumentsList());
        }

        @Override
        public int getInstrumentsCount() {
            return ((Member) this.instance).getInstrumentsCount();
        }

        @Override
        public Instrument getInstruments(int i) {
            return ((Member) this.instance).getInstruments(i);
        }

        public Builder setInstruments(int i, Instrument instrument) {
            copyOnWrite();
            ((Member) this.instance).setInstruments(i, instrument);
            return this;
        }

        public Builder setInstruments(int i, Instrument.Builder builder) {
            copyOnWrite();
            ((Member) this.instance).setInstruments(i, builder);
            return this;
        }

        public Builder addInstruments(Instrument instrument) {
            copyOnWrite();
            ((Member) this.instance).addInstruments(instrument);
            return this;
        }

        public Builder addInstruments(int i, Instrument instrument) {
            copyOnWrite();
            ((Member) this.instance).addInstruments(i, instrument);
            return this;
        }

        public Builder addInstruments(Instrument.Builder builder) {
            copyOnWrite();
            ((Member) this.instance).addInstruments(builder);
            return this;
        }

        public Builder addInstruments(int i, Instrument.Builder builder) {
            copyOnWrite();
            ((Member) this.instance).addInstruments(i, builder);
            return this;
        }

        public Builder addAllInstruments(Iterable<? extends Instrument> iterable) {
            copyOnWrite();
            ((Member) this.instance).addAllInstruments(iterable);
            return this;
        }

        public Builder clearInstruments() {
            copyOnWrite();
            ((Member) this.instance).clearInstruments();
            return this;
        }

        public Builder removeInstruments(int i) {
            copyOnWrite();
            ((Member) this.instance).removeInstruments(i);
            return this;
        }
    }

    private Member() {
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void setName(String str) {
        Objects.requireNonNull(str);
        this.name_ = str;
    }

    /**
     * Bytes that are not valid UTF-8 are rejected by checkByteStringIsUtf8 before decoding, so
     * name_ always holds a well-formed string.
     */
    private void setNameBytes(ByteString bytes) {
        Objects.requireNonNull(bytes);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.name_ = bytes.toStringUtf8();
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        // Encodes the string again on every call; no byte form is cached.
        return ByteString.copyFromUtf8(this.name_);
    }

    @Override
    public boolean hasThumbnail() {
        return this.thumbnail_ != null;
    }

    @Override
    public Image getThumbnail() {
        Image image = this.thumbnail_;
        // Never returns null; callers must use hasThumbnail to tell an unset thumbnail from an
        // empty one.
        return image == null ? Image.getDefaultInstance() : image;
    }

    private void setThumbnail(Image image) {
        Objects.requireNonNull(image);
        this.thumbnail_ = image;
    }

    private void setThumbnail(Image.Builder builder) {
        this.thumbnail_ = builder.build();
    }

    private void mergeThumbnail(Image image) {
        Image current = this.thumbnail_;
        // With no current value, or only the empty default, the argument is stored as is;
        // otherwise its set fields are layered over the existing image by a builder merge.
        // buildPartial skips the initialization check.
        if (current == null || current == Image.getDefaultInstance()) {
            this.thumbnail_ = image;
        } else {
            this.thumbnail_ = Image.newBuilder(this.thumbnail_).mergeFrom(image).buildPartial();
        }
    }

    private void clearThumbnail() {
        this.thumbnail_ = null;
    }

    @Override
    public List<Instrument> getInstrumentsList() {
        return this.instruments_;
    }

    public List<? extends InstrumentOrBuilder> getInstrumentsOrBuilderList() {
        // Returns the same list object, only typed by its read interface.
        return this.instruments_;
    }

    @Override
    public int getInstrumentsCount() {
        return this.instruments_.size();
    }

    @Override
    public Instrument getInstruments(int i) {
        return this.instruments_.get(i);
    }

    public InstrumentOrBuilder getInstrumentsOrBuilder(int i) {
        return this.instruments_.get(i);
    }

    /**
     * Lists from a built message or the default are frozen; the first write makes a mutable copy
     * so the shared list stays unchanged.
     */
    private void ensureInstrumentsIsMutable() {
        if (!this.instruments_.isModifiable()) {
            this.instruments_ = GeneratedMessageLite.mutableCopy(this.instruments_);
        }
    }

    private void setInstruments(int i, Instrument instrument) {
        Objects.requireNonNull(instrument);
        ensureInstrumentsIsMutable();
        this.instruments_.set(i, instrument);
    }

    private void setInstruments(int i, Instrument.Builder builder) {
        ensureInstrumentsIsMutable();
        this.instruments_.set(i, builder.build());
    }

    private void addInstruments(Instrument instrument) {
        Objects.requireNonNull(instrument);
        ensureInstrumentsIsMutable();
        this.instruments_.add(instrument);
    }

    private void addInstruments(int i, Instrument instrument) {
        Objects.requireNonNull(instrument);
        ensureInstrumentsIsMutable();
        // Inserts before index i and shifts later elements right; i may range from 0 to the
        // current size.
        this.instruments_.add(i, instrument);
    }

    private void addInstruments(Instrument.Builder builder) {
        ensureInstrumentsIsMutable();
        this.instruments_.add(builder.build());
    }

    private void addInstruments(int i, Instrument.Builder builder) {
        ensureInstrumentsIsMutable();
        this.instruments_.add(i, builder.build());
    }

    private void addAllInstruments(Iterable<? extends Instrument> iterable) {
        ensureInstrumentsIsMutable();
        AbstractMessageLite.addAll(iterable, this.instruments_);
    }

    private void clearInstruments() {
        // Swaps in the shared empty list rather than clearing in place, so a list still referenced
        // elsewhere keeps its contents.
        this.instruments_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeInstruments(int i) {
        ensureInstrumentsIsMutable();
        this.instruments_.remove(i);
    }

    public static Member parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // All parseFrom overloads use DEFAULT_INSTANCE as the template and throw
        // InvalidProtocolBufferException on malformed input.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Member parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static Member parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Member parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static Member parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Member parseFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
    }

    public static Member parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix, then exactly that many bytes; returns null if the stream
        // is already at its end.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Member parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
    }

    public static Member parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Member parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Member member) {
        // Starts from an empty builder and merges the given member's fields into it.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(member);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Member();
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Member member = (Member) arg1;
                // In a merge, a non-empty incoming name replaces this one and an empty one leaves
                // it: "Ana" merged with "" stays "Ana".
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !member.name_.isEmpty(), member.name_);
                // When both sides have a thumbnail, the merge visitor combines them rather than
                // replacing one with the other.
                this.thumbnail_ = visitor.visitMessage(this.thumbnail_, member.thumbnail_);
                // On merge the incoming instruments are appended after the existing ones.
                this.instruments_ = visitor.visitList(this.instruments_, member.instruments_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= member.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags: 10 = name, 18 = thumbnail, 26 = instruments; 0 ends the message
                        int tag = input.readTag();
                        // A tag is field number << 3 | wire type, so field 1 with type 2 gives 8 +
                        // 2 = 10. readTag returns 0 when input runs out.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            // A thumbnail that appears twice in the input is merged into the first
                            // one, not replaced, as protobuf requires for singular message fields.
                            Image image = this.thumbnail_;
                            Image.Builder builder = image != null ? (Image.Builder) image.toBuilder() : null;
                            Image parsed = input.readMessage(Image.parser(), registry);
                            this.thumbnail_ = parsed;
                            if (builder != null) {
                                builder.mergeFrom(parsed);
                                this.thumbnail_ = builder.buildPartial();
                            }
                        } else if (tag == 26) {
                            // Same copy-before-write rule as ensureInstrumentsIsMutable, written
                            // inline.
                            if (!this.instruments_.isModifiable()) {
                                this.instruments_ = GeneratedMessageLite.mutableCopy(this.instruments_);
                            }
                            this.instruments_.add(input.readMessage(Instrument.parser(), registry));
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // The partly filled instance is attached via setUnfinishedMessage before
                        // the error leaves this method, so the caller can see what was read.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        // Plain I/O errors are turned into InvalidProtocolBufferException so
                        // callers handle a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Falls through to the final return of DEFAULT_INSTANCE, as does
                // GET_DEFAULT_INSTANCE.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked read covers the common case, and the second
                // read inside the lock stops two threads from each creating a parser.
                Parser<Member> parser = PARSER;
                if (parser == null) {
                    synchronized (Member.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case MAKE_IMMUTABLE:
                // Only the instrument list needs freezing here, since name_ is a String and the
                // thumbnail field is replaced rather than edited in place.
                this.instruments_.makeImmutable();
                return null;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static Member getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Member> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the cached value stays valid only because the message is not
        // changed after its size is taken.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Each term counts tag, length prefix and payload: name "Ana" costs 1 + 1 + 3 = 5 bytes.
        int computeStringSize = !this.name_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, getName()) : 0;
        if (this.thumbnail_ != null) {
            // computeMessageSize adds the tag and varint length prefix to the nested message's own
            // size.
            computeStringSize += CodedOutputStream.computeMessageSize(2, getThumbnail());
        }
        for (int i2 = 0; i2 < this.instruments_.size(); i2++) {
            computeStringSize += CodedOutputStream.computeMessageSize(3, this.instruments_.get(i2));
        }
        this.memoizedSerializedSize = computeStringSize;
        return computeStringSize;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The conditions here must match getSerializedSize exactly. An empty name is not written
        // and reads back as the default empty string.
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(1, getName());
        }
        if (this.thumbnail_ != null) {
            codedOutputStream.writeMessage(2, getThumbnail());
        }
        for (int i = 0; i < this.instruments_.size(); i++) {
            codedOutputStream.writeMessage(3, this.instruments_.get(i));
        }
    }
}
