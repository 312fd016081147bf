/*
 * Holds an artist's contact record as a protobuf-lite message and converts it to and from the
 * protobuf wire format. It has six single string fields and one repeated phone list. Callers build
 * instances through Builder: its setters copy-on-write the builder's private Contact and then call
 * that Contact's private mutators, while a message itself exposes only getters. The frozen static
 * default instance seeds every builder, is the prototype for every parse overload and backs the
 * lazily created parser. dynamicMethod is the hook the protobuf runtime calls to create, freeze,
 * merge and parse instances. getSerializedSize and writeTo must agree on which fields they emit.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Field numbers 1 to 7 map to twitter, facebook, blog, site, name, email and phone. These
 * constants must match the tags decoded in dynamicMethod and the numbers passed in
 * getSerializedSize and writeTo.
 */
public final class Contact extends GeneratedMessageLite<Contact, Contact.Builder> implements ContactOrBuilder {
    public static final int BLOG_FIELD_NUMBER = 3;
    public static final int EMAIL_FIELD_NUMBER = 6;
    public static final int FACEBOOK_FIELD_NUMBER = 2;
    public static final int NAME_FIELD_NUMBER = 5;
    /**
     * Built on the first GET_PARSER request under a lock. It is volatile so that threads which
     * skip the lock see a fully built parser.
     */
    private static volatile Parser<Contact> PARSER = null;
    public static final int PHONE_FIELD_NUMBER = 7;
    public static final int SITE_FIELD_NUMBER = 4;
    public static final int TWITTER_FIELD_NUMBER = 1;
    /**
     * Assigned once in the static block and frozen there. The clear methods read their reset
     * values from it, so it must never be mutated.
     */
    private static final Contact DEFAULT_INSTANCE;
    private int bitField0_;
    /**
     * Starts as the shared empty list, which cannot be modified. Every phone mutator calls
     * ensurePhoneIsMutable, or the stream parser's inline copy of that check, before adding or
     * setting an entry.
     */
    private Internal.ProtobufList<String> phone_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * Single string fields default to the empty string, and writeTo and getSerializedSize treat an
     * empty field as unset and skip it.
     */
    private String twitter_ = "";
    private String facebook_ = "";
    private String blog_ = "";
    private String site_ = "";
    private String name_ = "";
    private String email_ = "";

    /**
     * Holds a Contact in the inherited instance field. Each mutator first calls copyOnWrite so the
     * builder edits its own copy, then delegates to the matching private Contact method and
     * returns itself for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Contact, Builder> implements ContactOrBuilder {
        private Builder() {
            super(Contact.DEFAULT_INSTANCE);
        }

        public Builder addAllPhone(Iterable<String> iterable) {
            copyOnWrite();
            ((Contact) this.instance).addAllPhone(iterable);
            return this;
        }

        public Builder addPhone(String value) {
            copyOnWrite();
            ((Contact) this.instance).addPhone(value);
            return this;
        }

        public Builder addPhoneBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Contact) this.instance).addPhoneBytes(value);
            return this;
        }

        public Builder clearBlog() {
            copyOnWrite();
            ((Contact) this.instance).clearBlog();
            return this;
        }

        public Builder clearEmail() {
            copyOnWrite();
            ((Contact) this.instance).clearEmail();
            return this;
        }

        public Builder clearFacebook() {
            copyOnWrite();
            ((Contact) this.instance).clearFacebook();
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((Contact) this.instance).clearName();
            return this;
        }

        public Builder clearPhone() {
            copyOnWrite();
            ((Contact) this.instance).clearPhone();
            return this;
        }

        public Builder clearSite() {
            copyOnWrite();
            ((Contact) this.instance).clearSite();
            return this;
        }

        public Builder clearTwitter() {
            copyOnWrite();
            ((Contact) this.instance).clearTwitter();
            return this;
        }

        public String getBlog() {
            return this.instance.getBlog();
        }

        public com.google.protobuf.ByteString getBlogBytes() {
            return this.instance.getBlogBytes();
        }

        public String getEmail() {
            return this.instance.getEmail();
        }

        public com.google.protobuf.ByteString getEmailBytes() {
            return this.instance.getEmailBytes();
        }

        public String getFacebook() {
            return this.instance.getFacebook();
        }

        public com.google.protobuf.ByteString getFacebookBytes() {
            return this.instance.getFacebookBytes();
        }

        public String getName() {
            return this.instance.getName();
        }

        public com.google.protobuf.ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        public String getPhone(int i) {
            return this.instance.getPhone(i);
        }

        public com.google.protobuf.ByteString getPhoneBytes(int i) {
            return this.instance.getPhoneBytes(i);
        }

        public int getPhoneCount() {
            return this.instance.getPhoneCount();
        }

        /**
         * Wraps the list read-only so builder callers can't edit the instance's list directly and
         * bypass copyOnWrite.
         */
        public List<String> getPhoneList() {
            return Collections.unmodifiableList(((Contact) this.instance).getPhoneList());
        }

        public String getSite() {
            return this.instance.getSite();
        }

        public com.google.protobuf.ByteString getSiteBytes() {
            return this.instance.getSiteBytes();
        }

        public String getTwitter() {
            return this.instance.getTwitter();
        }

        public com.google.protobuf.ByteString getTwitterBytes() {
            return this.instance.getTwitterBytes();
        }

        public Builder setBlog(String value) {
            copyOnWrite();
            ((Contact) this.instance).setBlog(value);
            return this;
        }

        public Builder setBlogBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Contact) this.instance).setBlogBytes(value);
            return this;
        }

        public Builder setEmail(String value) {
            copyOnWrite();
            ((Contact) this.instance).setEmail(value);
            return this;
        }

        public Builder setEmailBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Contact) this.instance).setEmailBytes(value);
            return this;
        }

        public Builder setFacebook(String value) {
            copyOnWrite();
            ((Contact) this.instance).setFacebook(value);
            return this;
        }

        public Builder setFacebookBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Contact) this.instance).setFacebookBytes(value);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((Contact) this.instance).setName(value);
            return this;
        }

        public Builder setNameBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Contact) this.instance).setNameBytes(value);
            return this;
        }

        public Builder setPhone(int i, String value) {
            copyOnWrite();
            ((Contact) this.instance).setPhone(i, value);
            return this;
        }

        public Builder setSite(String value) {
            copyOnWrite();
            ((Contact) this.instance).setSite(value);
            return this;
        }

        public Builder setSiteBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Contact) this.instance).setSiteBytes(value);
            return this;
        }

        public Builder setTwitter(String value) {
            copyOnWrite();
            ((Contact) this.instance).setTwitter(value);
            return this;
        }

        public Builder setTwitterBytes(com.google.protobuf.ByteString value) {
            copyOnWrite();
            ((Contact) this.instance).setTwitterBytes(value);
            return this;
        }
    }

    static {
        // makeImmutable runs the MAKE_IMMUTABLE branch of dynamicMethod, which freezes the phone
        // list of this shared default.
        Contact contact = new Contact();
        DEFAULT_INSTANCE = contact;
        contact.makeImmutable();
    }

    private Contact() {
    }

    /**
     * Copies the list first if it is shared or frozen, then AbstractMessageLite.addAll appends the
     * iterable's elements.
     */
    private void addAllPhone(Iterable<String> iterable) {
        ensurePhoneIsMutable();
        AbstractMessageLite.addAll(iterable, this.phone_);
    }

    /**
     * Rejects null with NullPointerException before the list is touched, so a failed call leaves
     * phone_ unchanged.
     */
    private void addPhone(String value) {
        if (value != null) {
            ensurePhoneIsMutable();
            this.phone_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Validates the UTF-8 before copying the list and stores the decoded String, so phone_ only
     * ever holds Strings.
     */
    private void addPhoneBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensurePhoneIsMutable();
            this.phone_.add(value.toStringUtf8());
            return;
        }
        throw new NullPointerException();
    }

    private void clearBlog() {
        this.blog_ = getDefaultInstance().getBlog();
    }

    private void clearEmail() {
        this.email_ = getDefaultInstance().getEmail();
    }

    private void clearFacebook() {
        this.facebook_ = getDefaultInstance().getFacebook();
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    /**
     * Swaps in the shared empty list instead of clearing in place, so the old list object itself
     * is not modified.
     */
    private void clearPhone() {
        this.phone_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearSite() {
        this.site_ = getDefaultInstance().getSite();
    }

    private void clearTwitter() {
        this.twitter_ = getDefaultInstance().getTwitter();
    }

    /**
     * isModifiable is false for the shared empty list and after MAKE_IMMUTABLE. In either case
     * mutableCopy gives this message its own editable list with the same elements.
     */
    private void ensurePhoneIsMutable() {
        if (!this.phone_.isModifiable()) {
            this.phone_ = GeneratedMessageLite.mutableCopy(this.phone_);
        }
    }

    public static Contact getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // toBuilder on the frozen default yields a Builder whose fields all start at their
        // defaults.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads one length-prefixed message from the stream. This method and every parseFrom overload
     * pass DEFAULT_INSTANCE to GeneratedMessageLite as the prototype of the message to fill.
     */
    public static Contact parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Contact parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Contact> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Rejects null with NullPointerException; every String setter below follows the same pattern.
     */
    private void setBlog(String value) {
        if (value != null) {
            this.blog_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Each Bytes setter checks for null, then checks that the bytes are valid UTF-8, and only then
     * decodes and stores the String. Input that fails either check leaves the field unchanged.
     */
    private void setBlogBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.blog_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setEmail(String value) {
        if (value != null) {
            this.email_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setEmailBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.email_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setFacebook(String value) {
        if (value != null) {
            this.facebook_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFacebookBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.facebook_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setName(String value) {
        if (value != null) {
            this.name_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setNameBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Replaces the entry at index i, copying the list first if needed. An index outside 0 to
     * getPhoneCount()-1 fails inside the list's set.
     */
    private void setPhone(int i, String value) {
        if (value != null) {
            ensurePhoneIsMutable();
            this.phone_.set(i, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setSite(String value) {
        if (value != null) {
            this.site_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSiteBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.site_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setTwitter(String value) {
        if (value != null) {
            this.twitter_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setTwitterBytes(com.google.protobuf.ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.twitter_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The protobuf runtime calls this one dispatch point to create instances, freeze them, create
     * builders, merge, parse and look up the parser. Any other MethodToInvoke throws
     * UnsupportedOperationException. GET_DEFAULT_INSTANCE and MERGE_FROM_STREAM break out of the
     * switch and return DEFAULT_INSTANCE.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Contact();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only phone_ needs freezing, because the other fields are immutable Strings.
                this.phone_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Contact other = (Contact) arg1;
                // Each call gives the visitor both values plus flags that are true when the value
                // is non-empty, so it can decide field by field. With the merge visitor, a
                // non-empty value from other replaces this one.
                this.twitter_ = visitor.visitString(!this.twitter_.isEmpty(), this.twitter_, !other.twitter_.isEmpty(), other.twitter_);
                this.facebook_ = visitor.visitString(!this.facebook_.isEmpty(), this.facebook_, !other.facebook_.isEmpty(), other.facebook_);
                this.blog_ = visitor.visitString(!this.blog_.isEmpty(), this.blog_, !other.blog_.isEmpty(), other.blog_);
                this.site_ = visitor.visitString(!this.site_.isEmpty(), this.site_, !other.site_.isEmpty(), other.site_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.email_ = visitor.visitString(!this.email_.isEmpty(), this.email_, !other.email_.isEmpty(), other.email_);
                // visitList combines the two phone lists; when merging, other's entries are
                // appended after this message's entries.
                this.phone_ = visitor.visitList(this.phone_, other.phone_);
                // Presence bits are combined only for the merge visitor, which is recognised by
                // identity with its singleton.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads fields in wire order until tag 0 at end of input, or until skipField
                // returns false on an end-group tag. Unknown tags are skipped and not stored.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.twitter_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.facebook_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.blog_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.site_ = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            this.email_ = input.readStringRequireUtf8();
                        } else if (tag == 58) {
                            // Phone is repeated, so each tag 58 appends an entry, and two entries
                            // on the wire give a list of two. The list is made modifiable before
                            // the add.
                            String value = input.readStringRequireUtf8();
                            if (!this.phone_.isModifiable()) {
                                this.phone_ = GeneratedMessageLite.mutableCopy(this.phone_);
                            }
                            this.phone_.add(value);
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // Parse errors are rethrown as RuntimeException with the partly filled
                        // message attached. A plain IOException is first turned into
                        // InvalidProtocolBufferException, so callers see one error type.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the second null test inside the lock stops two threads
                // from each building a parser.
                if (PARSER == null) {
                    synchronized (Contact.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public String getBlog() {
        return this.blog_;
    }

    /**
     * Encodes the stored String to UTF-8 on every call; the bytes are not cached.
     */
    public com.google.protobuf.ByteString getBlogBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.blog_);
    }

    public String getEmail() {
        return this.email_;
    }

    public com.google.protobuf.ByteString getEmailBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.email_);
    }

    public String getFacebook() {
        return this.facebook_;
    }

    public com.google.protobuf.ByteString getFacebookBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.facebook_);
    }

    public String getName() {
        return this.name_;
    }

    public com.google.protobuf.ByteString getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.name_);
    }

    /**
     * The index must lie in 0 to getPhoneCount()-1, otherwise the list's get throws.
     */
    public String getPhone(int i) {
        return this.phone_.get(i);
    }

    public com.google.protobuf.ByteString getPhoneBytes(int i) {
        return com.google.protobuf.ByteString.copyFromUtf8(this.phone_.get(i));
    }

    public int getPhoneCount() {
        return this.phone_.size();
    }

    /**
     * Returns the backing list itself, which becomes unmodifiable once the message is frozen by
     * MAKE_IMMUTABLE.
     */
    public List<String> getPhoneList() {
        return this.phone_;
    }

    public int getSerializedSize() {
        // The size is cached in the inherited memoizedSerializedSize field, where -1 means not yet
        // computed.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        // Each non-empty field adds its tag, length prefix and UTF-8 bytes through
        // computeStringSize. Empty strings add nothing, matching writeTo.
        if (!this.twitter_.isEmpty()) {
            size = (0 + CodedOutputStream.computeStringSize(1, getTwitter())) + 0;
        }
        if (!this.facebook_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getFacebook());
        }
        if (!this.blog_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getBlog());
        }
        if (!this.site_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getSite());
        }
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getName());
        }
        if (!this.email_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getEmail());
        }
        // Phone entries are counted here without tags, and every entry is counted, including empty
        // strings.
        int phoneSize = 0;
        for (int i = 0; i < this.phone_.size(); i++) {
            phoneSize += CodedOutputStream.computeStringSizeNoTag(this.phone_.get(i));
        }
        // one tag byte per repeated phone entry
        int total = (size + phoneSize) + (getPhoneList().size() * 1);
        // For example, twitter "ab" with phones "1" and "23" gives 4 (tag, length and two bytes),
        // plus 5 for the phones (2 + 3), plus 2 tag bytes: 11 in total.
        this.memoizedSerializedSize = total;
        return total;
    }

    public String getSite() {
        return this.site_;
    }

    public com.google.protobuf.ByteString getSiteBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.site_);
    }

    public String getTwitter() {
        return this.twitter_;
    }

    public com.google.protobuf.ByteString getTwitterBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.twitter_);
    }

    /**
     * Writes fields in field-number order and skips empty single strings exactly as
     * getSerializedSize does, so the predicted byte count matches what is written.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.twitter_.isEmpty()) {
            codedOutputStream.writeString(1, getTwitter());
        }
        if (!this.facebook_.isEmpty()) {
            codedOutputStream.writeString(2, getFacebook());
        }
        if (!this.blog_.isEmpty()) {
            codedOutputStream.writeString(3, getBlog());
        }
        if (!this.site_.isEmpty()) {
            codedOutputStream.writeString(4, getSite());
        }
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(5, getName());
        }
        if (!this.email_.isEmpty()) {
            codedOutputStream.writeString(6, getEmail());
        }
        // Writes each phone entry with its own field-7 tag, empty strings included, so the
        // parser's tag-58 branch reads back the same list.
        for (int i = 0; i < this.phone_.size(); i++) {
            codedOutputStream.writeString(7, this.phone_.get(i));
        }
    }

    /**
     * Starts from a builder seeded with the default instance and merges the given message into it,
     * so the builder begins with that message's field values.
     */
    public static Builder newBuilder(Contact contact) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(contact);
    }

    public static Contact parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Contact parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Contact parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Contact parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Contact parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Contact parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Contact parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Contact parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
