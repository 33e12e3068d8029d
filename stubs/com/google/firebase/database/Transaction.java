// A stand-in for Firebase Realtime Database's Transaction, kept in the process: what doTransaction
// answers to DatabaseReference.runTransaction on the in-process tree.
package com.google.firebase.database;

public class Transaction {

    private Transaction() {
    }

    public interface Handler {

        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {

        /** The data to write; null when aborted. */
        final MutableData data;

        private Result(MutableData data) {
            this.data = data;
        }
    }

    /**
     * Firebase also offers Transaction.abort(); this stub has only success.
     */
    public static Result success(MutableData resultData) {
        return new Result(resultData);
    }
}
