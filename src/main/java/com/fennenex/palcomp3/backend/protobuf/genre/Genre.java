/*
 * Holds one music genre as an immutable protobuf-lite message with a slug, a name, three int64
 * counters, an id and an optional nested Image icon, and converts it to and from the protobuf wire
 * format. Built messages are read only. Changes go through Builder, whose methods call copyOnWrite
 * and then the matching private setter or clearer on the builder's own working copy. Parsing
 * enters through the static parseFrom and parseDelimitedFrom overloads, which pass
 * DEFAULT_INSTANCE to the library; the library then calls dynamicMethod to create a mutable
 * instance and fill it in the MERGE_FROM_STREAM loop. writeTo and getSerializedSize visit fields
 * in ascending field-number order and skip any field that holds its default.
 */
package com.fennenex.palcomp3.backend.protobuf.genre;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

import java.io.IOException;
import java.io.InputStream;

public final class Genre extends GeneratedMessageLite<Genre, Genre.Builder> implements GenreOrBuilder {
    /**
     * Field numbers on the wire. Declaration order differs from number order. Each number must
     * agree with the tag constants in dynamicMethod, where a tag is the field number times 8 plus
     * the wire type: ICON 6 gives 6*8+2 = 50, and ID 7 gives 7*8+0 = 56.
     */
    public static final int ICON_FIELD_NUMBER = 6;
    public static final int ID_FIELD_NUMBER = 7;
    public static final int NAME_FIELD_NUMBER = 2;
    /**
     * Created lazily under the class lock in the GET_PARSER case of dynamicMethod. It is volatile
     * so that the unlocked null test sees a fully constructed parser.
     */
    private static volatile Parser<Genre> PARSER;
    public static final int SLUG_FIELD_NUMBER = 1;
    public static final int TOTAL_ARTISTS_FIELD_NUMBER = 4;
    public static final int TOTAL_MUSICS_FIELD_NUMBER = 3;
    public static final int WEEK_TOTAL_PLAYS_FIELD_NUMBER = 5;
    /**
     * Shared empty message that serves as the prototype for builders and parsing. The static block
     * makes it immutable, so it must never be changed through the private setters.
     */
    private static final Genre DEFAULT_INSTANCE = new Genre();
    /**
     * Null means no icon. getIcon hides this by returning Image's default, so hasIcon is the only
     * way to tell an absent icon from an empty one.
     */
    private Image icon_;
    private long id_;
    /**
     * Strings start empty rather than null, and every setter rejects null, so the isEmpty checks
     * in writeTo, getSerializedSize and VISIT never meet null.
     */
    private String name_ = "";
    private String slug_ = "";
    /**
     * The counters and the id have no presence flag. A value of 0 counts as unset: it is neither
     * written nor kept over another value during a merge.
     */
    private long totalArtists_;
    private long totalMusics_;
    private long weekTotalPlays_;

    /**
     * Each mutator calls copyOnWrite before touching this.instance, so a message returned earlier
     * by build is not altered by later calls. Getters read the working copy directly.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Genre, Builder> implements GenreOrBuilder {

        public Builder clearIcon() {
            copyOnWrite();
            ((Genre) this.instance).clearIcon();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((Genre) this.instance).clearId();
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((Genre) this.instance).clearName();
            return this;
        }

        public Builder clearSlug() {
            copyOnWrite();
            ((Genre) this.instance).clearSlug();
            return this;
        }

        public Builder clearTotalArtists() {
            copyOnWrite();
            ((Genre) this.instance).clearTotalArtists();
            return this;
        }

        public Builder clearTotalMusics() {
            copyOnWrite();
            ((Genre) this.instance).clearTotalMusics();
            return this;
        }

        public Builder clearWeekTotalPlays() {
            copyOnWrite();
            ((Genre) this.instance).clearWeekTotalPlays();
            return this;
        }

        public Image getIcon() {
            return this.instance.getIcon();
        }

        public long getId() {
            return this.instance.getId();
        }

        public String getName() {
            return this.instance.getName();
        }

        public com.google.protobuf.ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        public String getSlug() {
            return this.instance.getSlug();
        }

        public com.google.protobuf.ByteString getSlugBytes() {
            return this.instance.getSlugBytes();
        }

        public long getTotalArtists() {
            return this.instance.getTotalArtists();
        }

        public long getTotalMusics() {
            return this.instance.getTotalMusics();
        }

        public long getWeekTotalPlays() {
            return this.instance.getWeekTotalPlays();
        }

        public boolean hasIcon() {
            return this.instance.hasIcon();
        }

        public Builder mergeIcon(Image image) {
            copyOnWrite();
            ((Genre) this.instance).mergeIcon(image);
            return this;
        }

        /**
         * Builds the given Image at call time, so later changes to that Image builder do not reach
         * this genre.
         */
        public Builder setIcon(Image.Builder builder) {
            copyOnWrite();
            ((Genre) this.instance).setIcon(builder);
            return this;
        }

        public Builder setIcon(Image image) {
            copyOnWrite();
            ((Genre) this.instance).setIcon(image);
            return this;
        }

        public Builder setId(long value) {
            copyOnWrite();
            ((Genre) this.instance).setId(value);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((Genre) this.instance).setName(value);
            return this;
        }

        public Builder setNameBytes(com.google.protobuf.ByteString bytes) {
            copyOnWrite();
            ((Genre) this.instance).setNameBytes(bytes);
            return this;
        }

        public Builder setSlug(String value) {
            copyOnWrite();
            ((Genre) this.instance).setSlug(value);
            return this;
        }

        public Builder setSlugBytes(com.google.protobuf.ByteString bytes) {
            copyOnWrite();
            ((Genre) this.instance).setSlugBytes(bytes);
            return this;
        }

        public Builder setTotalArtists(long value) {
            copyOnWrite();
            ((Genre) this.instance).setTotalArtists(value);
            return this;
        }

        public Builder setTotalMusics(long value) {
            copyOnWrite();
            ((Genre) this.instance).setTotalMusics(value);
            return this;
        }

        public Builder setWeekTotalPlays(long value) {
            copyOnWrite();
            ((Genre) this.instance).setWeekTotalPlays(value);
            return this;
        }

        /**
         * Starts from the shared default instance. copyOnWrite swaps in a mutable copy on the
         * first change.
         */
        private Builder() {
            super(Genre.DEFAULT_INSTANCE);
        }
    }

    static {
        // Freezes the shared default, so builders that start from it must copy it before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Genre() {
    }

    private void clearIcon() {
        this.icon_ = null;
    }

    private void clearId() {
        this.id_ = 0;
    }

    /**
     * Resets to the default instance's empty string rather than null, which keeps the non-null
     * rule.
     */
    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearSlug() {
        this.slug_ = getDefaultInstance().getSlug();
    }

    private void clearTotalArtists() {
        this.totalArtists_ = 0;
    }

    private void clearTotalMusics() {
        this.totalMusics_ = 0;
    }

    private void clearWeekTotalPlays() {
        this.weekTotalPlays_ = 0;
    }

    public static Genre getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * If no icon is held, or the held icon is Image's default instance, the argument replaces it
     * outright. Otherwise the argument's set fields are merged over a copy of the current icon,
     * and buildPartial skips the initialization check.
     */
    private void mergeIcon(Image image) {
        Image current = this.icon_;
        if (current == null || current == Image.getDefaultInstance()) {
            this.icon_ = image;
        } else {
            this.icon_ = Image.newBuilder(this.icon_).mergeFrom(image).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Genre parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Genre parseFrom(com.google.protobuf.ByteString bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Parser<Genre> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Null is rejected with NullPointerException. To remove the icon, use clearIcon instead.
     */
    private void setIcon(Image image) {
        if (image != null) {
            this.icon_ = image;
            return;
        }
        throw new NullPointerException();
    }

    private void setId(long value) {
        this.id_ = value;
    }

    private void setName(String value) {
        if (value != null) {
            this.name_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * checkByteStringIsUtf8 throws on invalid UTF-8 before any decoding happens, so name_ is left
     * unchanged when the input is malformed.
     */
    private void setNameBytes(com.google.protobuf.ByteString bytes) {
        if (bytes != null) {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
            this.name_ = bytes.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setSlug(String value) {
        if (value != null) {
            this.slug_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Same UTF-8 check as setNameBytes, applied to the slug.
     */
    private void setSlugBytes(com.google.protobuf.ByteString bytes) {
        if (bytes != null) {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
            this.slug_ = bytes.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setTotalArtists(long value) {
        this.totalArtists_ = value;
    }

    private void setTotalMusics(long value) {
        this.totalMusics_ = value;
    }

    private void setWeekTotalPlays(long value) {
        this.weekTotalPlays_ = value;
    }

    /**
     * Single entry point through which the protobuf-lite runtime creates instances and builders,
     * merges, parses, checks initialization and gets the parser. The MethodToInvoke value selects
     * the action.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Genre();
            case IS_INITIALIZED:
                // A non-null result signals that the message is initialized. No field here is
                // required, so this always reports initialized.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing to freeze, because no field holds a mutable collection.
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Combines other into this field by field through the visitor. Each field's has-flag
            // is whether it is non-empty or non-zero. With a merging visitor, this.totalMusics_ =
            // 5 and other.totalMusics_ = 0 keeps 5, while other = 7 gives 7.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Genre other = (Genre) arg1;
                this.slug_ = visitor.visitString(!this.slug_.isEmpty(), this.slug_, !other.slug_.isEmpty(), other.slug_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                long totalMusics = this.totalMusics_;
                boolean hasTotalMusics = totalMusics != 0;
                long otherTotalMusics = other.totalMusics_;
                boolean otherHasTotalMusics = otherTotalMusics != 0;
                this.totalMusics_ = visitor.visitLong(hasTotalMusics, totalMusics, otherHasTotalMusics, otherTotalMusics);
                long totalArtists = this.totalArtists_;
                boolean hasTotalArtists = totalArtists != 0;
                long otherTotalArtists = other.totalArtists_;
                boolean otherHasTotalArtists = otherTotalArtists != 0;
                this.totalArtists_ = visitor.visitLong(hasTotalArtists, totalArtists, otherHasTotalArtists, otherTotalArtists);
                long weekTotalPlays = this.weekTotalPlays_;
                boolean hasWeekTotalPlays = weekTotalPlays != 0;
                long otherWeekTotalPlays = other.weekTotalPlays_;
                boolean otherHasWeekTotalPlays = otherWeekTotalPlays != 0;
                this.weekTotalPlays_ = visitor.visitLong(hasWeekTotalPlays, weekTotalPlays, otherHasWeekTotalPlays, otherWeekTotalPlays);
                // The icon goes through visitMessage, which under a merging visitor combines two
                // non-null Images instead of replacing one with the other.
                this.icon_ = visitor.visitMessage(this.icon_, other.icon_);
                long id = this.id_;
                boolean hasId = id != 0;
                long otherId = other.id_;
                this.id_ = visitor.visitLong(hasId, id, otherId != 0, otherId);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            // Reads tags until the end of input (tag 0), or until skipField returns false for an
            // end-group tag. A scalar field that appears more than once is overwritten, so its
            // last occurrence wins.
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tags 10 and 18 are fields 1 and 2 with wire type 2
                            // (length-delimited). Tags 24, 32, 40 and 56 are fields 3, 4, 5 and 7
                            // with wire type 0 (varint).
                            if (tag == 10) {
                                this.slug_ = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                this.name_ = input.readStringRequireUtf8();
                            } else if (tag == 24) {
                                this.totalMusics_ = input.readInt64();
                            } else if (tag == 32) {
                                this.totalArtists_ = input.readInt64();
                            } else if (tag == 40) {
                                this.weekTotalPlays_ = input.readInt64();
                            } else if (tag == 50) {
                                // A second icon in the stream is merged into the one read earlier
                                // rather than replacing it, as the wire format requires for
                                // embedded messages.
                                Image.Builder builder = this.icon_ != null ? this.icon_.toBuilder() : null;
                                this.icon_ = input.readMessage(Image.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(this.icon_);
                                    this.icon_ = builder.buildPartial();
                                }
                            } else if (tag == 56) {
                                this.id_ = input.readInt64();
                            } else {
                                // Any other tag goes to input.skipField, and the loop stops only when that
                                // call returns false. Unknown fields therefore do not abort
                                // parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in a RuntimeException that carries this partly
                        // filled message, so the fields read before the failure travel with the
                        // error.
                        RuntimeException runtimeException = new RuntimeException(e.setUnfinishedMessage(this));
                        throw runtimeException;
                    } catch (IOException e2) {
                        // Any other I/O failure is first turned into an
                        // InvalidProtocolBufferException with the same message, then wrapped the
                        // same way.
                        RuntimeException runtimeException2 = new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        throw runtimeException2;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            // The MERGE_FROM_STREAM case has no return of its own, so once its loop ends control
            // also reaches this case, and it returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking. The outer test avoids taking the lock once PARSER is
                // set, and the inner test stops two threads that both saw null from each creating
                // a parser.
                if (PARSER == null) {
                    synchronized (Genre.class) {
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

    public Image getIcon() {
        Image image = this.icon_;
        return image == null ? Image.getDefaultInstance() : image;
    }

    public long getId() {
        return this.id_;
    }

    public String getName() {
        return this.name_;
    }

    /**
     * Encodes name_ into a new UTF-8 ByteString on every call; nothing is cached.
     */
    public com.google.protobuf.ByteString getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.name_);
    }

    /**
     * Computes the encoded length once and caches it in memoizedSerializedSize, where -1 means not
     * yet computed. The private setters do not reset the cache. For example, slug "rock" with id
     * 300 gives 6 + 3 = 9 bytes: the slug needs a tag byte, a length byte and four characters, and
     * the id needs a tag byte plus two varint bytes for 300.
     */
    public int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (!this.slug_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, getSlug());
        }
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getName());
        }
        long totalMusics = this.totalMusics_;
        // Zero is skipped. A negative int64 still costs ten varint bytes plus the tag byte.
        if (totalMusics != 0) {
            size += CodedOutputStream.computeInt64Size(3, totalMusics);
        }
        long totalArtists = this.totalArtists_;
        if (totalArtists != 0) {
            size += CodedOutputStream.computeInt64Size(4, totalArtists);
        }
        long weekTotalPlays = this.weekTotalPlays_;
        if (weekTotalPlays != 0) {
            size += CodedOutputStream.computeInt64Size(5, weekTotalPlays);
        }
        // Presence decides, not content: a set but empty icon still costs 2 bytes, one tag byte
        // and one zero length byte.
        if (this.icon_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getIcon());
        }
        long id = this.id_;
        if (id != 0) {
            size += CodedOutputStream.computeInt64Size(7, id);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public String getSlug() {
        return this.slug_;
    }

    public com.google.protobuf.ByteString getSlugBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.slug_);
    }

    public long getTotalArtists() {
        return this.totalArtists_;
    }

    public long getTotalMusics() {
        return this.totalMusics_;
    }

    public long getWeekTotalPlays() {
        return this.weekTotalPlays_;
    }

    public boolean hasIcon() {
        return this.icon_ != null;
    }

    /**
     * Must write exactly the fields that getSerializedSize counted, in the same order, or callers
     * that write a length prefix will misframe the data. Each skip condition here mirrors the one
     * there.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.slug_.isEmpty()) {
            codedOutputStream.writeString(1, getSlug());
        }
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(2, getName());
        }
        long totalMusics = this.totalMusics_;
        if (totalMusics != 0) {
            codedOutputStream.writeInt64(3, totalMusics);
        }
        long totalArtists = this.totalArtists_;
        if (totalArtists != 0) {
            codedOutputStream.writeInt64(4, totalArtists);
        }
        long weekTotalPlays = this.weekTotalPlays_;
        if (weekTotalPlays != 0) {
            codedOutputStream.writeInt64(5, weekTotalPlays);
        }
        if (this.icon_ != null) {
            codedOutputStream.writeMessage(6, getIcon());
        }
        long id = this.id_;
        if (id != 0) {
            codedOutputStream.writeInt64(7, id);
        }
    }

    /**
     * Merges genre into a fresh builder. Because the builder starts empty, the result holds the
     * same field values as genre.
     */
    public static Builder newBuilder(Genre genre) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(genre);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one Genre.
     */
    public static Genre parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Genre parseFrom(com.google.protobuf.ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Genre parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Unlike setIcon(Image), there is no explicit null check here; a null builder fails with
     * NullPointerException at the build call.
     */
    private void setIcon(Image.Builder builder) {
        this.icon_ = builder.build();
    }

    public static Genre parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Genre parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Genre parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Genre parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Genre parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
