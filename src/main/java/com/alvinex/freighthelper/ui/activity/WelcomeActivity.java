package com.alvinex.freighthelper.ui.activity;

import android.app.Activity;

public class WelcomeActivity extends Activity {
}
