/*
 * Holds the counters all, co, per, like and com for the Firebase Realtime Database; toMap gives
 * the same five names as keys for writing. With @IgnoreExtraProperties, a stored object whose keys
 * match no field can still be read into this class.
 */
package com.drabevel.user.randomgongmuwon.Module;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Module_Count {

    /**
     * Starts at 1, unlike the other counters, when built with the no-argument constructor.
     */
    public int all = 1;
    public int co = 0;
    public double per = 0;
    public int like = 0;
    public int com = 0;


    public Module_Count() {
    }

    /**
     * Copies the five counter values into the fields; startTime and endTime are not stored.
     */
    public Module_Count(int all, int co, double per, int like, int com, long startTime, long endTime) {
        this.all = all;
        this.co = co;
        this.per = per;
        this.like = like;
        this.com= com;
    }


    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("all", all);
        result.put("co", co);
        result.put("per", per);
        result.put("like", like);
        result.put("com", com);

        return result;
    }

}
