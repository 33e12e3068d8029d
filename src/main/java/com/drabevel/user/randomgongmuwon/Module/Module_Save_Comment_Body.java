/*
 * Holds a saved comment's text fields for the Firebase Realtime Database. toMap uses keys
 * identical to the field names q_k, c_k, adr, nick and body, so data written through the map reads
 * back into this class. With @IgnoreExtraProperties, stored keys that match no field are allowed
 * when reading.
 */
package com.drabevel.user.randomgongmuwon.Module;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Module_Save_Comment_Body {

    public String q_k, c_k, adr, nick, body;
    /**
     * No-argument constructor that leaves all five fields null.
     */
    public Module_Save_Comment_Body() {
    }

    /**
     * questionKey and commentKey are stored as q_k and c_k, matching the map keys used in toMap.
     */
    public Module_Save_Comment_Body(String questionKey, String commentKey, String adr, String nick, String body){
        this.q_k = questionKey;
        this.c_k = commentKey;
        this.adr= adr;
        this.nick = nick;
        this.body =body;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("q_k", q_k);
        result.put("c_k", c_k);
        result.put("adr", adr);
        result.put("nick", nick);
        result.put("body", body);
        return result;
    }

}
