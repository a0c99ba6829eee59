/*
 * Immutable value of one house ad, built either from a feed JSON entry by fromJson or from a
 * Parcel. The Parcel constructor reads the eight strings in exactly the order writeToParcel writes
 * them. The has methods treat null and empty strings alike.
 */
package androidx.appcompat.mad.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One house ad (MAd) of the feed: the promoted app, its texts, icon, main image, optional video and
 * the URL a tap opens. Parcelable, so MAdActivity receives it as an intent extra.
 */
public class NativeMAdDetails implements Parcelable {

    /**
     * All fields are final and may be null, since both the JSON path and the Parcel path allow
     * missing values.
     */
    private final String appId;
    private final String title;
    private final String body;
    private final String iconUrl;
    private final String imageUrl;
    private final String videoUrl;
    private final String clickUrl;
    private final String sponsoredText;

    public NativeMAdDetails(String appId, String title, String body, String iconUrl, String imageUrl,
                            String videoUrl, String clickUrl, String sponsoredText) {
        this.appId = appId;
        this.title = title;
        this.body = body;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.clickUrl = clickUrl;
        this.sponsoredText = sponsoredText;
    }

    /** One entry of the feed's JSON list; missing fields stay null. */
    public static NativeMAdDetails fromJson(JSONObject json) {
        // Keys map in constructor order: app_id, title, body, icon, image, video, click_url,
        // sponsored.
        return new NativeMAdDetails(text(json, "app_id"), text(json, "title"), text(json, "body"),
                text(json, "icon"), text(json, "image"), text(json, "video"), text(json, "click_url"),
                text(json, "sponsored"));
    }

    private static String text(JSONObject json, String key) {
        // isNull is true for a missing key and for JSON null; other values go through optString,
        // so a number such as 5 becomes the string 5.
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /**
     * Field order must match writeToParcel; changing one without the other shifts every later
     * field.
     */
    protected NativeMAdDetails(Parcel in) {
        appId = in.readString();
        title = in.readString();
        body = in.readString();
        iconUrl = in.readString();
        imageUrl = in.readString();
        videoUrl = in.readString();
        clickUrl = in.readString();
        sponsoredText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads.
        dest.writeString(appId);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(iconUrl);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeString(clickUrl);
        dest.writeString(sponsoredText);
    }

    @Override
    public int describeContents() {
        // 0, as no field is a file descriptor.
        return 0;
    }

    /**
     * Required by Parcelable for unmarshalling from an intent extra or bundle.
     */
    public static final Creator<NativeMAdDetails> CREATOR = new Creator<NativeMAdDetails>() {
        @Override
        public NativeMAdDetails createFromParcel(Parcel in) {
            return new NativeMAdDetails(in);
        }

        @Override
        public NativeMAdDetails[] newArray(int size) {
            return new NativeMAdDetails[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getSponsoredText() {
        return sponsoredText;
    }

    /**
     * False for null and for the empty string alike; the other has methods work the same way.
     */
    public boolean hasTitle() {
        return !TextUtils.isEmpty(title);
    }

    public boolean hasBody() {
        return !TextUtils.isEmpty(body);
    }

    public boolean hasIcon() {
        return !TextUtils.isEmpty(iconUrl);
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(imageUrl);
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    public boolean hasSponsoredText() {
        return !TextUtils.isEmpty(sponsoredText);
    }
}
