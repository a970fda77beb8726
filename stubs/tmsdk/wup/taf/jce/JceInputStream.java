package tmsdk.wup.taf.jce;

import java.nio.ByteBuffer;

/**
 * Stand-in for TMSDK's JCE reader (served by no registry), reading only what the SDK reads: heads.
 */
public class JceInputStream {

    private final ByteBuffer buffer;

    public JceInputStream(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
    }

    /**
     * Reads one head and moves past it: the type is in the low four bits of the first byte, the tag in
     * the high four; tag 15 means that the tag is the next byte.
     */
    public void readHead(HeadData head) {
        int first = buffer.get() & 0xFF;
        head.type = (byte) (first & 0x0F);
        head.tag = first >> 4;
        if (head.tag == 15) {
            head.tag = buffer.get() & 0xFF;
        }
    }

    public static class HeadData {
        public byte type;
        public int tag;
    }
}
