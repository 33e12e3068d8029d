/*
 * Three public strings and an empty constructor, so every field stays null until something sets
 * it.
 */
package com.drabevel.user.randomgongmuwon.Module;

/**
 * A comment's body: who wrote it (uid, name) and the text. Module_Comment_All takes these three
 * fields from it.
 */
public class Module_Comment_Body {

    public String uid, name, body;

    public Module_Comment_Body() {
    }
}
