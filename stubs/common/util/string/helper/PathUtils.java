// Stand-in for an unpublished string-concatenation helper (despite the name, no path logic).
package common.util.string.helper;

public class PathUtils {

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder(s);
    }
}
