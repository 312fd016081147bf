package com.fennenex.loginccid.Backend;

import android.graphics.Bitmap;

/** The signed-in user's data as the account API returns it, with the images cached for the account screens. */
public class UserData {
    private int userID;
    private String name = "";
    private String email = "";
    private String pendingEmail;
    private boolean verified;
    private boolean passwordDefined;
    private String avatarURL = "";
    private String coverURL = "";
    private int coverPosition;
    private Integer cityID;
    private String cityName = "";
    private int countryID;
    private String countryName = "";
    private String stateInitials = "";
    private String birth;
    /** The campaign or channel the user signed up through; empty when none. */
    private String origin;
    private transient Bitmap userImageBitmap;
    private transient boolean updateUserImage;

    public int getUserID() { return userID; }
    public void setUserID(int userID) { this.userID = userID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPendingEmail() { return pendingEmail; }
    public void setPendingEmail(String pendingEmail) { this.pendingEmail = pendingEmail; }
    public boolean getVerified() { return verified; }
    public void setVerified(boolean verified) { this.verified = verified; }
    public boolean getPasswordDefined() { return passwordDefined; }
    public void setPasswordDefined(boolean passwordDefined) { this.passwordDefined = passwordDefined; }
    public String getAvatarURL() { return avatarURL == null ? "" : avatarURL; }
    public void setAvatarURL(String avatarURL) { this.avatarURL = avatarURL; }
    public String getCoverURL() { return coverURL == null ? "" : coverURL; }
    public void setCoverURL(String coverURL) { this.coverURL = coverURL; }
    public int getCoverPosition() { return coverPosition; }
    public void setCoverPosition(int coverPosition) { this.coverPosition = coverPosition; }
    public Integer getCityID() { return cityID; }
    public void setCityID(Integer cityID) { this.cityID = cityID; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public int getCountryID() { return countryID; }
    public void setCountryID(int countryID) { this.countryID = countryID; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getStateInitials() { return stateInitials; }
    public void setStateInitials(String stateInitials) { this.stateInitials = stateInitials; }
    /** "yyyy-MM-ddT...", empty when the user gave none. */
    public String getBirth() { return birth == null ? "" : birth; }
    public void setBirth(String birth) { this.birth = birth; }
    public String getOrigin() { return origin; }
    public void setOrigin(String origin) { this.origin = origin; }
    public Bitmap getUserImageBitmap() { return userImageBitmap; }
    /** True when the cached avatar bitmap is stale and the URL must be loaded again. */
    public boolean getUpdateUserImage() { return updateUserImage; }
    public void setUpdateUserImage(boolean updateUserImage) { this.updateUserImage = updateUserImage; }

    /** Caches the avatar bitmap; it is current again. */
    public void setUserImage(Bitmap bitmap) {
        userImageBitmap = bitmap;
        updateUserImage = false;
    }
}
