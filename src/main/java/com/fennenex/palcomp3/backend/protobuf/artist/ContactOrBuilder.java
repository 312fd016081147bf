/*
 * Read interface shared by Contact and Contact.Builder, so callers can read the twitter, facebook,
 * blog, site, name, email and phone fields from either. Each string field also has a ByteString
 * accessor returning its UTF-8 encoding.
 */
package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ByteString;

import java.util.List;

public interface ContactOrBuilder {
    String getBlog();

    ByteString getBlogBytes();

    MessageLite getDefaultInstanceForType();

    String getEmail();

    ByteString getEmailBytes();

    String getFacebook();

    ByteString getFacebookBytes();

    String getName();

    ByteString getNameBytes();

    String getPhone(int i);

    ByteString getPhoneBytes(int i);

    int getPhoneCount();

    List<String> getPhoneList();

    String getSite();

    ByteString getSiteBytes();

    String getTwitter();

    ByteString getTwitterBytes();

    boolean isInitialized();
}
