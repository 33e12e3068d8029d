package com.drabevel.user.randomgongmuwon.Previous;

import com.google.firebase.database.DataSnapshot;
import com.drabevel.user.randomgongmuwon.Module.Module_Answer_Percent;

import m4.a_2;
import m4.i_2;

/**
 * Receives the shared "test" data and, for each scored question, either creates its counts or
 * defers to the user's own record.
 */
class AnswerStatsListener implements i_2 {

    final PreviousScreen owner;

    AnswerStatsListener(PreviousScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a(a_2 error) {
    }

    @Override
    public void b(DataSnapshot snapshot) {

        // Loops over correctFlags, so it must run after scoring has filled it; indices are
        // original row numbers.
        for (int i = 0; i < this.owner.correctFlags.size(); i++) {
            // With no shared entry yet, the counts start at (1, 1) or (1, 0) and the user's 1 or 0
            // is stored directly.
            if (snapshot.b(owner.questions[i][0]).b(owner.questions[i][13]).h() == null) {
                if ((Boolean) owner.correctFlags.get(i)) {

                    owner.testRef
                            .i(owner.questions[i][0])
                            .i(owner.questions[i][13])
                            .n(new Module_Answer_Percent(1, 1));

                    owner.userTestRef
                            .i(owner.questions[i][0])
                            .i(owner.questions[i][13])
                            .n(1);
                } else {
                    owner.testRef
                            .i(owner.questions[i][0])
                            .i(owner.questions[i][13])
                            .n(new Module_Answer_Percent(1, 0));

                    owner.userTestRef
                            .i(owner.questions[i][0])
                            .i(owner.questions[i][13])
                            .n(0);
                }
            } else {
                // When a shared entry exists, a separate listener per question checks the user's
                // own record before counting.
                owner.userTestRef.b(new ExistingAnswerListener(this, i));
            }
        }
    }
}
