/*
 * Second step of saving an answer, run on the one read of the question's global tally that
 * QuizPageFragment.saveAnswer starts. If no tally is stored yet, it writes the first tally and the
 * user's mark straight away. Otherwise it checks the user's own mark through UserAnswerListener.
 * The correct flag is read by every later step of that chain.
 */
package app.quiz2;

import com.drabevel.user.randomgongmuwon.Module.Module_Answer_Percent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class AnswerSaveListener implements ValueEventListener {

    final QuizPageFragment quizPage;
    final boolean correct;

    AnswerSaveListener(QuizPageFragment quizPage, boolean correct) {
        this.quizPage = quizPage;
        this.correct = correct;
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if (dataSnapshot.getValue() == null) {
            if (correct) { // 만약 맞췄다면
                quizPage.globalResultRef.setValue(new Module_Answer_Percent(1, 1));
                // 데이터 class 형태로 쓰기
                quizPage.userResultRef.setValue(1);
                // 1 표시 추가

                quizPage.loadAnswerRate();
            } else { // 틀렸다면
                quizPage.globalResultRef.setValue(new Module_Answer_Percent(1, 0));
                // 풀었다고 표시만
                quizPage.userResultRef.setValue(0);

                quizPage.loadAnswerRate();
            }
        } else {
            // The tally already exists, so it must only grow once per user; the user's mark
            // decides whether this answer counts.
            quizPage.userResultRef.addListenerForSingleValueEvent(new UserAnswerListener(this));
        }
    }
}
