/*
 * Sort order for the album query, with wire numbers 0 and 1. forNumber maps numbers to constants
 * and returns null for any other, so Payload.getSort substitutes UNRECOGNIZED, which forNumber
 * itself never returns.
 */
package com.fennenex.palcomp3.backend.protobuf.album;

import com.google.protobuf.Internal;

public enum SortOptions implements Internal.EnumLite {
    CREATED_DESC(0),
    CREATED_ASC(1),
    UNRECOGNIZED(-1);

    public static final int CREATED_ASC_VALUE = 1;
    public static final int CREATED_DESC_VALUE = 0;
    /**
     * Lookup handed to the protobuf library; it delegates to forNumber, so both give the same
     * answers.
     */
    private static final Internal.EnumLiteMap<SortOptions> internalValueMap = new Internal.EnumLiteMap<SortOptions>() {
        @Override
        public SortOptions findValueByNumber(int number) {
            return SortOptions.forNumber(number);
        }
    };
    private final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static SortOptions valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Example: forNumber(2) and forNumber(-1) both return null; only 0 and 1 resolve to constants.
     */
    public static SortOptions forNumber(int value) {
        switch (value) {
            case 0:
                return CREATED_DESC;
            case 1:
                return CREATED_ASC;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<SortOptions> internalGetValueMap() {
        return internalValueMap;
    }

    private SortOptions(int value) {
        this.value = value;
    }
}
