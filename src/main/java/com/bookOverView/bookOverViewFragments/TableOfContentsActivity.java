package com.bookOverView.bookOverViewFragments;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.AppResources;

/**
 * The book page's "read more" on the contents tab: the titles of the extra "tocTitel", right to
 * left or left to right after the extra "RTL".
 */
public class TableOfContentsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        setContentView(AppResources.Layouts.table_of_content_fragment);
        ArrayList<String> titles = getIntent().getStringArrayListExtra("tocTitel");
        int row = getIntent().getBooleanExtra("RTL", true) ? AppResources.Layouts.item_of_list_toc_bo : AppResources.Layouts.item_of_list_toc_bo_ltr;
        ListView list = (ListView) findViewById(AppResources.Ids.listOfToc);
        list.setAdapter(new ArrayAdapter<>(this, row, AppResources.Ids.titleOfToc, titles));
    }
}
