/*
 * Stand-in for the "Once" library (not served by Maven Central): remembers when a tagged action
 * was last done, kept in SharedPreferences, with only the members the app calls.
 */
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Once {

    /** Scope for beenDone(int, String): done since the app process started. */
    public static final int THIS_APP_SESSION = -2;

    private static SharedPreferences prefs;
    private static final Set<String> session = new HashSet<>();

    public static void initialise(Context context) {
        prefs = context.getSharedPreferences("once_stub", Context.MODE_PRIVATE);
    }

    public static void markDone(String tag) {
        prefs.edit().putLong(tag, System.currentTimeMillis()).apply();
        session.add(tag);
    }

    public static void clearDone(String tag) {
        prefs.edit().remove(tag).apply();
        session.remove(tag);
    }

    /** When the tag was last marked done, or null. */
    public static Date lastDone(String tag) {
        return prefs.contains(tag) ? new Date(prefs.getLong(tag, 0)) : null;
    }

    /** Marked done within the last timeSpanMillis. */
    public static boolean beenDone(long timeSpanMillis, String tag) {
        Date last = lastDone(tag);
        return last != null && System.currentTimeMillis() - last.getTime() < timeSpanMillis;
    }

    /** Marked done in this app session, or, for any wider scope, ever. */
    public static boolean beenDone(int scope, String tag) {
        return scope == THIS_APP_SESSION ? session.contains(tag) : lastDone(tag) != null;
    }
}
