package com.fennenex.palcomp3.backend.protobuf.disc;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

/**
 * Read access shared by Payload and its Builder, so callers can read either one the same way.
 */
public interface PayloadOrBuilder {
  String getCity();

  d getCityBytes();

  MessageLite getDefaultInstanceForType();

  long getLimit();

  long getOffset();

  SortOptions getSort();

  int getSortValue();

  String getState();

  d getStateBytes();

  FilterType getType();

  int getTypeValue();

  String getValue();

  d getValueBytes();

  boolean isInitialized();
}
