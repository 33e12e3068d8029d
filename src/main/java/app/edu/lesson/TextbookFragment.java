/*
 * Shows one lesson's concept rows as swipeable cards, loaded from ConceptData for the group and
 * child indices in the fragment arguments. onCreateView fills three equal-length per-row flag
 * lists and locks rows whose question starts with @ or #. It then attaches ConceptAdapter and an
 * ItemTouchHelper. Swiping an unlocked card calls markSaved, which sets the row's saved flag,
 * writes it to FeedDatabase and rebinds; that bind shows a confirmation layer, clears the flag and
 * rebinds again 2000 ms later. A short tap on a card's text toggles a nested list of the row's
 * columns from index 8, and tapping an image opens it in a full-size overlay that hides the list.
 */
package app.edu.lesson;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

import app.feed.FeedDatabase;
import app.history.ConceptData;
import app.text2.SpanHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabevel.user.randomgongmuwon.BrainMaster.Act_Brain_Master;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

public class TextbookFragment extends Fragment {

    /**
     * Read by the swipe callback's onSwiped and by each card's touch listener, so it must be set
     * in onCreateView before any swipe or tap can happen.
     */
    RecyclerView recyclerView;
    Act_Brain_Master activity;
    TextView titleTextView;
    TextView fromTextView;
    /**
     * Overlay for a tapped image; it starts GONE, is shown while the list is hidden, and a tap on
     * it restores the list.
     */
    LinearLayout hiddenLayout;
    ImageView hiddenImageView;

    ConceptData conceptData = new ConceptData();
    SpanHelper helper = new SpanHelper();

    /**
     * Boolean per adapter position, true for locked rows; it is indexed by the same positions as
     * contents, so its size must equal contents.length.
     */
    ArrayList lockFlags = new ArrayList();
    /**
     * Passed to ConceptAdapter as its flags list, so markSaved and bindConcept change this same
     * list.
     */
    ArrayList savedFlags = new ArrayList();
    /**
     * Boolean per row toggled by a short tap; it is kept in the fragment, so a row stays expanded
     * when it scrolls away and is bound again.
     */
    ArrayList expandedFlags = new ArrayList();

    int groupIndex;
    int childIndex;
    /**
     * Rows from ConceptData; columns from index 8 onward are the extra entries that set the
     * previous-info color and fill the expanded list.
     */
    String[][] contents;

    // Swiping a card sideways saves it; locked rows cannot be swiped
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {

            // Drag directions are 0 in the constructor, so no drag starts and this result is not
            // consulted.
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // ItemTouchHelper passes null when the selection ends, so only a real selection is
            // forwarded; only regularLayout is handed over, leaving swipeLayout in place beneath
            // it.
            if (viewHolder != null) {
                final View foregroundView = ((ConceptAdapter.ConceptViewHolder) viewHolder).regularLayout;

                ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(foregroundView);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Resets regularLayout's translation after a swipe ends or is cancelled, so a recycled
            // holder is not drawn shifted.
            final View foregroundView = ((ConceptAdapter.ConceptViewHolder) viewHolder).regularLayout;
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foregroundView);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Uses the fragment's recyclerView field, since onSwiped has no list parameter, and
            // lets markSaved store the row and trigger the rebind.
            int position = viewHolder.getAdapterPosition();
            ConceptAdapter adapter = (ConceptAdapter)recyclerView.getAdapter();
            adapter.markSaved(position);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            // Moves only regularLayout by dX, so the swipe layer underneath is uncovered as the
            // card slides.
            final View foregroundView = ((ConceptAdapter.ConceptViewHolder) viewHolder).regularLayout;

            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                    actionState, isCurrentlyActive);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Returning 0 disables swiping for locked rows; all others get LEFT and RIGHT from the
            // constructor.
            if((boolean)lockFlags.get(viewHolder.getAdapterPosition()))
                return 0;
            else
                return super.getMovementFlags(recyclerView, viewHolder);
        }
    };

    public static TextbookFragment newInstance(int group, int child)
    {
        TextbookFragment fragment = new TextbookFragment();
        Bundle args = new Bundle();

        args.putInt("group", group);
        args.putInt("child", child);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        activity = (Act_Brain_Master)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.edu_frag_master_textbook, container, false);
        recyclerView = rootView.findViewById(R.id.new_master_recycler);
        titleTextView = rootView.findViewById(R.id.title_image);
        fromTextView = rootView.findViewById(R.id.from_image);
        hiddenImageView = rootView.findViewById(R.id.image_hidden);
        hiddenLayout = rootView.findViewById(R.id.line_hidden);
        // The overlay starts hidden, so the list is what first appears.
        hiddenLayout.setVisibility(View.GONE);
        hiddenLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                hiddenLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        groupIndex = getArguments().getInt("group", 0);
        childIndex = getArguments().getInt("child", 0);

        conceptData.load(groupIndex, childIndex);
        contents = conceptData.getRows();

        // All three lists are filled together, each starting false, so every position has an entry
        // in each before the adapter reads them.
        for(int i = 0; i < contents.length; i ++)
        {
            savedFlags.add(false);
            lockFlags.add(false);
            expandedFlags.add(false);
        }

        for(int i = 0; i < contents.length; i++)
        {
            // A question such as "@Chapter" or "#Part" locks its row; "$Note" or plain text does
            // not.
            if(conceptData.getQuestion(i).startsWith("@") || conceptData.getQuestion(i).startsWith("#"))
            {
                lockFlags.set(i, true);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // savedFlags is shared with the adapter rather than copied, so flags set here or in
        // markSaved are the same values bindConcept reads.
        ConceptAdapter conceptAdapter = new ConceptAdapter(activity, contents, savedFlags);
        recyclerView.setAdapter(conceptAdapter);

        // Attached after the adapter is set, so getMovementFlags can read positions from it.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        return rootView;
    }

    class ConceptAdapter extends RecyclerView.Adapter<ConceptAdapter.ConceptViewHolder>
    {
        String[][] contents;
        Context context;
        ArrayList flags;

        public ConceptAdapter(Context context, String[][] contents, ArrayList flags)
        {
            this.context = context;
            this.contents = contents;
            this.flags = flags;
        }

        /**
         * The flag is set before notifyItemChanged so the rebind it triggers sees isSaved true and
         * shows the confirmation layer.
         */
        public void markSaved(final int position)
        {
            flags.set(position, true);

            FeedDatabase feedDatabase = FeedDatabase.requireInstance();
            // Records the lesson's group and child indices together with the row's question text.
            feedDatabase.insertSaveMaster(groupIndex, childIndex, conceptData.getQuestion(position));

            notifyItemChanged(position);
        }

        class ConceptViewHolder extends RecyclerView.ViewHolder
        {
            CardView cardView;
            TextView fromView;
            TextView previousView;
            TextView questionView;
            TextView dataView;
            TextView confirmView;
            LinearLayout regularLayout;
            LinearLayout swipeLayout;
            LinearLayout lineTextLayout;
            ImageView imageView;
            RecyclerView preRecycler;

            public ConceptViewHolder(View itemView)
            {
                super(itemView);

                cardView = itemView.findViewById(R.id.cardView);
                fromView = itemView.findViewById(R.id.from);
                previousView = itemView.findViewById(R.id.previous);
                questionView = itemView.findViewById(R.id.question);
                dataView = itemView.findViewById(R.id.data);
                confirmView = itemView.findViewById(R.id.confirm);
                regularLayout = itemView.findViewById(R.id.regular);
                swipeLayout = itemView.findViewById(R.id.swipe);
                lineTextLayout = itemView.findViewById(R.id.edu_new_line_text_space);
                imageView = itemView.findViewById(R.id.edu_new_image);
                preRecycler = itemView.findViewById(R.id.recycler_pre);
            }
        }

        @Override
        public ConceptViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_new_item_concept, parent, false);
            return new ConceptViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ConceptViewHolder holder, int position)
        {
            bindConcept(holder, position);
        }

        @Override
        public int getItemCount()
        {
            return contents.length;
        }

        public void bindConcept(final ConceptViewHolder holder, final int position)
        {
            // Read on every bind, so a changed setting applies to rows as they rebind; with the
            // default 18, source and previous text get 12, the question 18 and the data 16.
            int letterSize = activity.settingsStore.getInt("setting_letter_size_master", 18);
            holder.fromView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, letterSize - 6);
            holder.previousView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, letterSize - 6);
            holder.questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, letterSize);
            holder.dataView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, letterSize - 2);

            boolean isSaved = (boolean)flags.get(position);
            String previousInformation = conceptData.getPrevious(position);

            // A short tap toggles the extra list below the card
            holder.lineTextLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Only the release is examined; press and move events fall through and are
                    // consumed below.
                    if(event.getAction() == MotionEvent.ACTION_UP)
                    {

                        // Press duration in milliseconds, measured from the down event to this
                        // release.
                        long gap = event.getEventTime() - event.getDownTime();

                        // A press from 1000 ms to 1200 ms (gap 200) toggles the row, while one
                        // held for 500 ms does nothing.
                        if(gap < 360)
                        {
                            if((boolean)expandedFlags.get(position) == false)
                                expandedFlags.set(position, true);
                            else
                                expandedFlags.set(position, false);

                            // Rebinding the row is what shows or hides preRecycler according to
                            // the new flag.
                            recyclerView.getAdapter().notifyItemChanged(position);

                        }
                    }
                    // Consuming every event, including ACTION_DOWN, is needed for the view to
                    // receive the later ACTION_UP at all.
                    return true;
                }
            });

            // The count of columns beyond 8 picks the previous-info color: 1, 2, or 3 and more
            // each get their own, and 8 or fewer columns gets a fourth; a row of length 10 has 2
            // extra and takes the second.
            if(contents[position].length > 8)
            {
                if(contents[position].length - 8 == 1)
                {
                    holder.previousView.setTextColor(Color.parseColor("#CC085889"));
                }
                else if(contents[position].length - 8 == 2)
                {
                    holder.previousView.setTextColor(Color.parseColor("#CCDDB100"));
                }
                else
                    holder.previousView.setTextColor(Color.parseColor("#B3D60202"));

            }
            else
                holder.previousView.setTextColor(Color.parseColor("#c2c2c2"));

            // Locked rows lie flat with elevation 0, and all other rows get 10.
            if((boolean)lockFlags.get(position))
                holder.cardView.setCardElevation(0);
            else
                holder.cardView.setCardElevation(10);

            // In the saved state the card stays in place: INVISIBLE keeps regularLayout's space,
            // so the row height does not jump while the confirmation shows.
            if (isSaved)
            {
                holder.regularLayout.setVisibility(View.INVISIBLE);
                holder.swipeLayout.setVisibility(View.VISIBLE);
                holder.confirmView.setText("저장되었습니다.");
                // The flag is cleared at once, so the delayed rebind, or any earlier one, draws
                // the normal card.
                flags.set(holder.getAdapterPosition(), false);

                // new Handler() uses the looper of the binding thread, which is the main thread,
                // so the delayed notifyItemChanged runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        // The position is read again when the delay ends, so the row that is
                        // rebound is the one at the holder's current position.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }, 2000);

                // Returning early skips the rest of the binding while the confirmation shows; the
                // next bind fills the card again.
                return;
            }
            else
            {
                holder.regularLayout.setVisibility(View.VISIBLE);
                holder.swipeLayout.setVisibility(View.VISIBLE);
                // The confirmation text is cleared here because holders are reused for rows that
                // are not saved.
                holder.confirmView.setText("");
            }

            // The source line shows only when setting_hide_from is 0, which is also its default;
            // any other value hides it.
            if(activity.settingsStore.getInt("setting_hide_from", 0) == 0)
            {
                holder.fromView.setVisibility(View.VISIBLE);
                holder.fromView.setText(conceptData.getFrom(position));
            }
            else
                holder.fromView.setVisibility(View.GONE);

            // An empty previous-info string hides its view rather than leaving a blank line.
            if (previousInformation.equals(""))
                holder.previousView.setVisibility(View.GONE);
            else
            {
                holder.previousView.setVisibility(View.VISIBLE);
                holder.previousView.setText(previousInformation);
            }

            // A leading marker (@, #, $, %) selects the style of the question text
            if (conceptData.getHighlight(position).equals("") || conceptData.getQuestion(position).startsWith("$"))
            {
                // A @ question gets the centered style, with the text scaled to letterSize + 6, so
                // 24 dip when the base is 18.
                if(conceptData.getQuestion(position).startsWith("@"))
                {
                    holder.questionView.setBackgroundColor(Color.parseColor("#212121"));
                    holder.questionView.setGravity(Gravity.CENTER);
                    // substring(1) drops the one-character marker: "@Title" becomes "Title".
                    String str = conceptData.getQuestion(position).substring(1, conceptData.getQuestion(position).length());

                    SpannableString spanText = new SpannableString(str);
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new AbsoluteSizeSpan(letterSize + 6, true), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.questionView.setText(spanText);
                }
                else if(conceptData.getQuestion(position).startsWith(("#")))
                {
                    // A # question is bold, left-aligned and letterSize + 2, so 20 dip at the
                    // default size.
                    holder.questionView.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.questionView.setGravity(Gravity.LEFT);
                    String str = conceptData.getQuestion(position).substring(1, conceptData.getQuestion(position).length());

                    SpannableString spanText = new SpannableString(str);
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), 0,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF970000")), 0,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new AbsoluteSizeSpan(letterSize + 2, true), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.questionView.setText(spanText);
                }
                else if(conceptData.getQuestion(position).startsWith(("$")))
                {
                    // A $ question is bold in its own color at the base size, and unlike @ and #
                    // it never locks the row.
                    holder.questionView.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.questionView.setGravity(Gravity.LEFT);
                    String str = conceptData.getQuestion(position).substring(1, conceptData.getQuestion(position).length());

                    SpannableString spanText = new SpannableString(str);
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), 0,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCA7E21")), 0,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new AbsoluteSizeSpan(letterSize, true), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.questionView.setText(spanText);
                }
                else if(conceptData.getQuestion(position).startsWith("%"))
                {
                    // A % question is bold with a background span over the whole text.
                    holder.questionView.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.questionView.setGravity(Gravity.LEFT);
                    String str = conceptData.getQuestion(position).substring(1, conceptData.getQuestion(position).length());

                    SpannableString spanText = new SpannableString(str);
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), 0,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new BackgroundColorSpan(Color.parseColor("#FFFFF8B0")), 0,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new AbsoluteSizeSpan(letterSize, true), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.questionView.setText(spanText);
                }
                else
                {
                    // Background and gravity are reset for plain questions because a recycled
                    // holder may still carry the @ style.
                    holder.questionView.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.questionView.setGravity(Gravity.LEFT);
                    holder.questionView.setText(conceptData.getQuestion(position));
                }
            }
            else
            {
                holder.questionView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.questionView.setGravity(Gravity.LEFT);

                // Highlights go on the question only when the row has no data text and
                // setting_hide_pen is 0; when data text exists they are applied to the data view
                // instead.
                if(conceptData.getData(position).equals("") && activity.settingsStore.getInt("setting_hide_pen", 0) == 0)
                {
                    // Each code from the split is passed to helper.highlightBackground together
                    // with the same span, so all highlights build up on mSpanQuestion before it is
                    // shown.
                    ArrayList codes = helper.splitByHashOrDefault(conceptData.getHighlight(position));
                    SpannableString mSpanQuestion = new SpannableString(conceptData.getQuestion(position));

                    for(int i = 0; i < codes.size(); i ++)
                        helper.highlightBackground(conceptData.getQuestion(position), (String)codes.get(i), mSpanQuestion, Color.parseColor("#FFE8FFB9"));

                    holder.questionView.setText(mSpanQuestion);
                }
                else
                {
                    holder.questionView.setText(conceptData.getQuestion(position));
                }
            }

            // An empty data string hides the data view.
            if (conceptData.getData(position).equals(""))
                holder.dataView.setVisibility(View.GONE);
            else
            {
                holder.dataView.setVisibility(View.VISIBLE);

                // Data is shown plain when the row has no highlight codes or when setting_hide_pen
                // is 1.
                if(conceptData.getHighlight(position).equals("") || activity.settingsStore.getInt("setting_hide_pen", 0) == 1)
                    holder.dataView.setText(conceptData.getData(position));
                else
                {
                    ArrayList codes = helper.splitByHashOrDefault(conceptData.getHighlight(position));
                    SpannableString mSpanData = new SpannableString(conceptData.getData(position));

                    for(int i = 0; i < codes.size(); i ++)
                        helper.highlightBackground(conceptData.getData(position), (String)codes.get(i), mSpanData, Color.parseColor("#FFE8FFB9"));

                    holder.dataView.setText(mSpanData);
                }
            }

            if (conceptData.getImage(position).equals(""))
                holder.imageView.setVisibility(View.GONE);
            else
            {
                holder.imageView.setVisibility(View.VISIBLE);
                // From the split image field, element 0 becomes the overlay's source line, element
                // 1 its title and element 2 the drawable name; with fewer than 3 elements the view
                // is shown but nothing is loaded and no click listener is set.
                ArrayList codes = helper.splitByHash(conceptData.getImage(position));

                if(codes.size() > 2)
                {
                    // getIdentifier resolves the drawable by name and returns 0 when none matches;
                    // with memory and disk caching off, Glide decodes the image again on every
                    // bind, showing a 0.1-scale thumbnail first.
                    Glide.with(activity)
                            .load(getResources().getIdentifier((String)codes.get(2), "drawable", "com.drabevel.user.randomgongmuwon"))
                            .thumbnail(0.1f)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.imageView);

                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is hidden while the overlay is visible; a tap on the
                            // overlay reverses this.
                            hiddenLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);

                            Glide.with(activity)
                                    .load(getResources().getIdentifier((String)codes.get(2), "drawable", "com.drabevel.user.randomgongmuwon"))
                                    .thumbnail(0.1f)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(hiddenImageView);

                            // The source text from element 0 is shown after a fixed label prefix.
                            fromTextView.setText("출처 : " + (String)codes.get(0));
                            titleTextView.setText((String)codes.get(1));
                        }
                    });
                }
            }

            // Collapsed rows always hide the extra list, whatever their column count.
            if((boolean)expandedFlags.get(position) == false)
            {
                holder.preRecycler.setVisibility(View.GONE);
            }
            else
            {
                // At least 9 columns means at least one extra column exists to list.
                if(contents[position].length >= 9)
                {
                    holder.preRecycler.setVisibility(View.VISIBLE);

                    ArrayList preData = new ArrayList();

                    // Each extra column is split on its own, so StrikeAdapter receives one list
                    // per column.
                    for(int i = 8; i < contents[position].length; i ++)
                    {
                        preData.add(helper.splitByHash(contents[position][i]));
                    }

                    // context is the activity passed to the adapter's constructor.
                    holder.preRecycler.setLayoutManager(new LinearLayoutManager(context));
                    holder.preRecycler.setAdapter(new StrikeAdapter(preData, letterSize));
                }
                else
                    holder.preRecycler.setVisibility(View.GONE);

            }
        }
    }
}
