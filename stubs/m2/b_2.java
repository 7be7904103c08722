package m2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the captcha SDK's config: challenge c, gt n, their copies i/j/k, the ajax result
 * type g, the dialog height f and the known result types l.
 */
public class b_2 {
    /** The known result types: i as JSON (type to dialog height), a each type's height. */
    public static final class Types {
        public final JSONObject i;
        public final Map<String, Integer> a = new HashMap<>();

        public Types(JSONObject types) {
            i = types;
            for (Iterator<String> keys = types.keys(); keys.hasNext(); ) {
                String key = keys.next();
                a.put(key, types.optInt(key));
            }
        }

        @Override
        public String toString() {
            return i.toString();
        }
    }

    public String c, g, i, j, k, n;
    public int f;
    public Types l;
}
