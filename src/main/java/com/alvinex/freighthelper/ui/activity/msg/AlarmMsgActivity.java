package com.alvinex.freighthelper.ui.activity.msg;

/**
 * An alarm message, shown as a business message is.
 */
public class AlarmMsgActivity extends BusinessMsgActivity {
}
