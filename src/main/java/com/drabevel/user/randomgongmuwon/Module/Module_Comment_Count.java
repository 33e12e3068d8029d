package com.drabevel.user.randomgongmuwon.Module;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.ServerValue;

@IgnoreExtraProperties
public class Module_Comment_Count {

    public int like = 0;
    public int dis = 0;
    public int gap = 0;
    public int reply = 0;
    public int report = 0;
    public long ot;

    public Module_Comment_Count() {
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("like", like);
        result.put("dis", dis);
        result.put("gap", gap);
        result.put("reply", reply);
        result.put("report", report);
        // The "ot" entry takes ServerValue.TIMESTAMP, not the ot field, so a value set on ot is not written
        // through this map.
        result.put("ot", ServerValue.TIMESTAMP);

        return result;
    }
}
