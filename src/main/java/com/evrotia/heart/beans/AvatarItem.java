package com.evrotia.heart.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 本地图片, by its file path and its media store URI.
 */
public class AvatarItem implements Parcelable {

	public static final ParcelCreator CREATOR = new ParcelCreator();

	private String path;
	private String uri;

	public AvatarItem() {
	}

	public AvatarItem(Parcel source) {
		path = source.readString();
		uri = source.readString();
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/** The URI the image loader shows: the media store one, else the file's. */
	public String getImageUri() {
		return TextUtils.isEmpty(uri) ? "file://" + path : uri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeString(uri);
	}
}
