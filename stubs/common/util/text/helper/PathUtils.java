// Stand-in for an unpublished string helper (despite the name, no path logic): builder concatenation
// and a character test counted from the end.
package common.util.text.helper;

public class PathUtils {

    // offsetFromEnd -1 is the last character; an index outside the string answers false.
    public static boolean charFromEndEquals(String s, int offsetFromEnd, String x) {
        int index = s.length() + offsetFromEnd;
        if (index < 0 || index >= s.length()) {
            return false;
        }
        return s.substring(index, index + 1).equals(x);
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
