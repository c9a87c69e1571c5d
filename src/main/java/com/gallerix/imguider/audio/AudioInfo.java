/*
 * Carries one audio item between screens and the playback service as a Parcelable. It holds its
 * link, album cover URL, view, guider, line, union, record and spot ids, numeric type, status, UI
 * type and listener type, plus free-form extra text, JSON text and a title. writeToParcel and the
 * Parcel constructor must stay in the same field order. mForm and mRecordBean are not written, so
 * they come back null after a parcel round trip.
 */
package com.gallerix.imguider.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;

public class AudioInfo implements Parcelable {
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_TRY_RECORD = 2;
    public static final int TYPE_ANSWER = 3;
    public static final int TYPE_INTRODUCTION = 4;
    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates the array and
     * leaves its slots null.
     */
    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
    /**
     * Set only through setmForm and left out of the parcel, so a copy rebuilt from a Parcel has it
     * null.
     */
    private AudioSourceFrom mForm;

    private String mLink;


    public enum AudioSourceFrom {
        NET, LOCAL
    }

    private String mAlbumUrl;

    private String mViewId;

    private String mGuiderId;

    private String mLineId;

    private String mUnionId;

    private String mRecordId;

    /**
     * An int written and read between mRecordId and others in the parcel; toString prints it in
     * quotes even though it is a number.
     */
    private int type;

    private String others;

    private String json_data;

    private int status;

    private String spot_id;

    private int ui_type;
    private String mAudioTitle;

    /**
     * Kept only in memory: it is not parcelled, so it is lost whenever the object crosses a Parcel
     * boundary.
     */
    private RecordBean mRecordBean;

    private int listener_type;

    public String getUnionId() {
        return mUnionId;
    }

    public void setUnionId(String mUnionId) {
        this.mUnionId = mUnionId;
    }

    public String getLineId() {
        return mLineId;
    }

    public void setLineId(String mLineId) {
        this.mLineId = mLineId;
    }

    public String getSpot_id() {
        return spot_id;
    }

    public void setSpot_id(String spot_id) {
        this.spot_id = spot_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public AudioInfo() {
    }

    /**
     * Reads must match writeToParcel one for one: seven strings, an int, two strings, an int, a
     * string, an int, a string and a final int. Adding a field on one side only, or swapping a
     * readInt with a readString, would shift every value after it.
     */
    protected AudioInfo(Parcel in) {
        mLink = in.readString();
        mAlbumUrl = in.readString();
        mViewId = in.readString();
        mGuiderId = in.readString();
        mLineId = in.readString();
        mUnionId = in.readString();
        mRecordId = in.readString();
        type = in.readInt();
        others = in.readString();
        json_data = in.readString();
        status = in.readInt();
        spot_id = in.readString();
        ui_type = in.readInt();
        mAudioTitle = in.readString();
        listener_type = in.readInt();
    }

    public String getJson_data() {
        return json_data;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLink);
        dest.writeString(mAlbumUrl);
        dest.writeString(mViewId);
        dest.writeString(mGuiderId);
        dest.writeString(mLineId);
        dest.writeString(mUnionId);
        dest.writeString(mRecordId);
        dest.writeInt(type);
        dest.writeString(others);
        dest.writeString(json_data);
        dest.writeInt(status);
        dest.writeString(spot_id);
        dest.writeInt(ui_type);
        dest.writeString(mAudioTitle);
        dest.writeInt(listener_type);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Values for ui_type; AudioWindow passes getUi_type to AudioPlayActivity when its player view
     * is clicked.
     */
    public static final int UI_CITY_TOUR = 0;
    public static final int UI_ATTRACTION = 1;
    public static final int UI_ALBUM = 4;

    public String getRecordId() {
        return mRecordId;
    }

    public void setRecordId(String mRecordId) {
        this.mRecordId = mRecordId;
    }

    public RecordBean getRecordBean() {
        return mRecordBean;
    }

    public void setRecordBean(RecordBean mRecordBean) {
        this.mRecordBean = mRecordBean;
    }

    public AudioSourceFrom getmForm() {
        return mForm;
    }

    public void setmForm(AudioSourceFrom mForm) {
        this.mForm = mForm;
    }

    public String getmLink() {
        return mLink;
    }

    public void setmLink(String mLink) {
        this.mLink = mLink;
    }

    public String getAlbumUrl() {
        return mAlbumUrl;
    }

    public void setAlbumUrl(String mAlbumUrl) {
        this.mAlbumUrl = mAlbumUrl;
    }

    public String getViewId() {
        return mViewId;
    }

    public void setViewId(String mViewId) {
        this.mViewId = mViewId;
    }

    public String getGuiderId() {
        return mGuiderId;
    }

    public void setGuiderId(String mGuiderId) {
        this.mGuiderId = mGuiderId;
    }

    public int getUi_type() {
        return ui_type;
    }

    public void setUi_type(int ui_type) {
        this.ui_type = ui_type;
    }

    public String getAudioTitle() {
        return mAudioTitle;
    }

    public void setAudioTitle(String mAudioTitle) {
        this.mAudioTitle = mAudioTitle;
    }

    public int getListener_type() {
        return listener_type;
    }

    public void setListener_type(int listener_type) {
        this.listener_type = listener_type;
    }

    @Override
    public String toString() {
        // Includes mForm and mRecordBean even though the parcel does not carry them; mRecordBean
        // is printed through its own toString.
        return "AudioInfo{" +
                "mForm=" + mForm +
                ", mLink='" + mLink + '\'' +
                ", mAlbumUrl='" + mAlbumUrl + '\'' +
                ", mViewId='" + mViewId + '\'' +
                ", mGuiderId='" + mGuiderId + '\'' +
                ", mLineId='" + mLineId + '\'' +
                ", mUnionId='" + mUnionId + '\'' +
                ", mRecordId='" + mRecordId + '\'' +
                ", type='" + type + '\'' +
                ", others='" + others + '\'' +
                ", json_data='" + json_data + '\'' +
                ", status=" + status +
                ", spot_id='" + spot_id + '\'' +
                ", ui_type=" + ui_type +
                ", mAudioTitle='" + mAudioTitle + '\'' +
                ", mRecordBean=" + mRecordBean +
                ", listener_type=" + listener_type +
                '}';
    }
}
