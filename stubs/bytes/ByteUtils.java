package bytes;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/** Stand-in for the player library's sample encoder: the parts named by the keys, in their order. */
public final class ByteUtils {
    public static byte[] toBytes(Map<Object, byte[]> raw, List keys) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object key : keys) {
            byte[] part = raw.get(key);
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
