/*
 * An immutable rectangle given by four integer edges; the constructor stores them as given,
 * without checking that left is at most right or top at most bottom.
 */
package mp4;

public final class Bounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
