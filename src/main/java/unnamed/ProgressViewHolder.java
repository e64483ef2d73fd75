/*
 * Holds the progress bar of a RecyclerView row, looked up once by id when the holder is created.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public ProgressViewHolder(View v) {
        super(v);
        this.progressBar = (ProgressBar)v.findViewById(AppResources.Ids.progressBarMore);
    }
}
