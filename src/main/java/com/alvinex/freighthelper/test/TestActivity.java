/*
 * Minimal activity subclass that returns 0 as its layout id.
 */
package com.alvinex.freighthelper.test;

import com.alvinex.freighthelper.base.BaseButterKnifeActivity;

public class TestActivity extends BaseButterKnifeActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }
}
