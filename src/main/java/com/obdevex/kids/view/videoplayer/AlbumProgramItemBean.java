/*
 * Holds one playable album item and carries it between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * always change together. equals and hashCode compare only type, albumId, duration, headUrl,
 * title, subtitle, artist and coverPath, so items that differ only in url, playState, picBitmap or
 * the purchase-related ints count as equal.
 */
package com.obdevex.kids.view.videoplayer;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class AlbumProgramItemBean implements Parcelable {

    public String url;
    public String headUrl;
    public String title;
    public String subtitle;
    public String artist;
    public int type;
    public String coverPath;
    public long albumId;
    public int duration;// 歌曲长度
    /**
     * Written into the parcel with the other fields, so its pixel data adds to the size of every
     * parcel that carries this item.
     */
    public Bitmap picBitmap;
    /**
     * The list adapter treats 1 as the item now playing and any other value as not playing.
     */
    public int playState;

    public int contentsource, free, ifbuy, playStyle;
    public String workID, workChapterId, label;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;
        AlbumProgramItemBean that = (AlbumProgramItemBean) o;
        // Uses the same field set as hashCode, so equal objects always get equal hashes;
        // Objects.equals lets two null strings match.
        return type == that.type &&
                albumId == that.albumId &&
                duration == that.duration &&
                Objects.equals(headUrl, that.headUrl) &&
                Objects.equals(title, that.title) &&
                Objects.equals(subtitle, that.subtitle) &&
                Objects.equals(artist, that.artist) &&
                Objects.equals(coverPath, that.coverPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, albumId, duration, headUrl, title, subtitle, artist, coverPath);
    }

    public AlbumProgramItemBean() {
    }

    /**
     * Each value is read in write order; adding, dropping or reordering a field on one side shifts
     * every later read onto the wrong value.
     */
    protected AlbumProgramItemBean(Parcel in) {
        this.url = in.readString();
        this.headUrl = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.artist = in.readString();
        this.type = in.readInt();
        this.coverPath = in.readString();
        this.albumId = in.readLong();
        this.duration = in.readInt();
        // Bitmap's class loader is passed so the parcelled bitmap can be rebuilt on this side.
        this.picBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.playState = in.readInt();
        this.contentsource = in.readInt();
        this.workID = in.readString();
        this.workChapterId = in.readString();
        this.free = in.readInt();
        this.ifbuy = in.readInt();
        this.label = in.readString();
        this.playStyle = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.headUrl);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.artist);
        dest.writeInt(this.type);
        dest.writeString(this.coverPath);
        dest.writeLong(this.albumId);
        dest.writeInt(this.duration);
        dest.writeParcelable(this.picBitmap, flags);
        dest.writeInt(this.playState);

        // These seven fields are written after playState and read after it in the constructor, in
        // the same order.
        dest.writeInt(contentsource);
        dest.writeString(workID);
        dest.writeString(workChapterId);
        dest.writeInt(free);
        dest.writeInt(ifbuy);
        dest.writeString(label);
        dest.writeInt(playStyle);
    }

    public static final Creator<AlbumProgramItemBean> CREATOR = new Creator<AlbumProgramItemBean>() {
        @Override
        public AlbumProgramItemBean createFromParcel(Parcel source) {
            return new AlbumProgramItemBean(source);
        }

        @Override
        public AlbumProgramItemBean[] newArray(int size) {
            return new AlbumProgramItemBean[size];
        }
    };
}
