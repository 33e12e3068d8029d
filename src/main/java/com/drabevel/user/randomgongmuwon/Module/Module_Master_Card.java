/*
 * Holds one lesson card as eight strings and an image byte array, and can be passed between
 * Android components as a Parcelable. Master_Card_Act fills one card per database row and passes
 * the list to MasterTextbookFragment. writeToParcel and the Parcel constructor move the fields in
 * one shared order, with img_file placed between img_adr and pre. @Exclude keeps img_file out of
 * Firebase Realtime Database mapping, so only the string fields go through Firebase.
 */
package com.drabevel.user.randomgongmuwon.Module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.Exclude;

public class Module_Master_Card implements Parcelable {

    public String format;
    public String from;
    public String title;
    public String body;
    public String img_from;
    public String img_title;
    public String img_adr;
    @Exclude
    public byte[] img_file = new byte[0];
    public String pre;

    /**
     * Argument order matches the column order that Master_Card_Act reads from each cursor row.
     */
    public Module_Master_Card(String format, String from, String title, String body,
                              String img_from, String img_title, String img_adr, byte[] img_file, String pre){
        this.format = format;
        this.from = from;
        this.title = title;
        this.body = body;
        this.img_from = img_from;
        this.img_title = img_title;
        this.img_adr = img_adr;
        this.img_file = img_file;
        this.pre = pre;
    }
    public Module_Master_Card(){}

    /**
     * Reads in the same order writeToParcel writes, so the byte array must be read after img_adr
     * and before pre.
     */
    protected Module_Master_Card(Parcel in) {
        format = in.readString();
        from = in.readString();
        title = in.readString();
        body = in.readString();
        img_from = in.readString();
        img_title = in.readString();
        img_adr = in.readString();
        // createByteArray returns a new array of the length that writeByteArray stored, or null
        // when null was written.
        img_file = in.createByteArray();

        pre = in.readString();
    }

    /**
     * Android uses this to rebuild single cards and typed arrays of cards from a Parcel.
     */
    public static final Creator<Module_Master_Card> CREATOR = new Creator<Module_Master_Card>() {
        @Override
        public Module_Master_Card createFromParcel(Parcel in) {
            return new Module_Master_Card(in);
        }

        @Override
        public Module_Master_Card[] newArray(int size) {
            return new Module_Master_Card[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(format);
        dest.writeString(from);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(img_from);
        dest.writeString(img_title);
        dest.writeString(img_adr);
        // Writes a length prefix and then the bytes, which is the format that createByteArray
        // reads back.
        dest.writeByteArray(img_file);

        dest.writeString(pre);
    }
}
