package com.drabevel.user.randomgongmuwon.Module;

import java.util.HashMap;
import java.util.Map;

import m4.d_2;
import m4.e_2;

@e_2
public class Module_Save_Comment_Body {

    public String q_k, c_k, adr, nick, body;
    public Module_Save_Comment_Body() {
    }

    public Module_Save_Comment_Body(String questionKey, String commentKey, String adr, String nick, String body){
        this.q_k = questionKey;
        this.c_k = commentKey;
        this.adr= adr;
        this.nick = nick;
        this.body =body;
    }

    /**
     * Map keys are the field names: q_k holds questionKey and c_k holds commentKey.
     */
    @d_2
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
