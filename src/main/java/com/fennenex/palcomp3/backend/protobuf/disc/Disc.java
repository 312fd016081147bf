/*
 * Holds one disc record as a protobuf-lite message with eight fields: two strings that identify
 * it, three nested messages for cover photo, genre and artist, two 64-bit numbers and a third
 * string. It converts that record to and from the protobuf wire format. Every mutator on the
 * message is private, so changes go through the nested Builder, which calls copyOnWrite before
 * each change and then edits its working instance. Serialization runs through writeTo and
 * getSerializedSize, which both skip fields left at their default value. Parsing runs through the
 * static parseFrom overloads into the library, which calls back into dynamicMethod to make a fresh
 * instance and fill it from a tag loop. One shared DEFAULT_INSTANCE serves as parse template,
 * builder seed and fallback for unset nested messages.
 */
package com.fennenex.palcomp3.backend.protobuf.disc;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.fennenex.palcomp3.backend.protobuf.artist.Artist;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;
import com.fennenex.palcomp3.backend.protobuf.image.Image;

import java.io.IOException;
import java.util.Objects;

/**
 * Callers read fields through the DiscOrBuilder getters. Every setter, clearer and merger declared
 * here is private, so outside code can only change values through Builder.
 */
public final class Disc extends
	GeneratedMessageLite<Disc, Disc.Builder> implements
	DiscOrBuilder {
	/**
	 * String fields start as empty strings rather than null, and every string setter rejects null.
	 * That is why writeTo, getSerializedSize and VISIT can call isEmpty without a null check. The
	 * nested-message fields stay null until set, which is what the has methods test.
	 */
	private Disc() {
		slug_ = "";
		name_ = "";
		recSysVersion_ = "";
	}
	/**
	 * Field number 1 on the wire. Combined with wire type 2 for length-delimited data, it gives
	 * the tag 10 that the parse loop matches (1 << 3 | 2).
	 */
	public static final int SLUG_FIELD_NUMBER = 1;
	private String slug_;
	/**
	 * <code>string slug = 1;</code>
	 * 
	 * @return The slug.
	 */
	@java.lang.Override
	public String getSlug() {
		return slug_;
	}
	/**
	 * <code>string slug = 1;</code>
	 * 
	 * @return The bytes for slug.
	 */
	@java.lang.Override
	public com.google.protobuf.ByteString
			getSlugBytes() {
		// Encodes the string to UTF-8 on every call, so each call builds a new ByteString; for
		// "ab" it holds two bytes.
		return com.google.protobuf.ByteString.copyFromUtf8(slug_);
	}
	/**
	 * <code>string slug = 1;</code>
	 * 
	 * @param value
	 *            The slug to set.
	 */
	private void setSlug(
			String value) {
		// Rejecting null keeps slug_ non-null, which writeTo and getSerializedSize rely on when
		// they call isEmpty.
		Objects.requireNonNull(value);

		slug_ = value;
	}
	/**
	 * <code>string slug = 1;</code>
	 */
	private void clearSlug() {

		// The default instance's slug is the empty string set in the constructor, so a cleared
		// slug is left out of serialized output and reads back as "".
		slug_ = getDefaultInstance().getSlug();
	}
	/**
	 * <code>string slug = 1;</code>
	 * 
	 * @param value
	 *            The bytes for slug to set.
	 */
	private void setSlugBytes(
			com.google.protobuf.ByteString value) {
		Objects.requireNonNull(value);
		// Throws if the bytes are not valid UTF-8, so slug_ is only ever assigned text that
		// decoded cleanly.
		checkByteStringIsUtf8(value);

		slug_ = value.toStringUtf8();
	}

	public static final int NAME_FIELD_NUMBER = 2;
	private String name_;
	/**
	 * <code>string name = 2;</code>
	 * 
	 * @return The name.
	 */
	@java.lang.Override
	public String getName() {
		return name_;
	}
	/**
	 * <code>string name = 2;</code>
	 * 
	 * @return The bytes for name.
	 */
	@java.lang.Override
	public com.google.protobuf.ByteString
			getNameBytes() {
		return com.google.protobuf.ByteString.copyFromUtf8(name_);
	}
	/**
	 * <code>string name = 2;</code>
	 * 
	 * @param value
	 *            The name to set.
	 */
	private void setName(
			String value) {
		Objects.requireNonNull(value);

		name_ = value;
	}
	/**
	 * <code>string name = 2;</code>
	 */
	private void clearName() {

		name_ = getDefaultInstance().getName();
	}
	/**
	 * <code>string name = 2;</code>
	 * 
	 * @param value
	 *            The bytes for name to set.
	 */
	private void setNameBytes(
			com.google.protobuf.ByteString value) {
		Objects.requireNonNull(value);
		checkByteStringIsUtf8(value);

		name_ = value.toStringUtf8();
	}

	/**
	 * Field 3 is length-delimited, so its tag is 26 (3 << 3 | 2).
	 */
	public static final int COVER_PHOTO_FIELD_NUMBER = 3;
	private com.fennenex.palcomp3.backend.protobuf.image.Image coverPhoto_;
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
	 */
	@java.lang.Override
	public boolean hasCoverPhoto() {
		// Presence is tracked by null alone. A field set to an empty Image still counts as present
		// and is still written as tag 26 with length 0.
		return coverPhoto_ != null;
	}
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
	 */
	@java.lang.Override
	public com.fennenex.palcomp3.backend.protobuf.image.Image getCoverPhoto() {
		// When unset, readers get the shared default Image instead of null, so chained getter
		// calls need no null check; use hasCoverPhoto to tell unset from empty.
		return coverPhoto_ == null ? com.fennenex.palcomp3.backend.protobuf.image.Image.getDefaultInstance()
				: coverPhoto_;
	}
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
	 */
	private void setCoverPhoto(com.fennenex.palcomp3.backend.protobuf.image.Image value) {
		Objects.requireNonNull(value);
		coverPhoto_ = value;
	}

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
	 */
	private void setCoverPhoto(
			com.fennenex.palcomp3.backend.protobuf.image.Image.Builder builderForValue) {
		// Builds the nested builder at this moment, so later changes to that builder don't reach
		// this disc.
		coverPhoto_ = builderForValue.build();
	}

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
	 */
	private void mergeCoverPhoto(com.fennenex.palcomp3.backend.protobuf.image.Image value) {
		// Combines the two only when a real, non-default photo is already stored. If nothing is
		// stored, or only the shared default, the incoming value replaces it. For example, merging
		// a photo into a disc with no photo stores that photo as it is.
		if (coverPhoto_ != null
				&& coverPhoto_ != com.fennenex.palcomp3.backend.protobuf.image.Image.getDefaultInstance()) {
			// buildPartial skips the required-field check on the merged result.
			coverPhoto_ = com.fennenex.palcomp3.backend.protobuf.image.Image.newBuilder(coverPhoto_).mergeFrom(value)
					.buildPartial();
		} else {
			coverPhoto_ = value;
		}
	}

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
	 */
	private void clearCoverPhoto() {
		// Storing null, not the default Image, makes hasCoverPhoto false and drops field 3 from
		// output.
		coverPhoto_ = null;
	}

	/**
	 * Field 4, tag 34 (4 << 3 | 2).
	 */
	public static final int GENRE_FIELD_NUMBER = 4;
	private Genre genre_;
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
	 */
	@java.lang.Override
	public boolean hasGenre() {
		return genre_ != null;
	}
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
	 */
	@java.lang.Override
	public Genre getGenre() {
		return genre_ == null ? Genre.getDefaultInstance() : genre_;
	}
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
	 */
	private void setGenre(Genre value) {
		Objects.requireNonNull(value);
		genre_ = value;
	}

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
	 */
	private void setGenre(
			Genre.Builder builderForValue) {
		genre_ = builderForValue.build();
	}

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
	 */
	private void mergeGenre(Genre value) {
		// Same rule as the cover photo: a stored non-default genre is merged into, anything else
		// is replaced by value.
		if (genre_ != null
				&& genre_ != Genre.getDefaultInstance()) {
			genre_ = Genre.newBuilder(genre_).mergeFrom(value)
					.buildPartial();
		} else {
			genre_ = value;
		}
	}

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
	 */
	private void clearGenre() {
		genre_ = null;
	}

	/**
	 * Field 5, tag 42 (5 << 3 | 2).
	 */
	public static final int ARTIST_FIELD_NUMBER = 5;
	private com.fennenex.palcomp3.backend.protobuf.artist.Artist artist_;
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
	 */
	@java.lang.Override
	public boolean hasArtist() {
		return artist_ != null;
	}
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
	 */
	@java.lang.Override
	public com.fennenex.palcomp3.backend.protobuf.artist.Artist getArtist() {
		return artist_ == null ? com.fennenex.palcomp3.backend.protobuf.artist.Artist.getDefaultInstance() : artist_;
	}
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
	 */
	private void setArtist(com.fennenex.palcomp3.backend.protobuf.artist.Artist value) {
		Objects.requireNonNull(value);
		artist_ = value;
	}

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
	 */
	private void setArtist(
			com.fennenex.palcomp3.backend.protobuf.artist.Artist.Builder builderForValue) {
		artist_ = builderForValue.build();
	}

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
	 */
	private void mergeArtist(com.fennenex.palcomp3.backend.protobuf.artist.Artist value) {
		// Same merge-or-replace rule as the other nested fields, decided by comparing with the
		// shared default Artist by reference.
		if (artist_ != null
				&& artist_ != com.fennenex.palcomp3.backend.protobuf.artist.Artist.getDefaultInstance()) {
			artist_ = com.fennenex.palcomp3.backend.protobuf.artist.Artist.newBuilder(artist_).mergeFrom(value)
					.buildPartial();
		} else {
			artist_ = value;
		}
	}

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
	 */
	private void clearArtist() {
		artist_ = null;
	}

	/**
	 * Field 6 is a varint, so its tag is 48 (6 << 3 | 0).
	 */
	public static final int ID_FIELD_NUMBER = 6;
	private long id_;
	/**
	 * <code>int64 id = 6;</code>
	 * 
	 * @return The id.
	 */
	@java.lang.Override
	public long getId() {
		return id_;
	}
	/**
	 * <code>int64 id = 6;</code>
	 * 
	 * @param value
	 *            The id to set.
	 */
	private void setId(long value) {

		// Any long is accepted, including negatives. A negative value costs ten varint bytes on
		// the wire because int64 is not zigzag-encoded.
		id_ = value;
	}
	/**
	 * <code>int64 id = 6;</code>
	 */
	private void clearId() {

		// Zero is the default, so a cleared id is not written at all and reads back as 0.
		id_ = 0L;
	}

	/**
	 * Field 7, tag 56 (7 << 3 | 0).
	 */
	public static final int LAUNCH_YEAR_FIELD_NUMBER = 7;
	private long launchYear_;
	/**
	 * <code>int64 launch_year = 7;</code>
	 * 
	 * @return The launchYear.
	 */
	@java.lang.Override
	public long getLaunchYear() {
		return launchYear_;
	}
	/**
	 * <code>int64 launch_year = 7;</code>
	 * 
	 * @param value
	 *            The launchYear to set.
	 */
	private void setLaunchYear(long value) {

		launchYear_ = value;
	}
	/**
	 * <code>int64 launch_year = 7;</code>
	 */
	private void clearLaunchYear() {

		launchYear_ = 0L;
	}

	/**
	 * Field 8, tag 66 (8 << 3 | 2).
	 */
	public static final int REC_SYS_VERSION_FIELD_NUMBER = 8;
	private String recSysVersion_;
	/**
	 * <code>string rec_sys_version = 8;</code>
	 * 
	 * @return The recSysVersion.
	 */
	@java.lang.Override
	public String getRecSysVersion() {
		return recSysVersion_;
	}
	/**
	 * <code>string rec_sys_version = 8;</code>
	 * 
	 * @return The bytes for recSysVersion.
	 */
	@java.lang.Override
	public com.google.protobuf.ByteString
			getRecSysVersionBytes() {
		return com.google.protobuf.ByteString.copyFromUtf8(recSysVersion_);
	}
	/**
	 * <code>string rec_sys_version = 8;</code>
	 * 
	 * @param value
	 *            The recSysVersion to set.
	 */
	private void setRecSysVersion(
			String value) {
		Objects.requireNonNull(value);

		recSysVersion_ = value;
	}
	/**
	 * <code>string rec_sys_version = 8;</code>
	 */
	private void clearRecSysVersion() {

		recSysVersion_ = getDefaultInstance().getRecSysVersion();
	}
	/**
	 * <code>string rec_sys_version = 8;</code>
	 * 
	 * @param value
	 *            The bytes for recSysVersion to set.
	 */
	private void setRecSysVersionBytes(
			com.google.protobuf.ByteString value) {
		Objects.requireNonNull(value);
		checkByteStringIsUtf8(value);

		recSysVersion_ = value.toStringUtf8();
	}

	/**
	 * Each parseFrom overload hands its input to the library's generic parser, with
	 * DEFAULT_INSTANCE as the type template. The library fills a fresh instance through
	 * MERGE_FROM_STREAM and throws InvalidProtocolBufferException on malformed data.
	 */
	public static Disc parseFrom(
			com.google.protobuf.ByteString data)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data);
	}
	public static Disc parseFrom(
			com.google.protobuf.ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}
	public static Disc parseFrom(
			com.google.protobuf.CodedInputStream data)
			throws IOException {
		return parseFrom(DEFAULT_INSTANCE, data);
	}
	public static Disc parseFrom(
			com.google.protobuf.CodedInputStream data,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	/**
	 * Fields are written in ascending field-number order, and each string or number is skipped at
	 * its default of empty or 0. Nested messages are written whenever they are non-null, even if
	 * empty. A disc with only id = 1 serializes to two bytes: tag 48, then the varint 1.
	 */
	@java.lang.Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (!slug_.isEmpty()) {
			output.writeString(1, getSlug());
		}
		if (!name_.isEmpty()) {
			output.writeString(2, getName());
		}
		if (coverPhoto_ != null) {
			// The null check above means getCoverPhoto returns the stored message here, never the
			// default fallback.
			output.writeMessage(3, getCoverPhoto());
		}
		if (genre_ != null) {
			output.writeMessage(4, getGenre());
		}
		if (artist_ != null) {
			output.writeMessage(5, getArtist());
		}
		if (id_ != 0L) {
			output.writeInt64(6, id_);
		}
		if (launchYear_ != 0L) {
			output.writeInt64(7, launchYear_);
		}
		if (!recSysVersion_.isEmpty()) {
			output.writeString(8, getRecSysVersion());
		}
	}

	/**
	 * The checks here must stay in step with writeTo, because the library uses this count to size
	 * output buffers and length prefixes before writing.
	 */
	@java.lang.Override
	public int getSerializedSize() {
		// memoizedSerializedSize is -1 until the first full count. After that, the cached value is
		// returned without walking the fields again.
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if (!slug_.isEmpty()) {
			// Example: slug "ab" adds 4 bytes: one tag byte, one length byte and two content
			// bytes.
			size += CodedOutputStream.computeStringSize(1, getSlug());
		}
		if (!name_.isEmpty()) {
			size += CodedOutputStream.computeStringSize(2, getName());
		}
		if (coverPhoto_ != null) {
			size += CodedOutputStream.computeMessageSize(3, getCoverPhoto());
		}
		if (genre_ != null) {
			size += CodedOutputStream.computeMessageSize(4, getGenre());
		}
		if (artist_ != null) {
			size += CodedOutputStream.computeMessageSize(5, getArtist());
		}
		if (id_ != 0L) {
			// id = 300 adds 3 bytes: one tag byte plus two varint bytes, since 300 needs more than
			// seven bits.
			size += CodedOutputStream.computeInt64Size(6, id_);
		}
		if (launchYear_ != 0L) {
			size += CodedOutputStream.computeInt64Size(7, launchYear_);
		}
		if (!recSysVersion_.isEmpty()) {
			size += CodedOutputStream.computeStringSize(8, getRecSysVersion());
		}
		memoizedSerializedSize = size;
		return size;
	}

	/**
	 * Starts from the empty default instance, so every field of the new builder is at its default.
	 */
	public static Builder newBuilder() {
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(Disc prototype) {
		// Copies the prototype's non-default fields onto a default builder. Nested messages that
		// are null in the prototype stay unset.
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	/**
	 * Protobuf type {@code com.fennenex.palcomp3.backend.protobuf.disc.Disc}
	 */
	public static final class Builder extends
			GeneratedMessageLite.Builder<
			Disc, Builder> implements
			// @@protoc_insertion_point(builder_implements:com.fennenex.palcomp3.backend.protobuf.disc.Disc)
			DiscOrBuilder {
		// Construct using
		// com.fennenex.palcomp3.backend.protobuf.disc.Disc.newBuilder()
		private Builder() {
			// The builder keeps a working Disc in the inherited instance field, seeded from
			// DEFAULT_INSTANCE, and its getters read that instance directly.
			super(DEFAULT_INSTANCE);
		}

		/**
		 * <code>string slug = 1;</code>
		 * 
		 * @return The slug.
		 */
		@java.lang.Override
		public String getSlug() {
			return instance.getSlug();
		}
		/**
		 * <code>string slug = 1;</code>
		 * 
		 * @return The bytes for slug.
		 */
		@java.lang.Override
		public com.google.protobuf.ByteString
				getSlugBytes() {
			return instance.getSlugBytes();
		}
		/**
		 * <code>string slug = 1;</code>
		 * 
		 * @param value
		 *            The slug to set.
		 * @return This builder for chaining.
		 */
		public Builder setSlug(
				String value) {
			// copyOnWrite must come before the change. It gives the builder its own copy of the
			// working message when needed, so a Disc already returned by build keeps its values.
			copyOnWrite();
			// The private Disc setter does the null check, so setSlug(null) throws
			// NullPointerException after the copy has been made.
			instance.setSlug(value);
			return this;
		}
		/**
		 * <code>string slug = 1;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearSlug() {
			copyOnWrite();
			instance.clearSlug();
			return this;
		}
		/**
		 * <code>string slug = 1;</code>
		 * 
		 * @param value
		 *            The bytes for slug to set.
		 * @return This builder for chaining.
		 */
		public Builder setSlugBytes(
				com.google.protobuf.ByteString value) {
			copyOnWrite();
			instance.setSlugBytes(value);
			return this;
		}

		/**
		 * <code>string name = 2;</code>
		 * 
		 * @return The name.
		 */
		@java.lang.Override
		public String getName() {
			return instance.getName();
		}
		/**
		 * <code>string name = 2;</code>
		 * 
		 * @return The bytes for name.
		 */
		@java.lang.Override
		public com.google.protobuf.ByteString
				getNameBytes() {
			return instance.getNameBytes();
		}
		/**
		 * <code>string name = 2;</code>
		 * 
		 * @param value
		 *            The name to set.
		 * @return This builder for chaining.
		 */
		public Builder setName(
				String value) {
			copyOnWrite();
			instance.setName(value);
			return this;
		}
		/**
		 * <code>string name = 2;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearName() {
			copyOnWrite();
			instance.clearName();
			return this;
		}
		/**
		 * <code>string name = 2;</code>
		 * 
		 * @param value
		 *            The bytes for name to set.
		 * @return This builder for chaining.
		 */
		public Builder setNameBytes(
				com.google.protobuf.ByteString value) {
			copyOnWrite();
			instance.setNameBytes(value);
			return this;
		}

		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
		 */
		@java.lang.Override
		public boolean hasCoverPhoto() {
			return instance.hasCoverPhoto();
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
		 */
		@java.lang.Override
		public com.fennenex.palcomp3.backend.protobuf.image.Image getCoverPhoto() {
			return instance.getCoverPhoto();
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
		 */
		public Builder setCoverPhoto(com.fennenex.palcomp3.backend.protobuf.image.Image value) {
			copyOnWrite();
			instance.setCoverPhoto(value);
			return this;
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
		 */
		public Builder setCoverPhoto(
				com.fennenex.palcomp3.backend.protobuf.image.Image.Builder builderForValue) {
			copyOnWrite();
			instance.setCoverPhoto(builderForValue);
			return this;
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
		 */
		public Builder mergeCoverPhoto(com.fennenex.palcomp3.backend.protobuf.image.Image value) {
			copyOnWrite();
			// Follows Disc.mergeCoverPhoto: merges into a stored non-default photo, otherwise
			// replaces it.
			instance.mergeCoverPhoto(value);
			return this;
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
		 */
		public Builder clearCoverPhoto() {
			copyOnWrite();
			// After this, hasCoverPhoto is false on this builder and on each Disc it builds until
			// a photo is set again.
			instance.clearCoverPhoto();
			return this;
		}

		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
		 */
		@java.lang.Override
		public boolean hasGenre() {
			return instance.hasGenre();
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
		 */
		@java.lang.Override
		public Genre getGenre() {
			return instance.getGenre();
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
		 */
		public Builder setGenre(Genre value) {
			copyOnWrite();
			instance.setGenre(value);
			return this;
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
		 */
		public Builder setGenre(
				Genre.Builder builderForValue) {
			copyOnWrite();
			instance.setGenre(builderForValue);
			return this;
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
		 */
		public Builder mergeGenre(Genre value) {
			copyOnWrite();
			instance.mergeGenre(value);
			return this;
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
		 */
		public Builder clearGenre() {
			copyOnWrite();
			instance.clearGenre();
			return this;
		}

		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
		 */
		@java.lang.Override
		public boolean hasArtist() {
			return instance.hasArtist();
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
		 */
		@java.lang.Override
		public com.fennenex.palcomp3.backend.protobuf.artist.Artist getArtist() {
			return instance.getArtist();
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
		 */
		public Builder setArtist(com.fennenex.palcomp3.backend.protobuf.artist.Artist value) {
			copyOnWrite();
			instance.setArtist(value);
			return this;
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
		 */
		public Builder setArtist(
				com.fennenex.palcomp3.backend.protobuf.artist.Artist.Builder builderForValue) {
			copyOnWrite();
			instance.setArtist(builderForValue);
			return this;
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
		 */
		public Builder mergeArtist(com.fennenex.palcomp3.backend.protobuf.artist.Artist value) {
			copyOnWrite();
			instance.mergeArtist(value);
			return this;
		}
		/**
		 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
		 */
		public Builder clearArtist() {
			copyOnWrite();
			instance.clearArtist();
			return this;
		}

		/**
		 * <code>int64 id = 6;</code>
		 * 
		 * @return The id.
		 */
		@java.lang.Override
		public long getId() {
			return instance.getId();
		}
		/**
		 * <code>int64 id = 6;</code>
		 * 
		 * @param value
		 *            The id to set.
		 * @return This builder for chaining.
		 */
		public Builder setId(long value) {
			// Every mutator here follows the same order: copy, delegate, return this. That is what
			// allows chained calls such as newBuilder().setId(7).setLaunchYear(300).build().
			copyOnWrite();
			instance.setId(value);
			return this;
		}
		/**
		 * <code>int64 id = 6;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearId() {
			copyOnWrite();
			instance.clearId();
			return this;
		}

		/**
		 * <code>int64 launch_year = 7;</code>
		 * 
		 * @return The launchYear.
		 */
		@java.lang.Override
		public long getLaunchYear() {
			return instance.getLaunchYear();
		}
		/**
		 * <code>int64 launch_year = 7;</code>
		 * 
		 * @param value
		 *            The launchYear to set.
		 * @return This builder for chaining.
		 */
		public Builder setLaunchYear(long value) {
			copyOnWrite();
			instance.setLaunchYear(value);
			return this;
		}
		/**
		 * <code>int64 launch_year = 7;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearLaunchYear() {
			copyOnWrite();
			instance.clearLaunchYear();
			return this;
		}

		/**
		 * <code>string rec_sys_version = 8;</code>
		 * 
		 * @return The recSysVersion.
		 */
		@java.lang.Override
		public String getRecSysVersion() {
			return instance.getRecSysVersion();
		}
		/**
		 * <code>string rec_sys_version = 8;</code>
		 * 
		 * @return The bytes for recSysVersion.
		 */
		@java.lang.Override
		public com.google.protobuf.ByteString
				getRecSysVersionBytes() {
			return instance.getRecSysVersionBytes();
		}
		/**
		 * <code>string rec_sys_version = 8;</code>
		 * 
		 * @param value
		 *            The recSysVersion to set.
		 * @return This builder for chaining.
		 */
		public Builder setRecSysVersion(
				String value) {
			copyOnWrite();
			instance.setRecSysVersion(value);
			return this;
		}
		/**
		 * <code>string rec_sys_version = 8;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearRecSysVersion() {
			copyOnWrite();
			instance.clearRecSysVersion();
			return this;
		}
		/**
		 * <code>string rec_sys_version = 8;</code>
		 * 
		 * @param value
		 *            The bytes for recSysVersion to set.
		 * @return This builder for chaining.
		 */
		public Builder setRecSysVersionBytes(
				com.google.protobuf.ByteString value) {
			copyOnWrite();
			// UTF-8 validation happens inside Disc.setRecSysVersionBytes and throws there for
			// malformed bytes, after the copy has already been made.
			instance.setRecSysVersionBytes(value);
			return this;
		}

		// @@protoc_insertion_point(builder_scope:com.fennenex.palcomp3.backend.protobuf.disc.Disc)
	}

	/**
	 * The lite runtime calls this hook for each generic operation on this type. Each case answers
	 * one MethodToInvoke kind, and kinds without a case fall to the exception at the end.
	 */
	@java.lang.Override
	@SuppressWarnings({ "unchecked", "fallthrough" })
	public final Object dynamicMethod(
			GeneratedMessageLite.MethodToInvoke method,
			Object arg0, Object arg1) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				// Returns a fresh mutable instance with all fields at their defaults, which the
				// runtime then fills while parsing or copying.
				return new Disc();
			}
			case IS_INITIALIZED: {
				return DEFAULT_INSTANCE;
			}
			case MAKE_IMMUTABLE: {
				return null;
			}
			case NEW_BUILDER: {
				return new Builder();
			}
			case VISIT: {
				// The visitor decides how each pair of values combines. When merging, the presence
				// flags passed with strings and longs make a non-empty or non-zero value from
				// other win; an empty or zero value in other leaves this one's value alone.
				GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
				Disc other = (Disc) arg1;
				slug_ = visitor.visitString(!slug_.isEmpty(), slug_,
						!other.slug_.isEmpty(), other.slug_);
				name_ = visitor.visitString(!name_.isEmpty(), name_,
						!other.name_.isEmpty(), other.name_);
				// For nested messages presence means non-null. A merge combines two present
				// messages, while a null in other keeps this one's value.
				coverPhoto_ = visitor.visitMessage(coverPhoto_, other.coverPhoto_);
				genre_ = visitor.visitMessage(genre_, other.genre_);
				artist_ = visitor.visitMessage(artist_, other.artist_);
				id_ = visitor.visitLong(id_ != 0L, id_,
						other.id_ != 0L, other.id_);
				launchYear_ = visitor.visitLong(launchYear_ != 0L, launchYear_,
						other.launchYear_ != 0L, other.launchYear_);
				recSysVersion_ = visitor.visitString(!recSysVersion_.isEmpty(), recSysVersion_,
						!other.recSysVersion_.isEmpty(), other.recSysVersion_);
				if (visitor == MergeFromVisitor.INSTANCE) {
				}
				return this;
			}
			case MERGE_FROM_STREAM: {
				com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
				ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
				try {
					// Reads tags until readTag returns 0, which marks the end of input. Each tag
					// packs the field number and wire type as number << 3 | type.
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
							case 0:
								done = true;
								break;
							case 10: {
								// readStringRequireUtf8 throws for invalid UTF-8, which is caught
								// below. A repeated occurrence of a string or number field
								// overwrites the earlier one, so the last one wins.
								slug_ = input.readStringRequireUtf8();
								break;
							}
							case 18: {
								name_ = input.readStringRequireUtf8();
								break;
							}
							case 26: {
								// merge into an already present cover photo
								Image.Builder subBuilder = null;
								// When field 3 appears more than once, the earlier photo becomes a
								// builder and the newly read one is merged into it, so fields set
								// only in the earlier occurrence survive.
								if (coverPhoto_ != null) {
									subBuilder = coverPhoto_.toBuilder();
								}
								coverPhoto_ = input.readMessage(Image.parser(), extensionRegistry);
								if (subBuilder != null) {
									subBuilder.mergeFrom(coverPhoto_);
									coverPhoto_ = subBuilder.buildPartial();
								}
								break;
							}
							case 34: {
								// Same two-step merge as the cover photo, applied to repeated
								// occurrences of field 4.
								Genre.Builder subBuilder = null;
								if (genre_ != null) {
									subBuilder = genre_.toBuilder();
								}
								genre_ = input.readMessage(Genre.parser(), extensionRegistry);
								if (subBuilder != null) {
									subBuilder.mergeFrom(genre_);
									genre_ = subBuilder.buildPartial();
								}
								break;
							}
							case 42: {
								Artist.Builder subBuilder = null;
								if (artist_ != null) {
									subBuilder = artist_.toBuilder();
								}
								artist_ = input.readMessage(Artist.parser(), extensionRegistry);
								if (subBuilder != null) {
									subBuilder.mergeFrom(artist_);
									artist_ = subBuilder.buildPartial();
								}
								break;
							}
							case 48: {
								id_ = input.readInt64();
								break;
							}
							case 56: {
								launchYear_ = input.readInt64();
								break;
							}
							case 66: {
								recSysVersion_ = input.readStringRequireUtf8();
								break;
							}
							default: {
								// Unknown fields are skipped and not kept. skipField returns false
								// for an end-group tag, which also ends the loop.
								if (!input.skipField(tag)) {
									done = true;
								}
								break;
							}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					// The exception is tagged with this partly filled message, then wrapped in
					// RuntimeException because dynamicMethod declares no checked exceptions.
					throw new RuntimeException(e.setUnfinishedMessage(this));
				} catch (IOException e) {
					// A plain IOException becomes an InvalidProtocolBufferException with the same
					// message, so both failure kinds reach the caller in one form with the partial
					// message attached.
					throw new RuntimeException(
							new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
				}
			}
			// fall through
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				// Double-checked locking. The volatile read avoids the lock once PARSER exists,
				// and the second read inside the lock stops two threads from each creating a
				// parser.
				com.google.protobuf.Parser<Disc> p = PARSER;
				if (p == null) {
					synchronized (Disc.class) {
						p = PARSER;
						if (p == null) {
							p = PARSER = new DefaultInstanceBasedParser<Disc>(
									DEFAULT_INSTANCE);
						}
					}
				}
				return p;
			}
		}
		// Reached for any MethodToInvoke value with no case above.
		throw new UnsupportedOperationException();
	}

	// @@protoc_insertion_point(class_scope:com.fennenex.palcomp3.backend.protobuf.disc.Disc)
	private static final Disc DEFAULT_INSTANCE;
	static {
		// Built in the static initializer so it exists before any getter fallback, clearer,
		// builder or parser uses it; makeImmutable runs on it once before it is shared.
		DEFAULT_INSTANCE = new Disc();
		DEFAULT_INSTANCE.makeImmutable();
	}

	public static Disc getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Stays null until the first GET_PARSER call creates it. volatile makes the published parser
	 * visible to other threads.
	 */
	private static volatile com.google.protobuf.Parser<Disc> PARSER;

	public static com.google.protobuf.Parser<Disc> parser() {
		// Goes through getParserForType, which reaches the GET_PARSER case, so the parser is
		// created lazily on first use.
		return DEFAULT_INSTANCE.getParserForType();
	}

	public static Disc parseFrom(
			byte[] data)
			throws InvalidProtocolBufferException {
		// The byte-array overloads read the whole array as one Disc. Bytes after the first message
		// are parsed as more fields of the same message, not as a second one.
		return parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Disc parseFrom(
			byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static Disc parseFrom(
			java.io.InputStream input)
			throws java.io.IOException {
		// Reads the stream to its end, so use parseDelimitedFrom when more data follows the
		// message.
		return parseFrom(DEFAULT_INSTANCE, input);
	}

	public static Disc parseFrom(
			java.io.InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	/**
	 * Reads a varint length prefix first and then exactly that many bytes as one Disc, so several
	 * messages can share one stream. If the stream is already at its end, it returns null.
	 */
	public static Disc parseDelimitedFrom(java.io.InputStream input)
			throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static Disc parseDelimitedFrom(
			java.io.InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

}
