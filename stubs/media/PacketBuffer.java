// Stand-in for a media SDK's packet buffer (merged part; no caller): empty.
package media;

public class PacketBuffer {
    public void setPosition(int position) {
    }

    public int bytesLeft() {
        return 0;
    }

    public int readInt() {
        return 0;
    }

    public int readUnsignedByte() {
        return 0;
    }

    public void readBytes(byte[] target, int offset, int length) {
    }
}
