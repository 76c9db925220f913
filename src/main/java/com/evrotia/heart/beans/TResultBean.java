/*
 * Parcelable response holding three long ids; writeToParcel writes them as cid, commentid,
 * praiseid, and Parcelable requires CREATOR to read them back in that same order. getDaoData
 * returns null.
 */
package com.evrotia.heart.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TResultBean extends AbstractResponse implements Parcelable {
    public long cid;

    public long commentid;

    public long praiseid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.cid);
        dest.writeLong(this.commentid);
        dest.writeLong(this.praiseid);
    }

    public static final Parcelable.Creator<TResultBean> CREATOR = new TResultBeanCreator();

    @Override
    public Object getDaoData() {
        return null;
    }
}
