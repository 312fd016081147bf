/*
 * Holds a playlist record of six fields (id and ownerID as unsigned 32-bit numbers, plus title,
 * subtitle, color and image as strings) as a protobuf-lite message that can be written to and read
 * from the protobuf wire format. A message instance is changed only through its nested Builder,
 * which calls copyOnWrite before each change. Those changes reach the message's private setters,
 * so neither a built message nor the shared DEFAULT_INSTANCE is altered. Serialization writes only
 * fields that differ from their defaults, in ascending field-number order, and caches the computed
 * size. Parsing enters through the static parseFrom overloads, which hand DEFAULT_INSTANCE to the
 * library; the library then drives dynamicMethod to create, fill and return instances, and a
 * single parser is created lazily and shared.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.playlistbase;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Playlist extends com.google.protobuf.GeneratedMessageLite<
    Playlist, Playlist.Builder> implements
    // @@protoc_insertion_point(message_implements:com.fennenex.palcomp3.backend.protobuf.letras.playlistbase.Playlist)
    PlaylistOrBuilder {
  /**
   * Strings start as "" rather than null, so the isEmpty checks in writeTo, getSerializedSize and
   * VISIT never meet null; the two int fields start at their Java default of 0.
   */
  private Playlist() {
    title_ = "";
    subtitle_ = "";
    color_ = "";
    image_ = "";
  }
  public static final int ID_FIELD_NUMBER = 1;
  /**
   * A uint32 is kept in a signed Java int, so values above 2147483647 read back as negative; for
   * example, 4294967295 on the wire is returned as -1.
   */
  private int id_;
  /**
   * <code>uint32 id = 1;</code>
   */
  public int getId() {
    return id_;
  }
  /**
   * <code>uint32 id = 1;</code>
   */
  private void setId(int value) {
    
    // This setter is private; outside code changes id only through Builder.setId, after
    // copyOnWrite has run.
    id_ = value;
  }
  /**
   * <code>uint32 id = 1;</code>
   */
  private void clearId() {
    
    id_ = 0;
  }

  public static final int TITLE_FIELD_NUMBER = 2;
  private String title_;
  /**
   * <code>string title = 2;</code>
   */
  public String getTitle() {
    return title_;
  }
  /**
   * <code>string title = 2;</code>
   */
  public com.google.protobuf.ByteString
      getTitleBytes() {
    // Each call encodes the String afresh into a new ByteString, so callers that need the bytes
    // repeatedly should keep the result.
    return com.google.protobuf.ByteString.copyFromUtf8(title_);
  }
  /**
   * <code>string title = 2;</code>
   */
  private void setTitle(
      String value) {
    // Null is refused because "unset" is represented by the empty string, and the serialization
    // code calls isEmpty on this field.
    if (value == null) {
    throw new NullPointerException();
  }
  
    title_ = value;
  }
  /**
   * <code>string title = 2;</code>
   */
  private void clearTitle() {
    
    // Resets to the default instance's title, which is "", so the field is skipped again on write.
    title_ = getDefaultInstance().getTitle();
  }
  /**
   * <code>string title = 2;</code>
   */
  private void setTitleBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 make this throw before the field is touched, so title_ only
  // ever holds text decoded from valid UTF-8.
  checkByteStringIsUtf8(value);
    
    title_ = value.toStringUtf8();
  }

  public static final int SUBTITLE_FIELD_NUMBER = 3;
  private String subtitle_;
  /**
   * <code>string subtitle = 3;</code>
   */
  public String getSubtitle() {
    return subtitle_;
  }
  /**
   * <code>string subtitle = 3;</code>
   */
  public com.google.protobuf.ByteString
      getSubtitleBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(subtitle_);
  }
  /**
   * <code>string subtitle = 3;</code>
   */
  private void setSubtitle(
      String value) {
    // As with title, null is refused so that the isEmpty checks elsewhere stay safe.
    if (value == null) {
    throw new NullPointerException();
  }
  
    subtitle_ = value;
  }
  /**
   * <code>string subtitle = 3;</code>
   */
  private void clearSubtitle() {
    
    subtitle_ = getDefaultInstance().getSubtitle();
  }
  /**
   * <code>string subtitle = 3;</code>
   */
  private void setSubtitleBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected here, matching the strict UTF-8 check used when subtitle is parsed.
  checkByteStringIsUtf8(value);
    
    subtitle_ = value.toStringUtf8();
  }

  public static final int COLOR_FIELD_NUMBER = 4;
  private String color_;
  /**
   * <code>string color = 4;</code>
   */
  public String getColor() {
    return color_;
  }
  /**
   * <code>string color = 4;</code>
   */
  public com.google.protobuf.ByteString
      getColorBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(color_);
  }
  /**
   * <code>string color = 4;</code>
   */
  private void setColor(
      String value) {
    // As with title, null is refused so that the isEmpty checks elsewhere stay safe.
    if (value == null) {
    throw new NullPointerException();
  }
  
    color_ = value;
  }
  /**
   * <code>string color = 4;</code>
   */
  private void clearColor() {
    
    color_ = getDefaultInstance().getColor();
  }
  /**
   * <code>string color = 4;</code>
   */
  private void setColorBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected here, matching the strict UTF-8 check used when color is parsed.
  checkByteStringIsUtf8(value);
    
    color_ = value.toStringUtf8();
  }

  public static final int IMAGE_FIELD_NUMBER = 5;
  private String image_;
  /**
   * <code>string image = 5;</code>
   */
  public String getImage() {
    return image_;
  }
  /**
   * <code>string image = 5;</code>
   */
  public com.google.protobuf.ByteString
      getImageBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(image_);
  }
  /**
   * <code>string image = 5;</code>
   */
  private void setImage(
      String value) {
    // As with title, null is refused so that the isEmpty checks elsewhere stay safe.
    if (value == null) {
    throw new NullPointerException();
  }
  
    image_ = value;
  }
  /**
   * <code>string image = 5;</code>
   */
  private void clearImage() {
    
    image_ = getDefaultInstance().getImage();
  }
  /**
   * <code>string image = 5;</code>
   */
  private void setImageBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected here, matching the strict UTF-8 check used when image is parsed.
  checkByteStringIsUtf8(value);
    
    image_ = value.toStringUtf8();
  }

  public static final int OWNERID_FIELD_NUMBER = 6;
  /**
   * Like id_, this uint32 lives in a signed int, so large unsigned values appear negative to Java
   * callers.
   */
  private int ownerID_;
  /**
   * <code>uint32 ownerID = 6;</code>
   */
  public int getOwnerID() {
    return ownerID_;
  }
  /**
   * <code>uint32 ownerID = 6;</code>
   */
  private void setOwnerID(int value) {
    
    ownerID_ = value;
  }
  /**
   * <code>uint32 ownerID = 6;</code>
   */
  private void clearOwnerID() {
    
    ownerID_ = 0;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields that hold 0 or "" are left out, so a message with every field at its default writes
    // zero bytes. For example, a message with only id = 5 writes tag byte 8 (field 1 << 3, varint
    // wire type 0) and then the varint 5, two bytes in total.
    if (id_ != 0) {
      output.writeUInt32(1, id_);
    }
    if (!title_.isEmpty()) {
      output.writeString(2, getTitle());
    }
    if (!subtitle_.isEmpty()) {
      output.writeString(3, getSubtitle());
    }
    if (!color_.isEmpty()) {
      output.writeString(4, getColor());
    }
    if (!image_.isEmpty()) {
      output.writeString(5, getImage());
    }
    if (ownerID_ != 0) {
      output.writeUInt32(6, ownerID_);
    }
  }

  @Override
  public int getSerializedSize() {
    // A value of -1 means the size has not been computed yet. For example, a message with only
    // title "ab" sizes as one tag byte (18), one length byte and two data bytes, giving 4.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (id_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(1, id_);
    }
    if (!title_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getTitle());
    }
    if (!subtitle_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getSubtitle());
    }
    if (!color_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getColor());
    }
    if (!image_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(5, getImage());
    }
    if (ownerID_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(6, ownerID_);
    }
    // Caching is sound only because an instance is not modified after it is built; every Builder
    // change first goes through copyOnWrite onto a separate instance.
    memoizedSerializedSize = size;
    return size;
  }

  public static Playlist parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload delegates to the library with DEFAULT_INSTANCE as the prototype and
    // throws InvalidProtocolBufferException on malformed input.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Playlist parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Playlist parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Playlist parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Playlist parseFrom(InputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Playlist parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Playlist parseDelimitedFrom(InputStream input)
      throws IOException {
    // The delimited variants first read a varint byte-length prefix and then parse exactly that
    // many bytes, so several messages can follow each other on one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Playlist parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Playlist parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Playlist parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts from the default instance, so every field begins at 0 or "".
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Playlist prototype) {
    // Fields that hold their default value in the prototype are not copied, which makes no
    // difference here because the fresh builder already holds the defaults.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.fennenex.palcomp3.backend.protobuf.letras.playlistbase.Playlist}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Playlist, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.fennenex.palcomp3.backend.protobuf.letras.playlistbase.Playlist)
      PlaylistOrBuilder {
    // Construct using com.fennenex.palcomp3.backend.protobuf.letras.playlistbase.Playlist.newBuilder()
    private Builder() {
      // The builder's instance starts as DEFAULT_INSTANCE itself; copyOnWrite replaces it with a
      // private mutable copy before the first change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>uint32 id = 1;</code>
     */
    public int getId() {
      // Reads go straight to the current instance and need no copy.
      return instance.getId();
    }
    /**
     * <code>uint32 id = 1;</code>
     */
    public Builder setId(int value) {
      // copyOnWrite must run before the mutation; without it, a message returned by an earlier
      // build, or the shared default, would be changed in place.
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>uint32 id = 1;</code>
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>string title = 2;</code>
     */
    public String getTitle() {
      return instance.getTitle();
    }
    /**
     * <code>string title = 2;</code>
     */
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return instance.getTitleBytes();
    }
    /**
     * <code>string title = 2;</code>
     */
    public Builder setTitle(
        String value) {
      // A null value reaches instance.setTitle after the copy has already been made and throws
      // NullPointerException there, leaving the field unchanged.
      copyOnWrite();
      instance.setTitle(value);
      return this;
    }
    /**
     * <code>string title = 2;</code>
     */
    public Builder clearTitle() {
      copyOnWrite();
      instance.clearTitle();
      return this;
    }
    /**
     * <code>string title = 2;</code>
     */
    public Builder setTitleBytes(
        com.google.protobuf.ByteString value) {
      // Throws if the bytes are not valid UTF-8, in which case the title keeps its previous value.
      copyOnWrite();
      instance.setTitleBytes(value);
      return this;
    }

    /**
     * <code>string subtitle = 3;</code>
     */
    public String getSubtitle() {
      return instance.getSubtitle();
    }
    /**
     * <code>string subtitle = 3;</code>
     */
    public com.google.protobuf.ByteString
        getSubtitleBytes() {
      return instance.getSubtitleBytes();
    }
    /**
     * <code>string subtitle = 3;</code>
     */
    public Builder setSubtitle(
        String value) {
      // Follows the same copy-then-set sequence as setTitle, including the NullPointerException on
      // null.
      copyOnWrite();
      instance.setSubtitle(value);
      return this;
    }
    /**
     * <code>string subtitle = 3;</code>
     */
    public Builder clearSubtitle() {
      copyOnWrite();
      instance.clearSubtitle();
      return this;
    }
    /**
     * <code>string subtitle = 3;</code>
     */
    public Builder setSubtitleBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSubtitleBytes(value);
      return this;
    }

    /**
     * <code>string color = 4;</code>
     */
    public String getColor() {
      return instance.getColor();
    }
    /**
     * <code>string color = 4;</code>
     */
    public com.google.protobuf.ByteString
        getColorBytes() {
      return instance.getColorBytes();
    }
    /**
     * <code>string color = 4;</code>
     */
    public Builder setColor(
        String value) {
      // Follows the same copy-then-set sequence as setTitle, including the NullPointerException on
      // null.
      copyOnWrite();
      instance.setColor(value);
      return this;
    }
    /**
     * <code>string color = 4;</code>
     */
    public Builder clearColor() {
      copyOnWrite();
      instance.clearColor();
      return this;
    }
    /**
     * <code>string color = 4;</code>
     */
    public Builder setColorBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setColorBytes(value);
      return this;
    }

    /**
     * <code>string image = 5;</code>
     */
    public String getImage() {
      return instance.getImage();
    }
    /**
     * <code>string image = 5;</code>
     */
    public com.google.protobuf.ByteString
        getImageBytes() {
      return instance.getImageBytes();
    }
    /**
     * <code>string image = 5;</code>
     */
    public Builder setImage(
        String value) {
      // Follows the same copy-then-set sequence as setTitle, including the NullPointerException on
      // null.
      copyOnWrite();
      instance.setImage(value);
      return this;
    }
    /**
     * <code>string image = 5;</code>
     */
    public Builder clearImage() {
      copyOnWrite();
      instance.clearImage();
      return this;
    }
    /**
     * <code>string image = 5;</code>
     */
    public Builder setImageBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setImageBytes(value);
      return this;
    }

    /**
     * <code>uint32 ownerID = 6;</code>
     */
    public int getOwnerID() {
      return instance.getOwnerID();
    }
    /**
     * <code>uint32 ownerID = 6;</code>
     */
    public Builder setOwnerID(int value) {
      // Any int is accepted; negative values stand for uint32 values above 2147483647.
      copyOnWrite();
      instance.setOwnerID(value);
      return this;
    }
    /**
     * <code>uint32 ownerID = 6;</code>
     */
    public Builder clearOwnerID() {
      copyOnWrite();
      instance.clearOwnerID();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.fennenex.palcomp3.backend.protobuf.letras.playlistbase.Playlist)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // The library reaches object creation, merging, parsing and the parser through this single
    // switch instead of through separate overridden methods.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Fresh instances start with empty strings and zero ints; both the parser and copyOnWrite
        // fill them.
        return new Playlist();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or map fields, so there is nothing to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor = 
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        Playlist other = (Playlist) arg1;
        // Each field is passed with a flag saying whether it differs from its default. With a
        // merging visitor, the other message's value replaces this one only when the other's flag
        // is true; for example, id_ = 3 merged with other.id_ = 0 stays 3, while merged with
        // other.id_ = 7 it becomes 7.
        id_ = visitor.visitInt(id_ != 0, id_,
            other.id_ != 0, other.id_);
        title_ = visitor.visitString(!title_.isEmpty(), title_,
            !other.title_.isEmpty(), other.title_);
        subtitle_ = visitor.visitString(!subtitle_.isEmpty(), subtitle_,
            !other.subtitle_.isEmpty(), other.subtitle_);
        color_ = visitor.visitString(!color_.isEmpty(), color_,
            !other.color_.isEmpty(), other.color_);
        image_ = visitor.visitString(!image_.isEmpty(), image_,
            !other.image_.isEmpty(), other.image_);
        ownerID_ = visitor.visitInt(ownerID_ != 0, ownerID_,
            other.ownerID_ != 0, other.ownerID_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at end of input. Otherwise the tag is (field number << 3) | wire
            // type; for example, 18 = 2 << 3 | 2 is title as a length-delimited field.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unrecognized tags are skipped and their data dropped, not kept. skipField
                // returns false on an end-group tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // Tag 8 is field 1 with varint wire type. If the field appears again later in the
                // input, the later value overwrites the earlier one.
                id_ = input.readUInt32();
                break;
              }
              case 18: {
                // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8, so
                // malformed text fails the whole parse instead of being stored.
                String s = input.readStringRequireUtf8();

                title_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                subtitle_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                color_ = s;
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();

                image_ = s;
                break;
              }
              case 48: {
                // Tag 48 is field 6 (6 << 3 | 0), read as a varint.
                ownerID_ = input.readUInt32();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so the error is wrapped;
          // setUnfinishedMessage attaches this partly filled instance to it.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O failures are turned into InvalidProtocolBufferException with the same
          // message, so callers see a single exception type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // A completed stream merge falls through to here. The parsed data stay in this instance,
        // and the value returned is the shared default.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking creates the parser at most once; the unsynchronized first check
        // avoids locking on every call after that.
        if (PARSER == null) {    synchronized (Playlist.class) {
            if (PARSER == null) {
              // This parser builds each new message by starting from the default instance and
              // merging the input into it.
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Any operation that the switch does not handle is reported as unsupported.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:com.fennenex.palcomp3.backend.protobuf.letras.playlistbase.Playlist)
  private static final Playlist DEFAULT_INSTANCE;
  static {
    // Created once during class initialization and then frozen; the clear methods read their reset
    // values from it, and every parseFrom overload uses it as the prototype.
    DEFAULT_INSTANCE = new Playlist();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Playlist getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile gives the double-checked locking in GET_PARSER visibility of a fully constructed
   * parser across threads.
   */
  private static volatile Parser<Playlist> PARSER;

  public static Parser<Playlist> parser() {
    // getParserForType reaches the GET_PARSER case, so this returns the same lazily created
    // parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
