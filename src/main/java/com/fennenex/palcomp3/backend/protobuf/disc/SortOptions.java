/*
 * Wire enum of four sort choices, mapping each constant to its protobuf number and back; numbers
 * outside 0 to 3 map to null.
 */
package com.fennenex.palcomp3.backend.protobuf.disc;

import com.google.protobuf.Internal;

public enum SortOptions
        implements Internal.EnumLite {
    NONE(0),
    TOP_WEEK(1),
    TOP_MONTH(2),
    TOP_ALL_TIME(3),
    /**
     * Carries -1 and is never returned by forNumber, so calling getNumber on it gives -1.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int NONE_VALUE = 0;
    public static final int TOP_WEEK_VALUE = 1;
    public static final int TOP_MONTH_VALUE = 2;
    public static final int TOP_ALL_TIME_VALUE = 3;


    @Override
    public final int getNumber() {
        return value;
    }

    @Deprecated
    public static SortOptions valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Lookup by wire number. Example: 2 gives TOP_MONTH, while 4 or -1 give null, so callers have
     * to handle null.
     */
    public static SortOptions forNumber(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return TOP_WEEK;
            case 2:
                return TOP_MONTH;
            case 3:
                return TOP_ALL_TIME;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<SortOptions>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Lets the lite runtime turn a parsed number into a constant by calling forNumber.
     */
    private static final Internal.EnumLiteMap<
            SortOptions> internalValueMap =
            new Internal.EnumLiteMap<SortOptions>() {
                @Override
                public SortOptions findValueByNumber(int id) {
                    return SortOptions.forNumber(id);
                }
            };

    private final int value;

    private SortOptions(int value) {
        this.value = value;
    }
}
