/*
 * Holds a protobuf-lite message made of three optional nested messages (genre, images, artist) and
 * one string, and converts it to and from the wire format. Instances are changed only through the
 * nested Builder, which calls copyOnWrite and then hands each set, clear or merge to the private
 * mutators of its own instance. Parsing runs through the MERGE_FROM_STREAM case of dynamicMethod,
 * which reads tags until the input ends and fills the fields. writeTo and getSerializedSize emit
 * the same fields in field-number order and leave out unset ones. Unset message fields are stored
 * as null but read back as that type's default instance.
 */
package com.fennenex.palcomp3.backend.protobuf.highlight;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.artist.Artist;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;

import java.io.IOException;
import java.io.InputStream;

/**
 * The field-number constants match the tags decoded in MERGE_FROM_STREAM, where each tag is the
 * field number shifted left by three with wire type 2 added.
 */
public final class Highlight extends GeneratedMessageLite<Highlight, Highlight.Builder> implements HighlightOrBuilder {
    public static final int ARTIST_FIELD_NUMBER = 3;
    public static final int GENRE_FIELD_NUMBER = 1;
    public static final int IMAGES_FIELD_NUMBER = 2;
    /**
     * Created lazily in GET_PARSER under a class lock; volatile lets other threads see the
     * finished parser once the reference is set.
     */
    private static volatile Parser<Highlight> PARSER = null;
    public static final int REC_SYS_VERSION_FIELD_NUMBER = 4;
    /**
     * Shared empty message that builders, parsers and getDefaultInstance all start from. The
     * static block at the end makes it immutable.
     */
    private static final Highlight DEFAULT_INSTANCE = new Highlight();
    /**
     * Null means unset for artist_, genre_ and images_. hasX checks for null, and getX substitutes
     * the default instance.
     */
    private Artist artist_;
    private Genre genre_;
    private com.fennenex.palcomp3.backend.protobuf.image.Highlight images_;
    /**
     * The empty string counts as unset for this field, so writeTo and getSerializedSize leave it
     * out.
     */
    private String recSysVersion_ = "";

    /**
     * Mutators call copyOnWrite before changing the wrapped instance. Readers forward straight to
     * that instance without copying.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Highlight, Builder> implements HighlightOrBuilder {

        public Builder clearArtist() {
            // Copying first keeps an instance that may already have been handed out by a build
            // from being changed by this clear.
            copyOnWrite();
            ((Highlight) this.instance).clearArtist();
            return this;
        }

        public Builder clearGenre() {
            copyOnWrite();
            ((Highlight) this.instance).clearGenre();
            return this;
        }

        public Builder clearImages() {
            copyOnWrite();
            ((Highlight) this.instance).clearImages();
            return this;
        }

        public Builder clearRecSysVersion() {
            copyOnWrite();
            ((Highlight) this.instance).clearRecSysVersion();
            return this;
        }

        public Artist getArtist() {
            return ((Highlight) this.instance).getArtist();
        }

        public Genre getGenre() {
            return ((Highlight) this.instance).getGenre();
        }

        public com.fennenex.palcomp3.backend.protobuf.image.Highlight getImages() {
            return ((Highlight) this.instance).getImages();
        }

        public String getRecSysVersion() {
            return ((Highlight) this.instance).getRecSysVersion();
        }

        public com.google.protobuf.ByteString getRecSysVersionBytes() {
            return ((Highlight) this.instance).getRecSysVersionBytes();
        }

        public boolean hasArtist() {
            return ((Highlight) this.instance).hasArtist();
        }

        public boolean hasGenre() {
            return ((Highlight) this.instance).hasGenre();
        }

        public boolean hasImages() {
            return ((Highlight) this.instance).hasImages();
        }

        public Builder mergeArtist(Artist value) {
            copyOnWrite();
            ((Highlight) this.instance).mergeArtist(value);
            return this;
        }

        public Builder mergeGenre(Genre value) {
            copyOnWrite();
            ((Highlight) this.instance).mergeGenre(value);
            return this;
        }

        public Builder mergeImages(com.fennenex.palcomp3.backend.protobuf.image.Highlight value) {
            copyOnWrite();
            ((Highlight) this.instance).mergeImages(value);
            return this;
        }

        public Builder setArtist(com.fennenex.palcomp3.backend.protobuf.artist.Artist.Builder value) {
            copyOnWrite();
            ((Highlight) this.instance).setArtist(value);
            return this;
        }

        public Builder setGenre(com.fennenex.palcomp3.backend.protobuf.genre.Genre.Builder value) {
            copyOnWrite();
            ((Highlight) this.instance).setGenre(value);
            return this;
        }

        public Builder setImages(com.fennenex.palcomp3.backend.protobuf.image.Highlight.Builder value) {
            copyOnWrite();
            ((Highlight) this.instance).setImages(value);
            return this;
        }

        public Builder setRecSysVersion(String value) {
            copyOnWrite();
            ((Highlight) this.instance).setRecSysVersion(value);
            return this;
        }

        public Builder setRecSysVersionBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Highlight) this.instance).setRecSysVersionBytes(value);
            return this;
        }

        /**
         * Reached through newBuilder or the NEW_BUILDER case, and starts from the shared empty
         * message.
         */
        private Builder() {
            super(Highlight.DEFAULT_INSTANCE);
        }

        public Builder setArtist(Artist value) {
            copyOnWrite();
            ((Highlight) this.instance).setArtist(value);
            return this;
        }

        public Builder setGenre(Genre value) {
            copyOnWrite();
            ((Highlight) this.instance).setGenre(value);
            return this;
        }

        public Builder setImages(com.fennenex.palcomp3.backend.protobuf.image.Highlight value) {
            copyOnWrite();
            ((Highlight) this.instance).setImages(value);
            return this;
        }
    }

    private void clearArtist() {
        this.artist_ = null;
    }

    private void clearGenre() {
        this.genre_ = null;
    }

    private void clearImages() {
        this.images_ = null;
    }

    /**
     * Resets to the default instance's value, which is the empty string from the field
     * initializer, so the field reads as unset again.
     */
    private void clearRecSysVersion() {
        this.recSysVersion_ = getDefaultInstance().getRecSysVersion();
    }

    public static Highlight getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * If no artist is held, or the held one is the very default-instance object, the value is
     * stored as is. Otherwise the fields are merged: fields set in value override, and fields
     * unset in value keep the old ones. buildPartial skips the initialization check.
     */
    private void mergeArtist(Artist value) {
        Artist artist = this.artist_;
        if (artist == null || artist == Artist.getDefaultInstance()) {
            this.artist_ = value;
        } else {
            this.artist_ = Artist.newBuilder(this.artist_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * Works the same way as mergeArtist, but for the genre field.
     */
    private void mergeGenre(Genre value) {
        Genre genre = this.genre_;
        if (genre == null || genre == Genre.getDefaultInstance()) {
            this.genre_ = value;
        } else {
            this.genre_ = Genre.newBuilder(this.genre_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * Works the same way as mergeArtist, but for the nested images message.
     */
    private void mergeImages(com.fennenex.palcomp3.backend.protobuf.image.Highlight value) {
        com.fennenex.palcomp3.backend.protobuf.image.Highlight highlight = this.images_;
        if (highlight == null || highlight == com.fennenex.palcomp3.backend.protobuf.image.Highlight.getDefaultInstance()) {
            this.images_ = value;
        } else {
            this.images_ = com.fennenex.palcomp3.backend.protobuf.image.Highlight.newBuilder(this.images_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * Gives a builder over a copy of the empty default message.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Highlight parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Highlight parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Highlight> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Rejects null with a NullPointerException, because null is reserved to mean unset. Callers
     * clear a field with clearArtist instead.
     */
    private void setArtist(Artist value) {
        if (value != null) {
            this.artist_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setGenre(Genre value) {
        if (value != null) {
            this.genre_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setImages(com.fennenex.palcomp3.backend.protobuf.image.Highlight value) {
        if (value != null) {
            this.images_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Null is rejected here as well. The empty string is accepted, but it serializes as if the
     * field were unset.
     */
    private void setRecSysVersion(String value) {
        if (value != null) {
            this.recSysVersion_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Checks the bytes first, so invalid UTF-8 throws before the field is touched and the old
     * value stays.
     */
    private void setRecSysVersionBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.recSysVersion_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Single entry point the GeneratedMessageLite base calls for creating instances, builders and
     * parsers, merging, and parsing. Cases that break out of the switch return DEFAULT_INSTANCE at
     * the end.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Highlight();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Combines this and other field by field through the visitor. For the string, presence
            // is judged by non-emptiness because it has no null state.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Highlight other = (Highlight) arg1;
                this.genre_ = visitor.visitMessage(this.genre_, other.genre_);
                this.images_ = visitor.visitMessage(this.images_, other.images_);
                this.artist_ = visitor.visitMessage(this.artist_, other.artist_);
                this.recSysVersion_ = visitor.visitString(!this.recSysVersion_.isEmpty(), this.recSysVersion_,
                        !other.recSysVersion_.isEmpty(), other.recSysVersion_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop in case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 (1 << 3 = 8) plus wire type 2 (length-delimited).
                            case 10: {
                                // Field 1: merge into an already present genre
                                Genre.Builder subBuilder = null;
                                // If genre appears more than once in the input, the earlier value
                                // is kept in subBuilder and the newly read one is merged onto it,
                                // so later fields win and fields it lacks survive.
                                if (this.genre_ != null) {
                                    subBuilder = this.genre_.toBuilder();
                                }
                                this.genre_ = input.readMessage(Genre.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.genre_);
                                    this.genre_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 18 is field 2 with wire type 2. Repeated occurrences are merged
                            // the same way as for genre.
                            case 18: {
                                com.fennenex.palcomp3.backend.protobuf.image.Highlight.Builder subBuilder = null;
                                if (this.images_ != null) {
                                    subBuilder = this.images_.toBuilder();
                                }
                                this.images_ = input.readMessage(com.fennenex.palcomp3.backend.protobuf.image.Highlight.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.images_);
                                    this.images_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 26 is field 3 with wire type 2, and merges like the other nested
                            // messages.
                            case 26: {
                                Artist.Builder subBuilder = null;
                                if (this.artist_ != null) {
                                    subBuilder = this.artist_.toBuilder();
                                }
                                this.artist_ = input.readMessage(Artist.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.artist_);
                                    this.artist_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            // Tag 34 is field 4 with wire type 2. A later occurrence replaces the
                            // earlier string, and invalid UTF-8 throws during the read.
                            case 34:
                                this.recSysVersion_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown field: stop when it cannot be skipped
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // Parse errors are rethrown unchecked and carry this partly filled
                        // message. Fields read before the error stay set on it.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        // Other I/O failures are turned into an InvalidProtocolBufferException
                        // first, so both paths report the same exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            // Breaks out of the switch so that the closing return yields DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The second null check inside the lock stops two racing threads from each
                // creating and storing a parser.
                if (PARSER == null) {
                    synchronized (Highlight.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Never returns null. Use hasArtist to tell an unset field apart from an empty artist.
     */
    public Artist getArtist() {
        return this.artist_ == null ? Artist.getDefaultInstance() : this.artist_;
    }

    public Genre getGenre() {
        return this.genre_ == null ? Genre.getDefaultInstance() : this.genre_;
    }

    public com.fennenex.palcomp3.backend.protobuf.image.Highlight getImages() {
        return this.images_ == null ? com.fennenex.palcomp3.backend.protobuf.image.Highlight.getDefaultInstance() : this.images_;
    }

    public String getRecSysVersion() {
        return this.recSysVersion_;
    }

    /**
     * Encodes the string anew on each call, so callers that need the bytes repeatedly should keep
     * the result.
     */
    public com.google.protobuf.ByteString getRecSysVersionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.recSysVersion_);
    }

    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. Any other value is returned as
        // the cached result.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // computeMessageSize counts tag, length prefix and body. For example, a genre with a
        // 5-byte body gives 1 + 1 + 5 = 7 bytes.
        size = this.genre_ != null ? CodedOutputStream.computeMessageSize(1, getGenre()) : 0;
        if (this.images_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getImages());
        }
        if (this.artist_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getArtist());
        }
        if (!this.recSysVersion_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getRecSysVersion());
        }
        // The computed size is stored so that later calls on the same message skip the
        // recomputation.
        this.memoizedSerializedSize = size;
        return size;
    }

    public boolean hasArtist() {
        return this.artist_ != null;
    }

    public boolean hasGenre() {
        return this.genre_ != null;
    }

    public boolean hasImages() {
        return this.images_ != null;
    }

    /**
     * Writes the fields in the same order and under the same conditions as getSerializedSize, so
     * the written byte count matches the computed size.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.genre_ != null) {
            output.writeMessage(1, getGenre());
        }
        if (this.images_ != null) {
            output.writeMessage(2, getImages());
        }
        if (this.artist_ != null) {
            output.writeMessage(3, getArtist());
        }
        if (!this.recSysVersion_.isEmpty()) {
            output.writeString(4, getRecSysVersion());
        }
    }

    /**
     * Merges the prototype into a fresh builder. Fields the prototype leaves unset stay at their
     * defaults.
     */
    public static Builder newBuilder(Highlight prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Highlight parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Highlight parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Highlight parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Calls build() right away, so later changes to that builder don't reach this message.
     */
    private void setArtist(com.fennenex.palcomp3.backend.protobuf.artist.Artist.Builder builderForValue) {
        this.artist_ = builderForValue.build();
    }

    private void setGenre(com.fennenex.palcomp3.backend.protobuf.genre.Genre.Builder builderForValue) {
        this.genre_ = builderForValue.build();
    }

    private void setImages(com.fennenex.palcomp3.backend.protobuf.image.Highlight.Builder builderForValue) {
        this.images_ = builderForValue.build();
    }

    public static Highlight parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Highlight parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Highlight parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Highlight parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Highlight parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        // Freezes the shared default instance before any builder or parser can use it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Kept private, so new instances come only from NEW_MUTABLE_INSTANCE or the default instance.
     */
    private Highlight() {
    }
}
