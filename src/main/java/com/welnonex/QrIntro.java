/*
 * Introduces the QR plus-mode flow with a title, description, more-info link, frame animation,
 * checkbox and generate button. Texts come from stored preferences, falling back to string
 * resources. The checkbox records in the plus_mode preferences whether this intro should appear
 * again. Generate opens QR and closes the intro once the network check passes, with
 * isVisibleToUser true only between onResume and onPause and handed to that check.
 */
package com.welnonex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaria.MainActivity;

import unnamed.UiUtils;
import unnamed.AppResources;

public class QrIntro extends Activity {


    TextView descText, descTitleText, moreInfoText ,checkBoxText;
    CheckBox introCheckBox;
    public boolean isVisibleToUser = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layouts.qr_intro);
        Button cancel = (Button) findViewById(AppResources.Ids.cancel);
        cancel.setTypeface(MainActivity.getTitleTypeface(this));
        Button generate = (Button) findViewById(AppResources.Ids.code_generate);
        generate.setTypeface(MainActivity.getTitleTypeface(this));


        // An empty or missing preference value selects the matching string resource instead.
        SharedPreferences prefs = getSharedPreferences("fidibox_setting", MODE_PRIVATE);
        String strText = prefs.getString("intro_link_text", "");
        String strTitle = prefs.getString("intro_title", "");
        String strDesc = prefs.getString("intro_text", "");

        descText = (TextView) findViewById(AppResources.Ids.desc_text);
        descTitleText = (TextView) findViewById(AppResources.Ids.desc_text_title);
        descText.setTypeface(MainActivity.getTitleTypeface(this));
        descTitleText.setTypeface(MainActivity.getTitleTypeface(this));

        // The fallback description gets a character built from a fixed code point appended; a
        // stored description is used unchanged.
        String msgText = strDesc.equals("") ? getResources().getString(AppResources.Strings.qr_intro_text) + String.valueOf(Character.toChars(128522)) : strDesc;
        descText.setText(msgText);
        String msgTextTitle = strTitle.equals("") ? getResources().getString(AppResources.Strings.qr_intro_text_title) : strTitle;
        descTitleText.setText(msgTextTitle);
        moreInfoText = (TextView) findViewById(AppResources.Ids.more_info);
        moreInfoText.setTypeface(MainActivity.getTitleTypeface(this));
        String msg = strText.equals("") ? getResources().getString(AppResources.Strings.qr_show_once) : strText;
        moreInfoText.setText(msg);
        moreInfoText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        moreInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.openWebView(QrIntro.this, "http://bookstore.example/staticpages/aboutplus?view=inapp", "Bookstore");
            }
        });

        checkBoxText = (TextView) findViewById(AppResources.Ids.checkBox_text);
        checkBoxText.setTypeface(MainActivity.getTitleTypeface(this));
        introCheckBox = (CheckBox) findViewById(AppResources.Ids.qrCheckBox);

        ImageView add = (ImageView) findViewById(AppResources.Ids.intro_img);
        add.setBackgroundResource(AppResources.Icons.qr_anim_list);
        // The background set from the animation list resource is cast to AnimationDrawable, so
        // that resource must be an animation list or this throws ClassCastException.
        AnimationDrawable addframeAnimation = (AnimationDrawable) add.getBackground();
        addframeAnimation.start(); //start your animation

        // The stored flag is the inverse of the box: checked writes showQrIntro false, unchecked
        // writes true, and apply() saves it asynchronously.
        introCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences.Editor settings = getSharedPreferences("plus_mode", 0).edit();

                if (isChecked) {
                    // Setting the box to the state it already has does not fire this listener
                    // again, so these calls cause no loop.
                    introCheckBox.setChecked(true);
                    settings.putBoolean("showQrIntro", false);
                } else {
                    introCheckBox.setChecked(false);
                    settings.putBoolean("showQrIntro", true);
                }

                settings.apply();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.isNetworkAvailable(getApplicationContext(), isVisibleToUser)) {

                    // Request code 777 marks the QR launch; the intro then finishes at once,
                    // leaving QR on top.
                    Intent newIntent = new Intent(QrIntro.this, QR.class);
                    startActivityForResult(newIntent, 777);
                    finish();

                }
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisibleToUser = false;
    }

    @Override
    public void onDestroy() {
        isVisibleToUser = false;
        super.onDestroy();

    }
}
