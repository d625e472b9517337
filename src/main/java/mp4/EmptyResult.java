/*
 * A single shared marker instance, none, which sniffBoxes returns when no accepted file type was
 * found.
 */
package mp4;

import k3.G_2;

public final class EmptyResult implements G_2 {
    public static final EmptyResult none;

    public EmptyResult() {
    }

    static {
        EmptyResult emptyResult = new EmptyResult();
        none = emptyResult;
    }
}
