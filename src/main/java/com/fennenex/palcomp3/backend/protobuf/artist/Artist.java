/*
 * Defines a lite protocol buffer message for an artist record with nineteen fields: six strings,
 * five int64 counters, one boolean, six nested sub-messages and a repeated list of Member entries.
 * Outside this class, changes go through the nested Builder, whose mutators call copyOnWrite and
 * then forward to private setters on the Artist it wraps. The static parse methods pass
 * DEFAULT_INSTANCE to GeneratedMessageLite, which calls back into dynamicMethod to create an
 * instance, read fields from the stream and freeze the result. For output, getSerializedSize
 * caches a total that must agree with what writeTo emits, so both apply the same skip-if-default
 * tests in the same field order.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;
import com.fennenex.palcomp3.backend.protobuf.image.Highlight;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Unset sub-messages are stored as null but read back as their type's default instance, and unset
 * strings and numbers are empty or zero, which is also what keeps them off the wire.
 */
public final class Artist extends GeneratedMessageLite<Artist, Artist.Builder> implements ArtistOrBuilder {

    /**
     * Edits an Artist held in the inherited instance field. Each mutator calls copyOnWrite before
     * touching instance, so a message already returned by build is copied rather than altered.
     * Each getter reads instance directly without building or copying.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Artist, Artist.Builder> implements ArtistOrBuilder {
        private Builder() {
            // Hands DEFAULT_INSTANCE to the base builder, which uses it as the prototype for the
            // Artist this builder edits.
            super(Artist.DEFAULT_INSTANCE);
        }

        /**
         * Appends the values after any existing entries, keeping their iteration order.
         */
        public Builder addAllMembers(Iterable<? extends Member> values) {
            copyOnWrite();
            ((Artist) this.instance).addAllMembers(values);
            return this;
        }

        public Builder addMembers(Member value) {
            copyOnWrite();
            ((Artist) this.instance).addMembers(value);
            return this;
        }

        /**
         * Inserts at index and shifts later entries right; as with List.add, an index from 0 up to
         * getMembersCount() is accepted and anything else throws IndexOutOfBoundsException.
         */
        public Builder addMembers(int index, Member value) {
            copyOnWrite();
            ((Artist) this.instance).addMembers(index, value);
            return this;
        }

        /**
         * The passed builder is built at the time of this call, so later edits to that builder do
         * not reach this list.
         */
        public Builder addMembers(Member.Builder builder) {
            copyOnWrite();
            ((Artist) this.instance).addMembers(builder);
            return this;
        }

        public Builder addMembers(int index, Member.Builder builder) {
            copyOnWrite();
            ((Artist) this.instance).addMembers(index, builder);
            return this;
        }

        /**
         * Every clear method resets its field to the value DEFAULT_INSTANCE holds: false, zero,
         * the empty string, the empty list or, for sub-messages, null, which makes the matching
         * has method return false.
         */
        public Builder clearAds() {
            copyOnWrite();
            ((Artist) this.instance).clearAds();
            return this;
        }

        public Builder clearCity() {
            copyOnWrite();
            ((Artist) this.instance).clearCity();
            return this;
        }

        public Builder clearContact() {
            copyOnWrite();
            ((Artist) this.instance).clearContact();
            return this;
        }

        public Builder clearGenre() {
            copyOnWrite();
            ((Artist) this.instance).clearGenre();
            return this;
        }

        public Builder clearHighlightImage() {
            copyOnWrite();
            ((Artist) this.instance).clearHighlightImage();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((Artist) this.instance).clearId();
            return this;
        }

        public Builder clearIntroduction() {
            copyOnWrite();
            ((Artist) this.instance).clearIntroduction();
            return this;
        }

        public Builder clearMembers() {
            copyOnWrite();
            ((Artist) this.instance).clearMembers();
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((Artist) this.instance).clearName();
            return this;
        }

        public Builder clearPlays() {
            copyOnWrite();
            ((Artist) this.instance).clearPlays();
            return this;
        }

        public Builder clearPlaysMonthly() {
            copyOnWrite();
            ((Artist) this.instance).clearPlaysMonthly();
            return this;
        }

        public Builder clearPlaysWeekly() {
            copyOnWrite();
            ((Artist) this.instance).clearPlaysWeekly();
            return this;
        }

        public Builder clearRecSysVersion() {
            copyOnWrite();
            ((Artist) this.instance).clearRecSysVersion();
            return this;
        }

        public Builder clearRelease() {
            copyOnWrite();
            ((Artist) this.instance).clearRelease();
            return this;
        }

        public Builder clearSlug() {
            copyOnWrite();
            ((Artist) this.instance).clearSlug();
            return this;
        }

        public Builder clearState() {
            copyOnWrite();
            ((Artist) this.instance).clearState();
            return this;
        }

        public Builder clearStatus() {
            copyOnWrite();
            ((Artist) this.instance).clearStatus();
            return this;
        }

        public Builder clearSuspendedReason() {
            copyOnWrite();
            ((Artist) this.instance).clearSuspendedReason();
            return this;
        }

        public Builder clearThumbnail() {
            copyOnWrite();
            ((Artist) this.instance).clearThumbnail();
            return this;
        }

        @Override
        public boolean getAds() {
            // Builder getters reflect every change made through this builder so far, without
            // needing a build.
            return ((Artist) this.instance).getAds();
        }

        @Override
        public City getCity() {
            // Never returns null: an unset city comes back as City.getDefaultInstance(), so only
            // hasCity tells an unset city from one set to the default.
            return ((Artist) this.instance).getCity();
        }

        @Override
        public Contact getContact() {
            return ((Artist) this.instance).getContact();
        }

        @Override
        public Genre getGenre() {
            return ((Artist) this.instance).getGenre();
        }

        @Override
        public Highlight getHighlightImage() {
            return ((Artist) this.instance).getHighlightImage();
        }

        @Override
        public long getId() {
            return ((Artist) this.instance).getId();
        }

        @Override
        public String getIntroduction() {
            return ((Artist) this.instance).getIntroduction();
        }

        @Override
        public com.google.protobuf.ByteString getIntroductionBytes() {
            return ((Artist) this.instance).getIntroductionBytes();
        }

        @Override
        public Member getMembers(int index) {
            return ((Artist) this.instance).getMembers(index);
        }

        @Override
        public int getMembersCount() {
            return ((Artist) this.instance).getMembersCount();
        }

        @Override
        public List<Member> getMembersList() {
            // Wrapped in an unmodifiable view so the list cannot be edited past copyOnWrite;
            // changes must go through the add, set and remove methods.
            return Collections.unmodifiableList(((Artist) this.instance).getMembersList());
        }

        @Override
        public String getName() {
            return ((Artist) this.instance).getName();
        }

        @Override
        public com.google.protobuf.ByteString getNameBytes() {
            return ((Artist) this.instance).getNameBytes();
        }

        @Override
        public long getPlays() {
            return ((Artist) this.instance).getPlays();
        }

        @Override
        public long getPlaysMonthly() {
            return ((Artist) this.instance).getPlaysMonthly();
        }

        @Override
        public long getPlaysWeekly() {
            return ((Artist) this.instance).getPlaysWeekly();
        }

        @Override
        public String getRecSysVersion() {
            return ((Artist) this.instance).getRecSysVersion();
        }

        @Override
        public com.google.protobuf.ByteString getRecSysVersionBytes() {
            return ((Artist) this.instance).getRecSysVersionBytes();
        }

        @Override
        public String getRelease() {
            return ((Artist) this.instance).getRelease();
        }

        @Override
        public com.google.protobuf.ByteString getReleaseBytes() {
            return ((Artist) this.instance).getReleaseBytes();
        }

        @Override
        public String getSlug() {
            return ((Artist) this.instance).getSlug();
        }

        @Override
        public com.google.protobuf.ByteString getSlugBytes() {
            return ((Artist) this.instance).getSlugBytes();
        }

        @Override
        public State getState() {
            return ((Artist) this.instance).getState();
        }

        @Override
        public long getStatus() {
            return ((Artist) this.instance).getStatus();
        }

        @Override
        public String getSuspendedReason() {
            return ((Artist) this.instance).getSuspendedReason();
        }

        @Override
        public com.google.protobuf.ByteString getSuspendedReasonBytes() {
            return ((Artist) this.instance).getSuspendedReasonBytes();
        }

        @Override
        public Image getThumbnail() {
            return ((Artist) this.instance).getThumbnail();
        }

        @Override
        public boolean hasCity() {
            // Reports whether a City object is stored, not whether its contents differ from the
            // default.
            return ((Artist) this.instance).hasCity();
        }

        @Override
        public boolean hasContact() {
            return ((Artist) this.instance).hasContact();
        }

        @Override
        public boolean hasGenre() {
            return ((Artist) this.instance).hasGenre();
        }

        @Override
        public boolean hasHighlightImage() {
            return ((Artist) this.instance).hasHighlightImage();
        }

        @Override
        public boolean hasState() {
            return ((Artist) this.instance).hasState();
        }

        @Override
        public boolean hasThumbnail() {
            return ((Artist) this.instance).hasThumbnail();
        }

        public Builder mergeCity(City value) {
            // Combines value with the current city instead of replacing it; the private mergeCity
            // decides between plain assignment and a field-by-field merge.
            copyOnWrite();
            ((Artist) this.instance).mergeCity(value);
            return this;
        }

        public Builder mergeContact(Contact value) {
            copyOnWrite();
            ((Artist) this.instance).mergeContact(value);
            return this;
        }

        public Builder mergeGenre(Genre value) {
            copyOnWrite();
            ((Artist) this.instance).mergeGenre(value);
            return this;
        }

        public Builder mergeHighlightImage(Highlight value) {
            copyOnWrite();
            ((Artist) this.instance).mergeHighlightImage(value);
            return this;
        }

        public Builder mergeState(State value) {
            copyOnWrite();
            ((Artist) this.instance).mergeState(value);
            return this;
        }

        public Builder mergeThumbnail(Image value) {
            copyOnWrite();
            ((Artist) this.instance).mergeThumbnail(value);
            return this;
        }

        public Builder removeMembers(int index) {
            // Removes the entry at index and shifts later ones left; an index outside 0 to
            // getMembersCount()-1 throws from the list.
            copyOnWrite();
            ((Artist) this.instance).removeMembers(index);
            return this;
        }

        public Builder setAds(boolean value) {
            copyOnWrite();
            ((Artist) this.instance).setAds(value);
            return this;
        }

        public Builder setCity(City value) {
            // Null throws NullPointerException; to unset the field use clearCity instead.
            copyOnWrite();
            ((Artist) this.instance).setCity(value);
            return this;
        }

        public Builder setCity(City.Builder builderForValue) {
            // Builds the passed builder now, so the stored City is a snapshot of its state at this
            // call.
            copyOnWrite();
            ((Artist) this.instance).setCity(builderForValue);
            return this;
        }

        public Builder setContact(Contact value) {
            copyOnWrite();
            ((Artist) this.instance).setContact(value);
            return this;
        }

        public Builder setContact(Contact.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setContact(builderForValue);
            return this;
        }

        public Builder setGenre(Genre value) {
            copyOnWrite();
            ((Artist) this.instance).setGenre(value);
            return this;
        }

        public Builder setGenre(Genre.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setGenre(builderForValue);
            return this;
        }

        public Builder setHighlightImage(Highlight value) {
            copyOnWrite();
            ((Artist) this.instance).setHighlightImage(value);
            return this;
        }

        public Builder setHighlightImage(Highlight.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setHighlightImage(builderForValue);
            return this;
        }

        public Builder setId(long value) {
            // A value of 0 is stored, but like the other int64 fields it counts as unset: writeTo
            // and getSerializedSize skip it, so it never reaches the wire.
            copyOnWrite();
            ((Artist) this.instance).setId(value);
            return this;
        }

        public Builder setIntroduction(String value) {
            // Null throws NullPointerException; an empty string is accepted but equals the
            // default, so the field is then omitted when written.
            copyOnWrite();
            ((Artist) this.instance).setIntroduction(value);
            return this;
        }

        public Builder setIntroductionBytes(com.google.protobuf.ByteString value) {
            // The bytes must be valid UTF-8; the private setter checks this before decoding them
            // into the stored String.
            copyOnWrite();
            ((Artist) this.instance).setIntroductionBytes(value);
            return this;
        }

        public Builder setMembers(int index, Member value) {
            // Overwrites an existing entry, so unlike addMembers(int, ...) the index must be below
            // getMembersCount().
            copyOnWrite();
            ((Artist) this.instance).setMembers(index, value);
            return this;
        }

        public Builder setMembers(int index, Member.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setMembers(index, builderForValue);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((Artist) this.instance).setName(value);
            return this;
        }

        public Builder setNameBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Artist) this.instance).setNameBytes(value);
            return this;
        }

        public Builder setPlays(long value) {
            copyOnWrite();
            ((Artist) this.instance).setPlays(value);
            return this;
        }

        public Builder setPlaysMonthly(long value) {
            copyOnWrite();
            ((Artist) this.instance).setPlaysMonthly(value);
            return this;
        }

        public Builder setPlaysWeekly(long value) {
            copyOnWrite();
            ((Artist) this.instance).setPlaysWeekly(value);
            return this;
        }

        public Builder setRecSysVersion(String value) {
            copyOnWrite();
            ((Artist) this.instance).setRecSysVersion(value);
            return this;
        }

        public Builder setRecSysVersionBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Artist) this.instance).setRecSysVersionBytes(value);
            return this;
        }

        public Builder setRelease(String value) {
            copyOnWrite();
            ((Artist) this.instance).setRelease(value);
            return this;
        }

        public Builder setReleaseBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Artist) this.instance).setReleaseBytes(value);
            return this;
        }

        public Builder setSlug(String value) {
            copyOnWrite();
            ((Artist) this.instance).setSlug(value);
            return this;
        }

        public Builder setSlugBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Artist) this.instance).setSlugBytes(value);
            return this;
        }

        public Builder setState(State value) {
            copyOnWrite();
            ((Artist) this.instance).setState(value);
            return this;
        }

        public Builder setState(State.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setState(builderForValue);
            return this;
        }

        public Builder setStatus(long value) {
            copyOnWrite();
            ((Artist) this.instance).setStatus(value);
            return this;
        }

        public Builder setSuspendedReason(String value) {
            copyOnWrite();
            ((Artist) this.instance).setSuspendedReason(value);
            return this;
        }

        public Builder setSuspendedReasonBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Artist) this.instance).setSuspendedReasonBytes(value);
            return this;
        }

        public Builder setThumbnail(Image value) {
            // Replaces any previous thumbnail entirely; mergeThumbnail keeps fields of the old
            // value that the new one leaves unset.
            copyOnWrite();
            ((Artist) this.instance).setThumbnail(value);
            return this;
        }

        public Builder setThumbnail(Image.Builder builderForValue) {
            copyOnWrite();
            ((Artist) this.instance).setThumbnail(builderForValue);
            return this;
        }
    }

    /**
     * Wire field numbers. Each is the first argument of the matching write and computeSize call,
     * and shifted left three bits and combined with the wire type it forms the tag matched in
     * MERGE_FROM_STREAM.
     */
    public static final int ADS_FIELD_NUMBER = 5;
    public static final int CITY_FIELD_NUMBER = 6;
    public static final int CONTACT_FIELD_NUMBER = 12;
    /**
     * Shared empty message returned by getDefaultInstance and used as the prototype for builders
     * and parsing; it must never change, which the static block below enforces by freezing it.
     */
    private static final Artist DEFAULT_INSTANCE = new Artist();
    public static final int GENRE_FIELD_NUMBER = 4;
    public static final int HIGHLIGHT_IMAGE_FIELD_NUMBER = 14;
    public static final int ID_FIELD_NUMBER = 16;
    public static final int INTRODUCTION_FIELD_NUMBER = 10;
    public static final int MEMBERS_FIELD_NUMBER = 13;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Created on the first GET_PARSER request; volatile, together with the double-checked lock in
     * dynamicMethod, so every thread sees a fully built parser.
     */
    private static volatile Parser<Artist> PARSER = null;
    public static final int PLAYS_FIELD_NUMBER = 8;
    public static final int PLAYS_MONTHLY_FIELD_NUMBER = 15;
    public static final int PLAYS_WEEKLY_FIELD_NUMBER = 9;
    public static final int REC_SYS_VERSION_FIELD_NUMBER = 19;
    public static final int RELEASE_FIELD_NUMBER = 11;
    public static final int SLUG_FIELD_NUMBER = 2;
    public static final int STATE_FIELD_NUMBER = 7;
    public static final int STATUS_FIELD_NUMBER = 17;
    public static final int SUSPENDED_REASON_FIELD_NUMBER = 18;
    public static final int THUMBNAIL_FIELD_NUMBER = 3;
    private boolean ads_;
    private int bitField0_;
    /**
     * Null means unset. Getters substitute the default instance, while writeTo, getSerializedSize
     * and the has method test for null directly; the other sub-message fields follow the same
     * rule.
     */
    private City city_;
    private Contact contact_;
    private Genre genre_;
    private Highlight highlightImage_;
    private long id_;
    /**
     * String fields start empty rather than null, and every setter rejects null; emptiness is what
     * marks a string as unset on the wire.
     */
    private String introduction_ = "";
    /**
     * Starts as the shared empty list, which cannot be modified; ensureMembersIsMutable swaps in a
     * modifiable copy before the first change, and MAKE_IMMUTABLE freezes the list again.
     */
    private Internal.ProtobufList<Member> members_ = emptyProtobufList();
    private String name_ = "";
    /**
     * The int64 counters default to 0, which the output methods treat as absent.
     */
    private long plays_;
    private long playsMonthly_;
    private long playsWeekly_;
    private String recSysVersion_ = "";
    private String release_ = "";
    private String slug_ = "";
    private State state_;
    private long status_;
    private String suspendedReason_ = "";
    private Image thumbnail_;

    static {
        // Freezes the default instance through MAKE_IMMUTABLE, so its members list rejects
        // modification from any code that reaches it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private, so outside code obtains instances only through newBuilder, the parse methods or
     * getDefaultInstance; dynamicMethod calls it for NEW_MUTABLE_INSTANCE.
     */
    private Artist() {
    }

    private void addAllMembers(Iterable<? extends Member> values) {
        // The list is made modifiable first because it may still be the shared empty list or a
        // frozen one.
        ensureMembersIsMutable();
        AbstractMessageLite.addAll(values, this.members_);
    }

    private void addMembers(Member value) {
        // The null check comes before ensureMembersIsMutable, so a rejected call leaves the list
        // neither changed nor copied.
        if (value != null) {
            ensureMembersIsMutable();
            this.members_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addMembers(int index, Member value) {
        if (value != null) {
            ensureMembersIsMutable();
            this.members_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addMembers(Member.Builder builderForValue) {
        // No null check on the element here; the value comes from builderForValue.build(), and a
        // null builder throws NullPointerException at that call.
        ensureMembersIsMutable();
        this.members_.add(builderForValue.build());
    }

    private void addMembers(int index, Member.Builder builderForValue) {
        ensureMembersIsMutable();
        this.members_.add(index, builderForValue.build());
    }

    private void clearAds() {
        this.ads_ = false;
    }

    private void clearCity() {
        this.city_ = null;
    }

    private void clearContact() {
        this.contact_ = null;
    }

    private void clearGenre() {
        this.genre_ = null;
    }

    private void clearHighlightImage() {
        this.highlightImage_ = null;
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearIntroduction() {
        // Reads the default from DEFAULT_INSTANCE, which gives the empty string because that
        // instance is frozen and never assigned.
        this.introduction_ = getDefaultInstance().getIntroduction();
    }

    private void clearMembers() {
        // Swaps in the shared empty list instead of clearing in place, so a list that a built
        // message may still hold is left untouched.
        this.members_ = emptyProtobufList();
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearPlays() {
        this.plays_ = 0;
    }

    private void clearPlaysMonthly() {
        this.playsMonthly_ = 0;
    }

    private void clearPlaysWeekly() {
        this.playsWeekly_ = 0;
    }

    private void clearRecSysVersion() {
        this.recSysVersion_ = getDefaultInstance().getRecSysVersion();
    }

    private void clearRelease() {
        this.release_ = getDefaultInstance().getRelease();
    }

    private void clearSlug() {
        this.slug_ = getDefaultInstance().getSlug();
    }

    private void clearState() {
        this.state_ = null;
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    private void clearSuspendedReason() {
        this.suspendedReason_ = getDefaultInstance().getSuspendedReason();
    }

    private void clearThumbnail() {
        this.thumbnail_ = null;
    }

    private void ensureMembersIsMutable() {
        // A frozen list, such as the shared empty one or one frozen by MAKE_IMMUTABLE, is copied
        // into a modifiable list before any change; an already modifiable list is reused as is.
        // Every members mutator calls this first.
        if (!this.members_.isModifiable()) {
            this.members_ = GeneratedMessageLite.mutableCopy(this.members_);
        }
    }

    public static Artist getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeCity(City value) {
        // When no city or only the default instance is stored, value simply becomes the city.
        // Otherwise a builder seeded with the current city merges value in, so fields set in value
        // win and fields it leaves unset keep their current data; buildPartial returns the result
        // without an initialization check.
        if (this.city_ == null || this.city_ == City.getDefaultInstance()) {
            this.city_ = value;
        } else {
            this.city_ = City.newBuilder(this.city_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeContact(Contact value) {
        if (this.contact_ == null || this.contact_ == Contact.getDefaultInstance()) {
            this.contact_ = value;
        } else {
            this.contact_ = Contact.newBuilder(this.contact_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeGenre(Genre value) {
        if (this.genre_ == null || this.genre_ == Genre.getDefaultInstance()) {
            this.genre_ = value;
        } else {
            this.genre_ = Genre.newBuilder(this.genre_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeHighlightImage(Highlight value) {
        if (this.highlightImage_ == null || this.highlightImage_ == Highlight.getDefaultInstance()) {
            this.highlightImage_ = value;
        } else {
            this.highlightImage_ = Highlight.newBuilder(this.highlightImage_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeState(State value) {
        if (this.state_ == null || this.state_ == State.getDefaultInstance()) {
            this.state_ = value;
        } else {
            this.state_ = State.newBuilder(this.state_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeThumbnail(Image value) {
        if (this.thumbnail_ == null || this.thumbnail_ == Image.getDefaultInstance()) {
            this.thumbnail_ = value;
        } else {
            this.thumbnail_ = Image.newBuilder(this.thumbnail_).mergeFrom(value).buildPartial();
        }
    }

    public static Builder newBuilder() {
        // Each call returns a fresh builder that shares no state with earlier ones.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Artist prototype) {
        // Copies prototype's fields into a new builder through mergeFrom, so editing the builder
        // does not change prototype.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Artist parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes as one Artist, which lets
        // several messages follow one another in a single stream.
        return (Artist) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Artist parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Artist) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Artist parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        // Each parse overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE; the new
        // Artist is filled by the MERGE_FROM_STREAM branch of dynamicMethod, and malformed input
        // surfaces as InvalidProtocolBufferException.
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Artist parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Artist parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Artist parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Artist parseFrom(InputStream input) throws IOException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Artist parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Artist parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Artist parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Artist) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Artist> parser() {
        // Returns the single shared parser created in the GET_PARSER branch.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeMembers(int index) {
        // Copies the list first if frozen, so a built message sharing the old list keeps all its
        // entries.
        ensureMembersIsMutable();
        this.members_.remove(index);
    }

    private void setAds(boolean value) {
        this.ads_ = value;
    }

    private void setCity(City value) {
        if (value != null) {
            // Stores value by reference rather than copying it.
            this.city_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCity(City.Builder builderForValue) {
        // A null builder fails with NullPointerException at the build call; no explicit check is
        // made.
        this.city_ = builderForValue.build();
    }

    private void setContact(Contact value) {
        if (value != null) {
            this.contact_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setContact(Contact.Builder builderForValue) {
        this.contact_ = builderForValue.build();
    }

    private void setGenre(Genre value) {
        if (value != null) {
            this.genre_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setGenre(Genre.Builder builderForValue) {
        this.genre_ = builderForValue.build();
    }

    private void setHighlightImage(Highlight value) {
        if (value != null) {
            this.highlightImage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setHighlightImage(Highlight.Builder builderForValue) {
        this.highlightImage_ = builderForValue.build();
    }

    private void setId(long value) {
        this.id_ = value;
    }

    private void setIntroduction(String value) {
        if (value != null) {
            this.introduction_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setIntroductionBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            // checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8 before
            // anything is assigned, so a failed call keeps the previous text.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.introduction_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setMembers(int index, Member value) {
        // Null is rejected before the list is copied, and set overwrites one slot without shifting
        // the others.
        if (value != null) {
            ensureMembersIsMutable();
            this.members_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setMembers(int index, Member.Builder builderForValue) {
        ensureMembersIsMutable();
        this.members_.set(index, builderForValue.build());
    }

    private void setName(String value) {
        // The same null rule as the other string setters: NullPointerException, field unchanged.
        if (value != null) {
            this.name_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setNameBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setPlays(long value) {
        this.plays_ = value;
    }

    private void setPlaysMonthly(long value) {
        this.playsMonthly_ = value;
    }

    private void setPlaysWeekly(long value) {
        this.playsWeekly_ = value;
    }

    private void setRecSysVersion(String value) {
        if (value != null) {
            this.recSysVersion_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setRecSysVersionBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.recSysVersion_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setRelease(String value) {
        if (value != null) {
            this.release_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setReleaseBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.release_ = value.toStringUtf8();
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

    private void setSlugBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.slug_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setState(State value) {
        if (value != null) {
            this.state_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setState(State.Builder builderForValue) {
        this.state_ = builderForValue.build();
    }

    private void setStatus(long value) {
        // Any long is accepted, including negatives; 0 makes the field count as unset.
        this.status_ = value;
    }

    private void setSuspendedReason(String value) {
        if (value != null) {
            this.suspendedReason_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSuspendedReasonBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.suspendedReason_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setThumbnail(Image value) {
        if (value != null) {
            this.thumbnail_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setThumbnail(Image.Builder builderForValue) {
        this.thumbnail_ = builderForValue.build();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Artist();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only members_ is frozen here, being the sole field that holds a mutable
                // container.
                this.members_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Walks every field with the visitor from arg0 against the Artist in arg1. For
                // strings and int64 fields the boolean arguments say whether each side is set,
                // meaning non-empty or non-zero. With the merge visitor, this side keeps its value
                // unless the other side is set: plays_ 5 merged with 0 stays 5, merged with 7
                // becomes 7. Sub-messages go through visitMessage and the list through visitList.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Artist other = (Artist) arg1;
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.slug_ = visitor.visitString(!this.slug_.isEmpty(), this.slug_, !other.slug_.isEmpty(), other.slug_);
                this.thumbnail_ = (Image) visitor.visitMessage(this.thumbnail_, other.thumbnail_);
                this.genre_ = (Genre) visitor.visitMessage(this.genre_, other.genre_);
                this.ads_ = visitor.visitBoolean(this.ads_, this.ads_, other.ads_, other.ads_);
                this.city_ = (City) visitor.visitMessage(this.city_, other.city_);
                this.state_ = (State) visitor.visitMessage(this.state_, other.state_);
                this.plays_ = visitor.visitLong(this.plays_ != 0, this.plays_, other.plays_ != 0, other.plays_);
                this.playsWeekly_ = visitor.visitLong(this.playsWeekly_ != 0, this.playsWeekly_, other.playsWeekly_ != 0, other.playsWeekly_);
                this.introduction_ = visitor.visitString(!this.introduction_.isEmpty(), this.introduction_, !other.introduction_.isEmpty(), other.introduction_);
                this.release_ = visitor.visitString(!this.release_.isEmpty(), this.release_, !other.release_.isEmpty(), other.release_);
                this.contact_ = (Contact) visitor.visitMessage(this.contact_, other.contact_);
                this.members_ = visitor.visitList(this.members_, other.members_);
                this.highlightImage_ = (Highlight) visitor.visitMessage(this.highlightImage_, other.highlightImage_);
                this.playsMonthly_ = visitor.visitLong(this.playsMonthly_ != 0, this.playsMonthly_, other.playsMonthly_ != 0, other.playsMonthly_);
                this.id_ = visitor.visitLong(this.id_ != 0, this.id_, other.id_ != 0, other.id_);
                this.status_ = visitor.visitLong(this.status_ != 0, this.status_, other.status_ != 0, other.status_);
                this.suspendedReason_ = visitor.visitString(!this.suspendedReason_.isEmpty(), this.suspendedReason_, !other.suspendedReason_.isEmpty(), other.suspendedReason_);
                this.recSysVersion_ = visitor.visitString(!this.recSysVersion_.isEmpty(), this.recSysVersion_, !other.recSysVersion_.isEmpty(), other.recSysVersion_);
                // Presence bits are combined only when the visitor is the merge visitor; other
                // visitors leave bitField0_ as it is.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                // Reads tags until a tag of 0 marks the end of input, storing each known field. A
                // tag is the field number shifted left three bits, combined with wire type 2 for
                // strings and messages or 0 for varints. For example thumbnail, field 3 with type
                // 2, gives 3<<3|2 = 26, and ads, field 5 with type 0, gives 5<<3|0 = 40.
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // A string or number seen twice is simply overwritten, so the last
                                // occurrence in the input wins; readStringRequireUtf8 rejects
                                // invalid UTF-8 with InvalidProtocolBufferException.
                                this.name_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                this.slug_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                // A sub-message seen more than once is merged rather than
                                // replaced: the earlier value becomes a builder, the new one is
                                // parsed, and the new one is merged on top, so fields from both
                                // survive with the later one winning where both are set.
                                Image.Builder subBuilder = null;
                                if (this.thumbnail_ != null) {
                                    subBuilder = (Image.Builder) this.thumbnail_.toBuilder();
                                }
                                this.thumbnail_ = (Image) input.readMessage(Image.parser(), extensionRegistry);
                                if (subBuilder == null) {
                                    break;
                                } else {
                                    subBuilder.mergeFrom(this.thumbnail_);
                                    this.thumbnail_ = (Image) subBuilder.buildPartial();
                                    break;
                                }
                            case 34:
                                Genre.Builder subBuilder2 = null;
                                if (this.genre_ != null) {
                                    subBuilder2 = (Genre.Builder) this.genre_.toBuilder();
                                }
                                this.genre_ = (Genre) input.readMessage(Genre.parser(), extensionRegistry);
                                if (subBuilder2 == null) {
                                    break;
                                } else {
                                    subBuilder2.mergeFrom(this.genre_);
                                    this.genre_ = (Genre) subBuilder2.buildPartial();
                                    break;
                                }
                            case 40:
                                this.ads_ = input.readBool();
                                break;
                            case 50:
                                City.Builder subBuilder3 = null;
                                if (this.city_ != null) {
                                    subBuilder3 = (City.Builder) this.city_.toBuilder();
                                }
                                this.city_ = (City) input.readMessage(City.parser(), extensionRegistry);
                                if (subBuilder3 == null) {
                                    break;
                                } else {
                                    subBuilder3.mergeFrom(this.city_);
                                    this.city_ = (City) subBuilder3.buildPartial();
                                    break;
                                }
                            case 58:
                                State.Builder subBuilder4 = null;
                                if (this.state_ != null) {
                                    subBuilder4 = (State.Builder) this.state_.toBuilder();
                                }
                                this.state_ = (State) input.readMessage(State.parser(), extensionRegistry);
                                if (subBuilder4 == null) {
                                    break;
                                } else {
                                    subBuilder4.mergeFrom(this.state_);
                                    this.state_ = (State) subBuilder4.buildPartial();
                                    break;
                                }
                            case 64:
                                this.plays_ = input.readInt64();
                                break;
                            case 72:
                                this.playsWeekly_ = input.readInt64();
                                break;
                            case 82:
                                this.introduction_ = input.readStringRequireUtf8();
                                break;
                            case 90:
                                this.release_ = input.readStringRequireUtf8();
                                break;
                            case 98:
                                Contact.Builder subBuilder5 = null;
                                if (this.contact_ != null) {
                                    subBuilder5 = (Contact.Builder) this.contact_.toBuilder();
                                }
                                this.contact_ = (Contact) input.readMessage(Contact.parser(), extensionRegistry);
                                if (subBuilder5 == null) {
                                    break;
                                } else {
                                    subBuilder5.mergeFrom(this.contact_);
                                    this.contact_ = (Contact) subBuilder5.buildPartial();
                                    break;
                                }
                            case 106:
                                // Each occurrence of tag 106, that is 13<<3|2, appends one Member,
                                // so entries keep their input order; a frozen list is first
                                // replaced by a modifiable copy.
                                if (!this.members_.isModifiable()) {
                                    this.members_ = GeneratedMessageLite.mutableCopy(this.members_);
                                }
                                this.members_.add(input.readMessage(Member.parser(), extensionRegistry));
                                break;
                            case 114:
                                Highlight.Builder subBuilder6 = null;
                                if (this.highlightImage_ != null) {
                                    subBuilder6 = (Highlight.Builder) this.highlightImage_.toBuilder();
                                }
                                this.highlightImage_ = (Highlight) input.readMessage(Highlight.parser(), extensionRegistry);
                                if (subBuilder6 == null) {
                                    break;
                                } else {
                                    subBuilder6.mergeFrom(this.highlightImage_);
                                    this.highlightImage_ = (Highlight) subBuilder6.buildPartial();
                                    break;
                                }
                            case 120:
                                this.playsMonthly_ = input.readInt64();
                                break;
                            case 128:
                                // Field 16 takes two bytes on the wire, but readTag returns the
                                // decoded value 16<<3|0 = 128.
                                this.id_ = input.readInt64();
                                break;
                            case 136:
                                this.status_ = input.readInt64();
                                break;
                            case 146:
                                this.suspendedReason_ = input.readStringRequireUtf8();
                                break;
                            case 154:
                                this.recSysVersion_ = input.readStringRequireUtf8();
                                break;
                            // For any other tag the loop goes on only while input.skipField(tag) returns
                            // true; a false result stops parsing as if the input had ended.
                            default:
                                if (input.skipField(tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // Wrapped in a RuntimeException because dynamicMethod declares no checked
                        // exceptions; setUnfinishedMessage attaches this partly filled Artist so
                        // the caller can see what was read before the failure.
                        throw new RuntimeException(exception.setUnfinishedMessage(this));
                    } catch (IOException exception2) {
                        // Other I/O failures are turned into InvalidProtocolBufferException with
                        // the same message, so the wrapper always carries one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(exception2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the outer check avoids taking the lock once the parser
                // exists, and the inner check stops two threads that both saw null from each
                // creating a parser.
                if (PARSER == null) {
                    synchronized (Artist.class) {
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
    public boolean getAds() {
        return this.ads_;
    }

    @Override
    public City getCity() {
        // The stored field stays null when unset; only the returned value is substituted with the
        // default instance.
        return this.city_ == null ? City.getDefaultInstance() : this.city_;
    }

    @Override
    public Contact getContact() {
        return this.contact_ == null ? Contact.getDefaultInstance() : this.contact_;
    }

    @Override
    public Genre getGenre() {
        return this.genre_ == null ? Genre.getDefaultInstance() : this.genre_;
    }

    @Override
    public Highlight getHighlightImage() {
        return this.highlightImage_ == null ? Highlight.getDefaultInstance() : this.highlightImage_;
    }

    @Override
    public long getId() {
        return this.id_;
    }

    @Override
    public String getIntroduction() {
        return this.introduction_;
    }

    @Override
    public com.google.protobuf.ByteString getIntroductionBytes() {
        // Encodes the stored String into a new UTF-8 ByteString on every call, so repeated calls
        // repeat the encoding work.
        return com.google.protobuf.ByteString.copyFromUtf8(this.introduction_);
    }

    @Override
    public Member getMembers(int index) {
        // index must lie in 0 to getMembersCount()-1; otherwise the list throws
        // IndexOutOfBoundsException.
        return (Member) this.members_.get(index);
    }

    @Override
    public int getMembersCount() {
        return this.members_.size();
    }

    @Override
    public List<Member> getMembersList() {
        // Returns the field itself, not a copy; on a message returned by build or parse the list
        // has been frozen by MAKE_IMMUTABLE and rejects changes.
        return this.members_;
    }

    public MemberOrBuilder getMembersOrBuilder(int index) {
        // Elements are always Member values, which this cast exposes as MemberOrBuilder.
        return (MemberOrBuilder) this.members_.get(index);
    }

    public List<? extends MemberOrBuilder> getMembersOrBuilderList() {
        return this.members_;
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public com.google.protobuf.ByteString getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.name_);
    }

    @Override
    public long getPlays() {
        return this.plays_;
    }

    @Override
    public long getPlaysMonthly() {
        return this.playsMonthly_;
    }

    @Override
    public long getPlaysWeekly() {
        return this.playsWeekly_;
    }

    @Override
    public String getRecSysVersion() {
        return this.recSysVersion_;
    }

    @Override
    public com.google.protobuf.ByteString getRecSysVersionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.recSysVersion_);
    }

    @Override
    public String getRelease() {
        return this.release_;
    }

    @Override
    public com.google.protobuf.ByteString getReleaseBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.release_);
    }

    @Override
    public int getSerializedSize() {
        // A cached value of -1 means the size has not been computed yet; any other value is
        // returned at once.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.name_.isEmpty()) {
            // Strings cost a tag byte, a varint length and their UTF-8 bytes: a name of "ab" alone
            // gives 1 + 1 + 2 = 4.
            size2 = 0 + CodedOutputStream.computeStringSize(1, getName());
        }
        if (!this.slug_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getSlug());
        }
        // Presence is null-ness, not content: a stored but empty sub-message still costs its tag
        // byte plus a zero length byte, 2 bytes in all.
        if (this.thumbnail_ != null) {
            size2 += CodedOutputStream.computeMessageSize(3, getThumbnail());
        }
        if (this.genre_ != null) {
            size2 += CodedOutputStream.computeMessageSize(4, getGenre());
        }
        // A false ads value is left out; true costs one tag byte plus one value byte.
        if (this.ads_) {
            size2 += CodedOutputStream.computeBoolSize(5, this.ads_);
        }
        if (this.city_ != null) {
            size2 += CodedOutputStream.computeMessageSize(6, getCity());
        }
        if (this.state_ != null) {
            size2 += CodedOutputStream.computeMessageSize(7, getState());
        }
        if (this.plays_ != 0) {
            // Int64 values are sized as varints, so any negative value takes ten bytes plus its
            // tag.
            size2 += CodedOutputStream.computeInt64Size(8, this.plays_);
        }
        if (this.playsWeekly_ != 0) {
            size2 += CodedOutputStream.computeInt64Size(9, this.playsWeekly_);
        }
        if (!this.introduction_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(10, getIntroduction());
        }
        if (!this.release_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(11, getRelease());
        }
        if (this.contact_ != null) {
            size2 += CodedOutputStream.computeMessageSize(12, getContact());
        }
        for (int i = 0; i < this.members_.size(); i++) {
            // Each member adds its own tag and length prefix, so even an empty Member adds 2
            // bytes.
            size2 += CodedOutputStream.computeMessageSize(13, this.members_.get(i));
        }
        if (this.highlightImage_ != null) {
            size2 += CodedOutputStream.computeMessageSize(14, getHighlightImage());
        }
        if (this.playsMonthly_ != 0) {
            size2 += CodedOutputStream.computeInt64Size(15, this.playsMonthly_);
        }
        if (this.id_ != 0) {
            // Field numbers from 16 up need a two-byte tag, so a set id costs at least 3 bytes.
            size2 += CodedOutputStream.computeInt64Size(16, this.id_);
        }
        if (this.status_ != 0) {
            size2 += CodedOutputStream.computeInt64Size(17, this.status_);
        }
        if (!this.suspendedReason_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(18, getSuspendedReason());
        }
        if (!this.recSysVersion_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(19, getRecSysVersion());
        }
        // The cached total stays correct only while the fields stay unchanged, since nothing in
        // this class resets memoizedSerializedSize.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public String getSlug() {
        return this.slug_;
    }

    @Override
    public com.google.protobuf.ByteString getSlugBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.slug_);
    }

    @Override
    public State getState() {
        // Same null-to-default rule as the other sub-message getters.
        return this.state_ == null ? State.getDefaultInstance() : this.state_;
    }

    @Override
    public long getStatus() {
        return this.status_;
    }

    @Override
    public String getSuspendedReason() {
        return this.suspendedReason_;
    }

    @Override
    public com.google.protobuf.ByteString getSuspendedReasonBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.suspendedReason_);
    }

    @Override
    public Image getThumbnail() {
        return this.thumbnail_ == null ? Image.getDefaultInstance() : this.thumbnail_;
    }

    @Override
    public boolean hasCity() {
        // True as soon as any City is stored, even the default instance, which writeTo then emits
        // as an empty message.
        return this.city_ != null;
    }

    @Override
    public boolean hasContact() {
        return this.contact_ != null;
    }

    @Override
    public boolean hasGenre() {
        return this.genre_ != null;
    }

    @Override
    public boolean hasHighlightImage() {
        return this.highlightImage_ != null;
    }

    @Override
    public boolean hasState() {
        return this.state_ != null;
    }

    @Override
    public boolean hasThumbnail() {
        return this.thumbnail_ != null;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.name_.isEmpty()) {
            output.writeString(1, getName());
        }
        if (!this.slug_.isEmpty()) {
            output.writeString(2, getSlug());
        }
        if (this.thumbnail_ != null) {
            output.writeMessage(3, getThumbnail());
        }
        if (this.genre_ != null) {
            output.writeMessage(4, getGenre());
        }
        if (this.ads_) {
            output.writeBool(5, this.ads_);
        }
        if (this.city_ != null) {
            output.writeMessage(6, getCity());
        }
        if (this.state_ != null) {
            output.writeMessage(7, getState());
        }
        if (this.plays_ != 0) {
            output.writeInt64(8, this.plays_);
        }
        if (this.playsWeekly_ != 0) {
            output.writeInt64(9, this.playsWeekly_);
        }
        if (!this.introduction_.isEmpty()) {
            output.writeString(10, getIntroduction());
        }
        if (!this.release_.isEmpty()) {
            output.writeString(11, getRelease());
        }
        if (this.contact_ != null) {
            output.writeMessage(12, getContact());
        }
        for (int i = 0; i < this.members_.size(); i++) {
            // One record per entry under field 13, in list order, which the stream reader rebuilds
            // by appending.
            output.writeMessage(13, this.members_.get(i));
        }
        if (this.highlightImage_ != null) {
            output.writeMessage(14, getHighlightImage());
        }
        if (this.playsMonthly_ != 0) {
            output.writeInt64(15, this.playsMonthly_);
        }
        if (this.id_ != 0) {
            // Like every int64 field here, id is written only when non-zero, so a reader sees 0
            // for both an explicit zero and an absent field.
            output.writeInt64(16, this.id_);
        }
        if (this.status_ != 0) {
            output.writeInt64(17, this.status_);
        }
        if (!this.suspendedReason_.isEmpty()) {
            output.writeString(18, getSuspendedReason());
        }
        if (!this.recSysVersion_.isEmpty()) {
            output.writeString(19, getRecSysVersion());
        }
    }
}
