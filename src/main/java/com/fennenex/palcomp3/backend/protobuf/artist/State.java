/*
 * State is a protobuf-lite message with two string fields, slug as field 1 and name as field 2,
 * both defaulting to empty. Getters return the stored strings. The Builder runs copyOnWrite and
 * then calls the private setters, which reject null and, for byte input, invalid UTF-8.
 * Serialization leaves out any empty string, and parsing through dynamicMethod keeps the last
 * value seen for each tag. One frozen DEFAULT_INSTANCE seeds every builder and the lazily created
 * parser.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class State extends
    GeneratedMessageLite<State, State.Builder> implements
    StateOrBuilder {
  /**
   * Empty strings serve as the defaults, so a new State has both fields empty and writes no bytes.
   */
  private State() {
    slug_ = "";
    name_ = "";
  }
  public static final int SLUG_FIELD_NUMBER = 1;
  private String slug_;
  /**
   * <code>string slug = 1;</code>
   */
  public String getSlug() {
    return slug_;
  }
  /**
   * <code>string slug = 1;</code>
   */
  public com.google.protobuf.ByteString
      getSlugBytes() {
    // Encodes the string to UTF-8 on every call, with nothing cached, so the cost grows with the
    // string's length.
    return com.google.protobuf.ByteString.copyFromUtf8(slug_);
  }
  /**
   * <code>string slug = 1;</code>
   */
  private void setSlug(
      String value) {
    // Null throws before assignment, leaving the old value in place.
    Objects.requireNonNull(value);
    
    slug_ = value;
  }
  /**
   * <code>string slug = 1;</code>
   */
  private void clearSlug() {
    
    // Restores the default value, the empty string, so the field is left out of serialization
    // again.
    slug_ = getDefaultInstance().getSlug();
  }
  /**
   * <code>string slug = 1;</code>
   */
  private void setSlugBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Invalid UTF-8 throws before slug_ is changed.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    slug_ = value.toStringUtf8();
  }

  public static final int NAME_FIELD_NUMBER = 2;
  private String name_;
  /**
   * <code>string name = 2;</code>
   */
  public String getName() {
    return name_;
  }
  /**
   * <code>string name = 2;</code>
   */
  public com.google.protobuf.ByteString
      getNameBytes() {
    // Encodes on every call, like getSlugBytes.
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>string name = 2;</code>
   */
  private void setName(
      String value) {
    Objects.requireNonNull(value);
    
    name_ = value;
  }
  /**
   * <code>string name = 2;</code>
   */
  private void clearName() {
    
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>string name = 2;</code>
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Same UTF-8 check as setSlugBytes; on failure, name_ keeps its old value.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // An empty string is treated as unset and left out, so a State with both fields empty
    // serializes to zero bytes.
    if (!slug_.isEmpty()) {
      output.writeString(1, getSlug());
    }
    if (!name_.isEmpty()) {
      output.writeString(2, getName());
    }
  }

  @Override
  public int getSerializedSize() {
    // A cached size other than the -1 sentinel is returned directly, so the fields must not change
    // after the first size computation.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!slug_.isEmpty()) {
      // Counts the tag, the varint length and the UTF-8 byte length of the slug.
      size += CodedOutputStream
        .computeStringSize(1, getSlug());
    }
    if (!name_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getName());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static State parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    // All parse overloads delegate to the library, with DEFAULT_INSTANCE as the prototype.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static State parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static State parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static State parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static State parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static State parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static State parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix, then exactly that many bytes.
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input);
  }
  public static State parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static State parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static State parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // A new builder begins with both fields empty.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(State prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code State}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        State, Builder> implements
      StateOrBuilder {
    // Construct using com.fennenex.palcomp3.backend.protobuf.artist.State.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>string slug = 1;</code>
     */
    public String getSlug() {
      return instance.getSlug();
    }
    /**
     * <code>string slug = 1;</code>
     */
    public com.google.protobuf.ByteString
        getSlugBytes() {
      return instance.getSlugBytes();
    }
    /**
     * <code>string slug = 1;</code>
     */
    public Builder setSlug(
        String value) {
      // copyOnWrite comes first, so messages already built from this builder keep their values.
      copyOnWrite();
      instance.setSlug(value);
      return this;
    }
    /**
     * <code>string slug = 1;</code>
     */
    public Builder clearSlug() {
      copyOnWrite();
      instance.clearSlug();
      return this;
    }
    /**
     * <code>string slug = 1;</code>
     */
    public Builder setSlugBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSlugBytes(value);
      return this;
    }

    /**
     * <code>string name = 2;</code>
     */
    public String getName() {
      return instance.getName();
    }
    /**
     * <code>string name = 2;</code>
     */
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <code>string name = 2;</code>
     */
    public Builder setName(
        String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <code>string name = 2;</code>
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <code>string name = 2;</code>
     */
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Called by the GeneratedMessageLite machinery; any selector not handled here falls out of the
    // switch to the final throw.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new State();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing needs freezing here, since both fields hold immutable Strings.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor =
            (GeneratedMessageLite.Visitor) arg0;
        State other = (State) arg1;
        // A non-empty string counts as present; the visitor uses those flags to choose between
        // this value and the other message's value.
        slug_= visitor.visitString(
            !slug_.isEmpty(), slug_,
            !other.slug_.isEmpty(), other.slug_);
        name_= visitor.visitString(
            !name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at end of input, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1, length-delimited, (1 << 3) | 2; readStringRequireUtf8 throws on
              // invalid UTF-8.
              case 10: {
                String s = input.readStringRequireUtf8();
                
                slug_ = s;
                break;
              }
              // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18. A repeated tag overwrites
              // the earlier value, so the last one wins.
              case 18: {
                String s = input.readStringRequireUtf8();
                
                name_ = s;
                break;
              }
              default: {
                // Unknown fields are skipped and discarded; an end-group tag makes skipField
                // return false and stops parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Wraps the exception unchecked with the partial message attached, because dynamicMethod
          // declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        // falls through to return the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER, so all threads share one parser instance.
        if (PARSER == null) {    synchronized (State.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<State>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final State DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new State();
    // Frozen once at class load and shared by all parsers and builders.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static State getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<State> PARSER;

  public static Parser<State> parser() {
    // Goes through the GET_PARSER branch, which builds the parser on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
