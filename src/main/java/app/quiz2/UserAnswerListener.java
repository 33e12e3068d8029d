/*
 * Third step of saving an answer: reads the user's own mark once. Only a user with no mark yet
 * gets one, 1 for correct and 0 for wrong, and adds to the global tally through a transaction. A
 * repeat answer changes neither and only reloads the rate.
 */
package app.quiz2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class UserAnswerListener implements ValueEventListener {

    final AnswerSaveListener answerSaveListener;

    UserAnswerListener(AnswerSaveListener answerSaveListener) {
        this.answerSaveListener = answerSaveListener;
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.getValue() == null) {
            // 기존에 데이터가 없었다면
            if (answerSaveListener.correct) { // 만약 맞췄다면
                answerSaveListener.quizPage.userResultRef.setValue(1);
                // 1 표시 추가
            } else { // 틀렸다면
                answerSaveListener.quizPage.userResultRef.setValue(0);
            }
            // The mark is written before the transaction and does not wait for it; the two writes
            // succeed or fail separately.
            answerSaveListener.quizPage.globalResultRef.runTransaction(new PercentTransactionHandler(this));

            // 기존의 Module_Answer_Percent 데이터를 가져와서 집계 갱신

        } else {
            // 기존에 문제를 푼 경우
            answerSaveListener.quizPage.loadAnswerRate();
        }
    }
}
