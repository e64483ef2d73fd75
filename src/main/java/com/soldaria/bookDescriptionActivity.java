/*
 * Shows the full description from the "book_desc" extra in the title typeface, with the action bar
 * hidden.
 */
package com.soldaria;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.AppResources;

/**
 * The book page's "read more": the whole description of the extra "book_desc".
 */
public class bookDescriptionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden only when present, since a theme without an action bar returns null here.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        setContentView(AppResources.Layouts.layout_of_bookoverview_readmore_popup);
        TextView description = (TextView) findViewById(AppResources.Ids.txt_book_desc);
        description.setTypeface(MainActivity.getTitleTypeface(this));
        description.setText(getIntent().getStringExtra("book_desc"));
    }
}
