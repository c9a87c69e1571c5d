/*
 * Holds one audio record for a spot: its play path, spot name, id and pictures, raw latitude and
 * longitude text, and local state such as download and play progress and listened and playing
 * flags. It moves between Android components as a Parcelable, where writeToParcel and the Parcel
 * constructor share one fixed field order. The coordinates are stored as given but read back
 * through getChangeLatLng, which parses them and passes them to TransformUtil.convertWGSToBizGeo.
 * As a result, getLat and getLng return the converted or fallback value rather than the stored
 * string. getAudioInfo copies the playable fields into a new AudioInfo.
 */
package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.map.funcation.citytourfuncation.IMGLatLng;
import com.gallerix.imguider.map.geotransformer.TransformUtil;

public class RecordBean implements Parcelable {
    private String id;
    private String playpath;
    private boolean canplay = false;
    private String spotname;
    private String spotid;
    private String spotpictures;
    private String transport;
    private String map;
    private String keywords;
    private String nodenumber;
    private String number;
    /**
     * lng and lat keep the raw text as set or unparceled; their getters convert on every read, so
     * code needing the original text has no getter for it.
     */
    private String lng;
    private String lat;
    private String autoplay;
    private String autoplayrange;
    private String linkviewid;
    private String linedesc;
    private String ename;

    @Override
    public String toString() {
        return "RecordBean{" +
                "id='" + id + '\'' +
                ", playpath='" + playpath + '\'' +
                ", canplay=" + canplay +
                ", spotname='" + spotname + '\'' +
                ", spotid='" + spotid + '\'' +
                ", spotpictures='" + spotpictures + '\'' +
                ", transport='" + transport + '\'' +
                ", map='" + map + '\'' +
                ", keywords='" + keywords + '\'' +
                ", nodenumber='" + nodenumber + '\'' +
                ", number='" + number + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", autoplay='" + autoplay + '\'' +
                ", autoplayrange='" + autoplayrange + '\'' +
                ", haveGuide=" + haveGuide +
                ", isListened=" + isListened +
                ", downloadProgress=" + downloadProgress +
                ", downloadStatus=" + downloadStatus +
                ", playProgress=" + playProgress +
                ", isPlaying=" + isPlaying +
                '}';
    }

    private boolean haveGuide = false;
    private boolean isListened = false;

    private int downloadProgress;
    private int downloadStatus;
    /**
     * Starts at -1, unlike downloadProgress and downloadStatus, which start at 0; the value is
     * carried through the parcel like any other field.
     */
    private int playProgress = -1;
    private boolean isPlaying = false;
    private long createtime;
    private int duration;
    private int times;
    private String tempid;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so a field added, removed or moved in one method but not the other shifts every later
     * read. Each boolean comes back from one byte, any nonzero value meaning true.
     */
    protected RecordBean(Parcel in) {
        id = in.readString();
        playpath = in.readString();
        canplay = in.readByte() != 0;
        spotname = in.readString();
        spotid = in.readString();
        spotpictures = in.readString();
        transport = in.readString();
        map = in.readString();
        keywords = in.readString();
        nodenumber = in.readString();
        number = in.readString();
        lng = in.readString();
        lat = in.readString();
        autoplay = in.readString();
        autoplayrange = in.readString();
        linkviewid = in.readString();
        linedesc = in.readString();
        ename = in.readString();
        haveGuide = in.readByte() != 0;
        isListened = in.readByte() != 0;
        downloadProgress = in.readInt();
        downloadStatus = in.readInt();
        playProgress = in.readInt();
        isPlaying = in.readByte() != 0;
        createtime = in.readLong();
        duration = in.readInt();
        times = in.readInt();
        tempid = in.readString();
    }


    /**
     * Leaves every field at its declared default: canplay, haveGuide, isListened and isPlaying
     * false, playProgress -1, the other numbers 0 and all strings null.
     */
    public RecordBean() {
    }


    /**
     * Android finds this static field by the name CREATOR to rebuild single instances and arrays
     * of RecordBean from a Parcel.
     */
    public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
        @Override
        public RecordBean createFromParcel(Parcel in) {
            return new RecordBean(in);
        }

        @Override
        public RecordBean[] newArray(int size) {
            return new RecordBean[size];
        }
    };

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getLinedesc() {
        return linedesc;
    }


    public void setLinedesc(String linedesc) {
        this.linedesc = linedesc;
    }

    public String getLinkviewid() {
        return linkviewid;
    }

    public void setLinkviewid(String linkviewid) {
        this.linkviewid = linkviewid;
    }

    public boolean isHaveGuide() {
        return haveGuide;
    }

    public void setHaveGuide(boolean haveGuide) {
        this.haveGuide = haveGuide;
    }

    public String getAutoplay() {
        return autoplay;
    }

    public void setAutoplay(String autoplay) {
        this.autoplay = autoplay;
    }

    public String getAutoplayrange() {
        return autoplayrange;
    }

    public void setAutoplayrange(String autoplayrange) {
        this.autoplayrange = autoplayrange;
    }

    public boolean isListened() {
        return isListened;
    }

    public void setListened(boolean listened) {
        isListened = listened;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaypath() {
        return playpath;
    }

    public void setPlaypath(String playpath) {
        this.playpath = playpath;
    }

    public boolean isCanplay() {
        return canplay;
    }

    public void setCanplay(boolean canplay) {
        this.canplay = canplay;
    }

    public String getSpotname() {
        return spotname;
    }

    public void setSpotname(String spotname) {
        this.spotname = spotname;
    }

    public String getSpotid() {
        return spotid;
    }

    public void setSpotid(String spotid) {
        this.spotid = spotid;
    }

    public String getSpotpictures() {
        return spotpictures;
    }

    public void setSpotpictures(String spotpictures) {
        this.spotpictures = spotpictures;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getNodenumber() {
        return nodenumber;
    }

    public void setNodenumber(String nodenumber) {
        this.nodenumber = nodenumber;
    }

    //经度
    public String getLng() {
        // TextUtils.isEmpty is true for null or empty, so a missing coordinate gives the literal
        // "0"; a present but unparseable one goes on and yields "0.0", the double 0.0 turned into
        // text.
        if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
            return "0";
        }
        // Reparses and reconverts both strings on each call; nothing is cached between getLng,
        // getLat and getChangeLatLng.
        return getChangeLatLng().getLng()+"";
    }

    /**
     * Returns (0.0, 0.0) when either string is empty, contains "null", cannot be parsed by
     * Double.valueOf, or the converter returns null; otherwise it returns the converter's result.
     * For example, lat "39.9" with lng "abc" throws NumberFormatException, which is caught and
     * printed, and the (0.0, 0.0) start value is kept.
     */
    public IMGLatLng getChangeLatLng(){
        IMGLatLng tempLatLng=new IMGLatLng(0d,0d);;
        if (!TextUtils.isEmpty(lng)&&!TextUtils.isEmpty(lat)) {
            String tempLat=lat+"";
            String tempLng=lng+"";
            // Any text containing "null" counts as missing and returns before Double.valueOf is
            // tried.
            if (tempLat.contains("null")||tempLng.contains("null")) {
                return tempLatLng;
            }
            try {
                // IMGLatLng takes latitude first, then longitude, which matches the getLat and
                // getLng reads on the result.
                tempLatLng = TransformUtil.convertWGSToBizGeo(new IMGLatLng(Double.valueOf(lat), Double.valueOf(lng)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Replaces a null from the converter, so getLng and getLat can call methods on the
            // result directly.
            if (tempLatLng==null) {
                tempLatLng=new IMGLatLng(0d,0d);
            }
        }
        return tempLatLng;
    }

    /**
     * Stores the raw string, and getLng then returns the converted value, so setting a value and
     * reading it back need not give the same text.
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    //纬度
    public String getLat() {
        if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
            return "0";
        }
        return getChangeLatLng().getLat()+"";
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    /**
     * Builds a fresh AudioInfo on each call from id, spotid, playpath, spotname and spotpictures.
     * setId becomes the line id, and type and ui_type pass through unchanged. No other field of
     * the record is copied.
     */
    public AudioInfo getAudioInfo(String setId, int type, int ui_type) {
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setRecordId(id);
        audioInfo.setUi_type(ui_type);
        audioInfo.setType(type);
        audioInfo.setSpot_id(getSpotid());
        audioInfo.setmLink(getPlaypath());
        audioInfo.setAudioTitle(getSpotname());
        audioInfo.setLineId(setId);
        audioInfo.setAlbumUrl(getSpotpictures());
        return audioInfo;
    }


    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Writes lng and lat from the raw fields, not the converting getters, so a parceled copy
        // keeps the original text and converts again when read.
        dest.writeString(id);
        dest.writeString(playpath);
        dest.writeByte((byte) (canplay ? 1 : 0));
        dest.writeString(spotname);
        dest.writeString(spotid);
        dest.writeString(spotpictures);
        dest.writeString(transport);
        dest.writeString(map);
        dest.writeString(keywords);
        dest.writeString(nodenumber);
        dest.writeString(number);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeString(autoplay);
        dest.writeString(autoplayrange);
        dest.writeString(linkviewid);
        dest.writeString(linedesc);
        dest.writeString(ename);
        dest.writeByte((byte) (haveGuide ? 1 : 0));
        dest.writeByte((byte) (isListened ? 1 : 0));
        dest.writeInt(downloadProgress);
        dest.writeInt(downloadStatus);
        dest.writeInt(playProgress);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeLong(createtime);
        dest.writeInt(duration);
        dest.writeInt(times);
        dest.writeString(tempid);
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written values.
        return 0;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getTempid() {
        return tempid;
    }

    public void setTempid(String tempid) {
        this.tempid = tempid;
    }
}
