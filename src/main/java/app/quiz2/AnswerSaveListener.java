package app.quiz2;

import com.drabevel.user.randomgongmuwon.Module.Module_Answer_Percent;

import m4.i_2;

/**
 * First step of recording an answer. An empty global tally means this is the first answer to the
 * question at all.
 */
class AnswerSaveListener implements i_2 {

    final QuizPageFragment quizPage;
    final boolean correct;

    AnswerSaveListener(QuizPageFragment quizPage, boolean correct) {
        this.quizPage = quizPage;
        this.correct = correct;
    }


    @Override
    public void a(m4.a_2 databaseError) {

    }

    @Override
    public void b(com.google.firebase.database.a_2 dataSnapshot) {

        if (dataSnapshot == null) {
            if (correct) { // 만약 맞췄다면
                // Seeds the tally and this user's mark (1 correct, 0 wrong), then refreshes the
                // rate.
                quizPage.globalResultRef.n(new Module_Answer_Percent(1, 1));
                // 데이터 class 형태로 쓰기
                quizPage.userResultRef.n(1);
                // 1 표시 추가

                quizPage.loadAnswerRate();
            } else { // 틀렸다면
                quizPage.globalResultRef.n(new Module_Answer_Percent(1, 0));
                // 풀었다고 표시만
                quizPage.userResultRef.n(0);

                quizPage.loadAnswerRate();
            }
        } else {
            // A tally exists, so check whether this user already answered.
            quizPage.userResultRef.b(new UserAnswerListener(this));
        }
    }
}
