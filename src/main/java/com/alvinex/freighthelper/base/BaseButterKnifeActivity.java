/*
 * Base screen that sets the subclass's layout and binds its views with ButterKnife when created,
 * then releases that binding when destroyed.
 */
package com.alvinex.freighthelper.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseButterKnifeActivity extends Activity {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means the screen has no layout resource
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Runs after setContentView, so the layout's views exist when they are bound.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy; unbinder is set only in onCreate.
        unbinder.unbind();
        super.onDestroy();
    }
}
