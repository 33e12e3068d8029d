/*
 * Records each answered question's result, after scoring, in the shared "test" tree and in the
 * user's own "test" tree, keyed by columns 0 and 13 of the question row. One read of the shared
 * tree decides the path for each question: a missing entry is created at once, while an existing
 * one goes to ExistingAnswerListener, which checks the user's record before counting.
 */
package com.drabevel.user.randomgongmuwon.Previous;

import com.google.firebase.database.DataSnapshot;
import com.drabevel.user.randomgongmuwon.Module.Module_Answer_Percent;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class AnswerStatsListener implements ValueEventListener {

    final PreviousScreen owner;

    AnswerStatsListener(PreviousScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        // correctFlags is filled in row order when scoring, so i is both the flag index and the
        // row of questions.
        for (int i = 0; i < this.owner.correctFlags.size(); i++) {
            if (snapshot.child(owner.questions[i][0]).child(owner.questions[i][13]).getValue() == null) {
                // A first answer seeds the shared entry with a one-answer count and stores 1 or 0
                // as this user's result.
                if ((Boolean) owner.correctFlags.get(i)) {

                    owner.testRef
                            .child(owner.questions[i][0])
                            .child(owner.questions[i][13])
                            .setValue(new Module_Answer_Percent(1, 1));

                    owner.userTestRef
                            .child(owner.questions[i][0])
                            .child(owner.questions[i][13])
                            .setValue(1);
                } else {
                    owner.testRef
                            .child(owner.questions[i][0])
                            .child(owner.questions[i][13])
                            .setValue(new Module_Answer_Percent(1, 0));

                    owner.userTestRef
                            .child(owner.questions[i][0])
                            .child(owner.questions[i][13])
                            .setValue(0);
                }
            } else {
                // Each question that already has an entry starts its own one-shot read of the
                // user's tree.
                owner.userTestRef.addListenerForSingleValueEvent(new ExistingAnswerListener(this, i));
            }
        }
    }
}
