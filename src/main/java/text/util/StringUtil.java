package text.util;

import common.LogPrinter;
import common.MessagePrinter;

import tmsdk.wup.taf.jce.JceInputStream;

/**
 * String helpers that join text and numbers and route the results to LogPrinter or MessagePrinter.
 */
public class StringUtil {

    /**
     * 将 int 数字拼接在字符串后面
     *
     * @param prefix 字符串
     * @param number int 数字
     * @return 拼接后的字符串
     */
    public static String concatNumber(String prefix, int number) {
        // A null prefix becomes "null", so concatNumber(null, 7) gives "null7". concatNumber("id",
        // 42) gives "id42".
        return prefix + number;
    }

    /**
     * 字符串拼接
     *
     * @param str1 字符串1
     * @param str2 字符串2
     * @return 拼接后的字符串
     */
    public static String concat(String str1, String str2) {
        // Null arguments are written as "null" and never throw. concat("a", null) gives "anull".
        return str1 + str2;
    }

    /**
     * 通过函数转换成 StringBuilder 对象
     *
     * @param str 字符串
     * @return StringBuilder对象
     */
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * 依次拼接字符串与数字
     *
     * @param str1 字符串1
     * @param num1 数字1
     * @param str2 字符串2
     * @param num2 数字2
     * @param str3 字符串3
     * @return 拼接后的 StringBuilder 对象
     */
    public static StringBuilder buildMessage(String str1, int num1, String str2, int num2, String str3) {
        // Example: ("x=", 1, ", y=", 2, ";") gives "x=1, y=2;".
        return new StringBuilder().append(str1).append(num1).append(str2).append(num2).append(str3);
    }

    /**
     * 将 s1 追加到 sb1, 再将 sb1 的内容追加到 sb2
     *
     * @param sb1 StringBuilder对象
     * @param s1  String对象
     * @param sb2 StringBuilder对象
     * @param s2  新 StringBuilder 的起始内容
     * @return 以 s2 开头的新 StringBuilder 对象
     */
    public static StringBuilder appendAndChain(StringBuilder sb1, String s1, StringBuilder sb2, String s2) {
        // Mutates both builders. With sb1 "a", s1 "b" and sb2 "x", sb1 ends as "ab" and sb2 as
        // "xab".
        sb1.append(s1);
        sb2.append(sb1.toString());
        // The returned builder is new and holds only s2; neither argument builder is returned.
        return new StringBuilder().append(s2);
    }

    /**
     * 读取jce头
     *
     * @param jceInputStream inputStream
     * @return JceInputStream.HeadData jce头
     */
    public static JceInputStream.HeadData readJceHead(JceInputStream jceInputStream) {
        // A fresh HeadData is made for every call, so callers never share one header instance.
        JceInputStream.HeadData head = new JceInputStream.HeadData(); // 头
        jceInputStream.readHead(head);
        return head;
    }

    /**
     * 日志信息包含错误码
     *
     * @param prefix 消息前缀
     * @param num    拼接在前缀后的数字
     * @param code   错误码
     * @param errMsg 错误信息
     */
    public static void logWithCode(String prefix, int num, int code, String errMsg) {
        // The number becomes text through the empty prefix. "count=" and 3 give "count=3".
        String msg = concat(prefix, concatNumber("", num));
        LogPrinter.print(code, errMsg, msg);
    }

    /**
     * 日志信息包含特殊的字符和对象
     *
     * @param prefix 消息前缀
     * @param obj    对象
     * @param end    消息后缀
     */
    public static void logObject(String prefix, Object obj, String end) {
        // A null obj is written as "null" between the prefix and the suffix.
        String msg = concat(prefix, obj + end);
        MessagePrinter.print(msg);
    }

    /**
     * 日志信息采用字符串变量的拼接
     *
     * @param sb   消息内容
     * @param num  追加到消息后的数字
     * @param code 错误码
     * @param msg  错误信息
     */
    public static void logBuilder(StringBuilder sb, int num, int code, String msg) {
        // This appends to the caller's builder, so num stays in sb after the call.
        sb.append(num);
        LogPrinter.print(code, msg, sb.toString());
    }
}
