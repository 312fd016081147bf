package com.fennenex.palcomp3.backend.protobuf.disc;

import com.google.protobuf.MessageLite;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;

/**
 * Read-only view shared by Disc and Disc.Builder, so callers can accept either one.
 */
public interface DiscOrBuilder {

	/**
	 * Both implementations return the one shared empty Disc.
	 */
	MessageLite getDefaultInstanceForType();

	boolean isInitialized();

	/**
	 * <code>string slug = 1;</code>
	 * 
	 * @return The slug.
	 */
	String getSlug();
	/**
	 * <code>string slug = 1;</code>
	 * 
	 * @return The bytes for slug.
	 */
	com.google.protobuf.ByteString getSlugBytes();

	/**
	 * <code>string name = 2;</code>
	 * 
	 * @return The name.
	 */
	String getName();
	/**
	 * <code>string name = 2;</code>
	 * 
	 * @return The bytes for name.
	 */
	com.google.protobuf.ByteString getNameBytes();

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
	 */
	boolean hasCoverPhoto();
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.image.Image cover_photo = 3;</code>
	 */
	com.fennenex.palcomp3.backend.protobuf.image.Image getCoverPhoto();

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
	 */
	boolean hasGenre();
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.genre.Genre genre = 4;</code>
	 */
	Genre getGenre();

	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
	 */
	boolean hasArtist();
	/**
	 * <code>.com.fennenex.palcomp3.backend.protobuf.artist.Artist artist = 5;</code>
	 */
	com.fennenex.palcomp3.backend.protobuf.artist.Artist getArtist();

	/**
	 * <code>int64 id = 6;</code>
	 * 
	 * @return The id.
	 */
	long getId();

	/**
	 * <code>int64 launch_year = 7;</code>
	 * 
	 * @return The launchYear.
	 */
	long getLaunchYear();

	/**
	 * <code>string rec_sys_version = 8;</code>
	 * 
	 * @return The recSysVersion.
	 */
	String getRecSysVersion();
	/**
	 * <code>string rec_sys_version = 8;</code>
	 * 
	 * @return The bytes for recSysVersion.
	 */
	com.google.protobuf.ByteString getRecSysVersionBytes();
}
