/*
 * Carries a settable value k and a static table m that all instances share.
 */
package a2;

import g3.b_2;

public class j_2 {
    // The cursor table, built on first use and shared by every instance.
    public static b_2<String, Integer> m;

    // The call's method name, or the view.
    public Object k;

    public j_2(int kind) {
    }
}
