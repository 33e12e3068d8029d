/*
 * Runs one numbered mock exam. It loads the user's saved answers, then the questions, then the
 * per-option answer tallies, in three nested Firebase reads. It then builds a ViewPager2 of
 * question pages with a final result page, plus a two-row grid of page numbers. The answers list
 * is indexed by page and shared by the pages, the grid and ResultFragment. Grading starts from the
 * result page through startExam, which walks every page on a timer thread and marks each answer
 * revealed. After that, without a ticket, most review pages show a purchase prompt until
 * unlockAndReset or onResume finds a ticket.
 */
package com.drabevel.user.randomgongmuwon.TorteNia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.tortenia.TorteNiaChoiceFragment;
import app.tortenia.PurchaseAskFragment;
import app.tortenia.TorteNiaOxFragment;
import app.tortenia.TorteNiaSubjectiveFragment;
import app.tortenia.OptionItem;
import app.text2.ArrayUtils;
import app.text2.SettingsStore;
import app.text3.PrefsManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.drabevel.user.randomgongmuwon.Module.Module_Brain_Test_Count;
import com.drabevel.user.randomgongmuwon.Module.Module_Brain_Test_Question;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;
import java.util.Objects;

public class Act_Brain_Test extends AppCompatActivity {

    /**
     * Three lists indexed by page position. questions has one entry per loaded question plus an
     * appended blank entry for the result page, and counts has one tally per question. answers has
     * 16 slots; each label holds the chosen option, where s1 counts as correct, and the selected
     * flag marks a page as revealed.
     */
    ArrayList<Module_Brain_Test_Question> questions = new ArrayList<>();
    ArrayList<OptionItem> answers = new ArrayList<>();
    ArrayList<Module_Brain_Test_Count> counts = new ArrayList<>();

    /**
     * Bound to the main looper, so messages sent from the timer thread update the pager and grid
     * on the UI thread. Each message marks the current page's answer revealed, slides to the next
     * page and redraws the grid so the page left behind gets its correct or wrong colour.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(final Message msg) {
            answers.get(viewPager.getCurrentItem()).selected = true;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        }
    };

    // Steps through the pages on the main thread until the last question is reached
    private void runTimer(){
        // Sends one message per 250 ms step until the pager reports page 15, and each message
        // advances one page. From page 0 the result page is therefore reached after about 15
        // steps, roughly 3.75 seconds.
        while(viewPager.getCurrentItem() < 15){
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            timerHandler.sendEmptyMessage(0);
        }
        // Set only after the walk ends. Together with started it turns on the purchase lock in
        // PagerAdapter.createFragment for pages built from then on.
        timeExpired = true;
    }

    public SettingsStore prefs;

    /**
     * Holds one shuffled order of the four option indexes per page, stored as int[] in a raw list
     * and cast back when a choice page is built. A page's option order therefore stays the same
     * for the life of the activity.
     */
    ArrayList shuffledOrders;
    public RecyclerView recyclerView;
    /**
     * The last position reported by onPageSelected. setAnswer writes into this slot and the grid
     * highlights it.
     */
    public int currentPage;

    /**
     * Holds brain_test/<num>/test; each question page receives this path followed by its own
     * position.
     */
    public String basePath;
    public int testNumber;
    /**
     * True once the timed walk has finished, or when saved answers were found, meaning the exam is
     * being reviewed.
     */
    public boolean timeExpired;
    /**
     * Set from the brain_note_ticket preference; only a stored value equal to that same key counts
     * as having the ticket.
     */
    public boolean hasTicket;

    /**
     * True once grading has started or saved answers exist; the pager passes it into every page it
     * builds.
     */
    public boolean started;

    /**
     * Assigned only after all three Firebase reads in onCreate have succeeded.
     */
    public ViewPager2 viewPager;

    /**
     * Called from ResultFragment's explanation button to return to the first question after
     * grading.
     */
    public void resetToFirstPage(){
        viewPager.setCurrentItem(0, true);
        Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Called from ResultFragment's grade button. The handler only marks the page it is leaving, so
     * the first page is marked revealed here by hand. The timer thread then marks and leaves each
     * page after it.
     */
    public void startExam(){
        started = true;
        viewPager.setCurrentItem(0);
        answers.get(viewPager.getCurrentItem()).selected = true;
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        new Thread(this::runTimer).start();
    }

    /**
     * Writes the chosen option into the slot of the page the pager last reported, so it relies on
     * currentPage matching the page that calls it.
     */
    public void setAnswer(String answer){
        answers.get(currentPage).label = answer;
    }

    /**
     * Posts to the main looper so that a caller on any thread can trigger the unlock; the work
     * itself is done in unlockAndReset.
     */
    public void postUnlock() {
        new Handler(Looper.getMainLooper()).post(this::unlockAndReset);
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation instead of leaving at once; only the positive button finishes the
        // activity, and the negative one just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("모의고사를 종료하시겠습니까?")
                .setPositiveButton("예", (dialog, which) -> { dialog.dismiss(); finish(); })
                .setNegativeButton("아니오", (dialog, which) -> dialog.cancel());

        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_brain_test);

        PrefsManager pm = PrefsManager.requireInstance();
        // A missing preference defaults to not_purchased, which never matches the ticket value.
        String ticketStatus = pm.getString("brain_note_ticket", "not_purchased");
        if (ticketStatus.equals("brain_note_ticket")) hasTicket = true;
        prefs = new SettingsStore(getSharedPreferences("settings", MODE_PRIVATE));

        Intent intent = getIntent();
        // Defaults to test 1 when the caller sends no num extra.
        testNumber = intent.getIntExtra("num", 1);
        basePath = "brain_test/" + testNumber + "/test";

        // Reads brain_test/<num>/users/<uid>, the node ResultFragment saves answers to after
        // grading. A failed read here or in either nested read closes the activity.
        FirebaseDatabase.getInstance().getReference("brain_test").child(String.valueOf(testNumber)).child("users").child(pm.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) { finish(); }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Saved answers mean the test was already taken, so the exam opens straight in
                // review mode with the stored list. Otherwise 16 blank slots are created: one per
                // question page plus one for the result page.
                if (dataSnapshot.exists()) {
                    started = true;
                    timeExpired = true;
                    for(DataSnapshot child: dataSnapshot.getChildren()){
                        OptionItem item = child.getValue(OptionItem.class);
                        answers.add(item);
                    }
                } else {
                    for (int i = 0; i < 16; i++){
                        answers.add(new OptionItem());
                    }
                }
                // The grid must exist before the pager, because onPageSelected and the timer
                // handler both refresh it.
                recyclerView = findViewById(R.id.recycler);
                // Two horizontal rows, so the 16 numbers form 8 columns of two, which matches the
                // width divisor in bindItem.
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(new NumberGridAdapter(answers));

                shuffledOrders = new ArrayList<>();
                // The orders are shuffled on every launch, so a reopened test can show its choices
                // in a different order.
                for(int i = 0; i < 16; i++){
                    int[] order = ArrayUtils.shuffle(new int[]{0, 1, 2, 3});
                    shuffledOrders.add(order);
                }

                FirebaseDatabase.getInstance().getReference(basePath).addListenerForSingleValueEvent(new ValueEventListener(){
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { finish(); }

                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Questions keep the child order of the test node, and that order sets
                        // each question's page position.
                        for(DataSnapshot child: dataSnapshot.getChildren()){
                            Module_Brain_Test_Question question = child.getValue(Module_Brain_Test_Question.class);
                            questions.add(question);
                        }
                        // This entry contains only empty strings and a zero. Appending it gives
                        // the pager one more page than there are loaded questions, and that extra
                        // page becomes the result page.
                        questions.add(new Module_Brain_Test_Question("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0));

                        FirebaseDatabase.getInstance().getReference("brain_test").child(String.valueOf(testNumber)).child("count").addListenerForSingleValueEvent(new ValueEventListener(){
                            @Override
                            public void onCancelled(@NonNull DatabaseError error) { finish(); }

                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                // When no tallies exist yet, 16 zero tallies are added so every
                                // page has a counts entry to pass on.
                                if (!dataSnapshot.exists()){
                                    for(int i = 0; i < 16; i++){
                                        Module_Brain_Test_Count count = new Module_Brain_Test_Count(0, 0, 0, 0, 0);
                                        counts.add(count);
                                    }
                                }

                                for(DataSnapshot child: dataSnapshot.getChildren()){
                                    Module_Brain_Test_Count count = child.getValue(Module_Brain_Test_Count.class);
                                    counts.add(count);
                                }

                                // The pager is built last, once both questions and counts are
                                // complete, because PagerAdapter reads them by position.
                                viewPager = findViewById(R.id.viewPager);
                                viewPager.setAdapter(new PagerAdapter(Act_Brain_Test.this, questions, counts));
                                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                    @Override
                                    public void onPageSelected(int position) {
                                        super.onPageSelected(position);
                                        // Keeps currentPage in step for setAnswer and for the grid
                                        // highlight.
                                        currentPage = position;
                                        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds one page per questions entry and picks the fragment by question type. Each page
     * receives its database path, its saved answer label, its tally and the exam flags.
     */
    class PagerAdapter extends FragmentStateAdapter {

        ArrayList<Module_Brain_Test_Question> pagerQuestions;
        ArrayList<Module_Brain_Test_Count> pagerCounts;

        public PagerAdapter(FragmentActivity activity, ArrayList<Module_Brain_Test_Question> pagerQuestions, ArrayList<Module_Brain_Test_Count> pagerCounts) {
            super(activity);
            this.pagerQuestions = pagerQuestions;
            this.pagerCounts = pagerCounts;
        }

        /**
         * Example with 16 pages and no ticket after grading: positions 5 to 14 get
         * PurchaseAskFragment, while 0 to 4 and the result page at 15 are built normally.
         */
        @Override
        public Fragment createFragment(int position) {
            // Without a ticket, reviewed pages after the fifth question are locked
            if (timeExpired && started && !hasTicket && (position > 4 && position < this.getItemCount() - 1)){
                return new PurchaseAskFragment();
            }

            // Any type other than ox, cho or sub gets the result page, whose root path is
            // brain_test/<num>.
            switch (pagerQuestions.get(position).getType()){
                case "ox":
                    return TorteNiaOxFragment.newInstance(basePath + "/" + position,answers.get(position).label,pagerQuestions.get(position), pagerCounts.get(position), started, hasTicket);
                case "cho":
                    return TorteNiaChoiceFragment.newInstance(basePath + "/" + position, answers.get(position).label, pagerQuestions.get(position), pagerCounts.get(position), (int[]) shuffledOrders.get(position), started, hasTicket);
                case "sub":
                    return TorteNiaSubjectiveFragment.newInstance(basePath + "/" + position, answers.get(position).label, pagerQuestions.get(position), pagerCounts.get(position), started, hasTicket);
                default:
                    return ResultFragment.newInstance("brain_test/" + testNumber, started);
            }
        }

        @Override
        public int getItemCount() {
            return pagerQuestions.size();
        }
    }

    /**
     * Shows one numbered square per answer slot, coloured by that slot's state; tapping a square
     * moves the pager to that page.
     */
    class NumberGridAdapter extends RecyclerView.Adapter {
        int spacing = 30;
        ArrayList<OptionItem> items;

        public NumberGridAdapter(ArrayList<OptionItem> items) {
            this.items = items;
        }

        class NumberHolder extends RecyclerView.ViewHolder {
            public NumberHolder(View itemView) {
                super(itemView);
                numberText = itemView.findViewById(R.id.number);
            }
            public TextView numberText;
        }

        @NonNull
        @Override
        public NumberGridAdapter.NumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NumberGridAdapter.NumberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brain_test_recycler_checked_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((NumberHolder) holder, position);
        }

        public void bindItem(NumberHolder holder, int position) {
            // Density plus 2 serves as the gap. For example, at density 3 the gap is 5 px, so a
            // 1080 px wide grid gives (1080 - 45) / 8 = 129 px squares: nine gaps around eight
            // columns.
            float dp = getResources().getDisplayMetrics().density + 2;

            float itemWidth = (recyclerView.getWidth() - (dp * 9)) / 8;

            ViewGroup.LayoutParams layoutParamsNumber = holder.itemView.getLayoutParams();
            layoutParamsNumber.height = (int) itemWidth;
            layoutParamsNumber.width = (int) itemWidth;
            holder.itemView.setLayoutParams(layoutParamsNumber);

            // The last slot is the result page, so it shows the end marker instead of a number.
            if(position == getItemCount()-1) holder.numberText.setText("끝");
            else holder.numberText.setText(position+1 + "");

            holder.itemView.setOnClickListener(v -> onNumberClick(position, v));

            // Colours are chosen in this order. The current page is always highlighted first.
            // Revealed slots show correct for s1 and wrong for anything else, including no answer.
            // Unrevealed slots show plain when empty and checked when answered.
            if (currentPage == position){
                holder.itemView.setBackground(getDrawable(R.drawable.ripple_brain_test_sel_num));
            }
            else {
                if (items.get(position).selected){
                    if (items.get(position).label.equals("s1"))
                        holder.itemView.setBackground(getDrawable(R.drawable.ripple_brain_test_correct_num));
                    else
                        holder.itemView.setBackground(getDrawable(R.drawable.ripple_brain_test_wrong_num));
                } else {
                    if (items.get(position).label.equals(""))
                        holder.itemView.setBackground(getDrawable(R.drawable.ripple_brain_test_item_num));
                    else
                        holder.itemView.setBackground(getDrawable(R.drawable.ripple_brain_test_checked_num));
                }
            }
        }

        private void onNumberClick(int position, View v) {
            viewPager.setCurrentItem(position, true);
        }
    }

    /**
     * The flag must be set before the refresh, because the refresh rebuilds pages through
     * createFragment, which then skips the purchase lock.
     */
    private void unlockAndReset() {
        hasTicket = true;
        Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on resume so that a ticket bought on another screen unlocks the review
        // pages without a restart. The refresh needs viewPager, which exists only once the loads
        // in onCreate have finished.
        if (!hasTicket){
            PrefsManager pm = PrefsManager.requireInstance();
            String ticketStatus = pm.getString("brain_note_ticket", "not_purchased");
            if (ticketStatus.equals("brain_note_ticket")) {
                hasTicket = true;
                Objects.requireNonNull(this.viewPager.getAdapter()).notifyDataSetChanged();
            }
        }
    }
}
