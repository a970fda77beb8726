package common;

import sdk.ad.core.util.AdLogger;

/**
 * Writes a log line with its error code and message.
 */
public class LogPrinter {

    public static void print(int code, String msg, String text) {
        AdLogger.log("ToSdk", text + " code:" + code + " msg:" + msg);
    }
}
