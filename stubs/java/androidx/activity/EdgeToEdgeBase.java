// Stand-in for the androidx activity library's edge-to-edge set-up before API 26 (outside code).
package androidx.activity;

import support.SystemBarsSetup;

public class EdgeToEdgeBase extends SystemBarsSetup {
}
