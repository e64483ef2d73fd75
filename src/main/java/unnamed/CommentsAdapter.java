/*
 * Shows a list of Comment objects in a RecyclerView, with each row drawn by one shared
 * CommentAndReplyRow built for the book id. The edit and report buttons of a row call the public
 * listener, which the owner sets after construction, and only while row.canAct() allows it.
 * setComments, updateComment and removeComment change the list the adapter shows.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorririx.CommentAndReplyRow;
import com.model.HoldBook;

import java.util.List;

/**
 * The rows of a book's comment list. Each row is bound by CommentAndReplyRow; editing and
 * reporting are handed to the listener.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentHolder> {

    public interface OnCommentActionListener {
        void onCommentSelected(String comment, boolean owned, String commentId, boolean reload, int position);

        void onReportSelected(Context context, String message, String bookId, String commentId);
    }

    Context context;
    List<Comment> comments;
    String bookId;
    /**
     * One instance serves every row; it knows the book only by id, through a HoldBook that has
     * nothing else set.
     */
    CommentAndReplyRow row;
    public OnCommentActionListener listener;

    public CommentsAdapter(Context context, List<Comment> comments, String bookId) {
        this.context = context;
        this.comments = comments;
        this.bookId = bookId;
        HoldBook book = new HoldBook();
        book.bookId = bookId;
        row = new CommentAndReplyRow(context, book);
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Passing notify false lets the caller change several entries and then refresh once itself.
     */
    public void updateComment(String text, int position, boolean notify) {
        comments.get(position).comment = text;
        if (notify) {
            notifyItemChanged(position);
        }
    }

    public void removeComment(int position, boolean notify) {
        // An index outside the list throws from List.remove.
        comments.remove(position);
        if (notify) {
            notifyItemRemoved(position);
        }
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context).inflate(AppResources.Layouts.item_of_list_comment_bo, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder, int position) {
        final Comment comment = comments.get(position);
        row.bind(comment, holder.itemView, false);
        holder.itemView.findViewById(AppResources.Ids.editBTNComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && row.canAct()) {
                    // getAdapterPosition gives the row's current place after earlier insertions or
                    // removals (or -1 once the row is no longer bound), not the position it was
                    // bound at. reload is always false from here, and owned is true only when
                    // getOwner() is 1.
                    listener.onCommentSelected(comment.getComment(), comment.getOwner() == 1, comment.getId(), false, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.findViewById(AppResources.Ids.layout_report_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && row.canAct()) {
                    // The report carries the book id this adapter was built with and the
                    // confirmation text, and leaves the asking to the listener.
                    listener.onReportSelected(context, context.getString(AppResources.Strings.reportConfirm), bookId, comment.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        CommentHolder(View itemView) {
            super(itemView);
        }
    }
}
