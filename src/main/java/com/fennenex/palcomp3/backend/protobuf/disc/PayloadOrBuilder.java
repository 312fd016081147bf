/*
 * Read-only view shared by Payload and its Builder, so callers read all seven fields the same way;
 * enum getters pair with raw-int getters that keep unknown numbers.
 */
package com.fennenex.palcomp3.backend.protobuf.disc;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

public interface PayloadOrBuilder {
  String getCity();

  ByteString getCityBytes();

  MessageLite getDefaultInstanceForType();

  long getLimit();

  long getOffset();

  SortOptions getSort();

  int getSortValue();

  String getState();

  ByteString getStateBytes();

  FilterType getType();

  int getTypeValue();

  String getValue();

  ByteString getValueBytes();

  boolean isInitialized();
}
