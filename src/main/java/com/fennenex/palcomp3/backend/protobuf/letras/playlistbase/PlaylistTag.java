/*
 * Holds one playlist tag as a protobuf-lite message with an integer id, a boolean flag and six
 * text fields, and converts it to and from the protobuf wire format. Values arrive in one of two
 * ways. The Builder's setters copy the shared instance on the first write and then call the
 * private setters here. The parse methods route into dynamicMethod's MERGE_FROM_STREAM case on a
 * fresh instance. writeTo and getSerializedSize walk the fields in the same order and skip the
 * same default values, so the two must stay in step.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.playlistbase;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Fields follow proto3 defaults: 0, false and the empty string count as unset, so such values are
 * never written and never count as present during a merge.
 */
public final class PlaylistTag extends GeneratedMessageLite<PlaylistTag, PlaylistTag.Builder> implements PlaylistTagOrBuilder {
    /**
     * A wire tag is the field number times 8 plus the wire type, so ICON_FIELD_NUMBER 8 with
     * length-delimited type 2 gives tag 66, the value matched in MERGE_FROM_STREAM.
     */
    public static final int ICON_FIELD_NUMBER = 8;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int IMAGE_FIELD_NUMBER = 4;
    public static final int NAME_FIELD_NUMBER = 2;
    public static final int OCCASIONALEVENT_FIELD_NUMBER = 7;
    /**
     * Created lazily under a lock in the GET_PARSER case; volatile so the unlocked null test sees
     * a fully built parser.
     */
    private static volatile Parser<PlaylistTag> PARSER = null;
    public static final int PREPOSITION_FIELD_NUMBER = 5;
    public static final int SLUG_FIELD_NUMBER = 3;
    public static final int SUFFIX_FIELD_NUMBER = 6;
    private int id_;
    private boolean occasionalEvent_;
    /**
     * Shared default message, frozen by the static block below; Builder setters copy it before
     * writing so it is never mutated.
     */
    private static final PlaylistTag DEFAULT_INSTANCE = new PlaylistTag();
    /**
     * Strings start empty rather than null and the setters reject null, so the isEmpty tests in
     * writeTo and getSerializedSize never meet null.
     */
    private String name_ = "";
    private String slug_ = "";
    private String image_ = "";
    private String preposition_ = "";
    private String suffix_ = "";
    private String icon_ = "";

    /**
     * Each clear and set first calls copyOnWrite, which replaces a shared instance with a private
     * copy, so the frozen default and messages already built stay unchanged.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PlaylistTag, Builder> implements PlaylistTagOrBuilder {
        private Builder() {
            // Starts on the frozen default; the first write triggers the copy.
            super(PlaylistTag.DEFAULT_INSTANCE);
        }

        public Builder clearIcon() {
            // Without this copy the clear would write into DEFAULT_INSTANCE or into a message
            // already handed out.
            copyOnWrite();
            ((PlaylistTag) this.instance).clearIcon();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((PlaylistTag) this.instance).clearId();
            return this;
        }

        public Builder clearImage() {
            copyOnWrite();
            ((PlaylistTag) this.instance).clearImage();
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((PlaylistTag) this.instance).clearName();
            return this;
        }

        public Builder clearOccasionalEvent() {
            copyOnWrite();
            ((PlaylistTag) this.instance).clearOccasionalEvent();
            return this;
        }

        public Builder clearPreposition() {
            copyOnWrite();
            ((PlaylistTag) this.instance).clearPreposition();
            return this;
        }

        public Builder clearSlug() {
            copyOnWrite();
            ((PlaylistTag) this.instance).clearSlug();
            return this;
        }

        public Builder clearSuffix() {
            copyOnWrite();
            ((PlaylistTag) this.instance).clearSuffix();
            return this;
        }

        @Override
        public String getIcon() {
            // Reads straight through to the current instance, so it reflects every earlier set or
            // clear on this builder.
            return ((PlaylistTag) this.instance).getIcon();
        }

        @Override
        public ByteString getIconBytes() {
            return ((PlaylistTag) this.instance).getIconBytes();
        }

        @Override
        public int getId() {
            return ((PlaylistTag) this.instance).getId();
        }

        @Override
        public String getImage() {
            return ((PlaylistTag) this.instance).getImage();
        }

        @Override
        public ByteString getImageBytes() {
            return ((PlaylistTag) this.instance).getImageBytes();
        }

        @Override
        public String getName() {
            return ((PlaylistTag) this.instance).getName();
        }

        @Override
        public ByteString getNameBytes() {
            return ((PlaylistTag) this.instance).getNameBytes();
        }

        @Override
        public boolean getOccasionalEvent() {
            return ((PlaylistTag) this.instance).getOccasionalEvent();
        }

        @Override
        public String getPreposition() {
            return ((PlaylistTag) this.instance).getPreposition();
        }

        @Override
        public ByteString getPrepositionBytes() {
            return ((PlaylistTag) this.instance).getPrepositionBytes();
        }

        @Override
        public String getSlug() {
            return ((PlaylistTag) this.instance).getSlug();
        }

        @Override
        public ByteString getSlugBytes() {
            return ((PlaylistTag) this.instance).getSlugBytes();
        }

        @Override
        public String getSuffix() {
            return ((PlaylistTag) this.instance).getSuffix();
        }

        @Override
        public ByteString getSuffixBytes() {
            return ((PlaylistTag) this.instance).getSuffixBytes();
        }

        public Builder setIcon(String value) {
            // A null value throws NullPointerException from the private setter, after the copy has
            // been made.
            copyOnWrite();
            ((PlaylistTag) this.instance).setIcon(value);
            return this;
        }

        public Builder setIconBytes(ByteString bytes) {
            // Bytes that are not valid UTF-8 make the private setter throw
            // IllegalArgumentException and leave the field as it was.
            copyOnWrite();
            ((PlaylistTag) this.instance).setIconBytes(bytes);
            return this;
        }

        public Builder setId(int value) {
            // Any int is accepted; see writeTo and getSerializedSize for how negative ids are
            // encoded.
            copyOnWrite();
            ((PlaylistTag) this.instance).setId(value);
            return this;
        }

        public Builder setImage(String value) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setImage(value);
            return this;
        }

        public Builder setImageBytes(ByteString bytes) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setImageBytes(bytes);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setName(value);
            return this;
        }

        public Builder setNameBytes(ByteString bytes) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setNameBytes(bytes);
            return this;
        }

        public Builder setOccasionalEvent(boolean value) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setOccasionalEvent(value);
            return this;
        }

        public Builder setPreposition(String value) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setPreposition(value);
            return this;
        }

        public Builder setPrepositionBytes(ByteString bytes) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setPrepositionBytes(bytes);
            return this;
        }

        public Builder setSlug(String value) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setSlug(value);
            return this;
        }

        public Builder setSlugBytes(ByteString bytes) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setSlugBytes(bytes);
            return this;
        }

        public Builder setSuffix(String value) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setSuffix(value);
            return this;
        }

        public Builder setSuffixBytes(ByteString bytes) {
            copyOnWrite();
            ((PlaylistTag) this.instance).setSuffixBytes(bytes);
            return this;
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned because static initializers execute in textual
        // order.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Reachable only from this class, so callers go through newBuilder or the parse methods.
     */
    private PlaylistTag() {
    }

    private void clearIcon() {
        // The default's icon is empty, so clearing marks the field unset and writeTo then omits
        // it.
        this.icon_ = getDefaultInstance().getIcon();
    }

    private void clearId() {
        // 0 is the unset id; writeTo and getSerializedSize skip it.
        this.id_ = 0;
    }

    private void clearImage() {
        this.image_ = getDefaultInstance().getImage();
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearOccasionalEvent() {
        this.occasionalEvent_ = false;
    }

    private void clearPreposition() {
        this.preposition_ = getDefaultInstance().getPreposition();
    }

    private void clearSlug() {
        this.slug_ = getDefaultInstance().getSlug();
    }

    private void clearSuffix() {
        this.suffix_ = getDefaultInstance().getSuffix();
    }

    public static PlaylistTag getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The builder starts on the shared default; no copy happens until a setter or clear runs.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static PlaylistTag parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes as one message, so several
        // messages can share one stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PlaylistTag parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Parser<PlaylistTag> parser() {
        // Goes through the GET_PARSER case, so every call returns the same lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setIcon(String value) {
        Objects.requireNonNull(value);
        this.icon_ = value;
    }

    private void setIconBytes(ByteString bytes) {
        Objects.requireNonNull(bytes);
        // Validation happens before assignment, so the field stays unchanged if the bytes are not
        // UTF-8.
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.icon_ = bytes.toStringUtf8();
    }

    private void setId(int value) {
        // Stored as is; values above 2147483647 only arise from parsing and appear negative here.
        this.id_ = value;
    }

    private void setImage(String value) {
        Objects.requireNonNull(value);
        this.image_ = value;
    }

    private void setImageBytes(ByteString bytes) {
        Objects.requireNonNull(bytes);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.image_ = bytes.toStringUtf8();
    }

    private void setName(String value) {
        Objects.requireNonNull(value);
        this.name_ = value;
    }

    private void setNameBytes(ByteString bytes) {
        Objects.requireNonNull(bytes);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.name_ = bytes.toStringUtf8();
    }

    private void setOccasionalEvent(boolean value) {
        this.occasionalEvent_ = value;
    }

    private void setPreposition(String value) {
        Objects.requireNonNull(value);
        this.preposition_ = value;
    }

    private void setPrepositionBytes(ByteString bytes) {
        Objects.requireNonNull(bytes);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.preposition_ = bytes.toStringUtf8();
    }

    private void setSlug(String value) {
        Objects.requireNonNull(value);
        this.slug_ = value;
    }

    private void setSlugBytes(ByteString bytes) {
        Objects.requireNonNull(bytes);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.slug_ = bytes.toStringUtf8();
    }

    private void setSuffix(String value) {
        Objects.requireNonNull(value);
        this.suffix_ = value;
    }

    private void setSuffixBytes(ByteString bytes) {
        Objects.requireNonNull(bytes);
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.suffix_ = bytes.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // A fresh all-default instance, used by copyOnWrite and as the target when
                // parsing.
                return new PlaylistTag();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Every field is an int, boolean or String, so there are no nested collections to
                // freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // For each field, the visitor receives whether this and other hold a non-default
                // value, plus both values, and its result replaces this field. With the merge
                // visitor, a set value in other wins: this.name_ "a" against other.name_ "" keeps
                // "a", while against "b" it becomes "b".
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PlaylistTag other = (PlaylistTag) arg1;
                int thisId = this.id_;
                boolean hasThisId = thisId != 0;
                int otherId = other.id_;
                this.id_ = visitor.visitInt(hasThisId, thisId, otherId != 0, otherId);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.slug_ = visitor.visitString(!this.slug_.isEmpty(), this.slug_, !other.slug_.isEmpty(), other.slug_);
                this.image_ = visitor.visitString(!this.image_.isEmpty(), this.image_, !other.image_.isEmpty(), other.image_);
                this.preposition_ = visitor.visitString(!this.preposition_.isEmpty(), this.preposition_, !other.preposition_.isEmpty(), other.preposition_);
                this.suffix_ = visitor.visitString(!this.suffix_.isEmpty(), this.suffix_, !other.suffix_.isEmpty(), other.suffix_);
                boolean thisOccasionalEvent = this.occasionalEvent_;
                boolean otherOccasionalEvent = other.occasionalEvent_;
                // A boolean's presence is its own value, so false is treated as absent and never
                // overrides true.
                this.occasionalEvent_ = visitor.visitBoolean(thisOccasionalEvent, thisOccasionalEvent, otherOccasionalEvent, otherOccasionalEvent);
                this.icon_ = visitor.visitString(!this.icon_.isEmpty(), this.icon_, !other.icon_.isEmpty(), other.icon_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                // Each value is assigned straight into this instance, so a later occurrence of the
                // same tag overwrites an earlier one.
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tagged fields until the end of input or until an unknown field cannot be skipped
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // readUInt32 keeps the raw 32 bits, so 4294967295 on the wire becomes
                            // -1 here.
                            this.id_ = input.readUInt32();
                        } else if (tag == 18) {
                            // readStringRequireUtf8 throws InvalidProtocolBufferException for
                            // malformed UTF-8, and the catch below handles it.
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.slug_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.image_ = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.preposition_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            this.suffix_ = input.readStringRequireUtf8();
                        } else if (tag == 56) {
                            this.occasionalEvent_ = input.readBool();
                        } else if (tag == 66) {
                            this.icon_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // setUnfinishedMessage attaches the partly filled instance to the
                        // exception; the RuntimeException wrapper is needed because dynamicMethod
                        // declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is turned into InvalidProtocolBufferException,
                        // keeping its message and the partial instance.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Parsing fills this instance in place; the method itself then returns
                // DEFAULT_INSTANCE.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the second test inside the lock stops two threads from
                // each creating a parser.
                if (PARSER == null) {
                    synchronized (PlaylistTag.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not listed above is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public String getIcon() {
        return this.icon_;
    }

    @Override
    public ByteString getIconBytes() {
        // Encodes the string into a new ByteString on every call, so repeated calls repeat the
        // encoding.
        return ByteString.copyFromUtf8(this.icon_);
    }

    @Override
    public int getId() {
        return this.id_;
    }

    @Override
    public String getImage() {
        return this.image_;
    }

    @Override
    public ByteString getImageBytes() {
        return ByteString.copyFromUtf8(this.image_);
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    @Override
    public boolean getOccasionalEvent() {
        return this.occasionalEvent_;
    }

    @Override
    public String getPreposition() {
        return this.preposition_;
    }

    @Override
    public ByteString getPrepositionBytes() {
        return ByteString.copyFromUtf8(this.preposition_);
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; once cached, the value is returned
        // unchanged on later calls.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int id = this.id_;
        // An id of 5 costs 1 tag byte plus 1 varint byte, 2 in all, and a name "abc" adds 1 tag
        // byte, 1 length byte and 3 data bytes, 5 in all, for a total of 7. A negative id costs 1
        // + 5 = 6 bytes because it is encoded as unsigned 32-bit.
        int size = id != 0 ? 0 + CodedOutputStream.computeUInt32Size(1, id) : 0;
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getName());
        }
        if (!this.slug_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getSlug());
        }
        if (!this.image_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getImage());
        }
        if (!this.preposition_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getPreposition());
        }
        if (!this.suffix_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getSuffix());
        }
        boolean occasionalEvent = this.occasionalEvent_;
        // A true flag adds 2 bytes (tag plus one value byte); false adds nothing.
        if (occasionalEvent) {
            size += CodedOutputStream.computeBoolSize(7, occasionalEvent);
        }
        if (!this.icon_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getIcon());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public String getSlug() {
        return this.slug_;
    }

    @Override
    public ByteString getSlugBytes() {
        return ByteString.copyFromUtf8(this.slug_);
    }

    @Override
    public String getSuffix() {
        return this.suffix_;
    }

    @Override
    public ByteString getSuffixBytes() {
        return ByteString.copyFromUtf8(this.suffix_);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int id = this.id_;
        if (id != 0) {
            codedOutputStream.writeUInt32(1, id);
        }
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(2, getName());
        }
        if (!this.slug_.isEmpty()) {
            codedOutputStream.writeString(3, getSlug());
        }
        if (!this.image_.isEmpty()) {
            codedOutputStream.writeString(4, getImage());
        }
        if (!this.preposition_.isEmpty()) {
            codedOutputStream.writeString(5, getPreposition());
        }
        if (!this.suffix_.isEmpty()) {
            codedOutputStream.writeString(6, getSuffix());
        }
        boolean occasionalEvent = this.occasionalEvent_;
        if (occasionalEvent) {
            codedOutputStream.writeBool(7, occasionalEvent);
        }
        // An empty icon returns early, the same skip the other fields make, written as a return.
        if (this.icon_.isEmpty()) {
            return;
        }
        codedOutputStream.writeString(8, getIcon());
    }

    public static Builder newBuilder(PlaylistTag playlistTag) {
        // mergeFrom copies each non-default field of playlistTag into the fresh builder through
        // the VISIT merge described in dynamicMethod.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(playlistTag);
    }

    public static PlaylistTag parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        // Same as the single-argument form, with the registry passed on to the runtime's parse
        // call.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static PlaylistTag parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static PlaylistTag parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Treats the whole array as one message, with no length prefix.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlaylistTag parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PlaylistTag parseFrom(InputStream inputStream) throws IOException {
        // Reads until the stream ends, unlike parseDelimitedFrom, which stops after one
        // length-prefixed message.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PlaylistTag parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static PlaylistTag parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        // Parses from the current position of an existing CodedInputStream until a 0 tag or an
        // end-group tag.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PlaylistTag parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
