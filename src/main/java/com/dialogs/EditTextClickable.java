package com.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The password field of the login and sign-up forms.
 */
public class EditTextClickable extends EditText {

    public EditTextClickable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
