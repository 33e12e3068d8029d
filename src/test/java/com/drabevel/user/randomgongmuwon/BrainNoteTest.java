/*
 * Checks the brain-note screen Act_Brain_Note in three ways: how it opens from a reviewed
 * mock-test question, how it blurs and prompts for purchase when opened for a later question
 * without the ticket preference, and how it turns inline tags into styled text. State is prepared
 * through MockTestTest helpers, the Firebase database and PrefsManager. The note is then opened
 * either by clicking its link or with an intent carrying "adr", the note key, and "q_number", the
 * zero-based question index. In R.id.recycler_note, child 0 holds the title, child 1 the data text
 * and child 2 the chart table.
 */
package com.drabevel.user.randomgongmuwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabevel.user.randomgongmuwon.BrainNote.Act_Brain_Note;
import com.drabevel.user.randomgongmuwon.TorteNia.Act_Brain_Test;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.text3.PrefsManager;

/** Brain notes: a reviewed question's brain-note link, and the blur past question 10 without the ticket. */
@RunWith(RobolectricTestRunner.class)
public class BrainNoteTest {

    @Test
    public void reviewedQuestionsNoteLinkOpensTheServersNote() {
        Activity main = MockTestTest.openList();
        // A test already taken opens straight in review mode with the saved answers
        MockTestTest.taken(2, i -> i == 1 ? "s2" : "");
        Act_Brain_Test test = (Act_Brain_Test) MockTestTest.startRow(main, 1);
        View choice = MockTestTest.page(test, 1);
        // Review mode shows the explanation under the choice that was saved.
        assertEquals("test 2 q2 ex2", AppDriver.text(ChoiceQuizTest.row(choice, "test 2 q2 s2"), R.id.item_new_quiz_exp));

        RecyclerView notes = choice.findViewById(R.id.recycler_brain_note);
        // The link label is built from the note key "brain_test_2_2", which belongs to the second
        // question of test 2.
        assertEquals("브레인노트 #brain_test_2_2", AppDriver.text(notes.getChildAt(0), R.id.txt_ref_adr));
        notes.getChildAt(0).performClick();
        Activity note = AppDriver.followStarted();
        assertTrue(note instanceof Act_Brain_Note);
        assertEquals("brain_test_2_2 title\nbrain_test_2_2 row\nbrain_test_2_2 data\nbrain_test_2_2 chart\na1\na2\nb1\nb2\n",
                AppDriver.screenText(note));
        // No purchase dialog appears, because question 2 is below the limit that needs the ticket.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noteFromQuestionElevenIsBlurredUntilTheTicketIsBought() {
        MockTestTest.openList();
        // q_number 10 is the eleventh question, counting from zero, which is the first one the
        // dialog below says needs the ticket.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("adr", "brain_test_1_11").putExtra("q_number", 10);
        ActivityController<Act_Brain_Note> controller = Robolectric.buildActivity(Act_Brain_Note.class, intent).setup();
        AppDriver.idle();
        RecyclerView rows = controller.get().findViewById(R.id.recycler_note);
        TextView data = rows.getChildAt(1).findViewById(R.id.data);
        assertEquals("brain_test_1_11 data", data.getText().toString());
        // The text is still set, but a mask filter on the paint blurs it, and a dialog asks
        // whether to buy.
        assertNotNull(data.getPaint().getMaskFilter());
        assertEquals("11번부터는 브레인 한국사 이용권이 필요합니다.\n구매하시겠습니까?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Back from a purchase with the ticket recorded, the rows are drawn plain
        PrefsManager.requireInstance().putString("brain_note_ticket", "brain_note_ticket");
        // Pausing and resuming the activity acts like a return from the billing screen; the note
        // re-reads the preference on resume and redraws its rows without blur.
        controller.pause().resume();
        AppDriver.idle();
        assertNull(((TextView) rows.getChildAt(1).findViewById(R.id.data)).getPaint().getMaskFilter());
        // and the rebound chart keeps its two rows
        assertEquals(2, ((TableLayout) rows.getChildAt(2).findViewById(R.id.table)).getChildCount());
    }

    @Test
    public void noteTagsAreStrippedInTextOrderAndCircledMarksStyled() {
        MockTestTest.openList();
        // The database values are overwritten before the activity loads, so the note renders these
        // tagged strings. Each tag has the form </xx.../>, where the letters after "</" pick the
        // treatment: cy, c, b or u.
        FirebaseDatabase.getInstance().getReference("brain_note/item/brain_test_2_2/0/title").setValue("</cy가/>와 </cy나/>");
        FirebaseDatabase.getInstance().getReference("brain_note/item/brain_test_2_2/1/data").setValue("</c㉠/> </b다/>와 </u라/>");
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("adr", "brain_test_2_2").putExtra("q_number", 1);
        RecyclerView rows = Robolectric.buildActivity(Act_Brain_Note.class, intent).setup().get().findViewById(R.id.recycler_note);
        AppDriver.idle();
        // The "cy" tags are stripped and only their text is kept, in the original order.
        assertEquals("가와 나", AppDriver.text(rows.getChildAt(0), R.id.title));

        Spanned data = (Spanned) ((TextView) rows.getChildAt(1).findViewById(R.id.data)).getText();
        // The "c" tag around a circled mark gains six leading spaces, and the green colour span
        // covers those spaces together with the mark.
        assertEquals("      ㉠ 다와 라", data.toString());
        ForegroundColorSpan mark = data.getSpans(0, data.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFF2E7D32, mark.getForegroundColor());
        assertEquals("      ㉠", data.subSequence(data.getSpanStart(mark), data.getSpanEnd(mark)).toString());
        StyleSpan[] bold = data.getSpans(0, data.length(), StyleSpan.class);
        // The last bold span is checked because earlier StyleSpans may exist; it must cover
        // exactly "다", and the underline must cover exactly "라".
        assertEquals("다", data.subSequence(data.getSpanStart(bold[bold.length - 1]), data.getSpanEnd(bold[bold.length - 1])).toString());
        UnderlineSpan underline = data.getSpans(0, data.length(), UnderlineSpan.class)[0];
        assertEquals("라", data.subSequence(data.getSpanStart(underline), data.getSpanEnd(underline)).toString());
    }
}
