/*
 * Parcelable that carries no state: writeToParcel writes nothing and the private Parcel
 * constructor reads nothing, so every instance CREATOR rebuilds is empty.
 */
package com.mivorio.dev677622.app713329;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable
{
    // Constants
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in);
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    // Parcelable implementation
    private AudioItem(Parcel in)
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }
}
