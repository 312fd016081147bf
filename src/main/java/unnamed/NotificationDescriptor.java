package unnamed;

import android.app.PendingIntent;

import java.util.Map;

/**
 * One push notification: what the message's data asks for (keys "tag", "title", "message", "image", "deep_link",
 * "external_url", "toast_message", "min_version_code", "min_version_name", "expiration" in epoch milliseconds) and
 * the intents the app attaches to it.
 */
public class NotificationDescriptor {

    public enum Style { NOUGAT }

    private final NotificationConfig config;
    private final Map<String, String> data;
    private Style style = Style.NOUGAT;
    private boolean ongoing;
    private PendingIntent contentIntent;
    private PendingIntent deleteIntent;
    private PendingIntent expiredIntent;

    public NotificationDescriptor(NotificationConfig config, Map<String, String> data) {
        this.config = config;
        this.data = data;
    }

    public NotificationConfig getConfig() { return config; }

    public String getTag() { return data.get("tag"); }

    public String getTitle() { return data.get("title"); }

    public String getMessage() { return data.get("message"); }

    public String getImage() { return data.get("image"); }

    public String getDeepLink() { return data.get("deep_link"); }

    public String getExternalUrl() { return data.get("external_url"); }

    public String getToastMessage() { return data.get("toast_message"); }

    public String getMinVersionCode() { return data.get("min_version_code"); }

    public String getMinVersionName() { return data.get("min_version_name"); }

    /** When the notification stops being relevant (epoch milliseconds), or null. */
    public Long getExpiration() {
        String value = data.get("expiration");
        return value == null ? null : Long.valueOf(value);
    }

    public Style getStyle() { return style; }

    public void setStyle(Style style) { this.style = style; }

    public boolean isOngoing() { return ongoing; }

    public void setOngoing(boolean ongoing) { this.ongoing = ongoing; }

    public PendingIntent getContentIntent() { return contentIntent; }

    public void setContentIntent(PendingIntent contentIntent) { this.contentIntent = contentIntent; }

    public PendingIntent getDeleteIntent() { return deleteIntent; }

    public void setDeleteIntent(PendingIntent deleteIntent) { this.deleteIntent = deleteIntent; }

    public PendingIntent getExpiredIntent() { return expiredIntent; }

    public void setExpiredIntent(PendingIntent expiredIntent) { this.expiredIntent = expiredIntent; }
}
