/*
 * Holds a span string together with start and end int positions; the fields are package-private
 * and are otherwise reached through the getters and setters.
 */
package com.drabevel.user.randomgongmuwon.Module;

public class Module_Span_Info {
    String span;
    int start;
    int end;

    /**
     * Takes start and end before span, which differs from the order the fields are declared in.
     */
    public Module_Span_Info(int start, int end, String span){
        this.start = start;
        this.end = end;
        this.span = span;
    }

    public int getEnd() {
        return end;
    }

    public String getSpan() {
        return span;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
