/*
 * Binds the online statistics panel for one question: the correct-answer rate, comment count and
 * like count, plus a like toggle, all backed by Firebase Realtime Database references passed in by
 * the caller. At construction it reads from the local FeedDatabase whether this question was
 * already answered and liked, and sets the like icon to match. For a repeat answerer, submitAnswer
 * only reads the shared count node. Otherwise it records the answer locally and remotely, then
 * updates the shared counters in a transaction. toggleLike writes the user's like flag and then
 * adjusts the shared like counter the same way, and the panel shows a progress bar while it waits.
 */
package app.quiz2;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.drabevel.user.randomgongmuwon.Module.Module_Count;
import com.drabevel.user.randomgongmuwon.R;

import app.feed.FeedDatabase;
import app.text3.AppUtils;

import com.google.firebase.database.ValueEventListener;

public class QuestionStats {

    public ProgressBar progress;
    public TextView percentText;
    public TextView commentCountText;
    public TextView likeCountText;
    public ImageButton commentButton;
    public ImageButton likeButton;
    public View root;
    private String category;
    /**
     * answerRef and likeRef receive the answer and like flag; countRef is read as a Module_Count,
     * and toggleLike adjusts its like child.
     */
    private com.google.firebase.database.DatabaseReference answerRef;
    private com.google.firebase.database.DatabaseReference countRef;
    private com.google.firebase.database.DatabaseReference likeRef;
    private int questionId;
    /**
     * True when the local database already has a solved record for this category and question; it
     * decides which branch submitAnswer takes.
     */
    public boolean voted;
    public boolean liked;

    public QuestionStats(View root, String category, int questionId, com.google.firebase.database.DatabaseReference answerRef, com.google.firebase.database.DatabaseReference countRef, com.google.firebase.database.DatabaseReference likeRef) {
        this.root = root;
        this.category = category;
        this.questionId = questionId;
        this.answerRef = answerRef;
        this.countRef = countRef;
        this.likeRef = likeRef;

        // INIT
        progress = root.findViewById(R.id.progress);
        percentText = root.findViewById(R.id.txt_percent);
        commentCountText = root.findViewById(R.id.txt_comment_count);
        likeCountText = root.findViewById(R.id.txt_like_count);
        commentButton = root.findViewById(R.id.btn_comment);
        likeButton = root.findViewById(R.id.btn_like);

        voted = FeedDatabase.requireInstance().hasSolvedLike(category, questionId);
        // The like state is read from local storage only for questions already answered; otherwise
        // liked starts as false.
        if (voted) {
            liked = FeedDatabase.requireInstance().getLikeInfo(category, questionId);
        } else liked = false;

        if (liked) {
            likeButton.setImageResource(R.drawable.ic_liked);
        } else {
            likeButton.setImageResource(R.drawable.ic_like);
        }

        likeButton.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.logo));
            // The button stays disabled until toggleLike finishes, so a second tap cannot start a
            // parallel write; toggleLike re-enables it both on a failed flag write and when the
            // counter transaction completes.
            view.setEnabled(false);
            if (liked) {
                toggleLike(false);
            } else {
                toggleLike(true);
            }
        });
    }

    public void toggleLike(boolean like) {
        // The like flag is written first, and the shared counter is touched only after that write
        // succeeds; a failed write just re-enables the button and leaves the icon and liked
        // unchanged.
        likeRef.setValue(like).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                countRef.child("like").runTransaction(new Transaction.Handler() {
                    @Override
                    public void onComplete(com.google.firebase.database.DatabaseError error, boolean committed, com.google.firebase.database.DataSnapshot currentData) {
                        likeButton.setEnabled(true);
                        // The icon, the local like record and liked change only when the
                        // transaction committed, so a failed counter update leaves the previous
                        // state showing.
                        if (committed) {
                            if (like) {
                                likeButton.setImageResource(R.drawable.ic_liked);
                            } else {
                                likeButton.setImageResource(R.drawable.ic_like);
                            }

                            FeedDatabase.requireInstance().updateLikeInfo(category, questionId, like);
                            liked = like;

                            if (currentData != null) {
                                Integer currValue = currentData.getValue(Integer.class);
                                likeCountText.setText("" + currValue);
                            }
                        }
                    }

                    @Override
                    public Transaction.Result doTransaction(MutableData currentData) {
                        // A missing counter is committed unchanged rather than created; otherwise
                        // it goes up by one for a like and down by one for an unlike, so 7 becomes
                        // 8 or 6.
                        Integer likeCount = currentData.getValue(Integer.class);
                        if (likeCount == null) {
                            return Transaction.success(currentData);
                        }

                        currentData.setValue(like ? likeCount + 1 : likeCount - 1);
                        return Transaction.success(currentData);
                    }
                });
            } else {
                likeButton.setEnabled(true);
            }
        });
    }

    public void setStatsVisible(boolean visible) {
        if (visible) {
            progress.setVisibility(View.GONE);
            percentText.setVisibility(View.VISIBLE);
            commentCountText.setVisibility(View.VISIBLE);
            likeCountText.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
            // The comment button is hidden in both states.
            commentButton.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
            percentText.setVisibility(View.GONE);
            commentCountText.setVisibility(View.GONE);
            likeCountText.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
        }
    }

    public void submitAnswer(boolean answer) {
        root.setVisibility(View.VISIBLE);
        // Starts in the loading state, with the spinner shown and the statistics hidden until data
        // arrives.
        setStatsVisible(false);

        // A user who already answered does not change the counters again; the shared counts are
        // read once and shown.
        if (voted) {
            // 기존에 답변한 사람
            countRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                }

                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                    // No count node means there is nothing to display, so the whole panel is
                    // hidden.
                    if (!dataSnapshot.exists()) {
                        root.setVisibility(View.GONE);
                    } else {
                        Module_Count value = dataSnapshot.getValue(Module_Count.class);
                        percentText.setText("정답률 : " + value.per + "%");
                        commentCountText.setText("" + value.com);
                        likeCountText.setText("" + value.like);
                        setStatsVisible(true);
                    }
                }
            });
        } else {
            // 새로 답변한 사람
            FeedDatabase.requireInstance().insertSolvedLike(category, questionId);
            // The solved record is stored locally before the remote answer is written, and it
            // stays there even if that write fails, in which case the panel is hidden.
            answerRef.setValue(answer).addOnCompleteListener(task -> {

                if (task.isSuccessful()) {
                    // The counter update runs only after the answer write succeeded; Firebase may
                    // run doTransaction more than once on fresh data, so it recomputes from
                    // whatever counts it is given.
                    countRef.runTransaction(new Transaction.Handler() {
                        @Override
                        public void onComplete(com.google.firebase.database.DatabaseError databaseError, boolean committed, com.google.firebase.database.DataSnapshot dataSnapshot) {
                            if (committed) {
                                if (dataSnapshot != null) {
                                    Module_Count count = dataSnapshot.getValue(Module_Count.class);
                                    // A committed transaction over a missing node yields no
                                    // Module_Count, because doTransaction leaves it empty, so the
                                    // panel is hidden.
                                    if (count == null) {
                                        root.setVisibility(View.GONE);
                                        return;
                                    }
                                    percentText.setText("정답률 : " + count.per + "%");
                                    commentCountText.setText("" + count.com);
                                    likeCountText.setText("" + count.like);
                                    setStatsVisible(true);
                                } else {
                                    root.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public Transaction.Result doTransaction(MutableData currentData) {

                            Module_Count count = currentData.getValue(Module_Count.class);
                            // An absent count node is left as it is; this code never creates the
                            // counters.
                            if (count == null) {
                                return Transaction.success(currentData);
                            }

                            // Both branches add one to all, and a correct answer also adds one to
                            // co; the rate is co / all * 100 passed through
                            // AppUtils.roundOneDecimal. For example, co 3 and all 4 become 4 of 5
                            // (80) when correct, or 3 of 5 (60) when wrong.
                            if (answer) {
                                count.all++;
                                count.co++;
                                double per = (double) count.co / count.all * 100;
                                count.per = AppUtils.roundOneDecimal(per);


                            } else {
                                count.all++;
                                double per = (double) count.co / count.all * 100;
                                count.per = AppUtils.roundOneDecimal(per);
                            }

                            // The whole object is written back, so the other fields, such as com
                            // and like, keep the values just read.
                            currentData.setValue(count);

                            return Transaction.success(currentData);
                        }
                    });
                } else {
                    root.setVisibility(View.GONE);
                }
            });
        }
    }
}
