/*
 * Updates the test's user_count node inside a transaction, folding the user's score into the
 * stored average and raising the attempt count; the transaction's completion is ignored.
 */
package com.drabevel.user.randomgongmuwon.TorteNia;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.drabevel.user.randomgongmuwon.Module.Module_Count;

import app.text3.AppUtils;

class UserCountTransaction implements Transaction.Handler {

    final GradeTransaction transaction;

    UserCountTransaction(GradeTransaction transaction) {
        this.transaction = transaction;
    }

    @NonNull
    @Override
    public Transaction.Result doTransaction(@NonNull MutableData currentData) {
        Module_Count count = currentData.getValue(Module_Count.class);
        // A missing node starts from a new Module_Count.
        if (count == null)
            count = new Module_Count();
        // Running average of all submitted scores
        count.per = AppUtils.roundOneDecimal(((count.per * count.all) + transaction.fragment.score) / ++count.all);
        currentData.setValue(count);
        return Transaction.success(currentData);
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
    }

}
