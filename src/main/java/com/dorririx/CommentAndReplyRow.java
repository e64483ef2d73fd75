/*
 * Fills a comment row's views from a Comment and wires its buttons; one instance per book serves
 * many rows and shares a CommentService for that book. Like, dislike, report and edit first pass
 * canAct, which checks the connection and then the session. A vote goes to the server through
 * commentService and also changes the Comment's local counts and flags; showVotes then redraws
 * both counters and icons from the Comment, keeping the row and the object in step. The thread
 * link opens AllReplyToComment with the book and comment ids.
 */
package com.dorririx;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.model.HoldBook;
import com.prireTra.BookOverview;
import com.soldaria.MainActivity;
import com.welnonex.AllReplyToComment;

import unnamed.AppResources;
import unnamed.Comment;
import unnamed.CommentService;
import unnamed.DampedOscillationInterpolator;
import unnamed.PersianDigits;
import unnamed.RatingCommentDialog;

/**
 * Binds one comment row (sender, date, text, likes and dislikes, report, edit of the user's own
 * comment, its latest reply and the link to the whole thread) for the book page and the comment list.
 */
public class CommentAndReplyRow {

    Context context;
    HoldBook book;
    /**
     * Created once for the book's id; every row bound through this instance sends its requests
     * through it.
     */
    CommentService commentService;

    public CommentAndReplyRow(Context context, HoldBook book) {
        this.context = context;
        this.book = book;
        commentService = new CommentService(context, book.bookId);
    }

    /**
     * A reply row (isReply) shows neither the latest reply nor the link to the thread.
     */
    public void bind(final Comment comment, View view, boolean isReply) {
        TextView title = (TextView) view.findViewById(AppResources.Ids.titleOfCommentPre);
        title.setTypeface(MainActivity.getTitleTypeface(context));
        title.setText(comment.getHashSender());
        TextView date = (TextView) view.findViewById(AppResources.Ids.dateOfCommentPre);
        date.setTypeface(MainActivity.getTitleTypeface(context));
        // The date's digits are turned into Persian digits and the result is wrapped in
        // parentheses.
        date.setText(String.format("(%s)", PersianDigits.toPersianDigits(comment.getDate())));
        ExpandableTextViewNew text = (ExpandableTextViewNew) view.findViewById(AppResources.Ids.lorem_ipsum);
        text.setTypeface(MainActivity.getTitleTypeface(context));
        text.setText(comment.getComment());

        final TextView likeCount = (TextView) view.findViewById(AppResources.Ids.like_comment_count);
        final TextView dislikeCount = (TextView) view.findViewById(AppResources.Ids.dislike_comment_count);
        final ImageButton likeButton = (ImageButton) view.findViewById(AppResources.Ids.btn_like_comment);
        final ImageButton dislikeButton = (ImageButton) view.findViewById(AppResources.Ids.btn_dislike_comment);
        // Drawn before any click, so a rebound row shows the comment's current vote state.
        showVotes(comment, likeCount, dislikeCount, likeButton, dislikeButton);

        view.findViewById(AppResources.Ids.layout_like_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAct()) {
                    // Toggles, so tapping a liked comment unlikes it. The request goes out first
                    // and the local counts change after it.
                    boolean like = !comment.isLiked();
                    commentService.likeComment(like, comment.getId());
                    if (like) {
                        comment.incrementLikes(comment.getLikes());
                        // Like and dislike exclude each other, so liking a disliked comment also
                        // takes back its dislike in the local count and flag.
                        if (comment.isDisliked()) {
                            comment.decrementDislikes(comment.getDislikes());
                            comment.setDisliked(false);
                        }
                    } else {
                        comment.decrementLikes(comment.getLikes());
                    }
                    // The flag is stored after the counts, and showVotes reads both.
                    comment.setLiked(like);
                    showVotes(comment, likeCount, dislikeCount, likeButton, dislikeButton);
                    bounce(likeButton);
                }
            }
        });
        view.findViewById(AppResources.Ids.layout_dislike_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAct()) {
                    boolean dislike = !comment.isDisliked();
                    commentService.dislikeComment(dislike, comment.getId());
                    if (dislike) {
                        // Mirrors the like branch: disliking a liked comment drops the like's flag
                        // and count.
                        comment.incrementDislikes(comment.getDislikes());
                        if (comment.isLiked()) {
                            comment.decrementLikes(comment.getLikes());
                            comment.setLiked(false);
                        }
                    } else {
                        comment.decrementDislikes(comment.getDislikes());
                    }
                    comment.setDisliked(dislike);
                    showVotes(comment, likeCount, dislikeCount, likeButton, dislikeButton);
                    bounce(dislikeButton);
                }
            }
        });
        view.findViewById(AppResources.Ids.layout_report_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAct()) {
                    // Passes the confirmation text and the comment id; the dialog itself comes
                    // from CommentService.
                    commentService.showReportDialog(context.getString(AppResources.Strings.reportConfirm), comment.getId());
                }
            }
        });

        TextView edit = (TextView) view.findViewById(AppResources.Ids.editBTNComment);
        edit.setTypeface(MainActivity.getTitleTypeface(context));
        // The edit link shows only when getOwner() returns 1.
        edit.setVisibility(comment.getOwner() == 1 ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canAct()) {
                    // Opens the rating and comment dialog for this book with the comment's current
                    // text and id.
                    new RatingCommentDialog(context, book).bindAndShow(comment.getComment(), true, comment.getId(), false);
                }
            }
        });

        TextView allReplies = (TextView) view.findViewById(AppResources.Ids.allReply);
        allReplies.setTypeface(MainActivity.getTitleTypeface(context));
        // Replies listed in a thread do not link to a further thread.
        allReplies.setVisibility(isReply ? View.GONE : View.VISIBLE);
        // With replies, the label gives the count in Persian digits (3 becomes ۳) before the word
        // for replies; with none, it shows only the word for reply.
        allReplies.setText(comment.getRepliesCount() > 0
                ? "همه " + PersianDigits.toPersianDigits(String.valueOf(comment.getRepliesCount())) + " پاسخ" : "پاسخ");
        allReplies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not gated by canAct, so opening a thread checks neither the session nor the
                // connection here.
                Intent intent = new Intent(context, AllReplyToComment.class);
                intent.putExtra("book_id", book.bookId);
                intent.putExtra("comment_id", comment.getId());
                context.startActivity(intent);
            }
        });

        Comment.CommentReply reply = comment.getCommentReplies();
        View replyLayout = view.findViewById(AppResources.Ids.reply_layout);
        // A reply whose id is "0" is treated like no reply, and reply rows never show a nested
        // reply.
        if (isReply || reply == null || reply.getId().equals("0")) {
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            TextView replyTitle = (TextView) view.findViewById(AppResources.Ids.reply_titleOfComment);
            replyTitle.setTypeface(MainActivity.getTitleTypeface(context));
            replyTitle.setText(reply.getHashSender());
            TextView replyDate = (TextView) view.findViewById(AppResources.Ids.reply_dateOfCommentPre);
            replyDate.setText(String.format("(%s)", PersianDigits.toPersianDigits(reply.getDate())));
            TextView replyText = (TextView) view.findViewById(AppResources.Ids.reply_tA);
            replyText.setTypeface(MainActivity.getTitleTypeface(context));
            replyText.setText(reply.getComment());
        }
    }

    /**
     * Likes, dislikes and reports need a connection and a session; without a session the login
     * screen opens.
     */
    public boolean canAct() {
        // The network check comes first, so an offline user gets no login prompt.
        if (!MainActivity.isNetworkAvailable(context, true)) {
            return false;
        }
        if (!ConfigClass.hasCachedSession(context)) {
            // Opens the login screen but still returns false, so the tapped action does not
            // happen; the user must tap again after signing in.
            BookOverview.openLogin(context);
            return false;
        }
        return true;
    }

    /**
     * Sets both counters in Persian digits and picks the filled or grey icon for each flag.
     */
    private void showVotes(Comment comment, TextView likeCount, TextView dislikeCount, ImageButton likeButton, ImageButton dislikeButton) {
        likeCount.setText(PersianDigits.toPersianDigits(String.valueOf(comment.getLikes())));
        dislikeCount.setText(PersianDigits.toPersianDigits(String.valueOf(comment.getDislikes())));
        likeButton.setBackgroundResource(comment.isLiked() ? AppResources.Icons.like : AppResources.Icons.likebw);
        dislikeButton.setBackgroundResource(comment.isDisliked() ? AppResources.Icons.dislike : AppResources.Icons.dislikebw);
    }

    private void bounce(View view) {
        Animation animation = AnimationUtils.loadAnimation(context, AppResources.Animations.bounce);
        // Loaded fresh on every tap, so each click plays its own animation from the start.
        animation.setInterpolator(new DampedOscillationInterpolator(0.2, 20));
        view.startAnimation(animation);
    }
}
