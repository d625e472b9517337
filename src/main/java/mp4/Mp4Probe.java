/*
 * Sniffs the start of an input to judge whether it is a box-structured media file. sniffBoxes
 * walks the size-and-type box headers up to a byte limit and descends into one container type. It
 * reads the brand list of one box type, calling isSupportedBrand for each brand, and ends the scan
 * as fragmented when either of two box types appears. A null result means accepted; otherwise the
 * result is a shared marker singleton or a new rejection object.
 */
package mp4;

import B3.s_2;

import M2.w_2;

import java.io.IOException;
import java.util.Arrays;

import k3.G_2;

public final class Mp4Probe {
    public static final int[] compatibleBrands = {1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793,
            1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462,
            862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808,
            1297305174, 1684175153, 1769172332, 1885955686};

    /**
     * Accepts a brand if its top three bytes match the family value, if it equals the extra brand
     * while allowExtraBrand is set, or if it appears in compatibleBrands, tested in that order
     * with the linear scan last.
     */
    public static boolean isSupportedBrand(int brand, boolean allowExtraBrand) {
        // a whole family of brands matches on its first three bytes
        if ((brand >>> 8) == 3368816) {
            return true;
        }
        if (brand == 1751476579 && allowExtraBrand) {
            return true;
        }
        for (int candidate : compatibleBrands) {
            if (candidate == brand) {
                return true;
            }
        }
        return false;
    }

    // Returns null when the input looks acceptable, otherwise the reason it was rejected.
    public static G_2 sniffBoxes(k3.n_2 input, boolean expectFragmented, boolean allowExtraBrand) throws IOException {
        long inputLength = input.getLength();
        int lengthSign = inputLength < -1L ? -1 : inputLength == -1L ? 0 : 1;
        // bytesToSearch is the scan limit: the input length when it is not -1 and is at most 4096,
        // otherwise 4096. For example, a 1000-byte input scans 1000 bytes, while a 10000-byte or
        // unknown-length input scans 4096.
        int bytesToSearch = (int) (lengthSign != 0 && inputLength <= 4096L ? inputLength : 4096L);
        w_2 buffer = new w_2(64);
        int bytesSearched = 0;
        // Kept as an int flag that is 0 or 1; it is set by one matching box type or by an accepted
        // brand.
        int foundGoodFileType = 0;
        boolean isFragmented;
        while (true) {
            if (bytesSearched < bytesToSearch) {
                buffer.C(8);
                // If the 8-byte header cannot be read, control falls through to the exit below
                // with isFragmented false.
                if (input.e(buffer.a, 0, 8, true)) {
                    long boxSize = buffer.v();
                    int boxType = buffer.g();
                    int headerSize;
                    if (boxSize == 1L) {
                        // a 64-bit size follows the type
                        input.d(8, buffer.a, 8);
                        buffer.E(16);
                        boxSize = buffer.n();
                        headerSize = 16;
                    } else {
                        if (boxSize == 0L) {
                            // the box runs to the end of the input
                            long endLength = input.getLength();
                            // When the length is unknown the size stays 0, which the size check
                            // below rejects.
                            if (endLength != -1L) {
                                boxSize = endLength - input.f() + 8;
                            }
                        }
                        headerSize = 8;
                    }
                    long headerLength = headerSize;
                    // A size smaller than its own header cannot describe a box, so the input is
                    // rejected with an A7.d_2 result.
                    if (boxSize < headerLength) {
                        return new A7.d_2((byte) 0, 1);
                    }
                    bytesSearched += headerSize;
                    // For this container type only the header is consumed, so its children are
                    // read next, and the limit grows by the box size, capped at a known length.
                    // Example: limit 4096, box size 2000 and a 5000-byte input give 6096, capped
                    // to 5000.
                    if (boxType == 1836019574) {
                        bytesToSearch += (int) boxSize;
                        if (lengthSign != 0 && bytesToSearch > inputLength) {
                            bytesToSearch = (int) inputLength;
                        }
                        continue;
                    }
                    // Either of these two types skips this block and ends the scan with
                    // isFragmented true.
                    if (boxType != 1836019558 && boxType != 1836475768) {
                        if (boxType == 1835295092) {
                            foundGoodFileType = 1;
                        }
                        // A box that reaches to or past the limit stops the scan as not
                        // fragmented, without its payload being read. Example: 100 bytes searched,
                        // a 4000-byte box with an 8-byte header and a limit of 4096 give 100 +
                        // 3992 = 4092, which is below the limit, so the scan continues.
                        if (bytesSearched + boxSize - headerLength >= bytesToSearch) {
                            isFragmented = false;
                            break;
                        }
                        int payloadSize = (int) (boxSize - headerLength);
                        bytesSearched += payloadSize;
                        // This type's payload is a brand list: a major brand, four skipped bytes,
                        // then four-byte compatible brands counted as buffer.a() / 4. A payload
                        // under 8 bytes is rejected.
                        if (boxType == 1718909296) {
                            if (payloadSize < 8) {
                                return new A7.d_2((byte) 0, 1);
                            }
                            buffer.C(payloadSize);
                            input.d(0, buffer.a, payloadSize);
                            if (isSupportedBrand(buffer.g(), allowExtraBrand)) {
                                foundGoodFileType = 1;
                            }
                            buffer.G(4);
                            int brandCount = buffer.a() / 4;
                            int[] brands;
                            // The compatible brands are scanned only when the major brand did not
                            // match, and the scan stops at the first supported one.
                            if (foundGoodFileType == 0 && brandCount > 0) {
                                brands = new int[brandCount];
                                for (int index = 0; index < brandCount; index++) {
                                    if (isSupportedBrand(brands[index] = buffer.g(), allowExtraBrand)) {
                                        foundGoodFileType = 1;
                                        break;
                                    }
                                }
                            } else {
                                brands = null;
                            }
                            // With no supported brand, the scan ends at once with an s_2 failure,
                            // whatever the brands array holds.
                            if (foundGoodFileType == 0) {
                                s_2 failure = new s_2(0);
                                if (brands != null) {
                                    int ignored = de.a_2.c;
                                    if (brands.length == 0) {
                                        return failure;
                                    }
                                    new de.a_2(Arrays.copyOf(brands, brands.length));
                                    return failure;
                                }
                                int ignored = de.a_2.c;
                                return failure;
                            }
                        } else if (payloadSize != 0) {
                            input.g(payloadSize);
                        }
                        continue;
                    }
                    isFragmented = true;
                    break;
                }
            }
            isFragmented = false;
            break;
        }
        // If no matching type box or brand was seen before the scan ended, the result is
        // EmptyResult.none, before fragmentation is considered.
        if (foundGoodFileType == 0) {
            return EmptyResult.none;
        }
        // On a mismatch, the result is SilentResult.accept when the input is fragmented but was
        // not expected to be, and SilentResult.reject in the opposite case.
        if (expectFragmented != isFragmented) {
            if (isFragmented) {
                return SilentResult.accept;
            }
            return SilentResult.reject;
        }
        return null;
    }
}
