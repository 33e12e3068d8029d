/*
 * Shows a swipeable card list of the content rows of one textbook group and child that match saved
 * rows in the feed database, and lets the user delete them. onCreateView loads the rows into
 * contents and builds one ListConfigure per row. Rows whose question matches a saved row of the
 * same group and child become visible, revealRange makes "@" and "#" header rows visible when a
 * visible ordinary row follows them, and every hidden row is then dropped. The items list is
 * shared by the fragment, ConceptAdapter and swipeCallback, and expandedFlags runs parallel to it,
 * so both must be changed together. A swipe calls dismissItem, which deletes the saved rows and
 * removes the card after a delay.
 */
package com.drabevel.user.randomgongmuwon.Edu_new;

import lesson.ListConfigure;
import app.edu.lesson.StrikeAdapter;
import app.feed.FeedDatabase;
import app.history.ConceptData;
import app.text2.SpanHelper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabevel.user.randomgongmuwon.BrainMaster.Act_Brain_Master;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

public class MasterTextbookFragment extends Fragment {
    /**
     * Loaded for this group and child in onCreateView; bindItem reads question, data, highlight,
     * image and other values from it by content row index.
     */
    ConceptData textbook = new ConceptData();
    SpanHelper keywordHelper = new SpanHelper();
    RecyclerView questionList;
    LinearLayout hiddenLayout;
    Act_Brain_Master masterActivity;
    /**
     * ListConfigure entries built as (locked, visible, content row index, saved row id). The same
     * list object is passed to ConceptAdapter and read by swipeCallback, so a change made through
     * any of them is seen by all.
     */
    ArrayList items = new ArrayList();
    /**
     * Content row indexes of "@" and "#" header rows, filled in onCreateView and passed to
     * revealRange.
     */
    ArrayList atIndexes = new ArrayList();
    ArrayList hashIndexes = new ArrayList();
    /**
     * One Boolean per entry of items, true while that row's extra lines are shown. It must keep
     * the same length and order as items, because bindItem and the touch listener index it by
     * adapter position.
     */
    ArrayList expandedFlags = new ArrayList();
    /**
     * Rows from textbook.getRows(); bindItem treats columns from index 8 on as a row's extra
     * lines.
     */
    String[][] contents;
    int group, child;
    TextView sourceText;
    TextView titleText;
    ImageView hiddenImage;
    /**
     * Reused by onCreateView and dismissItem, each of which reads it in one pass and then closes
     * it.
     */
    Cursor cursor;
    /**
     * The group and child are stored in the arguments bundle, and onCreateView reads them back
     * with 0 as the default.
     */
    public static MasterTextbookFragment newInstance(int group, int child) {
        MasterTextbookFragment fragment = new MasterTextbookFragment();
        Bundle args = new Bundle();
        args.putInt("group", group);
        args.putInt("child", child);
        fragment.setArguments(args);
        return fragment;
    }

    // Marks a section header as visible and locked when any unlocked item up to the next header is visible.
    public void revealRange(ArrayList indexes) {
        // Each header's range runs from the header to the next index in the list, or to the end of
        // items for the last one. Example: "#" headers at 3 and 6 with a visible unlocked row at 5
        // and none after 6. The range 3 to 6 contains row 5, so header 3 becomes visible, while
        // header 6 stays hidden and is later dropped.
        for (int i = 0; i < indexes.size(); i++) {
            if (i == indexes.size() -1) {
                for (int k = (int) indexes.get(i); k < items.size(); k++) {
                    // The range starts at the header itself, which is locked and never counts. The
                    // header is rebuilt with locked and visible set and its index and id kept, so
                    // more matching rows only rebuild the same entry.
                    if (!((ListConfigure)items.get(k)).locked && ((ListConfigure)items.get(k)).visible)
                    items.set((int) indexes.get(i), new ListConfigure(true, true, ((ListConfigure)items.get((int) indexes.get(i))).index, ((ListConfigure)items.get((int) indexes.get(i))).id));
                }
            } else {
                for (int k = (int) indexes.get(i); k < (int) indexes.get(i+1); k++) {
                    if (!((ListConfigure)items.get(k)).locked && ((ListConfigure)items.get(k)).visible)
                    items.set((int) indexes.get(i), new ListConfigure(true, true, ((ListConfigure)items.get((int) indexes.get(i))).index, ((ListConfigure)items.get((int) indexes.get(i))).id));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be Act_Brain_Master, or it throws
        // ClassCastException. masterActivity then serves as the settings source and context for
        // binding.
        masterActivity = (Act_Brain_Master) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.edu_frag_master_textbook, container, false);
        questionList = (RecyclerView) view.findViewById(R.id.new_master_recycler);
        titleText = (TextView) view.findViewById(R.id.title_image);
        sourceText = (TextView) view.findViewById(R.id.from_image);
        hiddenImage = (ImageView) view.findViewById(R.id.image_hidden);
        hiddenLayout = (LinearLayout) view.findViewById(R.id.line_hidden);
        // The image overlay starts hidden. An image tap in bindItem shows it in place of the list,
        // and tapping the overlay swaps them back.
        hiddenLayout.setVisibility(View.GONE);
        hiddenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenLayout.setVisibility(View.GONE);
                questionList.setVisibility(View.VISIBLE);
            }
        });

        group = getArguments().getInt("group", 0);
        child = getArguments().getInt("child", 0);

        textbook.load(group, child);
        contents = textbook.getRows();
        // Cursor over all saved rows. As read below, column 0 is the row id, columns 1 and 2 are
        // the group and child, and column 3 is compared with the question text.
        cursor = FeedDatabase.requireInstance().getSaveMaster();

        // One entry per content row, hidden and unlocked, with id -1 until a saved row supplies
        // its id. The lists are emptied first, since a view created again starts from scratch.
        items.clear();
        atIndexes.clear();
        hashIndexes.clear();
        expandedFlags.clear();
        for (int i = 0; i < contents.length; i++) {
            items.add(new ListConfigure(false, false, i, -1));
        }

        // Saved rows of this group and child make their items visible; "@" and "#" entries are section headers.
        while(cursor.moveToNext()) {
            // Saved rows of other groups or children are skipped. Each matching saved row rescans
            // every content row and rebuilds each entry from its current values, so visibility set
            // by an earlier saved row is kept.
            if (cursor.getInt(1) == group && cursor.getInt(2) == child) {
                for (int i = 0; i < contents.length; i++) {
                    boolean locked = ((ListConfigure)items.get(i)).locked;
                    boolean visible = ((ListConfigure)items.get(i)).visible;
                    int index = ((ListConfigure)items.get(i)).index;
                    int id = ((ListConfigure)items.get(i)).id;
                    // The match must be exact; a question matched by several saved rows keeps the
                    // id of the last one read.
                    if (cursor.getString(3).equals(textbook.getQuestion(i))) {
                        id = cursor.getInt(0);
                        visible = true;
                    }
                    // Only a leading marker makes the item a locked header.
                    if (textbook.getQuestion(i).startsWith("@")) {
                        atIndexes.add(i);
                        locked = true;
                    }
                    if (textbook.getQuestion(i).startsWith("#")) {
                        hashIndexes.add(i);
                        locked = true;
                    }
                    items.set(i, new ListConfigure(locked, visible, index, id));
                }
            }
        }
        cursor.close();
        // Runs after the cursor loop because it needs every row's final visible flag.
        revealRange(atIndexes);
        revealRange(hashIndexes);

        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (!((ListConfigure)items.get(i)).visible) {
                items.remove(i);
            }
        }

        if (items.size() < 1) {
            // The empty adapter is still attached below.
            masterActivity.showPlaceholder();
        }

        // Every remaining row starts collapsed.
        for (int i = 0; i < items.size(); i++)
        expandedFlags.add(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(masterActivity);
        questionList.setLayoutManager(layoutManager);
        ConceptAdapter adapter = new ConceptAdapter(masterActivity, items);
        questionList.setAdapter(adapter);

        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
        touchHelper.attachToRecyclerView(questionList);

        return view;
    }

    /**
     * Binds entries of the shared items list to edu_new_item_concept cards. The adapter position
     * selects the entry, and the entry's index selects the content row.
     */
    class ConceptAdapter extends RecyclerView.Adapter {
        ArrayList items;
        Context context;

        public ConceptAdapter(Context context, ArrayList items) {
            this.context = context;
            this.items = items;
        }

        public void dismissItem(int position) {
            // Only acts on a visible entry, so a second swipe on a row already waiting for removal
            // deletes nothing more.
            if (((ListConfigure)this.items.get(position)).visible) {
                items.set(position, new ListConfigure(((ListConfigure)this.items.get(position)).locked, false, ((ListConfigure) this.items.get(position)).index, ((ListConfigure) this.items.get(position)).id));
                // Deletes the saved row by the entry's id. A fresh cursor over all saved rows, in
                // any group or child, then deletes every row whose column 3 equals column 2 of the
                // item's content row.
                FeedDatabase.requireInstance().deleteSaveMaster(((ListConfigure) this.items.get(position)).id);
                cursor = FeedDatabase.requireInstance().getSaveMaster();
                while (cursor.moveToNext()) {
                    if (cursor.getString(3).equals(contents[((ListConfigure)items.get(position)).index][2])) {
                        FeedDatabase.requireInstance().deleteSaveMaster(cursor.getInt(0));
                    }
                }
                cursor.close();
                // Rebinding the entry with visible false hides the card content and shows the
                // confirm text.
                notifyItemChanged(position);
                ListConfigure item = (ListConfigure) this.items.get(position);
                // The row shows the deleted notice before it is removed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The entry is looked up again because another row removed during the 2000
                        // ms delay would shift positions. The entry and its flag are removed
                        // together so expandedFlags stays aligned with items.
                        int position = items.indexOf(item);
                        items.remove(position);
                        expandedFlags.remove(position);
                        notifyItemRemoved(position);
                    }
                }, 2000);

            }
        }

        public void bindItem(ConceptViewHolder holder, int pos) {
            // With the default of 18, source and previous text get 12, the question 18 and the
            // data 16.
            final int setSize = masterActivity.settingsStore.getInt("setting_letter_size_master", 18);
            holder.fromText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, setSize - 6);
            holder.previousText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, setSize - 6);
            holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, setSize);
            holder.dataText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, setSize - 2);
            // This is the content row index, while pos is the adapter position used for items and
            // expandedFlags.
            final int position = ((ListConfigure)items.get(pos)).index;

            // A short tap toggles the expanded state of the row.
            holder.lineTextSpace.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Only a release within 360 ms of the press toggles the row. Returning
                        // true consumes every touch on the text area.
                        if (motionEvent.getEventTime() - motionEvent.getDownTime() < 360) {
                            // The row's current position, since rows above it may have been
                            // removed after this bind.
                            int current = holder.getAdapterPosition();
                            if (!(boolean)expandedFlags.get(current)) {
                                expandedFlags.set(current, true);
                            } else {
                                expandedFlags.set(current, false);
                            }
                            questionList.getAdapter().notifyItemChanged(current);
                        }
                    }
                    return true;
                }
            });

            String[] section = contents[position];
            // Each column beyond 8 is an extra line, and their count picks the previousText color:
            // one, two, or three or more, with grey when there are none. Example: a row of 10
            // columns gives lineCount 2 and the second color.
            if (section.length > 8) {
                int lineCount = section.length - 8;
                if (lineCount == 1) {
                    holder.previousText.setTextColor(Color.parseColor("#CC085889"));
                } else if (lineCount == 2) {
                    holder.previousText.setTextColor(Color.parseColor("#CCDDB100"));
                } else {
                    holder.previousText.setTextColor(Color.parseColor("#B3D60202"));
                }
            } else {
                holder.previousText.setTextColor(Color.parseColor("#c2c2c2"));
            }

            // Header rows lie flat, and other cards are raised to an elevation of 10.
            if (((ListConfigure)items.get(pos)).locked) {
                holder.cardView.setCardElevation(0.0f);
            } else {
                holder.cardView.setCardElevation(10.0f);
            }

            // Holders are recycled, so each branch sets every visibility and text it depends on.
            if (!((ListConfigure)items.get(pos)).visible) {
                holder.regularLayout.setVisibility(View.INVISIBLE);
                holder.confirmText.setText("삭제되었습니다.");
            } else {
                holder.regularLayout.setVisibility(View.VISIBLE);
                holder.confirmText.setText("");
                if (masterActivity.settingsStore.getInt("setting_hide_from",  0) == 0) {
                    holder.fromText.setVisibility(View.VISIBLE);
                    holder.fromText.setText(textbook.getFrom(position));
                } else {
                    holder.fromText.setVisibility(View.GONE);
                }
                if (textbook.getPrevious(position).equals("")) {
                    holder.previousText.setVisibility(View.GONE);
                } else {
                    holder.previousText.setVisibility(View.VISIBLE);
                    holder.previousText.setText(textbook.getPrevious(position));
                }

                // The leading marker character selects the style of the question text.
                if (textbook.getHighlight(position).equals("") || textbook.getQuestion(position).startsWith("$")) {
                    // Markers are tested in the order "@", "#", "$", "%", and substring(1) drops
                    // the leading marker.
                    if (textbook.getQuestion(position).startsWith("@")) {
                        // Every branch sets its own background and gravity, because a recycled
                        // holder may still carry an "@" header's dark background and centered
                        // text.
                        holder.questionText.setBackgroundColor(Color.parseColor("#212121"));
                        holder.questionText.setGravity(Gravity.CENTER);
                        String over = textbook.getQuestion(position).substring(1, textbook.getQuestion(position).length());
                        SpannableString s = new SpannableString(over);
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Size is setSize + 6 dip, for example 24 with the default of 18.
                        s.setSpan(new AbsoluteSizeSpan(setSize + 6, true), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.questionText.setText(s);
                    } else if (textbook.getQuestion(position).startsWith("#")) {
                        holder.questionText.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.questionText.setGravity(Gravity.LEFT);
                        String over = textbook.getQuestion(position).substring(1, textbook.getQuestion(position).length());
                        SpannableString s = new SpannableString(over);
                        s.setSpan(new StyleSpan(Typeface.BOLD), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FF970000")), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Size is setSize + 2 dip, for example 20 with the default of 18.
                        s.setSpan(new AbsoluteSizeSpan(setSize + 2, true), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.questionText.setText(s);
                    } else if (textbook.getQuestion(position).startsWith("$")) {
                        holder.questionText.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.questionText.setGravity(Gravity.LEFT);
                        String over = textbook.getQuestion(position).substring(1, textbook.getQuestion(position).length());
                        SpannableString s = new SpannableString(over);
                        s.setSpan(new StyleSpan(Typeface.BOLD), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCA7E21")), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new AbsoluteSizeSpan(setSize, true), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.questionText.setText(s);
                    } else if (textbook.getQuestion(position).startsWith("%")) {
                        holder.questionText.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.questionText.setGravity(Gravity.LEFT);
                        String over = textbook.getQuestion(position).substring(1, textbook.getQuestion(position).length());
                        SpannableString s = new SpannableString(over);
                        s.setSpan(new StyleSpan(Typeface.BOLD), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new BackgroundColorSpan(Color.parseColor("#FFFFF8B0")), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new AbsoluteSizeSpan(setSize, true), 0, over.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.questionText.setText(s);
                    } else {
                        holder.questionText.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.questionText.setGravity(Gravity.LEFT);
                        holder.questionText.setText(textbook.getQuestion(position));
                    }
                } else {
                    holder.questionText.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.questionText.setGravity(Gravity.LEFT);
                    // Keywords are highlighted in the question only when the row has no data text
                    // and setting_hide_pen is 0. When data text exists, the highlight is applied
                    // to it below instead.
                    if (textbook.getData(position).equals("") && masterActivity.settingsStore.getInt("setting_hide_pen", 0) == 0) {
                        ArrayList keywords = keywordHelper.splitByHashOrDefault(textbook.getHighlight(position));
                        SpannableString s = new SpannableString(textbook.getQuestion(position));
                        for (int i = 0; i < keywords.size(); i++) {
                            // Every keyword writes into the same SpannableString, so the
                            // highlights add up.
                            keywordHelper.highlightBackground(textbook.getQuestion(position), (String) keywords.get(i), s, Color.parseColor("#FFE8FFB9"));
                        }
                        holder.questionText.setText(s);
                    } else {
                        holder.questionText.setText(textbook.getQuestion(position));
                    }
                }
                if (textbook.getData(position).equals("")) {
                    holder.dataText.setVisibility(View.GONE);
                } else {
                    holder.dataText.setVisibility(View.VISIBLE);

                    // The data text stays plain when there is no highlight or setting_hide_pen is
                    // 1.
                    if (textbook.getHighlight(position).equals("") || masterActivity.settingsStore.getInt("setting_hide_pen", 0) == 1) {
                        holder.dataText.setText(textbook.getData(position));
                    } else {
                        ArrayList keywords = keywordHelper.splitByHashOrDefault(textbook.getHighlight(position));
                        SpannableString s = new SpannableString(textbook.getData(position));
                        for (int i = 0; i < keywords.size(); i++) {
                            keywordHelper.highlightBackground(textbook.getData(position), (String) keywords.get(i), s, Color.parseColor("#FFE8FFB9"));
                        }
                        holder.dataText.setText(s);
                    }
                }

                if (textbook.getImage(position).equals("")) {
                    holder.imageView.setVisibility(View.GONE);
                } else {
                    holder.imageView.setVisibility(View.VISIBLE);
                    // Parts: source, title, drawable name.
                    ArrayList imageParts = keywordHelper.splitByHash(textbook.getImage(position));
                    // The drawable is loaded only when there are at least three parts.
                    // getIdentifier looks up the name among the app package's drawables and
                    // returns 0 when none has that name. Glide loads it with memory and disk
                    // caching off, after a 0.1-scale thumbnail.
                    if (imageParts.size() > 2) {
                        Glide.with(masterActivity).load(getResources().getIdentifier((String) imageParts.get(2), "drawable", "com.drabevel.user.randomgongmuwon")).thumbnail(0.1F).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the image replaces the list with the overlay, loads the
                                // same drawable there, and fills the source and title from parts 0
                                // and 1.
                                hiddenLayout.setVisibility(View.VISIBLE);
                                questionList.setVisibility(View.GONE);
                                Glide.with(masterActivity).load(getResources().getIdentifier((String) imageParts.get(2), "drawable", "com.drabevel.user.randomgongmuwon")).thumbnail(0.1F).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(hiddenImage);
                                sourceText.setText("출처 : " + (String) imageParts.get(0));
                                titleText.setText((String) imageParts.get(1));
                            }
                        });
                    }
                }

                // Indexed by adapter position. An expanded row with at least 9 columns lists each
                // extra column, split by splitByHash, through a StrikeAdapter at setSize. Example:
                // 11 columns give 3 entries.
                if ((boolean)expandedFlags.get(pos)) {
                    if (contents[position].length >= 9) {
                        holder.preRecycler.setVisibility(View.VISIBLE);
                        ArrayList data = new ArrayList();
                        for (int i = 8; i < contents[position].length; i++)
                            data.add(keywordHelper.splitByHash(contents[position][i]));
                        holder.preRecycler.setLayoutManager(new LinearLayoutManager(context));
                        StrikeAdapter colorAdapter = new StrikeAdapter(data, setSize);
                        holder.preRecycler.setAdapter(colorAdapter);
                    } else {
                        holder.preRecycler.setVisibility(View.GONE);
                    }
                } else {
                    holder.preRecycler.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Looks up the views of one card once so that bindItem can reuse them.
         */
        class ConceptViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            TextView fromText, previousText, questionText, dataText, confirmText;
            LinearLayout regularLayout, swipeLayout, lineTextSpace;
            ImageView imageView;
            RecyclerView preRecycler;
            public ConceptViewHolder(View view) {
                super(view);
                cardView = (CardView) view.findViewById(R.id.cardView);
                fromText = (TextView) view.findViewById(R.id.from);
                previousText = (TextView) view.findViewById(R.id.previous);
                questionText = (TextView) view.findViewById(R.id.question);
                dataText = (TextView) view.findViewById(R.id.data);
                confirmText = (TextView) view.findViewById(R.id.confirm);
                regularLayout = (LinearLayout)view.findViewById(R.id.regular);
                swipeLayout = (LinearLayout)view.findViewById(R.id.swipe);
                lineTextSpace = (LinearLayout)view.findViewById(R.id.edu_new_line_text_space);
                imageView = (ImageView)view.findViewById(R.id.edu_new_image);
                preRecycler = (RecyclerView)view.findViewById(R.id.recycler_pre);
            }
        }

        @Override
        public ConceptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_new_item_concept, parent, false);
            return new ConceptViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates ConceptViewHolder.
            bindItem((ConceptViewHolder)holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * No drag directions, and swipes allowed left or right.
     */
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        // Section headers cannot be swiped away.
        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Looks up the entry in the shared items list by the holder's current adapter
            // position. Returning 0 allows no swipe direction.
            if (((ListConfigure)items.get(viewHolder.getAdapterPosition())).locked) {
                return 0;
            }
            return super.getSwipeDirs(recyclerView, viewHolder);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The direction is ignored; a swipe either way dismisses the row at its current
            // adapter position.
            int position = viewHolder.getAdapterPosition();
            ((ConceptAdapter)questionList.getAdapter()).dismissItem(position);
        }
    };
}
