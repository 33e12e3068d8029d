// A stand-in for Firebase Realtime Database's ServerValue, kept in the process: the in-process tree
// (LocalTree) stores TIMESTAMP, wherever it stands in a written value, as System.currentTimeMillis().
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
