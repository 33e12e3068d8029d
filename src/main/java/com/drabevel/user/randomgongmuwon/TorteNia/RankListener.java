/*
 * Works out the user's percentile from the rank node read in score order. It then finishes the
 * result page: it hides the progress bar, shows the score and rank, enables the button, and marks
 * the last answer slot so the exam counts as graded.
 */
package com.drabevel.user.randomgongmuwon.TorteNia;

import android.view.View;

import androidx.annotation.NonNull;

import app.text3.AppUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class RankListener implements ValueEventListener {

    final GradeTransaction transaction;

    RankListener(GradeTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Both values start at 1, so when no entry matches the user's score the page shows top 0.0
        // %.
        int sameScoreUserCounts = 1;
        int allUserCounts = 1;

        // Position of the last entry holding this user's score
        int position = 1;
        for(DataSnapshot child: dataSnapshot.getChildren()){
            Integer score = child.getValue(Integer.class);
            // An entry without an integer value is counted as equal to the user's score.
            if (score == null) score = transaction.fragment.score;

            if (score == transaction.fragment.score) {
                allUserCounts = (int) dataSnapshot.getChildrenCount();
                sameScoreUserCounts = position;
            }
            position++;
        }

        transaction.fragment.progressBar.setVisibility(View.GONE);
        transaction.fragment.actionButton.setVisibility(View.VISIBLE);
        // Entries arrive in ascending score order, so the last match gives the share of users at
        // or below this score. For example, a last match at position 150 of 200 gives 75.0, and
        // the text shows top 25.0 %.
        double rank = ((double) sameScoreUserCounts / allUserCounts) * 100;

        rank = AppUtils.roundOneDecimal(rank);
        transaction.fragment.rankText.setText("상위 " + (100 - rank) + " %");
        transaction.fragment.showScore(true);
        transaction.fragment.actionButton.setEnabled(true);
        transaction.fragment.graded = true;
        transaction.fragment.answers.get(transaction.fragment.answers.size() - 1).setSelected(true);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        transaction.fragment.progressBar.setVisibility(View.GONE);
        transaction.fragment.actionButton.setVisibility(View.VISIBLE);
    }
}
