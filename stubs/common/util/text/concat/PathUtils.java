// Stand-in for an unpublished string-concatenation helper: plain a + b, no separator handling.
package common.util.text.concat;

public class PathUtils {

    public static String concat(String a, String b) {
        return a + b;
    }
}
