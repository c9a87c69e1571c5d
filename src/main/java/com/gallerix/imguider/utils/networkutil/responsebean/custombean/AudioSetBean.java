/*
 * Holds one route's ids, status, download progress, view, guide, records and record set in a
 * single object with getters and setters. Three setters keep an id field in step with the object
 * they store: setView fills view_id, setGuide fills guider_id and setRecordset fills route_id,
 * each only when the argument is non-null. Because of this, whichever runs last, the plain id
 * setter or the matching object setter, decides the id.
 */
package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

import java.util.List;

//文件组(返回线路下的所有文件给APP使用)
public class AudioSetBean {
    /**
     * Also overwritten by setRecordset with the record set's id, so a later setRecordset replaces
     * any value set through setRoute_id.
     */
    private String route_id;
    private String view_id;
    private String guider_id;
    private String json_data;
    private int status;
    private String others;
    /**
     * No range is enforced; the value is stored exactly as passed.
     */
    private int dlProgress;
    private ViewBean view;
    private List<RecordBean> records;
    private GuiderBean guide;
    private RecordBean viewrecord;
    private RecordSetBean recordset;//记录集合
    private String version;//线路版本
    private boolean bought;

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getView_id() {
        return view_id;
    }

    public void setView_id(String view_id) {
        this.view_id = view_id;
    }

    public String getGuider_id() {
        return guider_id;
    }

    public void setGuider_id(String guider_id) {
        this.guider_id = guider_id;
    }

    public String getJson_data() {
        return json_data;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public ViewBean getView() {
        return view;
    }

    /**
     * Passing null clears view but keeps the previous view_id, so the two can disagree afterwards.
     */
    public void setView(ViewBean view) {
        this.view = view;
        if (view != null) {
            this.view_id = view.getId();
        }
    }

    public int getDlProgress() {
        return dlProgress;
    }

    public void setDlProgress(int dlProgress) {
        this.dlProgress = dlProgress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<RecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }

    public GuiderBean getGuide() {
        return guide;
    }

    /**
     * Copies guide.getGuideid() into guider_id; with null the guide is cleared while guider_id
     * keeps its old value.
     */
    public void setGuide(GuiderBean guide) {
        this.guide = guide;
        if (guide != null) {
            this.guider_id = guide.getGuideid();
        }
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public RecordBean getViewrecord() {
        return viewrecord;
    }

    public void setViewrecord(RecordBean viewrecord) {
        this.viewrecord = viewrecord;
    }

    public RecordSetBean getRecordset() {
        return recordset;
    }

    /**
     * Copies recordset.getRecordsetid() into route_id; a null argument clears recordset but leaves
     * route_id unchanged.
     */
    public void setRecordset(RecordSetBean recordset) {
        this.recordset = recordset;
        if (recordset != null) {
            this.route_id = recordset.getRecordsetid();
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints all fourteen fields; nested beans and the records list appear through their own
        // toString, and null fields print as null.
        return "AudioSetBean{" +
                "route_id='" + route_id + '\'' +
                ", view_id='" + view_id + '\'' +
                ", guider_id='" + guider_id + '\'' +
                ", json_data='" + json_data + '\'' +
                ", status=" + status +
                ", others='" + others + '\'' +
                ", dlProgress=" + dlProgress +
                ", view=" + view +
                ", records=" + records +
                ", guide=" + guide +
                ", viewrecord=" + viewrecord +
                ", recordset=" + recordset +
                ", version='" + version + '\'' +
                ", bought=" + bought +
                '}';
    }
}
