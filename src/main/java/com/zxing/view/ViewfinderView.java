package com.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's finder overlay above the camera preview.
 */
public class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
