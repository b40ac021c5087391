package com.alvinex.freighthelper.ui.activity.msg;

import android.app.Activity;

public class AlarmMsgActivity extends Activity {
}
