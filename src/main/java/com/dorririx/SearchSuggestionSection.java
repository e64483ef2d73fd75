/*
 * A scrollable section for search suggestions: a header showing a title and count, a vertical list
 * of suggested books, and an optional "show all" action area. The constructor calls initViews,
 * which inflates the layout into an inner vertical LinearLayout and connects the RecyclerView to a
 * ShelfAdapter. setSectionData later fills the header, hands the books to the adapter and stores
 * an Action. A click on the action area passes that stored Action to listener when one is set.
 */
package com.dorririx;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldaria.MainActivity;
import com.model.HoldBook;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Action;
import unnamed.AppResources;
import unnamed.PersianDigits;
import unnamed.ShelfAdapter;
import unnamed.SuggestedBook;

public class SearchSuggestionSection extends ScrollView {


    TextView titleView;
    TextView countView;
    TextView showMoreButton;
    LinearLayout allBooksLayout;
    RelativeLayout actionLayout;
    ShelfAdapter adapter;
    /**
     * initViews runs in the constructor after field initializers, so it sees true; changing this
     * afterwards does not change the visibility already set.
     */
    boolean showAllButton = true;
    Context context;
    public SectionActionListener listener;
    ArrayList<HoldBook> books = new ArrayList<>();
    private Action action;

    public SearchSuggestionSection(Context c) {
        super(c);
        context = c;

        initViews();
    }

    public void initViews() {
        // Inflated with a null root, so the layout's own root layout parameters are not applied.
        View v = LayoutInflater.from(context).inflate(AppResources.Layouts.layout_of_search_suggestion_section, null);
        LinearLayout contemtlayout = new LinearLayout(context);
        contemtlayout.setOrientation(LinearLayout.VERTICAL);
        contemtlayout.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

        // ScrollView takes a single direct child, so the inflated view goes inside this
        // LinearLayout.
        addView(contemtlayout);

        RecyclerView hList = (RecyclerView) v.findViewById(AppResources.Ids.hList);
        adapter = new ShelfAdapter(context);
        hList.setAdapter(adapter);
        hList.setLayoutManager(new LinearLayoutManager(context));

        titleView = (TextView) v.findViewById(AppResources.Ids.lbl_shelf);
        countView = (TextView) v.findViewById(AppResources.Ids.mmm);
        showMoreButton = (TextView) v.findViewById(AppResources.Ids.btn_show_more);
        actionLayout = (RelativeLayout) v.findViewById(AppResources.Ids.div);

        allBooksLayout = (LinearLayout) v.findViewById(AppResources.Ids.allBooksClickable);

        if (showAllButton) {
            allBooksLayout.setVisibility(View.VISIBLE);
            // The click reads action when clicked, so it gets whatever setSectionData stored last,
            // or null before any data arrives.
            actionLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onActionClick(action);
                    }
                }
            });

        } else {
            allBooksLayout.setVisibility(INVISIBLE);
        }

        titleView.setTypeface(MainActivity.getIranSansMediumTypeface(context));
        showMoreButton.setTypeface(MainActivity.getTitleTypeface(context));
        countView.setTypeface(MainActivity.getTitleTypeface(context));

        contemtlayout.addView(v);
    }

    public void setSectionData(JSONObject data) {

        try {
            // Missing or null keys fall back to empty values, so only a value of the wrong type
            // throws.
            String header = (data.has("header") && !data.isNull("header"))? data.getString("header") : "";
            String countstr = (data.has("count") && !data.isNull("count"))? data.getString("count") : "";
            // The count is shown with the digits produced by PersianDigits.toPersianDigits, inside
            // parentheses after the header.
            countstr = PersianDigits.toPersianDigits(countstr);
            titleView.setText(String.format("%s (%s مورد)", header, countstr));

            // If getJSONArray throws here, the catch skips the rest, so the list and action keep
            // their previous values.
            JSONArray items = (data.has("items") && !data.isNull("items"))? data.getJSONArray("items") : new JSONArray();
            setItems(items);

            JSONObject act = (data.has("action") && !data.isNull("action"))? data.getJSONObject("action") : new JSONObject();
            action = new Action(act);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setItems(JSONArray items) {
        List<SuggestedBook> holdBooks = new ArrayList<>();
        // A bad item is logged and skipped so the others still show; e.g. three items with a
        // non-object second one give the adapter two books.
        for (int i = 0; i < items.length(); i++) {
            try {
                SuggestedBook b = new SuggestedBook(items.getJSONObject(i));
                holdBooks.add(b);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Replaces the adapter's whole list with the parsed books.
        adapter.setBooks(holdBooks);
    }

    /**
     * Callback for clicks on the section's action area.
     */
    public interface SectionActionListener {
        void onActionClick(Action action);
    }
}
