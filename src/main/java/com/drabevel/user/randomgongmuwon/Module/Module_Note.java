/*
 * Holds one note row as three public strings, which can also be read through getters.
 */
package com.drabevel.user.randomgongmuwon.Module;

/**
 * One brain-note row (brain_note/item/<keyword>/*): type is "title", "data" or "chart"; chart data
 * holds rows split by '$' and cells split by '#'.
 */
public class Module_Note {

    public String type, title, data;

    public Module_Note(String type, String title, String data){
        this.type = type;
        this.title = title;
        this.data = data;
    }

    /**
     * Leaves all three fields null, so each getter then returns null.
     */
    public Module_Note(){
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Example for a chart: "a#b$c#d" is two rows, a|b and c|d.
     */
    public String getData() {
        return data;
    }
}
