/*
 * Robolectric tests for the textbook screens, reached from the home hub through the 교과서 entry.
 * They cover the three-page topic screen (Edu_Screen) and the concept, summary and O/X screen
 * (Act_Brain_Master): stepping between topics, saving concepts by swipe into FeedDatabase, the
 * display menus, and markup from server notes and explanations turned into spans. The helpers
 * locate views by their exact visible text, scrolling lists when needed, and drive touches and
 * swipes as raw MotionEvents so the screens' own touch handling runs.
 */
package com.drabevel.user.randomgongmuwon;

import static com.drabevel.user.randomgongmuwon.AppDriver.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevel.user.randomgongmuwon.BrainMaster.Act_Brain_Master;
import com.drabevel.user.randomgongmuwon.Brain_Dic.Act_Brain_Dic;
import com.drabevel.user.randomgongmuwon.Education.Edu_Screen;
import com.drabevel.user.randomgongmuwon.TorteNia.Act_Brain_Test;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.feed.FeedDatabase;
import app.quiz2.QuizPageFragment;
import app.quiz2.QuizPagerActivity;
import app.text.HistoryOutline;

@RunWith(RobolectricTestRunner.class)
public class TextbookTest {

    /**
     * Depth-first search for a TextView whose text equals text exactly. Hidden or gone subtrees
     * are skipped, so only text a user could see is found, and the first match in child order
     * wins.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View require(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // On failure the error carries the whole screen text, which shows what was there instead.
        if (view == null) throw new AssertionError("no " + text + " in\n" + AppDriver.screenText(activity));
        return view;
    }

    /** Scrolls each list to its end, as a user looking for a row further down. */
    static void scrollDown(View view) {
        // A list with no items would ask for position -1, so this expects every RecyclerView on
        // screen to be filled.
        if (view instanceof RecyclerView) ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollDown(((ViewGroup) view).getChildAt(i));
    }

    /** Taps the clickable view around the text, scrolling down to it if needed. */
    static void tap(Activity activity, String text) {
        // Scrolls only when the text is not already visible, so a tap on a row already on screen
        // does not move the lists.
        if (find(activity.getWindow().getDecorView(), text) == null) {
            scrollDown(activity.getWindow().getDecorView());
            AppDriver.idle();
        }
        View view = require(activity, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        AppDriver.idle();
    }

    /** Drags the list row that shows text across the list, to the right (dir 1) or the left (-1). */
    static void swipe(Activity activity, String text, int dir) {
        View row = require(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        View list = (View) row.getParent();
        // The drag starts at the row's centre and moves in ten steps of a tenth of its width, to
        // the right for dir 1, ending one full width away.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + dir * step * row.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dir * row.getWidth(), y, 0));
        // 600 ms on the main looper lets the swipe's animation and its follow-up work finish
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        AppDriver.idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Home, then the textbook entry, then the category and the topic by their labels. Each tap
     * scrolls to its target if needed, and the topic's activity is returned.
     */
    static Activity openTopic(String category, String topic) {
        Activity main = AppDriver.start();
        tap(main, "교과서");
        tap(main, category);
        tap(main, topic);
        return AppDriver.followStarted();
    }

    /** The saved concepts as "group/child/concept" lines. */
    static String saved() {
        StringBuilder rows = new StringBuilder();
        Cursor cursor = FeedDatabase.requireInstance().getSaveMaster();
        while (cursor.moveToNext()) rows.append(cursor.getString(1)).append('/').append(cursor.getString(2)).append('/').append(cursor.getString(3)).append('\n');
        cursor.close();
        return rows.toString();
    }

    @Test
    public void topicPastGroupTenShowsItsThreePagesStepsAndSetsPenAndSize() {
        Activity screen = openTopic("근세 경제", "양반과 평민의 경제 활동");

        assertTrue(screen instanceof Edu_Screen);
        // Topic 77 opens on its textbook page, with its material on the same screen and past-exam
        // lines on tab 2.
        assertEquals("topic 77 textbook text", text(screen, R.id.yo_textView));
        assertTrue(AppDriver.screenText(screen).contains("topic 77 material 1"));
        tab(screen, R.id.tabs, 2);
        assertEquals("topic 77 past-exam line 1", text(screen, R.id.gi_textView));

        screen.findViewById(R.id.edu_go).performClick();
        AppDriver.idle();
        // edu_go steps to topic 78. Its title comes from HistoryOutline's labels, and the current
        // tab stays on past exams. edu_back returns to 77.
        assertEquals(new HistoryOutline().topicLabels[78], text(screen, R.id.textView_edu_list));
        assertEquals("topic 78 past-exam line 1", text(screen, R.id.gi_textView));
        screen.findViewById(R.id.edu_back).performClick();
        AppDriver.idle();
        assertEquals("topic 77 past-exam line 1", text(screen, R.id.gi_textView));

        tab(screen, R.id.tabs, 0);
        TextView body = screen.findViewById(R.id.yo_textView);
        // By default the body has one highlighted span. hide_off shows the text plain, with no
        // spans at all.
        assertEquals(1, ((Spanned) body.getText()).getSpans(0, body.length(), BackgroundColorSpan.class).length);
        menu(screen, R.id.hide_off);
        body = screen.findViewById(R.id.yo_textView);
        assertFalse(body.getText() instanceof Spanned);
        menu(screen, R.id.all_3);
        // Text sizes are divided by density to compare in dp units. all_3 sets 22 for the body and
        // 20 for the topic title.
        assertEquals(22f, ((TextView) screen.findViewById(R.id.yo_textView)).getTextSize() / screen.getResources().getDisplayMetrics().density, 0.01);
        assertEquals(20f, ((TextView) screen.findViewById(R.id.textView_edu_list)).getTextSize() / screen.getResources().getDisplayMetrics().density, 0.01);
    }

    @Test
    public void brainMasterTopicSavesCardsShowsSummaryAnswersOxStepsAndSetsMenu() {
        Activity master = openTopic("고대 정치", "삼국의 정치적 발전");

        assertTrue(master instanceof Act_Brain_Master);
        // A right swipe on a concept saves it. The save message appears on screen, and one row
        // with group 2, child 1 and the concept text is added.
        swipe(master, "group 2 topic 1 concept 1", 1);
        assertTrue(AppDriver.screenText(master).contains("저장되었습니다."));
        assertEquals("2/1/group 2 topic 1 concept 1\n", saved());

        tab(master, R.id.new_master_tabs, 1);
        assertTrue(AppDriver.screenText(master).contains("1. group 2 topic 1 summary\ngroup 2 topic 1 point 1\ncase 1\n"));
        tab(master, R.id.new_master_tabs, 2);
        // In the O/X tab a right swipe marks the statement true. Statement 1 is true, so it is
        // judged right, and after settling its explanation is shown below it.
        swipe(master, "group 2 topic 1 statement 1", 1);
        assertTrue(AppDriver.screenText(master).contains("정답입니다!"));
        AppDriver.idle();
        assertTrue(AppDriver.screenText(master).contains("group 2 topic 1 statement 1\ngroup 2 topic 1 explanation 1\n"));

        // go and back step through the topics of the group, changing the top title and the list
        // shown.
        master.findViewById(R.id.go).performClick();
        AppDriver.idle();
        assertEquals("삼국간의 항쟁", text(master, R.id.master_top_textView));
        assertTrue(AppDriver.screenText(master).contains("group 2 topic 2 statement 1"));
        master.findViewById(R.id.back).performClick();
        AppDriver.idle();
        assertEquals("삼국의 정치적 발전", text(master, R.id.master_top_textView));

        tab(master, R.id.new_master_tabs, 0);
        assertTrue(AppDriver.screenText(master).contains("group 2 topic 1 source"));
        // from_off hides the source lines, all_5 raises the concept text to 26 dp, and hide_off
        // makes the data lines plain text.
        menu(master, R.id.from_off);
        menu(master, R.id.all_5);
        assertFalse(AppDriver.screenText(master).contains("group 2 topic 1 source"));
        assertEquals(26f, ((TextView) require(master, "group 2 topic 1 concept 1")).getTextSize() / master.getResources().getDisplayMetrics().density, 0.01);
        menu(master, R.id.hide_off);
        assertFalse(((TextView) require(master, "group 2 topic 1 data 1")).getText() instanceof Spanned);
    }

    @Test
    public void groupTenNoteTabShowsTheServerNote() {
        Activity master = openTopic("근세 정치", "세종");

        tab(master, R.id.new_master_tabs, 1);

        // Group 10 topics take their note tab from the brain_note/item/<topic> server data,
        // flattened here into the title, item, data, chart title and chart cells in order.
        assertTrue(AppDriver.screenText(master).contains("세종 note title\n세종 note item\nbrain_note/item/세종 data\n세종 note chart\nrow 1 cell 1\nrow 1 cell 2\nrow 2 cell 1\nrow 2 cell 2\n"));
    }

    @Test
    public void groupTenNoteTabStylesEachTaggedWordOfTheServerNote() {
        Activity main = AppDriver.start();
        // Server text with markup tags. The known tags are removed and styled, while the unknown i
        // tag in the third entry must be shown as written.
        FirebaseDatabase.getInstance().getReference("brain_note/item/세종/0/title").setValue("</cy세종/>의 </cy업적/>");
        FirebaseDatabase.getInstance().getReference("brain_note/item/세종/1/data").setValue("</c①/> </b훈민정음/> 창제, </u집현전/> 설치");
        FirebaseDatabase.getInstance().getReference("brain_note/item/세종/2/title").setValue("연표 </i참고/>");
        tap(main, "교과서");
        tap(main, "근세 정치");
        tap(main, "세종");
        Activity master = AppDriver.followStarted();

        tab(master, R.id.new_master_tabs, 1);

        assertTrue(AppDriver.screenText(master).contains("세종의 업적\n세종 note item\n  ① 훈민정음 창제, 집현전 설치\n연표 </i참고/>\nrow 1 cell 1\n"));
        Spanned data = (Spanned) ((TextView) require(master, "  ① 훈민정음 창제, 집현전 설치")).getText();
        RelativeSizeSpan number = data.getSpans(0, data.length(), RelativeSizeSpan.class)[0];
        // In "  ①  훈민정음", index 0 and 1 are spaces, 2 is the circled digit and 3 a space, so 4 to
        // 5 falls inside the bold word. The size span covers the leading spaces and the digit.
        StyleSpan bold = data.getSpans(4, 5, StyleSpan.class)[0];
        UnderlineSpan underline = data.getSpans(0, data.length(), UnderlineSpan.class)[0];
        assertEquals("  ①", data.subSequence(data.getSpanStart(number), data.getSpanEnd(number)).toString());
        assertEquals("훈민정음", data.subSequence(data.getSpanStart(bold), data.getSpanEnd(bold)).toString());
        assertEquals("집현전", data.subSequence(data.getSpanStart(underline), data.getSpanEnd(underline)).toString());
    }

    @Test
    public void markedTermInAnExplanationOpensTheDictionaryCard() {
        Activity main = AppDriver.start();
        QuizPagerActivity era = (QuizPagerActivity) ChoiceQuizTest.openFromHub(main, R.id.home_era, 1);
        QuizPageFragment page = ChoiceQuizTest.page(era);
        // Answering shows the explanation under the correct answer's row, where the marked term
        // has become a clickable span.
        ChoiceQuizTest.answer(page, false);

        TextView explanation = ChoiceQuizTest.row(page.getView(), page.correctAnswer).findViewById(R.id.item_new_quiz_exp);
        Spanned text = (Spanned) explanation.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("걸사표", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(explanation);
        Activity dictionary = AppDriver.followStarted();

        assertTrue(dictionary instanceof Act_Brain_Dic);
        assertTrue(AppDriver.screenText(dictionary).contains("걸사표"));
    }

    @Test
    public void reviewedExplanationKeepsItsReferenceMarkAndHandsTheTappedTermToTheDictionary() {
        Activity main = MockTestTest.openList();
        MockTestTest.taken(2, i -> "s1");
        // An explanation starting with a reference mark and carrying one marked term. The mark
        // stays in the text with a background highlight, while the term's markup is removed and
        // made clickable.
        FirebaseDatabase.getInstance().getReference("brain_test/2/test/1/ex1").setValue("<참고> </c걸사표/>를 보라");
        Act_Brain_Test test = (Act_Brain_Test) MockTestTest.startRow(main, 1);

        TextView explanation = ChoiceQuizTest.row(MockTestTest.page(test, 1), "test 2 q2 s1").findViewById(R.id.item_new_quiz_exp);
        Spanned text = (Spanned) explanation.getText();
        assertEquals("<참고> 걸사표를 보라", text.toString());
        BackgroundColorSpan mark = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
        assertEquals("<참고>", text.subSequence(text.getSpanStart(mark), text.getSpanEnd(mark)).toString());
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(explanation);
        // The tapped term is handed to the started activity as its data extra.
        assertEquals("걸사표", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void topicListsAndStepsKeepTheirBounds() {
        Activity joseon = openTopic("근세 정치", "북벌 운동");
        assertTrue(joseon instanceof Act_Brain_Master);
        // From this topic one go reaches the next title, and four more stop at the last screen
        // with a toast, so extra taps are ignored.
        joseon.findViewById(R.id.go).performClick();
        AppDriver.idle();
        assertEquals("통치 체제의 변화", text(joseon, R.id.master_top_textView));
        for (int i = 0; i < 4; i++) joseon.findViewById(R.id.go).performClick();
        AppDriver.idle();
        assertEquals("대외 관계의 변화", text(joseon, R.id.master_top_textView));
        assertEquals("마지막 화면입니다.", ShadowToast.getTextOfLatestToast());

        Activity master = openTopic("고대 정치", "삼국의 성립");
        // One back from this topic reaches the previous group's last topic. Twelve more stop at
        // the first screen with a toast.
        master.findViewById(R.id.back).performClick();
        AppDriver.idle();
        assertEquals("삼한", text(master, R.id.master_top_textView));
        assertTrue(AppDriver.screenText(master).contains("group 1 topic 10 concept 1"));
        for (int i = 0; i < 12; i++) master.findViewById(R.id.back).performClick();
        AppDriver.idle();
        assertEquals("이용 방법", text(master, R.id.master_top_textView));
        assertEquals("처음 화면입니다.", ShadowToast.getTextOfLatestToast());

        Activity screen = openTopic("근세 경제", "조선의 경제 정책");
        assertEquals("topic 76 textbook text", text(screen, R.id.yo_textView));
        // edu_go on the last topic, 183, stays there and shows the last-item toast.
        Activity last = openTopic("현대 문화", "북한 문화와 예술의 이해");
        last.findViewById(R.id.edu_go).performClick();
        AppDriver.idle();
        assertEquals("topic 183 textbook text", text(last, R.id.yo_textView));
        assertEquals("마지막 항목입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oxSwipeIsJudgedAgainstTheStatement() {
        Activity master = openTopic("고대 정치", "삼국의 정치적 발전");
        tab(master, R.id.new_master_tabs, 2);

        // A left swipe marks statement 1 false, which is wrong. Statement 2 swiped right is wrong
        // as well, and statement 1's explanation stays shown above the new verdict.
        swipe(master, "group 2 topic 1 statement 1", -1);
        assertTrue(AppDriver.screenText(master).contains("오답~"));
        AppDriver.idle();
        swipe(master, "group 2 topic 1 statement 2", 1);
        assertTrue(AppDriver.screenText(master).contains("group 2 topic 1 explanation 1\n오답~"));
    }

    @Test
    public void savedModeShowsNothingWhenEmptyTogglesListsAndDeletesEveryCopy() {
        Activity master = openTopic("고대 정치", "삼국의 정치적 발전");
        // Saved mode with nothing saved shows no concepts. The second toggle returns to the full
        // list.
        menu(master, R.id.saved);
        assertFalse(AppDriver.screenText(master).contains("group 2 topic 1 concept 1"));
        menu(master, R.id.saved);
        assertTrue(AppDriver.screenText(master).contains("group 2 topic 1 concept 1"));

        swipe(master, "group 2 topic 1 concept 1", 1);
        AppDriver.idle();
        // Two right swipes save the same concept twice as two rows. In saved mode one left swipe
        // deletes both, and the concept then leaves the saved list.
        swipe(master, "group 2 topic 1 concept 1", 1);
        AppDriver.idle();
        assertEquals("2/1/group 2 topic 1 concept 1\n2/1/group 2 topic 1 concept 1\n", saved());
        menu(master, R.id.saved);
        assertTrue(AppDriver.screenText(master).contains("group 2 topic 1 concept 1"));
        swipe(master, "group 2 topic 1 concept 1", -1);
        assertTrue(AppDriver.screenText(master).contains("삭제되었습니다."));
        assertEquals("", saved());
        AppDriver.idle();
        assertFalse(AppDriver.screenText(master).contains("group 2 topic 1 concept 1"));
    }

    /** A short tap on the saved-list row that shows text, as the row's tap area takes it. */
    static void press(Activity activity, String text) {
        // The tap goes to the text's parent, which takes touches as the row's tap area. Down and
        // up 50 ms apart make a short tap, not a long press or a drag.
        View area = (View) require(activity, text).getParent();
        long down = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        AppDriver.idle();
    }

    @Test
    public void savedConceptKeepsItsPreviousLineAfterTheHeaderIsTapped() {
        Activity master = openTopic("고대 정치", "삼국의 정치적 발전");
        swipe(master, "group 2 topic 1 concept 1", 1);
        AppDriver.idle();
        menu(master, R.id.saved);

        // Tapping the group header and then the concept must leave the concept's previous-exams
        // line shown right above it.
        press(master, "group 2 topic 1");
        press(master, "group 2 topic 1 concept 1");

        assertTrue(AppDriver.screenText(master).contains("group 2 topic 1 previous exams\ngroup 2 topic 1 concept 1"));
    }
}
