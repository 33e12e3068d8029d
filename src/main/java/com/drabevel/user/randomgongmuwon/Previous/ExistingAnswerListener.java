/*
 * Handles one question whose shared entry already exists. If the user's tree holds no result for
 * it, the listener writes 1 for a correct answer or 0 for a wrong one, then runs a transaction
 * that adds this answer to the shared counts.
 */
package com.drabevel.user.randomgongmuwon.Previous;

import com.google.firebase.database.DataSnapshot;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class ExistingAnswerListener implements ValueEventListener {

    final AnswerStatsListener listener;
    /**
     * Row index into questions and correctFlags, fixed when AnswerStatsListener creates this
     * object.
     */
    final int index;

    ExistingAnswerListener(AnswerStatsListener listener, int index) {
        super();
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // If a result is already stored under the user, nothing is written and the shared counts
        // stay as they are.
        if (snapshot.child(listener.owner.questions[index][0])
                .child(listener.owner.questions[index][13])
                .getValue()
                == null) {
            if ((Boolean) listener.owner.correctFlags.get(index)) {
                listener.owner.userTestRef
                        .child(listener.owner.questions[index][0])
                        .child(listener.owner.questions[index][13])
                        .setValue(1);
            } else {
                listener.owner.userTestRef
                        .child(listener.owner.questions[index][0])
                        .child(listener.owner.questions[index][13])
                        .setValue(0);
            }

            listener.owner.testRef
                    .child(listener.owner.questions[index][0])
                    .child(listener.owner.questions[index][13])
                    .runTransaction(new PercentTransactionHandler(this));
        }
    }
}
