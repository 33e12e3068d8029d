/*
 * Atomic update of a question's global tally, started by UserAnswerListener when a signed-in user
 * answers for the first time. The new counts come only from mutableData and the correct flag
 * reached through the listener chain, so a retried run recomputes from fresh data. When the
 * transaction ends, the page reloads its answer rate.
 */
package app.quiz2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.drabevel.user.randomgongmuwon.Module.Module_Answer_Percent;

class PercentTransactionHandler implements Transaction.Handler {
    final UserAnswerListener userAnswerListener;


    PercentTransactionHandler(UserAnswerListener userAnswerListener) {
        this.userAnswerListener = userAnswerListener;
    }

    /**
     * Runs whether the transaction committed, was aborted or failed, so the rate is refreshed in
     * every case.
     */
    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        // 다 끝난 다음, 글로벌에서 다시 불러와서 설정
        userAnswerListener.answerSaveListener.quizPage.loadAnswerRate();
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        Module_Answer_Percent module_answer_percent = mutableData.getValue(Module_Answer_Percent.class);
        // An empty node is committed unchanged; this handler never creates the tally.
        if (module_answer_percent == null) {
            return Transaction.success(mutableData);
        }
        module_answer_percent.a += 1; // 몇 번 풀리는지 횟수 카운트

        if (userAnswerListener.answerSaveListener.correct) { // 맞췄다면
            module_answer_percent.b += 1;
        }
        mutableData.setValue(module_answer_percent);
        return Transaction.success(mutableData);
    }
}
