/*
 * Small string helpers: one copies a Vector into a String array, and the others fill numbered
 * placeholders by plain substring replacement.
 */
import java.util.Vector;

public class TextUtil {
    public static String[] toArray(Vector items) {
        String[] array = new String[items.size()];
        items.copyInto(array);
        return array;
    }

    // Fills the placeholders {0}, {1}, ... with the arguments.
    public static String format(String pattern, String[] arguments) {
        for (int index = 0; index < arguments.length; index++) {
            // Placeholders are filled in order, so text inserted for {0} that contains "{1}" is
            // replaced by the next argument. For example, "{0} of {1}" with "3" and "90" gives "3
            // of 90".
            pattern = replace(pattern, "{" + index + "}", arguments[index]);
        }
        return pattern;
    }

    public static String replace(String text, String from, String to) {
        StringBuffer result = new StringBuffer();
        int start = 0;
        // The search restarts just after each match, so text that has been put in is not searched
        // again. from must be non-empty.
        for (int found; (found = text.indexOf(from, start)) >= 0; start = found + from.length()) {
            result.append(text.substring(start, found)).append(to);
        }
        return result.append(text.substring(start)).toString();
    }
}
