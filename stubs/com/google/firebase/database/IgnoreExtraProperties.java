// A stand-in for Firebase Realtime Database's @IgnoreExtraProperties, kept in the process: the
// in-process tree (LocalTree) ignores unknown properties of every data class, marked or not.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
