// Stand-in for the Alibaba network SDK's StringUtils (not served): blank checks.
package anet.channel.util;

public class StringUtils {
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
