// Stand-in for the maker's sfutil library, which cannot be had: only the members this program calls.
package sfutil.io;

public class SFSystem {

    /** Sleeps the given number of seconds. */
    public static void sleep(int seconds) {
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
