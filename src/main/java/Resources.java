/*
 * Loads resources by numeric id from the classpath, decodes each one by the top byte of its id,
 * and caches the result. Later calls get the same object until release drops it. get is the single
 * path: cache lookup, open, decode, store, and, while ready is false, a count in loaded that feeds
 * the loading bar. useTable preloads the ids listed in a table resource and restarts that count.
 * init clears the cache and both counters.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class Resources {
    public static int loaded;
    public static boolean ready;
    /**
     * Keys are Integer ids; values are Image, String, int[] or byte[] objects, depending on the
     * kind of the id.
     */
    private static Hashtable cache = new Hashtable();

    public static void init() {
        cache.clear();
        loaded = 0;
        ready = false;
    }

    // The top byte of an id is its kind: 0x02 image, 0x21 string, 0x25 table; any other is raw data.
    static Object get(int id) {
        Integer key = new Integer(id);
        Object value = cache.get(key);
        if (value == null) {
            try {
                InputStream in = open(id);
                // The unsigned shift keeps only the top byte. For example, id 0x21000005 gives
                // 0x21 and is read as UTF-8 text.
                switch (id >>> 24) {
                    case 0x02:
                        value = Image.createImage(in);
                        break;
                    case 0x21:
                        value = new String(read(in), "UTF-8");
                        break;
                    case 0x25:
                        value = parseTable(new String(read(in), "UTF-8"));
                        break;
                    default:
                        value = read(in);
                }
            } catch (Exception e) {
                // Any failure, including a missing file, becomes an unchecked exception that names
                // the id. Nothing is cached in that case, so the next call tries again.
                throw new RuntimeException("resource " + id + ": " + e);
            }
            cache.put(key, value);
            // Loads until the resources are ready are the ones the loading bar counts.
            if (!ready) {
                loaded++;
            }
        }
        return value;
    }

    static InputStream open(int id) throws IOException {
        // The file name is the decimal id at the jar root; for example, id 42 opens "/42".
        InputStream in = Resources.class.getResourceAsStream("/" + id);
        if (in == null) {
            throw new IOException("missing");
        }
        return in;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[512];
        // The loop ends at end of stream, when read returns -1.
        for (int count; (count = in.read(chunk)) > 0;) {
            out.write(chunk, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    private static int[] parseTable(String text) {
        // A text of n characters holds at most n/2 + 1 numbers, because each number takes at least
        // one character and a separator must come between two numbers.
        int[] values = new int[text.length() / 2 + 1];
        int count = 0;
        int start = -1;
        for (int index = 0; index <= text.length(); index++) {
            // Any character above a space counts as part of a number. Treating the position just
            // past the end as a separator flushes the last number; for example, "3 10\n7" gives
            // {3, 10, 7}.
            boolean digit = index < text.length() && text.charAt(index) > ' ';
            if (digit && start < 0) {
                start = index;
            } else if (!digit && start >= 0) {
                values[count++] = Integer.parseInt(text.substring(start, index));
                start = -1;
            }
        }
        int[] table = new int[count];
        System.arraycopy(values, 0, table, 0, count);
        return table;
    }

    public static int[] loadTable(int id) {
        return (int[]) get(id);
    }

    // Loads every resource that the table lists; the loading bar counts them from zero.
    public static void useTable(int[] table) {
        loaded = 0;
        for (int index = 0; index < table.length; index++) {
            get(table[index]);
        }
    }

    public static String getString(int id) {
        // Id 0 returns an empty string without touching the cache.
        return id == 0 ? "" : (String) get(id);
    }

    static byte[] getData(int id) {
        return (byte[]) get(id);
    }

    public static void release(int id) {
        // Only the cached object is dropped. A later get loads it again, and before ready it
        // counts again in loaded.
        cache.remove(new Integer(id));
    }
}
