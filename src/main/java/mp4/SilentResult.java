/*
 * Two separate marker instances, accept and reject, told apart by identity; sniffBoxes returns
 * them when the fragmentation it finds differs from the one expected.
 */
package mp4;

import k3.G_2;

public final class SilentResult implements G_2 {
    public static final SilentResult accept;
    public static final SilentResult reject;

    public SilentResult() {
    }

    static {
        SilentResult silentResult = new SilentResult();
        accept = silentResult;
        SilentResult silentResult2 = new SilentResult();
        reject = silentResult2;
    }
}
