package com.fennenex.palcomp3.backend.protobuf.artist;

import com.google.protobuf.MessageLite;
import com.google.protobuf.d;

import java.util.List;

/**
 * Shared read surface of Contact and Contact.Builder, so callers can read fields from either one.
 */
public interface ContactOrBuilder {
    String getBlog();

    d getBlogBytes();

    MessageLite getDefaultInstanceForType();

    String getEmail();

    d getEmailBytes();

    String getFacebook();

    d getFacebookBytes();

    String getName();

    d getNameBytes();

    String getPhone(int i);

    d getPhoneBytes(int i);

    int getPhoneCount();

    List<String> getPhoneList();

    String getSite();

    d getSiteBytes();

    String getTwitter();

    d getTwitterBytes();

    boolean isInitialized();
}
