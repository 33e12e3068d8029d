/*
 * Grades a finished exam inside a Firebase transaction on the test's count node. doTransaction
 * adds this attempt to each question's per-option tallies. onComplete then sums the score, saves
 * it to the rank node, updates the average through UserCountTransaction and stores the answers
 * under the user. The ResultFragment it holds supplies the shared lists and references and
 * receives the score.
 */
package com.drabevel.user.randomgongmuwon.TorteNia;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.drabevel.user.randomgongmuwon.Module.Module_Brain_Test_Count;

import app.text3.PrefsManager;

class GradeTransaction implements Transaction.Handler {

    final ResultFragment fragment;

    GradeTransaction(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // Runs whether or not the transaction committed. The score is the sum of question scores
        // for the first 15 answers labelled s1, added onto the fragment's score field.
        for(int i = 0; i < 15; i++){
            if(fragment.answers.get(i).label.equals("s1")) fragment.score += fragment.questions.get(i).score;
        }

        // The rank read waits until the score write succeeds, so the user's own entry is part of
        // the ordering.
        fragment.rankRef.child(PrefsManager.requireInstance().getUid()).setValue(fragment.score).addOnCompleteListener(this::onSaveComplete);
        fragment.userCountRef.runTransaction(new UserCountTransaction(this));
        fragment.userRef.setValue(fragment.answers);
    }

    private void onSaveComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            fragment.rankRef.orderByValue().addListenerForSingleValueEvent(new RankListener(this));
        }
    }

    @NonNull
    @Override
    public Transaction.Result doTransaction(@NonNull MutableData currentData) {
        // Example for one question: a stored tally with all 10 and s2 4 becomes all 11 and s2 5
        // when the answer is s2. An empty or unknown label raises only all, and a missing node
        // starts from zeros.
        for(int i = 0; i < 15; i++){
            Module_Brain_Test_Count count = currentData.child(String.valueOf(i)).getValue(Module_Brain_Test_Count.class);
            if(count == null) count = new Module_Brain_Test_Count(0, 0, 0, 0,0);
            count.all++;
            if(fragment.answers.get(i).label.equals("s1")) count.s1++;
            else switch (fragment.answers.get(i).label){
                case "s2":
                    count.s2++;
                    break;
                case "s3":
                    count.s3++;
                    break;
                case "s4":
                    count.s4++;
                    break;
            }
            currentData.child(String.valueOf(i)).setValue(count);
            // Inserted at index i, which shifts later entries right, so after one pass the first
            // 15 entries of the shared counts list are the new tallies.
            fragment.counts.add(i, count);
        }
        return Transaction.success(currentData);
    }
}
