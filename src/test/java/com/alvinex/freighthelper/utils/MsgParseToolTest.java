/*
 * Checks that getCuOrderIdFromMsgContent returns the fifth '#'-separated field of a message.
 */
package com.alvinex.freighthelper.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgParseToolTest {

    @Test
    public void orderIdIsTheFifthFieldOrEmpty() {
        assertEquals("CU20240501007", MsgParseTool.getCuOrderIdFromMsgContent("2#W001#张三#已签收#CU20240501007#备注"));
        // A trailing '#' leaves the fifth field empty, and a null message also gives an empty
        // string rather than null.
        assertEquals("", MsgParseTool.getCuOrderIdFromMsgContent("2#W001#张三#已签收#"));
        assertEquals("", MsgParseTool.getCuOrderIdFromMsgContent(null));
    }
}
