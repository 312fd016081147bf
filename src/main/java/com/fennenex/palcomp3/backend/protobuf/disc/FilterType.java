package com.fennenex.palcomp3.backend.protobuf.disc;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code
 * com.fennenex.palcomp3.backend.protobuf.disc.FilterType}
 */
public enum FilterType implements Internal.EnumLite {
	/**
	 * <code>TOP = 0;</code>
	 */
	TOP(0),
	/**
	 * <code>TOP_BY_GENRE = 1;</code>
	 */
	TOP_BY_GENRE(1),
	/**
	 * <code>ARTIST = 2;</code>
	 */
	ARTIST(2),
	/**
	 * forNumber never returns UNRECOGNIZED; it returns null for unknown numbers, -1 included.
	 * getNumber on this constant yields -1.
	 */
	UNRECOGNIZED(-1),
	;

	/**
	 * <code>TOP = 0;</code>
	 */
	public static final int TOP_VALUE = 0;
	/**
	 * <code>TOP_BY_GENRE = 1;</code>
	 */
	public static final int TOP_BY_GENRE_VALUE = 1;
	/**
	 * <code>ARTIST = 2;</code>
	 */
	public static final int ARTIST_VALUE = 2;

	/**
	 * Returns the wire number given in the constructor, for example 1 for TOP_BY_GENRE.
	 */
	@java.lang.Override
	public final int getNumber() {
		return value;
	}

	/**
	 * @param value
	 *            The number of the enum to look for.
	 * @return The enum associated with the given number.
	 * @deprecated Use {@link #forNumber(int)} instead.
	 */
	@java.lang.Deprecated
	public static FilterType valueOf(int value) {
		return forNumber(value);
	}

	/**
	 * Only 0, 1 and 2 map to constants. Callers must handle null for any other number.
	 */
	public static FilterType forNumber(int value) {
		switch (value) {
			case 0:
				return TOP;
			case 1:
				return TOP_BY_GENRE;
			case 2:
				return ARTIST;
			default:
				return null;
		}
	}

	public static Internal.EnumLiteMap<FilterType>
			internalGetValueMap() {
		return internalValueMap;
	}

	/**
	 * Delegates to forNumber, so an unknown number also gives null here.
	 */
	private static final Internal.EnumLiteMap<FilterType> internalValueMap =
			new Internal.EnumLiteMap<FilterType>() {
				@java.lang.Override
				public FilterType findValueByNumber(int number) {
					return FilterType.forNumber(number);
				}
			};

	private final int value;

	private FilterType(int value) {
		this.value = value;
	}

	// @@protoc_insertion_point(enum_scope:com.fennenex.palcomp3.backend.protobuf.disc.FilterType)
}
