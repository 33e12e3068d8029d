/*
 * Field-only holder using boxed types, so every field, module_count included, is null until
 * assigned.
 */
package com.drabevel.user.randomgongmuwon.Module;

public class Module_Brain_Test_Select {

    public Boolean enable;
    public Double rank;
    public Integer grade;
    public Integer testNumber;
    public Module_Count module_count;
    public String period;
}
