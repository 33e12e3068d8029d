/*
 * Shows one group of exercise lines from data.exerciseItems as a plain list inside an Edu_Screen
 * host. newInstance stores the group index in the arguments and onCreate reads it back.
 * onCreateView then finds the list and installs an adapter whose rows show each line at the text
 * size taken from the host's settings, with the row image hidden.
 */
package app.text;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabevel.user.randomgongmuwon.Education.Edu_Screen;
import com.drabevel.user.randomgongmuwon.R;

public class EduExerciseFragment extends Fragment
{
    private Edu_Screen activity;
    private ListView listView;
    private int position;
    private HistoryOutline data = new HistoryOutline();

    /**
     * Passing the index through arguments lets the fragment be recreated with the same group.
     */
    public static EduExerciseFragment newInstance(final int position) {
        final EduExerciseFragment eduExerciseFragment = new EduExerciseFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        eduExerciseFragment.setArguments(bundle);

        return eduExerciseFragment;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        this.activity = null;
    }

    /**
     * Reads both the host activity and listView, so it must run after onAttach and after listView
     * is found in onCreateView.
     */
    public void setupAdapter() {
        ExerciseAdapter exerciseAdapter = new ExerciseAdapter(this.activity);
        this.listView.setAdapter(exerciseAdapter);
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
        this.activity = (Edu_Screen)this.getActivity();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A missing key falls back to group 0; null arguments would throw here.
        this.position = this.getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        ViewGroup rootView = (ViewGroup)layoutInflater.inflate(R.layout.edu_frag_ex, viewGroup, false);
        this.listView = (ListView)rootView.findViewById(R.id.listView_edu_ex);
        this.setupAdapter();

        return rootView;
    }

    class ExerciseAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;
        private String[] lines;
        private ExerciseViewHolder holder;

        public ExerciseAdapter(final Context context) {
            super();
            // Reads the enclosing fragment's position, which is set in onCreate, so the adapter
            // must be built after onCreate; the array reference is stored as is.
            this.lines = data.exerciseItems[EduExerciseFragment.this.position];
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.lines.length;
        }

        @Override
        public Object getItem(final int position) {
            return this.lines[position];
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup group) {
            // A new row is inflated only when no recycled view is given. Its views are looked up
            // once and kept on the row through setTag, so later binds read them back with getTag
            // instead of calling findViewById again.
            if (convertView == null) {
                this.holder = new ExerciseViewHolder();
                convertView = this.inflater.inflate(R.layout.edu_ex_item_list, null);
                this.holder.textView = (TextView)convertView.findViewById(R.id.item_edu_ex_textView);
                this.holder.imageView = (ImageView)convertView.findViewById(R.id.item_edu_ex_imageView);
                convertView.setTag(this.holder);
            }
            else {
                this.holder = (ExerciseViewHolder)convertView.getTag();
            }
            this.holder.textView.setText(this.lines[position]);
            // The stored size is in dp, with 18 passed as the default.
            this.holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, EduExerciseFragment.this.activity.getSettingInt("setting_letter_size_master", 18));
            // The image is hidden on every bind, so recycled rows never show it either.
            this.holder.imageView.setVisibility(View.GONE);

            return convertView;
        }
    }

    class ExerciseViewHolder{
        TextView textView;
        ImageView imageView;
    }
}
