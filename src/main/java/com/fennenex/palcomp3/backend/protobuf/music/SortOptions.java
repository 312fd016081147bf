/*
 * Maps the four sort choices to their wire numbers 0 to 3. forNumber and the internal value map
 * turn a number back into a constant for the library's enum handling. Unknown numbers give null,
 * not UNRECOGNIZED.
 */
package com.fennenex.palcomp3.backend.protobuf.music;

import com.google.protobuf.Internal;

public enum SortOptions implements Internal.EnumLite {
    NONE(0),
    TOP_WEEK(1),
    TOP_MONTH(2),
    TOP_ALL_TIME(3),
    /**
     * forNumber never returns this constant, and getNumber on it returns -1.
     */
    UNRECOGNIZED(-1);
    
    public static final int NONE_VALUE = 0;
    public static final int TOP_ALL_TIME_VALUE = 3;
    public static final int TOP_MONTH_VALUE = 2;
    public static final int TOP_WEEK_VALUE = 1;
    /**
     * Lets the library resolve wire numbers through forNumber.
     */
    private static final Internal.EnumLiteMap<SortOptions> internalValueMap = new Internal.EnumLiteMap<SortOptions>() {
        public SortOptions findValueByNumber(int number) {
            return SortOptions.forNumber(number);
        }
    };
    private final int value;

    SortOptions(int value) {
        this.value = value;
    }

    public static SortOptions forNumber(int value) {
        // A number outside 0 to 3 returns null, for example 4 or -1, so callers must handle null.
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

    public static Internal.EnumLiteMap<SortOptions> internalGetValueMap() {
        return internalValueMap;
    }

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static SortOptions valueOf(int value) {
        return forNumber(value);
    }
}
