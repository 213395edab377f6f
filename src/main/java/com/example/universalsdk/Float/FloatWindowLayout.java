package com.example.universalsdk.Float;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The float window: the view group over the game's screen that holds the float icon.
 */
public class FloatWindowLayout extends LinearLayout {

    public FloatWindowLayout(Context context) {
        super(context);
    }
}
