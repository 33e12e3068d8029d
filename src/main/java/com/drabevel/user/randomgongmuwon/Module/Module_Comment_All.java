/*
 * Merges a comment into one object: a key, then uid, name and body, then like, dis, gap, reply and
 * report counters with a time. It is built from explicit values or from a Module_Comment_Body
 * paired with a Module_Comment_Count. Equality depends on key alone.
 */
package com.drabevel.user.randomgongmuwon.Module;

public class Module_Comment_All {

    public int like = 0;
    public int dis = 0;
    public int gap = 0;
    public int reply = 0;
    public int report = 0;

    public long time;

    public String key, uid, name, body;
    /**
     * Counters passed here replace the field defaults of 0.
     */
    public Module_Comment_All(String key, String uid, String name, String body, int like, int dis, int gap, int reply, int report, long time){
        this.key = key;
        this.uid = uid;
        this.name = name;
        this.body = body;
        this.like = like;
        this.dis = dis;
        this.gap = gap;
        this.reply = reply;
        this.report = report;
        this.time = time;

    }

    /**
     * Takes uid, name and body from the body object and the counters from the count object; key
     * comes separately.
     */
    public Module_Comment_All(String key, Module_Comment_Body module_comment_body, Module_Comment_Count module_comment_count){
        this.key= key;

        this.uid = module_comment_body.uid;
        this.name = module_comment_body.name;
        this.body =module_comment_body.body;

        this.like = module_comment_count.like;
        this.dis =  module_comment_count.dis;
        this.gap = module_comment_count.gap;
        this.reply = module_comment_count.reply;
        this.report =  module_comment_count.report;
        // The count's ot field becomes time here, keeping whatever value the count object holds.
        this.time = module_comment_count.ot;
    }

    @Override
    public boolean equals(Object obj) {

        // A non-matching type, including null, falls through to false.
        if(obj instanceof Module_Comment_All) {
            Module_Comment_All other = (Module_Comment_All) obj;
            // Only keys are compared, so two entries for the same comment with different counters
            // are equal, and ArrayList.indexOf or contains finds an entry by key.
            if(this.key.equals(other.key)){
                return true;
            }
        }
        return false;
    }
}
