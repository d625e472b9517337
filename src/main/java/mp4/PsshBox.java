/*
 * Wraps a SystemInfo record that keeps only the system UUID from its constructor arguments.
 */
package mp4;

import java.util.UUID;

public final class PsshBox {

    public static final class SystemInfo {
        public final UUID systemId;

        public SystemInfo(UUID uuid, int version, byte[] data) {
            this.systemId = uuid;
        }
    }
}
