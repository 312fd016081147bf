/*
 * Lists the sort orders a Payload can request, each paired with its wire number, plus UNRECOGNIZED
 * for numbers outside the list; forNumber and internalValueMap map a number back to its constant.
 */
package com.fennenex.palcomp3.backend.protobuf.genre;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code SortOptions}
 */
public enum SortOptions
        implements Internal.EnumLite {
    /**
     * <code>ACCESSES_DESC = 0;</code>
     */
    ACCESSES_DESC(0),
    /**
     * <code>NAME = 1;</code>
     */
    NAME(1),
    /**
     * Carries -1 and is never returned by forNumber; Payload.getSort substitutes it when forNumber
     * gives null.
     */
    UNRECOGNIZED(-1);

    /**
     * <code>ACCESSES_DESC = 0;</code>
     */
    public static final int ACCESSES_DESC_VALUE = 0;
    /**
     * <code>NAME = 1;</code>
     */
    public static final int NAME_VALUE = 1;


    public final int getNumber() {
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static SortOptions valueOf(int value) {
        return forNumber(value);
    }

    public static SortOptions forNumber(int value) {
        switch (value) {
            case 0: return ACCESSES_DESC;
            case 1: return NAME;
            // Any other number, including -1, yields null rather than UNRECOGNIZED.
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<SortOptions>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
            SortOptions> internalValueMap =
            new Internal.EnumLiteMap<SortOptions>() {
                public SortOptions findValueByNumber(int number) {
                    return SortOptions.forNumber(number);
                }
            };


    private final int value;

    private SortOptions(int value) {
        this.value = value;
    }
}
