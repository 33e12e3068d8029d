// A stand-in for Firebase Realtime Database's DatabaseError, kept in the process: the in-process tree
// has no server to refuse a read or write, so none is ever made (onComplete gets null).
package com.google.firebase.database;

/**
 * Lacks Firebase's getCode, getMessage and toException.
 */
public class DatabaseError {

    private DatabaseError() {
    }
}
