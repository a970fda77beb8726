/*
 * Writes a plain debug line under the ToSdk tag through AdLogger.
 */
package common;

import sdk.ad.core.util.AdLogger;

public class MessagePrinter {

    public static void print(String text) {
        AdLogger.log("ToSdk", text);
    }
}
