/*
 * Shows a list of numbered tests read from Firebase Realtime Database and lets the user open one
 * in Act_Brain_Test. onCreateView reads brain_test/cur for the test count, then requests
 * brain_test/1 through brain_test/N. For each test it runs a second query over that test's rank
 * child, ordered by value. Each finished item is appended to testList, which the adapter shares by
 * reference, and the adapter is then told to refresh. Tests open through the launcher registered
 * in onAttach, whose OK result swaps in a fresh copy of this fragment so the list is fetched
 * again.
 */
package app.tortenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text3.AppUtils;
import app.text3.PrefsManager;
import app.ui.BillingDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.drabevel.user.randomgongmuwon.TorteNia.Act_Brain_Test;
import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.Module.Module_Brain_Test_Select;
import com.drabevel.user.randomgongmuwon.Module.Module_Count;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;
import java.util.Objects;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class TorteNiaSelectFragment extends Fragment
{
	/**
	 * This is the same list object the adapter holds, so appends made in the Firebase callbacks
	 * show up after notifyDataSetChanged. Rows appear in the order their queries finish, not by
	 * test number.
	 */
	private final ArrayList<Module_Brain_Test_Select> testList = new ArrayList<>();
	private Act_Main activity;
	/**
	 * Set by the first read; each rank callback compares its test index against it to decide when
	 * to reveal the list.
	 */
	private Integer testCount;

	private RecyclerView recyclerView;
	private ProgressBar progressBar;

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);

		// The value from getActivity() must be an Act_Main; the cast throws ClassCastException otherwise.
		// The result launcher is registered here because AndroidX requires registration before the
		// fragment is created.
		activity = (Act_Main) getActivity();
		activityLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				o -> {
					if(o.getResultCode() == Activity.RESULT_OK)
						activity.switchFragment(new TorteNiaSelectFragment(), "brain_test_select");
				});
	}

	class TorteNiaAdapter extends RecyclerView.Adapter {
		private final ArrayList<Module_Brain_Test_Select> tests;

		public TorteNiaAdapter(ArrayList<Module_Brain_Test_Select> tests) {
			this.tests = tests;
		}

		/**
		 * Opens the test unless it is locked. When the saved brain_note_ticket preference holds
		 * anything other than the value brain_note_ticket and the item's enable flag is false, a
		 * BillingDialog is shown and nothing is launched. Otherwise the test number goes to
		 * Act_Brain_Test as the num extra.
		 */
		private void startTest(int position, Integer testNumber, View view) {
			Boolean getItemCount = tests.get(position).enable;
			if (!PrefsManager.requireInstance().getString("brain_note_ticket", "not_purchased").equals("brain_note_ticket") && !getItemCount) {
				AlertDialog.Builder builder = new BillingDialog(
						activity, "지난 회차 모의고사를 응시하기 위해서는 브레인 한국사 이용권이 필요합니다.\n구매하시겠습니까?");
				builder.create();
				builder.show();
				return;
			} else {
				Intent intent = new Intent(requireContext(), Act_Brain_Test.class);
				intent.putExtra("num", testNumber);
				activityLauncher.launch(intent);
			}
		}

		/**
		 * Fills one row from the item at position and reveals the views the holder hid when it was
		 * created. A grade above -1 means the user has a score, and the share shown is 100 minus
		 * the stored rank, so a stored rank of 75.0 reads as 상위 25.0 %. A grade of -1 shows the
		 * not-taken text instead.
		 */
		public void bindTestItem(TestViewHolder holder, final int position) {
			String itemized = String.valueOf(tests.get(position).testNumber);
			String createdTime = tests.get(position).period;
			String attendee = String.valueOf(tests.get(position).module_count.all);
			String averageCount = String.valueOf(tests.get(position).module_count.per);
			Integer grade = tests.get(position).grade;
			final Integer testNumber = tests.get(position).testNumber;
			final Double userRank = tests.get(position).rank;
			String userRankText;
			holder.titleView.setText("제" + itemized + "회 브레인 모의고사");
			holder.periodView.setText("응시 가능 기간 : " + createdTime);
			holder.totalView.setText("응시자 : " + attendee + "명");
			holder.averageView.setText("평균 점수 : " + averageCount + "점");
			if (grade > -1) {
				userRankText = "상위 " + String.format("%.1f", (100.0 - userRank)) + " %";
				holder.rankView.setText("내 점수: " + grade + "점 (" + userRankText + ")");
			} else {
				userRankText = "상위 ?? %";
				holder.rankView.setText("내 점수: 미응시 (" + userRankText + ")");
			}

			holder.periodView.setVisibility(View.VISIBLE);
			holder.totalView.setVisibility(View.VISIBLE);
			holder.averageView.setVisibility(View.VISIBLE);
			holder.rankView.setVisibility(View.VISIBLE);
			holder.startButton.setEnabled(true);
			// The handler captures this bind's position and test number; startTest looks the item
			// up again by that position.
			holder.startButton.setOnClickListener(view -> startTest(position, testNumber, view));
		}

		@NonNull
		@Override
		public TorteNiaAdapter.TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_brain_test_select, parent, false);
			return new TestViewHolder(v);
		}


		@Override
		public int getItemCount() {
			return tests.size();
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
			bindTestItem((TestViewHolder) holder, position);
		}

		class TestViewHolder extends RecyclerView.ViewHolder {
			public RecyclerView crownRecycler;
			public TextView titleView;
			public TextView rankView;
			public TextView periodView;
			public TextView totalView;
			public TextView averageView;
			public ImageButton startButton;

			/**
			 * Each row starts hidden and emptied, with its start button disabled, until
			 * bindTestItem turns the text views and button back on. The crown list is never shown
			 * again.
			 */
			public TestViewHolder(View itemView) {
				super(itemView);

				crownRecycler = itemView.findViewById(R.id.recycler_crown);
				crownRecycler.setVisibility(View.GONE);
				titleView = itemView.findViewById(R.id.title);
				rankView = itemView.findViewById(R.id.rank);
				periodView = itemView.findViewById(R.id.period);
				totalView = itemView.findViewById(R.id.total);
				averageView = itemView.findViewById(R.id.average);
				startButton = itemView.findViewById(R.id.start);
				startButton.setEnabled(false);

				periodView.setVisibility(View.GONE);
				totalView.setVisibility(View.GONE);
				averageView.setVisibility(View.GONE);
				rankView.setVisibility(View.GONE);

				periodView.setText(null);
				totalView.setText(null);
				averageView.setText(null);
				rankView.setText(null);
			}
		}
	}

	/**
	 * Registered in onAttach; startTest uses it to open a test and receive its result.
	 */
	private ActivityResultLauncher<Intent> activityLauncher;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
	{
		LinearLayoutManager linearLayoutManager;

		View fragmentView = inflater.inflate(R.layout.frag_brain_test_select, viewGroup, false);

		recyclerView = fragmentView.findViewById(R.id.recycler);

		linearLayoutManager = new LinearLayoutManager(requireContext());
		// With reverse layout, the first item of testList is laid out at the bottom and items
		// added later sit above it.
		linearLayoutManager.setReverseLayout(true);
		linearLayoutManager.setStackFromEnd(true);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(new TorteNiaAdapter(testList));
		recyclerView.setVisibility(View.GONE);
		// onCreateView can run again on the same fragment instance when its view is recreated.
		// Clearing the list first keeps the refetch from doubling the rows.
		testList.clear();

		progressBar = fragmentView.findViewById(R.id.progress);

		FirebaseDatabase.getInstance().getReference("brain_test/cur").addListenerForSingleValueEvent(
				new ValueEventListener() {
					// A cancelled count read is ignored, so the progress bar stays up and the list
					// stays hidden.
					@Override
					public void onCancelled(final DatabaseError databaseError) {

					}

					@Override
					public void onDataChange(@NonNull final DataSnapshot snapshot) {
						// "cur" holds the number of tests. A missing value throws. With zero, no
						// child requests run, so the empty list is shown at once.
						testCount = snapshot.getValue(Integer.class);
						Objects.requireNonNull(testCount);
						if (testCount == 0) {
							progressBar.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
						}
						// Sends one request for each test number from 1 to testCount. The requests
						// run at the same time, and their callbacks can return in any order.
						for (int i = 1; i <= testCount; ++i) {
							final int index = i;
							FirebaseDatabase.getInstance().getReference("brain_test").child(String.valueOf(i)).addListenerForSingleValueEvent(
									new ValueEventListener() {
										@Override
										public void onDataChange(@NonNull final DataSnapshot snapshot) {
											final Module_Brain_Test_Select testInfo = new Module_Brain_Test_Select();
											Boolean enable = snapshot.child("enable").getValue(Boolean.class);
											String period = snapshot.child("period").getValue(String.class);

											// A test without user_count gets a default
											// Module_Count, so bindTestItem always has an object
											// to read all and per from.
											Module_Count userCount = snapshot.child("user_count").getValue(Module_Count.class);
											Module_Count moduleCount = userCount == null ? new Module_Count() : userCount;
											// The key is the String.valueOf(i) used in the
											// request, so Integer.valueOf always parses it.
											final String testNumber = snapshot.getKey();

											Objects.requireNonNull(testNumber);
											testInfo.testNumber = Integer.valueOf(testNumber);
											testInfo.enable = enable;
											testInfo.period = period;
											testInfo.module_count = moduleCount;
											// Reads the test's rank child once, sorted by
											// ascending value; the callback works out the user's
											// standing and appends the item.
											snapshot.child("rank").getRef().orderByValue().addListenerForSingleValueEvent(
													new ValueEventListener() {
														@Override
														public void onCancelled(final DatabaseError databaseError) {
														}

														@Override
														public void onDataChange(@NonNull final DataSnapshot snapshot) {
															// With no rank entries at all, the item is added as
															// not taken (grade -1, rank 0.0) and the list is
															// revealed at once, whatever the index.
															if (!snapshot.exists()) {
																testInfo.rank = 0.0;
																testInfo.grade = -1;
																testList.add(testInfo);

																Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
																progressBar.setVisibility(View.GONE);
																recyclerView.setVisibility(View.VISIBLE);

																return;
															}

															// These defaults hold when the user's uid is not
															// among the entries: rank 1 of total 1 stores 100.0
															// with grade -1, and the row shows as not taken.
															int total = 1;
															int rank = 1;
															Integer grade = -1;

															// count is the 1-based position of each entry in
															// ascending-value order. When an entry's key equals
															// the user's uid, that position becomes rank and its
															// value becomes grade. For example, with four
															// entries and the user's third in order, rank is 3
															// and total is 4, giving 75.0.
															int count = 1;
															for (final DataSnapshot d : snapshot.getChildren()) {
																if (Objects.equals(d.getKey(), PrefsManager.requireInstance().getUid())) {
																	total = (int) snapshot.getChildrenCount();
																	rank = count;
																	grade = d.getValue(Integer.class);
																}
																++count;
															}

															// the user's position among all ranked entries, as a percentage
															testInfo.rank = AppUtils.roundOneDecimal(((double) rank / total) * 100.0);
															testInfo.grade = grade;
															testList.add(testInfo);

															Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
															// The list is revealed and scrolled when the rank
															// for the highest test number arrives, which may not
															// be the last callback to finish. Rows that arrive
															// later still appear through notifyDataSetChanged.
															if (index == testCount) {
																progressBar.setVisibility(View.GONE);
																recyclerView.setVisibility(View.VISIBLE);
																recyclerView.scrollToPosition(testList.size());
															}
														}
													});
										}

										// A cancelled read for one test is ignored, so that test
										// never gets a row.
										@Override
										public void onCancelled(final DatabaseError databaseError) {
										}
									});
						}
					}
				});

		return fragmentView;
	}
}
