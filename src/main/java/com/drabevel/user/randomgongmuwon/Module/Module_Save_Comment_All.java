/*
 * Holds a saved comment as one object: a key, then q_k, c_k, adr, nick and body, then five
 * counters and ot copied from a Module_Comment_Count. The text fields come either from separate
 * strings or from a Module_Save_Comment_Body. Equality depends on key alone.
 */
package com.drabevel.user.randomgongmuwon.Module;

public class Module_Save_Comment_All {
    public int like = 0;
    public int dis = 0;
    public int gap = 0;
    public int reply = 0;
    public int report = 0;
    public long ot;


    public String key, q_k, c_k, adr, nick, body;

    /**
     * questionKey and commentKey are stored under the short field names q_k and c_k; the counters
     * and ot always come from the count object.
     */
    public Module_Save_Comment_All(String key, String questionKey, String commentKey, String adr, String nick, String body, Module_Comment_Count module_comment_count){
        this.key= key;

        this.q_k = questionKey;
        this.c_k = commentKey;
        this.adr = adr;
        this.nick = nick;
        this.body =body;

        this.like = module_comment_count.like;
        this.dis =  module_comment_count.dis;
        this.gap = module_comment_count.gap;
        this.reply = module_comment_count.reply;
        this.report =  module_comment_count.report;
        // ot is copied as the count object holds it, with no conversion.
        this.ot = module_comment_count.ot;
    }

    /**
     * Same result as the other constructor, but the five text fields are read from a body object.
     */
    public Module_Save_Comment_All(String key, Module_Save_Comment_Body module_comment_body, Module_Comment_Count module_comment_count){
        this.key= key;

        this.q_k =module_comment_body.q_k;
        this.c_k = module_comment_body.c_k;
        this.adr = module_comment_body.adr;
        this.nick = module_comment_body.nick;
        this.body =module_comment_body.body;

        this.like = module_comment_count.like;
        this.dis =  module_comment_count.dis;
        this.gap = module_comment_count.gap;
        this.reply = module_comment_count.reply;
        this.report =  module_comment_count.report;
        this.ot = module_comment_count.ot;
    }

    @Override
    public boolean equals(Object obj) {

        // A non-matching type, including null, falls through to false.
        if(obj instanceof Module_Save_Comment_All) {
            Module_Save_Comment_All other = (Module_Save_Comment_All) obj;
            // Compares only keys, so copies with different counters are equal and ArrayList
            // lookups match an entry by key.
            if(this.key.equals(other.key)){
                return true;
            }
        }
        return false;
    }
}
