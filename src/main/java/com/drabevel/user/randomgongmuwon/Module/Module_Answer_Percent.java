/*
 * Mutable pair of counters; both fields are public, and nothing here checks their values.
 */
package com.drabevel.user.randomgongmuwon.Module;

/**
 * Answer tally of one question (test/<exam>/<code>): a is how many times it was answered, b how
 * many of those answers were correct.
 */
public class Module_Answer_Percent {

    public int a, b;

    public Module_Answer_Percent(int a, int b){
        this.a = a;
        this.b = b;
    }

    /**
     * Leaves both counts at 0, as for a question never answered.
     */
    public Module_Answer_Percent(){
    }
}
