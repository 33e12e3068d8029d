// A stand-in for Firebase Realtime Database's @Exclude, kept in the process: a public field or getter
// so marked is left out when the in-process tree (LocalTree) writes or reads a data object.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
