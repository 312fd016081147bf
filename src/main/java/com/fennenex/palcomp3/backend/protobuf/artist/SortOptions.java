/*
 * SortOptions maps the sort-order choices to fixed wire numbers, 0 through 5, for use in
 * protobuf-lite messages. forNumber turns a number back into a constant, and internalValueMap
 * exposes that same lookup to the protobuf runtime.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code SortOptions}
 */
public enum SortOptions
    implements Internal.EnumLite {
  /**
   * <code>NONE = 0;</code>
   */
  NONE(0),
  /**
   * <code>ACCESSES_DESC = 1;</code>
   */
  ACCESSES_DESC(1),
  /**
   * <code>NAME = 2;</code>
   */
  NAME(2),
  /**
   * <code>TOP_MONTH = 3;</code>
   */
  TOP_MONTH(3),
  /**
   * <code>TOP_ALL_TIME = 4;</code>
   */
  TOP_ALL_TIME(4),
  /**
   * <code>RECENTS = 5;</code>
   */
  RECENTS(5),
  /**
   * Holds -1 and is never returned by forNumber.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>NONE = 0;</code>
   */
  public static final int NONE_VALUE = 0;
  /**
   * <code>ACCESSES_DESC = 1;</code>
   */
  public static final int ACCESSES_DESC_VALUE = 1;
  /**
   * <code>NAME = 2;</code>
   */
  public static final int NAME_VALUE = 2;
  /**
   * <code>TOP_MONTH = 3;</code>
   */
  public static final int TOP_MONTH_VALUE = 3;
  /**
   * <code>TOP_ALL_TIME = 4;</code>
   */
  public static final int TOP_ALL_TIME_VALUE = 4;
  /**
   * <code>RECENTS = 5;</code>
   */
  public static final int RECENTS_VALUE = 5;


  /**
   * Gives the wire number; for UNRECOGNIZED this is -1.
   */
  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static SortOptions valueOf(int value) {
    // Same result as forNumber, including null for unknown numbers.
    return forNumber(value);
  }

  /**
   * Returns null, not UNRECOGNIZED, for any number outside 0 to 5; for example, forNumber(7) and
   * forNumber(-1) both give null, so callers must check for null.
   */
  public static SortOptions forNumber(int value) {
    switch (value) {
      case 0: return NONE;
      case 1: return ACCESSES_DESC;
      case 2: return NAME;
      case 3: return TOP_MONTH;
      case 4: return TOP_ALL_TIME;
      case 5: return RECENTS;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<SortOptions>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Lookup that the protobuf runtime uses to turn wire numbers into constants; it delegates to
   * forNumber and so shares its null result for unknown numbers.
   */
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
