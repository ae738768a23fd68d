// Stand-in for the androidx activity library's default scrim colours (outside code).
package androidx.activity;

public final class EdgeToEdge {
    /** Translucent light scrim. */
    public static final int DEFAULT_LIGHT_SCRIM = 0xE6FFFFFF;
    /** Translucent dark scrim. */
    public static final int DEFAULT_DARK_SCRIM = 0x801B1B1B;

    private EdgeToEdge() {
    }
}
