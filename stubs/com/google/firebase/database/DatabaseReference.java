// A stand-in for Firebase Realtime Database's DatabaseReference, kept in the process: a path into the
// in-process tree (LocalTree); writes change the tree at once and return finished Tasks.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path, false);
    }

    /** pathString may walk several levels ("a/b"). */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(LocalTree.join(path, pathString));
    }

    /** The last segment of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        LocalTree.write(path, LocalTree.toTree(value));
        return Tasks.forResult(null);
    }

    /** doTransaction on the current data; a success is written, then onComplete on the main looper. */
    public void runTransaction(Transaction.Handler handler) {
        MutableData data = new MutableData(new Object[] {LocalTree.get(path)}, Collections.emptyList());
        // Called once, on the caller's thread; Firebase may call doTransaction several times, on a
        // thread other than the main one.
        Transaction.Result result = handler.doTransaction(data);
        boolean committed = result.data != null;
        if (committed) {
            LocalTree.write(path, result.data.node());
        }
        DataSnapshot snapshot = new DataSnapshot(this, LocalTree.get(path), false);
        LocalTree.post(() -> handler.onComplete(null, committed, snapshot));
    }
}
