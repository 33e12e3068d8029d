/*
 * Shows the rows that NoteLookup gives for one group and child index as a scrolling list of styled
 * cards, with an image panel that takes the list's place when a card's image is tapped.
 * newInstance stores the two indices as arguments. onCreateView reads them back, turns each row's
 * eight columns into a TextbookItem and hands the fragment's own list to the inner adapter. The
 * adapter styles each card by the item's type string. The adapter's image taps and the panel's own
 * click handler share the fragment's hiddenLayout and recycler views and swap which of the two is
 * visible.
 */
package app.textbook;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabevel.user.randomgongmuwon.BrainMaster.Act_Brain_Master;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextbookFragment extends Fragment {
    int group, child;
    NoteLookup bookData;
    TextView titleText, fromText;
    ImageView hiddenImage;
    LinearLayout hiddenLayout;
    RecyclerView recycler;
    /**
     * Set in onAttach; used as the Glide context, the layout manager's context and the source of
     * the letter-size setting.
     */
    Act_Brain_Master activity;
    /**
     * Owned by the fragment and passed by reference to the adapter, so onCreateView clears and
     * refills it rather than replacing it; without the clear, each view re-creation would append
     * another copy of the rows.
     */
    ArrayList items = new ArrayList();

    /**
     * Build the fragment here or with equivalent arguments: onCreateView calls getArguments() with
     * no null check, and missing keys fall back to 0.
     */
    public static TextbookFragment newInstance(int group, int child) {
        TextbookFragment f = new TextbookFragment();
        Bundle args = new Bundle();
        args.putInt("group", group);
        args.putInt("child", child);
        f.setArguments(args);
        return f;
    }

    /**
     * Reverses bindDetail: hides the image panel and brings the list back.
     */
    private void showRecycler(View view) {
        hiddenLayout.setVisibility(View.GONE);
        recycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is any other class, so this
        // fragment only works inside Act_Brain_Master.
        activity = (Act_Brain_Master) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.brain_master_textbook, container, false);

        recycler = rootView.findViewById(R.id.new_master_recycler);
        titleText = rootView.findViewById(R.id.title_image);
        fromText = rootView.findViewById(R.id.from_image);
        hiddenImage = rootView.findViewById(R.id.image_hidden);
        hiddenLayout = rootView.findViewById(R.id.line_hidden);
        // The image panel starts hidden so the list shows first; tapping the panel returns to the
        // list.
        hiddenLayout.setVisibility(View.GONE);
        hiddenLayout.setOnClickListener(view -> showRecycler(view));

        group = getArguments().getInt("group", 0);
        child = getArguments().getInt("child", 0);

        bookData = new NoteLookup(group, child);

        items.clear();
        // One item per row, in row order; columns 0 to 7 map by position onto the TextbookItem
        // constructor, so changing the order on either side moves values into the wrong fields.
        for (int i = 0; i < bookData.rows.length; i++) {
            TextbookItem textbookItem = new TextbookItem(
                bookData.getColumn0(i), bookData.getColumn1(i), bookData.getColumn2(i), bookData.getColumn3(i),
                bookData.getColumn4(i), bookData.getColumn5(i), bookData.getColumn6(i), bookData.getColumn7(i));
            items.add(textbookItem);
        }

        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new TextbookAdapter(items));

        return rootView;
    }

    /**
     * Binds TextbookItem entries to cards of a single view type, and reaches into the fragment's
     * own views to open the image panel.
     */
    class TextbookAdapter extends RecyclerView.Adapter {
        ArrayList items;

        public TextbookAdapter(ArrayList items) {
            this.items = items;
        }

        // Shows the tapped image full size; entries are source, title and drawable name
        private void bindDetail(ArrayList imageInfoItems, View view) {
            // Swaps the list out for the panel; showRecycler, wired to the panel's click, swaps
            // them back.
            hiddenLayout.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);

            // getIdentifier resolves the drawable by name at runtime and returns 0 when nothing
            // matches; the load settings match the list thumbnail.
            int resValue = getResources().getIdentifier((String) imageInfoItems.get(2), "drawable", "com.drabevel.user.randomgongmuwon");
            Glide.with(activity).load(resValue).sizeMultiplier(0.1f).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(hiddenImage);
            fromText.setText("출처 : " + (String) imageInfoItems.get(0));
            titleText.setText((String) imageInfoItems.get(1));
        }

        /**
         * Each span covers the whole text and is added only when its argument is set: style above
         * 0, color non-zero, size above 0 (in dip, because AbsoluteSizeSpan gets true). Passing -1
         * for style, as header rows do, leaves the weight unchanged.
         */
        public SpannableString styledText(String text, int style, int color, int size) {
            SpannableString ss = new SpannableString(text);
            if (style > 0) {
                ss.setSpan(new StyleSpan(style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != 0) {
                ss.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (size > 0) {
                ss.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }

        public void bindItem(TextbookViewHolder textbookViewHolder, int position) {
            // Data text is 2 dip smaller than the title; with the default 18, titles are 18 and
            // data 16 dip, and the spans below enlarge some titles further.
            int letterSize = activity.settingsStore.getInt("setting_letter_size_master", 18);

            textbookViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, letterSize);
            textbookViewHolder.dataView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, letterSize - 2);

            String itemParentType = ((TextbookItem) items.get(position)).getType();
            // Header rows ("tit") lie flat; every other type is raised by 10.
            if (itemParentType.equals("tit")) {
                textbookViewHolder.cardView.setCardElevation(0);
            } else {
                textbookViewHolder.cardView.setCardElevation(10);
            }

            String itemTitle = ((TextbookItem) items.get(position)).getTitle();
            String itemData = ((TextbookItem) items.get(position)).getData();

            // The type picks which views show and how the title looks: "tit" gives centered white
            // text on a dark background at letterSize+6 (24 by default), "sub" a bold title at +2
            // (20), "txt" only the data, and "src" and "con" a bold title at letterSize, in
            // different colors, above the data. Background and gravity are set on every branch
            // because holders are reused across types.
            if (itemParentType.equals("tit")) {
                textbookViewHolder.titleView.setBackgroundColor(Color.parseColor("#212121"));
                textbookViewHolder.titleView.setGravity(Gravity.CENTER);
                textbookViewHolder.titleView.setVisibility(View.VISIBLE);
                textbookViewHolder.titleView.setText(styledText(itemTitle, -1, Color.parseColor("#ffffff"), letterSize+6));
                textbookViewHolder.dataView.setVisibility(View.GONE);
            } else if (itemParentType.equals("sub")) {
                textbookViewHolder.titleView.setBackgroundColor(Color.parseColor("#ffffff"));
                textbookViewHolder.titleView.setGravity(Gravity.LEFT);
                textbookViewHolder.titleView.setVisibility(View.VISIBLE);
                textbookViewHolder.titleView.setText(styledText(itemTitle, Typeface.BOLD, Color.parseColor("#FF970000"), letterSize+2));
                textbookViewHolder.dataView.setVisibility(View.GONE);
            } else if (itemParentType.equals("txt")) {
                textbookViewHolder.titleView.setBackgroundColor(Color.parseColor("#ffffff"));
                textbookViewHolder.titleView.setGravity(Gravity.LEFT);
                textbookViewHolder.titleView.setVisibility(View.GONE);
                textbookViewHolder.dataView.setVisibility(View.VISIBLE);
                textbookViewHolder.dataView.setText(itemData);
            } else if (itemParentType.equals("src")) {
                textbookViewHolder.titleView.setBackgroundColor(Color.parseColor("#ffffff"));
                textbookViewHolder.titleView.setGravity(Gravity.LEFT);
                textbookViewHolder.titleView.setVisibility(View.VISIBLE);
                textbookViewHolder.titleView.setText(styledText(itemTitle, Typeface.BOLD, Color.parseColor("#FFFFF8B0"), letterSize));
                textbookViewHolder.dataView.setVisibility(View.VISIBLE);
                textbookViewHolder.dataView.setText(itemData);
            } else if (itemParentType.equals("con")) {
                textbookViewHolder.titleView.setBackgroundColor(Color.parseColor("#ffffff"));
                textbookViewHolder.titleView.setGravity(Gravity.LEFT);
                textbookViewHolder.titleView.setVisibility(View.VISIBLE);
                textbookViewHolder.titleView.setText(styledText(itemTitle, Typeface.BOLD, Color.parseColor("#FFCA7E21"), letterSize));
                textbookViewHolder.dataView.setVisibility(View.VISIBLE);
                textbookViewHolder.dataView.setText(itemData);
            }

            String itemSummary = ((TextbookItem) items.get(position)).getSummary();
            // An empty summary hides the view; otherwise it is shown and filled, so a reused
            // holder does not keep an older summary.
            if (itemSummary.equals("")) {
                textbookViewHolder.summaryView.setVisibility(View.GONE);
            } else {
                textbookViewHolder.summaryView.setVisibility(View.VISIBLE);
                textbookViewHolder.summaryView.setText(itemSummary);
            }

            // Built fresh for each bind and captured by the click lambda, so each image opens its
            // own entries.
            ArrayList<String> imageInfoItems = new ArrayList<>();
            String itemImage = ((TextbookItem) items.get(position)).getImageInfo();
            if (itemImage.equals("")) {
                textbookViewHolder.imageView.setVisibility(View.GONE);
            } else {
                textbookViewHolder.imageView.setVisibility(View.VISIBLE);

                // Splits on "#" into source, title and drawable name; for example "a#b#c" gives
                // [a, b, c].
                String[] itemStrings = itemImage.split("#");
                List<String> itemList = Arrays.asList(itemStrings);
                imageInfoItems.addAll(itemList);

                // Only with at least three parts is the drawable looked up, loaded at a tenth of
                // the view size with no memory or disk caching, and made tappable.
                if (imageInfoItems.size() > 2) {
                    int resValue = getResources().getIdentifier(imageInfoItems.get(2), "drawable", "com.drabevel.user.randomgongmuwon");
                    Glide.with(activity).load(resValue).sizeMultiplier(0.1f).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(textbookViewHolder.imageView);

                    textbookViewHolder.imageView.setOnClickListener(view -> bindDetail(imageInfoItems, view));
                }
            }
        }

        @Override
        public TextbookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates the same item layout; viewType is ignored.
            return new TextbookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brain_master_textbook, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only creates TextbookViewHolder.
            bindItem((TextbookViewHolder) viewHolder, position);
        }

        /**
         * Looks up the row's views once at inflation so binding avoids repeated findViewById
         * calls.
         */
        class TextbookViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            TextView titleView;
            TextView dataView;
            TextView summaryView;
            LinearLayout parentLine;
            LinearLayout textLine;
            ImageView imageView;

            public TextbookViewHolder(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.card);
                titleView = itemView.findViewById(R.id.title);
                dataView = itemView.findViewById(R.id.data);
                summaryView = itemView.findViewById(R.id.summary);
                parentLine = itemView.findViewById(R.id.line_parent);
                textLine = itemView.findViewById(R.id.line_text);
                imageView = itemView.findViewById(R.id.img);
            }
        }
    }
}
