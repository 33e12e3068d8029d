/*
 * Adds one answer to a question's shared count inside a database transaction, so answers that
 * arrive at the same time each get counted.
 */
package com.drabevel.user.randomgongmuwon.Previous;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.drabevel.user.randomgongmuwon.Module.Module_Answer_Percent;

import com.google.firebase.database.DatabaseError;

class PercentTransactionHandler implements Transaction.Handler {

    final ExistingAnswerListener answerListener;


    PercentTransactionHandler(ExistingAnswerListener answerListener) {
        super();
        this.answerListener = answerListener;
    }

    /**
     * The outcome is ignored, and nothing here reports a failed transaction.
     */
    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
    }

    @Override
    public Transaction.Result doTransaction(MutableData data) {
        Module_Answer_Percent percent = data.getValue(Module_Answer_Percent.class);

        // A missing value is committed unchanged, so nothing is counted.
        if (percent == null) {
            return Transaction.success(data);
        } else {
            // a grows with every answer and b only with a correct one. For example, stored values
            // 4 and 3 become 5 and 4 for a correct answer, or 5 and 3 for a wrong one.
            ++percent.a;

            if ((Boolean) answerListener.listener.owner.correctFlags.get(answerListener.index)) {
                ++percent.b;
            }

            data.setValue(percent);
            return Transaction.success(data);
        }
    }
}
