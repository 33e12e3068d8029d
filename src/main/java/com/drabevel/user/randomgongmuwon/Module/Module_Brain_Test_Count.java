/*
 * Holds five int counters, all and s1 through s4, and can be passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor move the fields in the same order (all,
 * s1, s2, s3, s4), because a Parcel is read back by position. CREATOR is what Android uses to
 * rebuild instances and arrays from a Parcel.
 */
package com.drabevel.user.randomgongmuwon.Module;

import android.os.Parcel;
import android.os.Parcelable;

public class Module_Brain_Test_Count implements Parcelable {

    public int all, s1, s2, s3, s4;

    public Module_Brain_Test_Count(int all, int s1, int s2, int s3, int s4){
        this.all = all;
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
    }

    public Module_Brain_Test_Count(){
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so a new field must be added at the same
     * position in both methods.
     */
    protected Module_Brain_Test_Count(Parcel in) {
        all = in.readInt();
        s1 = in.readInt();
        s2 = in.readInt();
        s3 = in.readInt();
        s4 = in.readInt();
    }

    public static final Creator<Module_Brain_Test_Count> CREATOR = new Creator<Module_Brain_Test_Count>() {
        @Override
        public Module_Brain_Test_Count createFromParcel(Parcel in) {
            return new Module_Brain_Test_Count(in);
        }

        @Override
        public Module_Brain_Test_Count[] newArray(int size) {
            return new Module_Brain_Test_Count[size];
        }
    };

    public int getAll(){return all;}

    public int getS1(){return s1;}

    public int getS2(){return s2;}

    public int getS3(){return s3;}

    public int getS4(){return s4;}

    public void setAll(int all){this.all = all;}

    public void setS1(int s1){this.s1 = s1;}

    public void setS2(int s2){this.s2 = s2;}

    public void setS3(int s3){this.s3 = s3;}

    public void setS4(int s4){this.s4 = s4;}

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(all);
        dest.writeInt(s1);
        dest.writeInt(s2);
        dest.writeInt(s3);
        dest.writeInt(s4);
    }
}
