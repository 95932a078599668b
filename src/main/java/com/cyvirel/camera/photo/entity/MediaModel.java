/*
 * Holds one file path and can travel in an Intent or Bundle as a Parcelable. Writing puts the path
 * into the parcel and the creator reads it back into a new MediaModel.
 */
package com.cyvirel.camera.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture, video or audio file from the MediaStore.
 */
public class MediaModel implements Parcelable {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written; createFromParcel reads it back in the same order, so a new field
        // must be added in both places.
        dest.writeString(path);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
