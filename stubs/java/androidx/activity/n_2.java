// Stand-in for the androidx activity library's default scrim colours (outside code under a short name).
package androidx.activity;

public final class n_2 {
    /** Translucent light scrim. */
    public static final int a = 0xE6FFFFFF;
    /** Translucent dark scrim. */
    public static final int b = 0x801B1B1B;

    private n_2() {
    }
}
