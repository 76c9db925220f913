/*
 * Rebuilds AvatarItem objects from a Parcel. createFromParcel and newArray meet the raw
 * Parcelable.Creator contract by handing off to typed helpers. One helper calls AvatarItem's
 * Parcel constructor and the other allocates an AvatarItem array of the requested size.
 */
package com.evrotia.heart.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates AvatarItem instances from a Parcel.
 */
final class ParcelCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return createBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newBeanArray(size);
	}

	public AvatarItem[] newBeanArray(int size) {
		return new AvatarItem[size];
	}

	public AvatarItem createBean(Parcel source) {
		return new AvatarItem(source);
	}
}
