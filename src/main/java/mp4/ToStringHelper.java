/*
 * A multi-interface callback with string and float helpers. kind selects which extractor array c
 * returns, while apply serializes a message to bytes whatever the kind.
 */
package mp4;

import B3.j_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ToStringHelper implements k3.q_2, M2.l_2.a_2, Ob.f_2 {

    // selects which callback body runs
    public final int kind;

    public ToStringHelper(int kind) {
        this.kind = kind;
    }

    public ToStringHelper(T2.b.a_2 source, Object value, int kind) {
        this.kind = kind;
    }

    /**
     * Maps the value linearly by subtracting origin, multiplying by scale and adding offset; a
     * value of 5 with origin 1, scale 2 and offset 3 gives 11.
     */
    public static float rescale(float value, float origin, float scale, float offset) {
        return ((value - origin) * scale) + offset;
    }

    public static String prefixWith(StringBuilder sb, String prefix) {
        return new StringBuilder(prefix).append((Object) sb).toString();
    }

    /**
     * Appends to the caller's builder in place, so sb keeps the added text after the call.
     */
    public static String appendAndBuild(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public void invokeHandler(Object obj) {
        ((Lh.c_2.b) obj).b.b();
    }

    @Override
    public final k3.m[] c() {
        switch (this.kind) {
            // Kind 0 yields a single j_2 built with 16; every other kind yields a single l3.a_2.
            case 0:
                return new k3.m[]{new j_2(E3.n_2.a_2.a, 16)};
            default:
                return new k3.m[]{new l3.a_2()};
        }
    }

    @Override
    public final Object apply(Object obj) {
        yf.a_2 message = (yf.a_2) obj;
        message.getClass();
        gf.e_2 encoder = xf.s_2.a;
        encoder.getClass();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // An IOException is dropped, so the result holds whatever bytes the encoder had written
        // before it failed.
        try {
            encoder.a(message, stream);
        } catch (IOException e) {
        }
        return stream.toByteArray();
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 4:
                ((T2.b) obj).getClass();
                return;
            default:
                ((T2.b) obj).getClass();
                return;
        }
    }
}
