/*
 * Lists the sort orders in protocol buffers lite enum form: RECENT has wire number 0 and OLDEST
 * has 1. forNumber maps a wire number back to its constant and returns null for any other number,
 * so it never returns UNRECOGNIZED, whose number is -1.
 */
package com.fennenex.palcomp3.backend.protobuf.photo;

import com.google.protobuf.Internal;

public enum SortOptions
    implements Internal.EnumLite {
  /**
   * <code>RECENT = 0;</code>
   */
  RECENT(0),
  /**
   * <code>OLDEST = 1;</code>
   */
  OLDEST(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>RECENT = 0;</code>
   */
  public static final int RECENT_VALUE = 0;
  /**
   * <code>OLDEST = 1;</code>
   */
  public static final int OLDEST_VALUE = 1;


  /**
   * Returns the number fixed by the constructor, which is -1 for UNRECOGNIZED.
   */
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
      case 0: return RECENT;
      case 1: return OLDEST;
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
