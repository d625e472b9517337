/*
 * Holds parsing state for a path: colon and star separators from ae.o_2.a shared by all instances,
 * a mutable depth, stack and position for each instance, and Token entries that pair a long offset
 * with an int length.
 */
package mp4;

import java.util.ArrayList;

public final class PathTokenizer {
    public static final ae.o_2 colonSeparator = ae.o_2.a(':');
    public static final ae.o_2 starSeparator = ae.o_2.a('*');
    public int depth = 0;
    public final ArrayList stack = new ArrayList();
    public int position;

    public static final class Token {
        public final int length;
        public final long offset;

        public Token(long offset, int length) {
            this.offset = offset;
            this.length = length;
        }
    }
}
