package com.drabevel.user.randomgongmuwon.Previous;

import com.google.firebase.database.DataSnapshot;

import m4.a_2;
import m4.i_2;

/**
 * Handles the user's own record for one question, by original row index, when shared counts for it
 * already exist.
 */
class ExistingAnswerListener implements i_2 {

    final AnswerStatsListener listener;
    final int index;

    ExistingAnswerListener(AnswerStatsListener listener, int index) {
        super();
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void a(a_2 error) {
    }

    @Override
    public void b(DataSnapshot snapshot) {
        // Acts only when the lookup by column 0 then column 13 yields null; otherwise nothing is
        // written. It stores 1 for correct and 0 otherwise.
        if (snapshot.b(listener.owner.questions[index][0])
                .b(listener.owner.questions[index][13])
                .h()
                == null) {
            if ((Boolean) listener.owner.correctFlags.get(index)) {
                listener.owner.userTestRef
                        .i(listener.owner.questions[index][0])
                        .i(listener.owner.questions[index][13])
                        .n(1);
            } else {
                listener.owner.userTestRef
                        .i(listener.owner.questions[index][0])
                        .i(listener.owner.questions[index][13])
                        .n(0);
            }

            // Shared counts go through a transaction because other users may update the same node
            // at the same time.
            listener.owner.testRef
                    .i(listener.owner.questions[index][0])
                    .i(listener.owner.questions[index][13])
                    .runTransaction(new PercentTransactionHandler(this));
        }
    }
}
