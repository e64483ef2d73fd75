/*
 * Shows notification menu entries as inflated rows appended to this LinearLayout, and marks an
 * entry as read on the server when its row is tapped. addNotificationItem inflates one row per
 * MenuEntry, binds text, typefaces and colours through a NotificationViewHolder, and wires a click
 * handler. That handler runs the entry's action and then calls setTooltipRead with the same
 * holder, so the server reply recolours exactly the row that was tapped. Rows appear one call at a
 * time, so the caller decides how many there are and in what order.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.AppResources;
import unnamed.MenuEntry;
import unnamed.RequestCallback;
import unnamed.RequestParams;

public class AdapterRecycleTypeForNotification extends LinearLayout {

    /**
     * Stored by setData; the row-building path takes each entry as an argument rather than reading
     * this list.
     */
    private List<MenuEntry> notifications;
    private Context context;
    LayoutInflater inflater;

    /**
     * Every constructor sets context and inflater, and addNotificationItem uses both.
     */
    public AdapterRecycleTypeForNotification(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public AdapterRecycleTypeForNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public AdapterRecycleTypeForNotification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addNotificationItem(final MenuEntry entry) {
        // With a null parent the row gets no layout params from this container; addView below then
        // assigns this layout's default params.
        View convertView = inflater.inflate(AppResources.Layouts.item_of_notification_profile, null);

        // Final so the click listener and the later network callback can both reach this
        // particular row's views.
        final NotificationViewHolder holder = new NotificationViewHolder(convertView);

        holder.titleView.setTypeface(MainActivity.getTitleTypeface(context));
        holder.subTitleView.setTypeface(MainActivity.getTitleTypeface(context));
        holder.countView.setTypeface(MainActivity.getTitleTypeface(context));

        holder.titleView.setText(entry.getTitle());
        holder.subTitleView.setText(entry.getSubTitle());
        holder.countView.setText(entry.getNotifications());
        // The count text is always set, but the badge only shows when hasNotifications is true;
        // GONE also removes the badge's space from the row.
        if (entry.hasNotifications()) {
            holder.countArea.setVisibility(View.VISIBLE);
        } else {
            holder.countArea.setVisibility(View.GONE);
        }
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise, which aborts this method before addView, so the row
        // is not added.
        holder.titleView.setTextColor(Color.parseColor(entry.getTitleColor()));
        holder.subTitleView.setTextColor(Color.parseColor(entry.getSubTitleColor()));
        holder.countView.setTextColor(Color.parseColor(entry.getNotificationsColor()));
        // ADD mode adds the filter colour's channels to the badge background's channels, tinting
        // it toward the entry's colour.
        holder.countArea.getBackground().setColorFilter(Color.parseColor(entry.getNotificationsBackgroundColor()), PorterDuff.Mode.ADD);

        holder.contentArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs before the read request is sent, so it takes effect even if the
                // request later fails.
                entry.getAction().execute(context);
                setTooltipRead(entry.getId(), holder);
            }
        });

        addView(convertView);
    }

    /**
     * Posts the session id and tooltip id to the read endpoint; the reply only recolours the given
     * holder's views, and an error reply leaves the row's colours unchanged.
     */
    public void setTooltipRead(String id, final NotificationViewHolder holder) {

        try {

            final RequestParams requestParams = new RequestParams();
            requestParams.put("session", ConfigClass.getSessionId(context)).put("tooltipId", id);
            ApiRequest api = new ApiRequest(context, "general/notification/read", "nokey", "nocache", false);
            api.callback = new RequestCallback() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccessJSONObject(JSONObject apiResult) {
                    try {

                        // Grey out the item once the server confirms it was read
                        if (apiResult.getJSONObject("output").getBoolean("result")) {
                            holder.titleView.setTextColor(Color.parseColor("#b6b6b6"));
                            holder.subTitleView.setTextColor(Color.parseColor("#b6b6b6"));
                            // The count text turns white to stay readable on the grey badge set on
                            // the next line.
                            holder.countView.setTextColor(Color.parseColor("#ffffff"));
                            holder.countArea.getBackground().setColorFilter(Color.parseColor("#b6b6b6"), PorterDuff.Mode.ADD);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The report carries the request parameters, the raw response and the
                        // endpoint name.
                        ConfigClass.sendErrorReport(context, requestParams.toJson(), apiResult, "general/notification/read");
                    }
                }

            };
            // The callback is assigned above, before this post, so the reply has a handler.
            api.post(requestParams.build(), true);

        } catch (Exception e) {
            // Any failure while building or posting the request is only printed, and the row keeps
            // its colours.
            e.printStackTrace();
        }
    }

    public void setData(List<MenuEntry> notifications) {
        this.notifications = notifications;
    }

    /**
     * Looks up the five row views once per row, so binding and the network callback reuse them;
     * each cast throws ClassCastException if the layout uses a different view type for that id.
     */
    class NotificationViewHolder {
        private TextView titleView;
        private TextView subTitleView;
        private TextView countView;
        RelativeLayout contentArea;
        RelativeLayout countArea;

        NotificationViewHolder(View view) {
            titleView = (TextView) view.findViewById(AppResources.Ids.title);
            subTitleView = (TextView) view.findViewById(AppResources.Ids.subTitle);
            countView = (TextView) view.findViewById(AppResources.Ids.notificationCount);
            contentArea = (RelativeLayout) view.findViewById(AppResources.Ids.contentArea);
            countArea = (RelativeLayout) view.findViewById(AppResources.Ids.notificationCountArea);
        }
    }
}
