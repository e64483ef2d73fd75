package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The change log's rows: one line of text per change, in the given row layout (a TextView). */
public class ChangeLogAdapter extends ArrayAdapter<String> {
    public ChangeLogAdapter(Context context, String[] changes, int rowLayout) {
        super(context, rowLayout, changes);
    }
}
