/*
 * Holds one test question as sixteen string fields plus an int score, and can be passed between
 * Android components as a Parcelable. The full constructor sets every field. The shorter one sets
 * only type, from, question, s1, ex1, img, note and score, leaving je, so, bo, s2 to s4 and ex2 to
 * ex4 null. writeToParcel and the Parcel constructor list the fields in one fixed order, which
 * both must keep in step.
 */
package com.drabevel.user.randomgongmuwon.Module;

import android.os.Parcel;
import android.os.Parcelable;

public class Module_Brain_Test_Question implements Parcelable {

    /**
     * All sixteen strings are public and also have getters and setters, so callers may use either.
     */
    public String type, from, question, je, so, bo, s1, s2, s3, s4, ex1, ex2, ex3, ex4, img, note;
    /**
     * The only primitive field; it is written last and read last in the parcel.
     */
    public int score;

    /**
     * Leaves every string null and score at 0.
     */
    public Module_Brain_Test_Question() {}

    public Module_Brain_Test_Question(String type, String from, String question, String je, String so, String bo, String s1, String s2, String s3, String s4, String ex1, String ex2, String ex3, String ex4, String img, String note, int score) {
        this.type = type;
        this.from = from;
        this.question = question;
        this.je = je;
        this.so = so;
        this.bo = bo;
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.ex1 = ex1;
        this.ex2 = ex2;
        this.ex3 = ex3;
        this.ex4 = ex4;
        this.img = img;
        this.note = note;
        this.score = score;
    }

    /**
     * For a question that needs only one s and one ex value; the fields not listed here stay null
     * and remain null after a parcel round trip.
     */
    public Module_Brain_Test_Question(String type, String from, String question, String s1, String ex1, String img, String note, int score) {
        this.type = type;
        this.from = from;
        this.question = question;
        this.s1 = s1;
        this.ex1 = ex1;
        this.img = img;
        this.note = note;
        this.score = score;
    }

    /**
     * Reads in the exact order writeToParcel writes (type, from, question, je, so, bo, s1 to s4,
     * ex1 to ex4, img, note, score); an extra, missing or swapped read shifts every later field.
     */
    protected Module_Brain_Test_Question(Parcel in) {
        type = in.readString();
        from = in.readString();
        question = in.readString();
        je = in.readString();
        so = in.readString();
        bo = in.readString();
        s1 = in.readString();
        s2 = in.readString();
        s3 = in.readString();
        s4 = in.readString();
        ex1 = in.readString();
        ex2 = in.readString();
        ex3 = in.readString();
        ex4 = in.readString();
        img = in.readString();
        note = in.readString();
        // readInt matches the single writeInt at the end of writeToParcel.
        score = in.readInt();
    }

    /**
     * Android uses this to rebuild single questions and typed arrays of questions from a Parcel.
     */
    public static final Creator<Module_Brain_Test_Question> CREATOR = new Creator<Module_Brain_Test_Question>() {
        @Override
        public Module_Brain_Test_Question createFromParcel(Parcel in) {
            return new Module_Brain_Test_Question(in);
        }

        @Override
        public Module_Brain_Test_Question[] newArray(int size) {
            return new Module_Brain_Test_Question[size];
        }
    };

    public String getBo() {return bo;}

    public String getEx1() {return ex1;}

    public String getEx2() {return ex2;}

    public String getEx3() {return ex3;}

    public String getEx4() {return ex4;}

    public String getFrom() {return from;}

    public String getImg() {return img;}

    public String getJe() {return je;}

    public String getNote() {return note;}

    public String getQuestion() {return question;}

    public String getS1() {return s1;}

    public String getS2() {return s2;}

    public String getS3() { return s3; }

    public String getS4() { return s4; }

    public int getScore(){return score;}

    public String getSo() {return so;}

    public String getType(){return type;}

    public void setBo(String bo) { this.bo = bo; }

    public void setEx1(String ex1) { this.ex1 = ex1; }

    public void setEx2(String ex2) { this.ex2 = ex2; }

    public void setEx3(String ex3) { this.ex3 = ex3; }

    public void setEx4(String ex4) { this.ex4 = ex4; }

    public void setFrom(String from) { this.from = from; }

    public void setImg(String img) { this.img = img; }

    public void setJe(String je) { this.je = je; }

    public void setNote(String note) { this.note = note; }

    public void setQuestion(String question) { this.question = question; }

    public void setS1(String s1) { this.s1 = s1; }

    public void setS2(String s2) { this.s2 = s2; }

    public void setS3(String s3) { this.s3 = s3; }

    public void setS4(String s4) { this.s4 = s4; }

    public void setScore(int score) { this.score = score; }

    public void setSo(String so) { this.so = so; }

    public void setType(String type) { this.type = type; }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and an int are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset fields
        // survive the round trip.
        dest.writeString(type);
        dest.writeString(from);
        dest.writeString(question);
        dest.writeString(je);
        dest.writeString(so);
        dest.writeString(bo);
        dest.writeString(s1);
        dest.writeString(s2);
        dest.writeString(s3);
        dest.writeString(s4);
        dest.writeString(ex1);
        dest.writeString(ex2);
        dest.writeString(ex3);
        dest.writeString(ex4);
        dest.writeString(img);
        dest.writeString(note);
        dest.writeInt(score);
    }
}
