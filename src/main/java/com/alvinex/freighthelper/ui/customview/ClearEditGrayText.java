/*
 * An EditText with no behaviour of its own, built from XML through its two-argument constructor.
 */
package com.alvinex.freighthelper.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearEditGrayText extends EditText {

    public ClearEditGrayText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
