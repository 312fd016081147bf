package com.fennenex.palcomp3.backend.protobuf.music;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 * GetPayload is the payload used in a get request
 * </pre>
 */
public  final class GetPayload extends
    GeneratedMessageLite<GetPayload, GetPayload.Builder> implements
    GetPayloadOrBuilder {
  /**
   * Both slugs start as empty strings, so the isEmpty checks in sizing, writing and merging never
   * meet null.
   */
  private GetPayload() {
    artistSlug_ = "";
    musicSlug_ = "";
  }
  public static final int ARTISTSLUG_FIELD_NUMBER = 1;
  private String artistSlug_;
  /**
   * <pre>
   * Slug of the artist desired
   * </pre>
   *
   * <code>string artistSlug = 1;</code>
   */
  
  public String getArtistSlug() {
    return artistSlug_;
  }
  /**
   * <pre>
   * Slug of the artist desired
   * </pre>
   *
   * <code>string artistSlug = 1;</code>
   */
  
  public ByteString
      getArtistSlugBytes() {
    return ByteString.copyFromUtf8(artistSlug_);
  }
  /**
   * <pre>
   * Slug of the artist desired
   * </pre>
   *
   * <code>string artistSlug = 1;</code>
   */
  private void setArtistSlug(
      String value) {
    // Null is refused so that the field keeps the never-null rule the serializers rely on.
    if (value == null) {
    throw new NullPointerException();
  }
  
    artistSlug_ = value;
  }
  /**
   * <pre>
   * Slug of the artist desired
   * </pre>
   *
   * <code>string artistSlug = 1;</code>
   */
  private void clearArtistSlug() {
    
    // The default instance holds the empty string, so a cleared field is left out of the encoding.
    artistSlug_ = getDefaultInstance().getArtistSlug();
  }
  /**
   * <pre>
   * Slug of the artist desired
   * </pre>
   *
   * <code>string artistSlug = 1;</code>
   */
  private void setArtistSlugBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected before the field changes, so a failed call keeps
  // the old value.
  checkByteStringIsUtf8(value);
    artistSlug_ = value.toStringUtf8();
  }

  public static final int MUSICSLUG_FIELD_NUMBER = 2;
  private String musicSlug_;
  /**
   * <pre>
   * Slug of the desired music
   * </pre>
   *
   * <code>string musicSlug = 2;</code>
   */
  
  public String getMusicSlug() {
    return musicSlug_;
  }
  /**
   * <pre>
   * Slug of the desired music
   * </pre>
   *
   * <code>string musicSlug = 2;</code>
   */
  
  public ByteString
      getMusicSlugBytes() {
    return ByteString.copyFromUtf8(musicSlug_);
  }
  /**
   * <pre>
   * Slug of the desired music
   * </pre>
   *
   * <code>string musicSlug = 2;</code>
   */
  private void setMusicSlug(
      String value) {
    // Same never-null rule as for artistSlug.
    if (value == null) {
    throw new NullPointerException();
  }
  
    musicSlug_ = value;
  }
  /**
   * <pre>
   * Slug of the desired music
   * </pre>
   *
   * <code>string musicSlug = 2;</code>
   */
  private void clearMusicSlug() {
    
    musicSlug_ = getDefaultInstance().getMusicSlug();
  }
  /**
   * <pre>
   * Slug of the desired music
   * </pre>
   *
   * <code>string musicSlug = 2;</code>
   */
  private void setMusicSlugBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as for artistSlug; the field is untouched if it fails.
  checkByteStringIsUtf8(value);
    musicSlug_ = value.toStringUtf8();
  }

  @Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed. The cached value stays right only because setters are
    // private and the Builder calls copyOnWrite before any change.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // An empty string is the field default and is not written. For artistSlug "abc" this adds 5
    // bytes: one tag byte, one length byte and three UTF-8 bytes.
    if (!artistSlug_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getArtistSlug());
    }
    if (!musicSlug_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getMusicSlug());
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields go out in field-number order under the same empty-string rule as getSerializedSize,
    // so the byte count matches it. An all-empty payload encodes to zero bytes.
    if (!artistSlug_.isEmpty()) {
      output.writeString(1, getArtistSlug());
    }
    if (!musicSlug_.isEmpty()) {
      output.writeString(2, getMusicSlug());
    }
  }

  /**
   * All parseFrom overloads start from DEFAULT_INSTANCE, so a field absent from the input reads
   * back as the empty string.
   */
  public static GetPayload parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GetPayload parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetPayload parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GetPayload parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetPayload parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetPayload parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a length prefix before the message, the form writeDelimitedTo produces.
   */
  public static GetPayload parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GetPayload parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetPayload parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetPayload parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetPayload prototype) {
    // Starts from the default and merges prototype, so its non-empty fields are copied into the
    // new builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * GetPayload is the payload used in a get request
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GetPayload, Builder>
      implements
      GetPayloadOrBuilder {
    // Construct using com.fennenex.palcomp3.backend.protobuf.music.GetPayload.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * Slug of the artist desired
     * </pre>
     *
     * <code>string artistSlug = 1;</code>
     */
    public String getArtistSlug() {
      return instance.getArtistSlug();
    }
    /**
     * <pre>
     * Slug of the artist desired
     * </pre>
     *
     * <code>string artistSlug = 1;</code>
     */
    public ByteString
        getArtistSlugBytes() {
      return instance.getArtistSlugBytes();
    }
    /**
     * <pre>
     * Slug of the artist desired
     * </pre>
     *
     * <code>string artistSlug = 1;</code>
     */
    public Builder setArtistSlug(
        String value) {
      // copyOnWrite runs before every change so that a message already returned by build() is not
      // altered.
      copyOnWrite();
      instance.setArtistSlug(value);
      return this;
    }
    /**
     * <pre>
     * Slug of the artist desired
     * </pre>
     *
     * <code>string artistSlug = 1;</code>
     */
    public Builder clearArtistSlug() {
      copyOnWrite();
      instance.clearArtistSlug();
      return this;
    }
    /**
     * <pre>
     * Slug of the artist desired
     * </pre>
     *
     * <code>string artistSlug = 1;</code>
     */
    public Builder setArtistSlugBytes(
        ByteString value) {
      copyOnWrite();
      instance.setArtistSlugBytes(value);
      return this;
    }

    /**
     * <pre>
     * Slug of the desired music
     * </pre>
     *
     * <code>string musicSlug = 2;</code>
     */
    public String getMusicSlug() {
      return instance.getMusicSlug();
    }
    /**
     * <pre>
     * Slug of the desired music
     * </pre>
     *
     * <code>string musicSlug = 2;</code>
     */
    public ByteString
        getMusicSlugBytes() {
      return instance.getMusicSlugBytes();
    }
    /**
     * <pre>
     * Slug of the desired music
     * </pre>
     *
     * <code>string musicSlug = 2;</code>
     */
    public Builder setMusicSlug(
        String value) {
      copyOnWrite();
      instance.setMusicSlug(value);
      return this;
    }
    /**
     * <pre>
     * Slug of the desired music
     * </pre>
     *
     * <code>string musicSlug = 2;</code>
     */
    public Builder clearMusicSlug() {
      copyOnWrite();
      instance.clearMusicSlug();
      return this;
    }
    /**
     * <pre>
     * Slug of the desired music
     * </pre>
     *
     * <code>string musicSlug = 2;</code>
     */
    public Builder setMusicSlugBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMusicSlugBytes(value);
      return this;
    }

  }
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GetPayload();
      }
      case IS_INITIALIZED: {
        // Neither field is required, so a non-null value is returned and the message always counts
        // as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        GetPayload other = (GetPayload) arg1;
        // For each side the visitor is told whether the string is non-empty; an empty field counts
        // as unset.
        artistSlug_ = visitor.visitString(!artistSlug_.isEmpty(), artistSlug_,
            !other.artistSlug_.isEmpty(), other.artistSlug_);
        musicSlug_ = visitor.visitString(!musicSlug_.isEmpty(), musicSlug_,
            !other.musicSlug_.isEmpty(), other.musicSlug_);
        MergeFromVisitor
            mergeVisitor = MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            // Tag 10 is field 1 (artistSlug), tag 18 is field 2 (musicSlug)
            switch (tag) {
              // Tag 0 marks the end of input and stops the loop.
              case 0:
                done = true;
                break;
              // Placing default first does not change matching; Java still selects tags 10 and 18
              // by value.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                String s = input.readStringRequireUtf8();

                artistSlug_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                musicSlug_ = s;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave as unchecked exceptions. Plain I/O errors are first turned into
            // InvalidProtocolBufferException so callers see one kind of cause.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // After its loop, MERGE_FROM_STREAM falls through to this case and returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: PARSER is volatile, so the second null check under the lock
        // makes only one parser get created and lets every thread see it fully built.
        if (PARSER == null) {    synchronized (GetPayload.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<GetPayload>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Any method kind not handled above is unsupported.
    throw new UnsupportedOperationException();
  }


  private static final GetPayload DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new GetPayload();
    // The shared default is frozen so that builders and parsers starting from it cannot change it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static GetPayload getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<GetPayload> PARSER;

  public static Parser<GetPayload> parser() {
    // Returns the same lazily built parser as the GET_PARSER case.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
