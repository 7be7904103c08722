package m2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the captcha SDK's config: challenge and gt, the result's challenge, validate and
 * seccode copied from them on a one-click pass, the ajax result type, the dialog height and the
 * known result types.
 */
public class CaptchaConfig {
    /** The known result types: json maps each type to its dialog height, dialogHeights holds the same. */
    public static final class ResultTypes {
        public final JSONObject json;
        public final Map<String, Integer> dialogHeights = new HashMap<>();

        public ResultTypes(JSONObject types) {
            json = types;
            for (Iterator<String> keys = types.keys(); keys.hasNext(); ) {
                String key = keys.next();
                dialogHeights.put(key, types.optInt(key));
            }
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    public String challenge, resultType, resultChallenge, resultValidate, resultSeccode, gt;
    public int dialogHeight;
    public ResultTypes resultTypes;
}
