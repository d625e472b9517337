/*
 * A per-track sample index built from parallel arrays indexed by sample number, with a lookup of
 * the first sync sample at or after a given time.
 */
package mp4;

import B3.o_2;

import M2.H_2;

public final class SampleTable {
    public final long[] offsets;
    public final int sampleCount;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timestamps;
    public final int[] flags;
    public final long durationUs;
    public final o_2 track;

    public SampleTable(o_2 track, long[] offsets, int[] sizes, int maximumSize, long[] timestamps, int[] flags, long durationUs) {
        // All three other arrays must match the timestamps length; A7.c_2.i checks this before any
        // field is assigned.
        A7.c_2.i(sizes.length == timestamps.length);
        A7.c_2.i(offsets.length == timestamps.length);
        A7.c_2.i(flags.length == timestamps.length);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timestamps = timestamps;
        this.flags = flags;
        this.durationUs = durationUs;
        this.sampleCount = offsets.length;
        int[] iArr = this.flags;
        // Sets bit 0x20000000 on the last sample's flags; the array is the caller's own reference,
        // so the caller sees this change as well.
        if (iArr.length > 0) {
            int length = iArr.length - 1;
            iArr[length] = iArr[length] | 0x20000000;
        }
    }

    public final int findSyncSample(long timeUs) {
        long[] times = this.timestamps;
        // Starts at the index H_2.a returns for timeUs and scans forward for the first sample with
        // flag bit 1 set; returns -1 when no later sample has it.
        for (int index = H_2.a(times, timeUs, true); index < times.length; index++) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
        }
        return -1;
    }
}
