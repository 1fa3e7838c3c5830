// Stand-in for a Kotlin stdlib string-building helper.
package text;

public final class TextUtil {
    public static String appendAndFinish(StringBuilder sb, String value, char end) {
        return sb.append(value).append(end).toString();
    }
}
