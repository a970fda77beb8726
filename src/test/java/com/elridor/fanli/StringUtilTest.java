/*
 * Tests the StringUtil helpers. The joining helpers must build the expected text, and the logging
 * helpers must write their lines under the tag "ToSdk", where Robolectric's ShadowLog collects
 * them in order. readJceHead must decode JCE heads from a JceInputStream that moves forward by one
 * head per call.
 */
package com.elridor.fanli;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import text.util.StringUtil;
import tmsdk.wup.taf.jce.JceInputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void theHelpersJoinTextAndPrintItToTheAndroidLog() {
        // The parts are joined as given, with the ints turned into text, so "x=", 1, ", y=", 2 and
        // ";" give "x=1, y=2;".
        assertEquals("x=1, y=2;", StringUtil.buildMessage("x=", 1, ", y=", 2, ";").toString());
        StringBuilder first = new StringBuilder("a");
        StringBuilder second = new StringBuilder("x");
        // The returned builder reads "s2". second ends as "xab": its own "x", then first's "a" and
        // the added "b".
        assertEquals("s2", StringUtil.appendAndChain(first, "b", second, "s2").toString());
        assertEquals("xab", second.toString());

        StringUtil.logWithCode("count=", 3, 7, "bad");
        StringUtil.logObject("obj=", null, "!");
        StringBuilder message = new StringBuilder("n=");
        StringUtil.logBuilder(message, 5, 1, "m");
        // ShadowLog keeps each message logged under the tag in call order, so the three helpers'
        // lines can be compared as one list.
        List<String> lines = ShadowLog.getLogsForTag("ToSdk").stream().map(log -> log.msg).collect(Collectors.toList());
        // A null object prints as "null". The code and message parts come after the number as "
        // code:" and " msg:".
        assertEquals(List.of("count=3 code:7 msg:bad", "obj=null!", "n=5 code:1 msg:m"), lines);
    }

    @Test
    public void jceHeadsCarryTheTagInTheirFirstByteOrTheNext() {
        // 0x3C gives type 12 from its low four bits and tag 3 from its high four. In 0xF2 the tag
        // bits are 15, so the tag is read from the next byte: 200, kept unsigned rather than -56,
        // with type 2.
        JceInputStream in = new JceInputStream(new byte[]{(byte) 0x3C, (byte) 0xF2, (byte) 200});
        JceInputStream.HeadData head = StringUtil.readJceHead(in);
        assertEquals(12, head.type);
        assertEquals(3, head.tag);
        head = StringUtil.readJceHead(in);
        assertEquals(2, head.type);
        assertEquals(200, head.tag);
    }
}
