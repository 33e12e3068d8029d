/*
 * The last page of the exam, whose single button changes with the exam's state. Before grading it
 * starts the timed walk through the pages. Right after the walk it grades the attempt with
 * GradeTransaction behind a progress bar, and once graded it closes the activity. It reads and
 * writes the host activity's answers, questions and counts lists directly, and holds the views and
 * references that GradeTransaction and RankListener update.
 */
package com.drabevel.user.randomgongmuwon.TorteNia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.tortenia.OptionItem;
import app.text3.PrefsManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.drabevel.user.randomgongmuwon.Module.Module_Brain_Test_Count;
import com.drabevel.user.randomgongmuwon.Module.Module_Brain_Test_Question;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

public class ResultFragment extends Fragment {

    ArrayList<Module_Brain_Test_Question> questions;
    ArrayList<OptionItem> answers;
    ArrayList<Module_Brain_Test_Count> counts;

    Act_Brain_Test activity;

    TextView gradeText;
    TextView rankText;
    ProgressBar progressBar;
    Button actionButton;

    int score;
    boolean graded;

    boolean finished;

    DatabaseReference countRef;
    DatabaseReference userCountRef;
    DatabaseReference userRef;
    DatabaseReference rankRef;

    /**
     * adr is the test root brain_test/<num>; started is stored under exp and read back as
     * finished.
     */
    public static ResultFragment newInstance(String adr, boolean started) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putString("adr", adr);
        args.putBoolean("exp", started);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be Act_Brain_Test; the cast fails for any other activity.
        activity = (Act_Brain_Test) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.frag_brain_test_end, container, false);
        Bundle args = requireArguments();
        String adr = args.getString("adr", "");
        finished = args.getBoolean("exp");

        // These are the same list objects the activity holds, so grading writes straight into the
        // lists the pager and grid use.
        answers = activity.answers;
        questions = activity.questions;
        counts = activity.counts;

        gradeText = view.findViewById(R.id.grade);
        rankText = view.findViewById(R.id.rank);
        showScore(false);

        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        // countRef is the node the activity read its tallies from, and userRef is the node it
        // checks for saved answers on the next launch.
        countRef = FirebaseDatabase.getInstance().getReference(adr).child("count");
        userCountRef = FirebaseDatabase.getInstance().getReference("brain_test").child(String.valueOf(activity.testNumber)).child("user_count");
        userRef = FirebaseDatabase.getInstance().getReference("brain_test").child(String.valueOf(activity.testNumber)).child("users").child(PrefsManager.requireInstance().getUid());
        rankRef = FirebaseDatabase.getInstance().getReference(adr).child("rank");

        actionButton = view.findViewById(R.id.score);
        // RankListener marks the last answer slot selected once grading is done, so this flag
        // separates a graded exam from one that was only walked through.
        boolean answered = answers.get(answers.size() - 1).selected;
        if (!finished){
            actionButton.setText("채점하기");
            actionButton.setOnClickListener(this::onGradeClick);
        } else if(answered) {
            actionButton.setText("종료하기");
            actionButton.setOnClickListener(this::onEndClick);
        } else {
            // Started but not yet graded: the button stays hidden behind the progress bar until
            // RankListener, or its failure path, shows it again.
            actionButton.setText("해설 보기");
            actionButton.setOnClickListener(this::onExplainClick);
            progressBar.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.INVISIBLE);
            countRef.runTransaction(new GradeTransaction(this));
        }
        return view;
    }

    private void onGradeClick(View view) {
        // RESULT_OK is set before grading starts, so the caller receives it whenever the activity
        // later finishes.
        activity.setResult(Activity.RESULT_OK);
        activity.startExam();
        // Disabled so that a second tap cannot start another timer thread.
        actionButton.setEnabled(false);
    }

    private void onEndClick(View view) {
        activity.finish();
    }

    private void onExplainClick(View view) {
        activity.resetToFirstPage();
    }

    /**
     * Uses gradeText and rankText, so it works only after onCreateView has run; the score shown is
     * the score field.
     */
    public void showScore(boolean visible){
        if(visible) {
            gradeText.setText(score + "점");
            gradeText.setVisibility(View.VISIBLE);
            rankText.setVisibility(View.VISIBLE);
        }
        else {
            gradeText.setVisibility(View.GONE);
            rankText.setVisibility(View.GONE);
        }
    }
}
