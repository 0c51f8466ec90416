/*
 * Strips markup with three regular expressions applied in a fixed order.
 */
package com.galtetia.xingzuoquan.util;

/**
 * 去除HTML标签
 */
public final class HTMLSpirit {

    private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?</script>";
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?</style>";
    private static final String REGEX_HTML = "<[^>]+>";

    private HTMLSpirit() {
    }

    /**
     * 去除 script、style 及所有标签，并去掉首尾空白
     *
     * @param html
     * @return 纯文本
     */
    public static String delHTMLTag(String html) {
        // Script and style blocks are removed with their contents before the generic tag pass, so
        // their inner code does not survive as text. Only those two passes ignore case, and
        // entities such as &amp; stay as written.
        return html.replaceAll("(?i)" + REGEX_SCRIPT, "")
                .replaceAll("(?i)" + REGEX_STYLE, "")
                .replaceAll(REGEX_HTML, "")
                .trim();
    }
}
