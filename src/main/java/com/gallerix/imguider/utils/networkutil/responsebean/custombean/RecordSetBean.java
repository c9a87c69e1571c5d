/*
 * Plain holder for a record set's id and name, with getters, setters and a toString that prints
 * both fields in single quotes; unlike RecordBean it is not Parcelable.
 */
package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

public class RecordSetBean {
    private String recordsetid;
    private String recordsetname;

    public String getRecordsetid() {
        return recordsetid;
    }

    public void setRecordsetid(String recordsetid) {
        this.recordsetid = recordsetid;
    }

    public String getRecordsetname() {
        return recordsetname;
    }

    public void setRecordsetname(String recordsetname) {
        this.recordsetname = recordsetname;
    }

    @Override
    public String toString() {
        return "RecordSetBean{" +
                "recordsetid='" + recordsetid + '\'' +
                ", recordsetname='" + recordsetname + '\'' +
                '}';
    }
}
