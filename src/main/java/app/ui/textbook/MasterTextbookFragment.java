/*
 * Shows a scrolling list of study cards handed in as a parcelable list through the fragment
 * arguments, plus an image overlay that replaces the list. The fragment must be built with
 * newInstance so that onCreateView finds the "array" argument, and onAttach must run first because
 * binding uses the host activity for Glide and styling. ConceptAdapter binds each card and keeps a
 * saved flag and an expanded flag per position. A horizontal swipe marks a card saved, which shows
 * a confirmation and then restores the card after 2 seconds. A short tap toggles a nested
 * PreAdapter list whose rows are read from FeedDatabase, and tapping an image hides the list in
 * favour of the overlay until the overlay is tapped.
 */
package app.ui.textbook;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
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
import app.text3.PrefsManager;
import app.text3.SpanStyler;
import app.text3.TextViewUtils;

import com.drabevel.user.randomgongmuwon.Master_Card.Master_Card_Act;
import com.drabevel.user.randomgongmuwon.Module.Module_Master_Card;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MasterTextbookFragment extends Fragment
{
	/**
	 * The list is stored under the key "array", which onCreateView reads back. A fragment created
	 * any other way has no arguments, and onCreateView then fails on a null Bundle.
	 */
	public static MasterTextbookFragment newInstance(ArrayList<Module_Master_Card> array)
	{
		MasterTextbookFragment fragment = new MasterTextbookFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("array", array);
		fragment.setArguments(args);
		return fragment;
	}

	// Variables
	RecyclerView recyclerView;
	/**
	 * Overlay that shows one enlarged image; its visibility is always switched opposite to
	 * recyclerView's.
	 */
	LinearLayout hiddenLine;
	ImageView hiddenImage;
	TextView imageTitle;
	TextView imageFrom;

	/**
	 * Assigned in onAttach and used as the Glide context and for styling years.
	 */
	public Master_Card_Act activity;

	/**
	 * Same list the adapter binds; the swipe callback reads it to recognise heading rows.
	 */
	ArrayList<Module_Master_Card> modules;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// Whatever getActivity() returns must be a Master_Card_Act, or this cast throws ClassCastException.
		this.activity = (Master_Card_Act) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = (ViewGroup) inflater.inflate(R.layout.edu_frag_master_textbook, container, false);
		this.recyclerView = (RecyclerView) rootView.findViewById(R.id.new_master_recycler);
		this.imageTitle = (TextView) rootView.findViewById(R.id.title_image);
		this.imageFrom = (TextView) rootView.findViewById(R.id.from_image);

		this.hiddenImage = (ImageView) rootView.findViewById(R.id.image_hidden);
		this.hiddenLine = (LinearLayout) rootView.findViewById(R.id.line_hidden);

		// The overlay starts hidden; tapping it (next listener) closes it and brings the list
		// back.
		this.hiddenLine.setVisibility(View.GONE);

		this.hiddenLine.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hiddenLine.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
			}
		});

		// Load modules
		modules = getArguments().getParcelableArrayList("array");

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

		this.recyclerView.setLayoutManager(layoutManager);
		// The adapter sizes its per-position flag lists once from this list, so the list length
		// must stay fixed while the adapter is in use.
		this.recyclerView.setAdapter(new ConceptAdapter(modules));

		ItemTouchHelper swipeTouchHelper = new ItemTouchHelper(swipeCallback);
		swipeTouchHelper.attachToRecyclerView(this.recyclerView);

		return rootView;
	}

	/**
	 * Drag is disabled (0) and only left or right swipes are allowed. Selection, drawing and
	 * clearing act on regularLayout alone, so only the card's front layer slides while the rest of
	 * the item stays put.
	 */
	ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)
	{
		@Override
		public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target)
		{
			return true;
		}

		@Override
		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
		{
			// ItemTouchHelper passes null here when a swipe ends and nothing is selected.
			if (viewHolder != null)
			{
				View regularLayout = ((ConceptAdapter.ConceptHolder) viewHolder).regularLayout;

				ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(regularLayout);
			}
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
		{
			// The item is not removed; it is only flagged, and the rebind triggered by markSaved
			// shows the confirmation.
			int position = viewHolder.getAdapterPosition();
			((ConceptAdapter) recyclerView.getAdapter()).markSaved(position);
		}

		@Override
		public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
		{
			// Heading rows ("main" or "sub") return 0 so they cannot be swiped; all other rows get
			// LEFT|RIGHT from the constructor.
			boolean isHeading = modules.get(viewHolder.getAdapterPosition()).format.equals("main") || modules.get(viewHolder.getAdapterPosition()).format.equals("sub");

			if (isHeading)
			{
				return 0;
			}

			return super.getSwipeDirs(recyclerView, viewHolder);
		}

		@Override
		public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
		{
			View regularLayout = ((ConceptAdapter.ConceptHolder) viewHolder).regularLayout;

			ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, regularLayout, dX, dY, actionState, isCurrentlyActive);
		}

		@Override
		public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
		{
			// Resets the translation left on regularLayout, so a rebound card appears in place
			// rather than offset.
			View regularLayout = ((ConceptAdapter.ConceptHolder) viewHolder).regularLayout;

			ItemTouchHelper.Callback.getDefaultUIUtil().clearView(regularLayout);
		}
	};

	class ConceptAdapter extends RecyclerView.Adapter
	{
		/**
		 * One-shot flags: a true entry makes the next bind show the confirmation, and that bind
		 * clears it again.
		 */
		private ArrayList<Boolean> saved = new ArrayList<>();
		/**
		 * Whether each card's nested list of previous entries is expanded.
		 */
		private ArrayList<Boolean> preVisible = new ArrayList<>();
		private ArrayList<Module_Master_Card> items;

		public ConceptAdapter(ArrayList<Module_Master_Card> items)
		{
			this.items = items;
			for (int i = 0; i < items.size(); i++)
			{
				saved.add(false);
				preVisible.add(false);
			}
		}

		public void markSaved(final int position)
		{
			saved.set(position, true);
			notifyItemChanged(position);
		}

		/**
		 * Glide loads the already decoded bitmap with memory and disk caching turned off, showing
		 * a 10% thumbnail first.
		 */
		public void loadImage(Bitmap bitmap, ImageView imageView)
		{
			com.bumptech.glide.Glide.with(activity)

					.load(bitmap)

					.thumbnail(0.1F)

					.skipMemoryCache(true)

					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)

					.into(imageView);
		}

		public void bindHolder(final ConceptHolder holder, final int position)
		{
			final Module_Master_Card module = this.items.get(position);

			// Sizes are offsets from a base stored in preferences. With the default 18, source and
			// previous text are 12, the question is 24 and the body is 16.
			int largeSizeResult = PrefsManager.requireInstance().getIntOrDefault("setting_letter_size_master", 18);

			TextViewUtils.setTextSizeSp(holder.fromView, largeSizeResult - 6);
			TextViewUtils.setTextSizeSp(holder.previousView, largeSizeResult - 6);
			TextViewUtils.setTextSizeSp(holder.questionView, largeSizeResult + 6);
			TextViewUtils.setTextSizeSp(holder.dataView, largeSizeResult - 2);

			// Headings lie flat with elevation 0, while other cards are raised to 10.
			final boolean isMainOrSub = module.format.equals("main") || module.format.equals("sub");

			if (isMainOrSub)
			{

				holder.cardView.setCardElevation(0);
			}
			else
			{

				holder.cardView.setCardElevation(10);
			}

			// The listener captures the bind-time position and returns true, so it consumes every
			// touch in touchArea. Only an up event less than 360 ms after the down counts as a
			// tap.
			holder.touchArea.setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					// A short tap toggles the list of previous exam entries
					if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 360)
					{
						if (!preVisible.get(position))
							preVisible.set(position, true);
						else
							preVisible.set(position, false);

						recyclerView.getAdapter().notifyItemChanged(position);
					}

					return true;
				}
			});

			// A saved card hides its front layer and shows only the confirmation text. It clears
			// its flag so that the rebind 2000 ms later draws the card normally again.
			if (saved.get(position))
			{
				holder.regularLayout.setVisibility(View.INVISIBLE);

				holder.confirmView.setText("저장되었습니다.");

				saved.set(holder.getAdapterPosition(), false);

				// new Handler() posts to the looper of the calling thread, which is the main
				// thread during binding.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// Uses the holder's current position, so the card is restored even if it
						// has moved since the swipe.
						notifyItemChanged(holder.getAdapterPosition());
					}
				}, 2000);
			}
			else
			{
				holder.regularLayout.setVisibility(View.VISIBLE);

				holder.confirmView.setText("");

				String inputFrom = module.from;
				// The source line appears only when the "setting_hide_from" preference is 0, the
				// card is not a heading and the text is non-empty.
				boolean showFrom = PrefsManager.requireInstance().getInt("setting_hide_from") == 0 && !module.format.equals("main") && !module.format.equals("sub") && !inputFrom.equals("");

				if (showFrom)
				{
					holder.fromView.setVisibility(View.VISIBLE);
					holder.fromView.setText(inputFrom);
				}
				else
				{
					holder.fromView.setVisibility(View.GONE);
				}

				// An empty result from extractYears hides the previous-exam line entirely.
				String previousResult = SpanStyler.extractYears(module.pre);

				if (previousResult.equals(""))
				{
					holder.previousView.setVisibility(View.GONE);
				}
				else
				{
					holder.previousView.setVisibility(View.VISIBLE);

					holder.previousView.setText(SpanStyler.styleYear(activity, previousResult));
				}

				String inputTitle = module.title;

				if (inputTitle.equals(""))
				{
					holder.questionView.setVisibility(View.GONE);
				}
				else
				{
					holder.questionView.setVisibility(View.VISIBLE);

					holder.questionView.setText(SpanStyler.styleTitle(inputTitle, module.format, holder.questionView));
				}

				final String inputModule = module.body;

				// The body is hidden for "main", "sub" and "item" cards as well as when it is
				// empty.
				boolean showData = !inputModule.equals("") && !module.format.equals("main") && !module.format.equals("sub") && !module.format.equals("item");

				if (showData)
				{
					holder.dataView.setVisibility(View.VISIBLE);

					holder.dataView.setText(SpanStyler.applyMarkupSpans(inputModule));
				}
				else
				{
					holder.dataView.setVisibility(View.GONE);
				}

				// Load image
				if (module.img_title.equals(""))
				{
					holder.conceptImage.setVisibility(View.GONE);
				}
				else
				{
					holder.conceptImage.setVisibility(View.VISIBLE);

					byte[] byteArray = module.img_file;
					final Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
					loadImage(bitmap, holder.conceptImage);

					// Reuses the bitmap decoded for this bind, so the overlay shows the same image
					// together with its title and source.
					holder.conceptImage.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							hiddenLine.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
							loadImage(bitmap, hiddenImage);
							imageFrom.setText(module.img_from);
							imageTitle.setText(module.img_title);
						}
					});
				}

				// Entries in pre are separated by "#". Splitting an empty string still yields one
				// element ("" gives [""], size 1), which is why the check below also tests for an
				// empty pre.
				ArrayList<String> dates = new ArrayList<>(Arrays.asList(module.pre.split("#")));

				if (!preVisible.get(position))
				{
					holder.preRecycler.setVisibility(View.GONE);
				}
				else
				{
					if (dates.size() < 1 || module.pre.equals(""))
					{
						holder.preRecycler.setVisibility(View.GONE);
					}
					else
					{
						holder.preRecycler.setVisibility(View.VISIBLE);

						// Each bind of an expanded card creates a fresh layout manager and
						// PreAdapter for the nested list.
						holder.preRecycler.setLayoutManager(new LinearLayoutManager(activity));
						holder.preRecycler.setAdapter(new PreAdapter(dates, largeSizeResult));
					}
				}
			}
		}

		@Override
		public ConceptHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View itemView = inflater.inflate(R.layout.edu_new_item_concept, parent, false);

			return new ConceptHolder(itemView);
		}

		@Override
		public int getItemCount()
		{
			return items.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			ConceptHolder conceptHolder = (ConceptHolder) holder;
			bindHolder(conceptHolder, position);
		}

		class ConceptHolder extends RecyclerView.ViewHolder
		{
			CardView cardView;

			LinearLayout swipeLayout;
			LinearLayout regularLayout;
			LinearLayout touchArea;

			TextView fromView;
			TextView previousView;
			TextView questionView;
			TextView dataView;
			TextView confirmView;

			ImageView conceptImage;

			RecyclerView preRecycler;

			public ConceptHolder(View itemView)
			{
				super(itemView);

				this.cardView = (CardView) itemView.findViewById(R.id.cardView);

				this.fromView = (TextView) itemView.findViewById(R.id.from);
				this.previousView = (TextView) itemView.findViewById(R.id.previous);
				this.questionView = (TextView) itemView.findViewById(R.id.question);
				this.dataView = (TextView) itemView.findViewById(R.id.data);

				this.confirmView = (TextView) itemView.findViewById(R.id.confirm);

				this.regularLayout = (LinearLayout) itemView.findViewById(R.id.regular);
				this.swipeLayout = (LinearLayout) itemView.findViewById(R.id.swipe);

				this.touchArea = (LinearLayout) itemView.findViewById(R.id.edu_new_line_text_space);

				this.conceptImage = (ImageView) itemView.findViewById(R.id.edu_new_image);

				this.preRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_pre);
			}
		}
	}

	/**
	 * Lists the earlier entries of one card, one database lookup per row.
	 */
	class PreAdapter extends RecyclerView.Adapter
	{
		private ArrayList<String> items;
		private int textSize;

		public PreAdapter(ArrayList<String> items, int textSize)
		{
			this.items = items;
			this.textSize = textSize;
		}

		public void bindHolder(PreHolder holder, int position)
		{
			// Sizes here are in dip rather than sp. With a base of 18 the date is 12 and the
			// content is 16.
			holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize - 6);
			holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize - 2);

			String date = this.items.get(position);

			// Each entry needs at least five "/"-separated fields and at least 10 characters.
			// Fields 2, 1 and 0 form the displayed date in that order, field 4 names the column to
			// read, and the first 10 characters are the lookup key. For example, "a/b/c/d/e" would
			// display "c b a" and read column "e".
			String[] codes = date.split("/");
			Cursor cursor = FeedDatabase.requireInstance().getPreContents(date.substring(0, 10));
			// Only the first row of the result is read, and the cursor is closed before the views
			// are filled.
			cursor.moveToFirst();

			String rewriteDate = codes[2] + " " + codes[1] + " " + codes[0];
			String question = cursor.getString(cursor.getColumnIndex(codes[4]));
			cursor.close();

			holder.dateView.setText(rewriteDate);
			holder.contentView.setText(question);
		}

		@Override
		public PreHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.edu_new_item_recycler_pre, parent, false);

			return new PreHolder(itemView);
		}

		@Override
		public int getItemCount()
		{
			return items.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			PreHolder preHolder = (PreHolder) holder;
			bindHolder(preHolder, position);
		}

		class PreHolder extends RecyclerView.ViewHolder
		{
			TextView dateView;
			TextView contentView;

			public PreHolder(View itemView)
			{
				super(itemView);

				// The row layout reuses the ids "from" for the date and "select" for the content.
				dateView = (TextView) itemView.findViewById(R.id.from);
				contentView = (TextView) itemView.findViewById(R.id.select);
			}
		}
	}

}
