/*
 * Rebuilds one reply message from the frames the device notifies, keeping the partial message in
 * its fields between calls. Each frame starts with a sequence byte and then a two-byte big-endian
 * header, whose top two bits give the frame kind and low 12 bits the payload length. The payload
 * bytes follow the header. BleHelper reads sequence and getData once feed reports a complete
 * message.
 */
package app.ble;

public class FrameAssembler {

    public long length;
    public int sequence;
    private byte[] buffer;

    // Returns true once a complete message has been assembled
    public boolean feed(byte[] value) {
        int packetSeq = ByteUtils.readLeAt(value, 0, 1);
        int rawTag = ByteUtils.readLeAt(value, 1, 2);
        // readLeAt reads bytes 1 and 2 little-endian, and the swap makes that big-endian: bytes
        // 0x40, 0x11 give 0x4011, which is tag 1 with length 17.
        rawTag = ByteUtils.swapBytes16(rawTag);
        int tag = rawTag >> 14 & 0x03;
        int frameLen = rawTag & 0xfff;
        if (frameLen > value.length - 3) { // shorter than its declared length: dropped, never complete
            buffer = new byte[0];
            return false;
        }
        if (tag == 0) {//单包
            buffer = new byte[0];
            length = frameLen;
            sequence = packetSeq;
            byte[] chunk = ByteUtils.slice(value, 3, frameLen);
            buffer = ByteUtils.concat(buffer, chunk);
            return true;
        } else if (tag == 1) { // 包头
            buffer = new byte[0];
            length = frameLen;
            sequence = packetSeq;
            byte[] chunk = ByteUtils.slice(value, 3, frameLen);
            buffer = ByteUtils.concat(buffer, chunk);
            return false;
        } else if (tag == 2) { // 中间包
            // Middle and last frames keep the first frame's sequence and only add their lengths
            // and payloads.
            length = length + frameLen;
            byte[] chunk = ByteUtils.slice(value, 3, frameLen);
            buffer = ByteUtils.concat(buffer, chunk);
            return false;
        } else if (tag == 3) { // 尾包
            length = length + frameLen;
            byte[] chunk = ByteUtils.slice(value, 3, frameLen);
            buffer = ByteUtils.concat(buffer, chunk);
            return true;
        }
        return true;
    }

    public byte[] getData() {
        // Returns a copy, so the Reply does not share the assembler's array.
        return buffer.clone();
    }


}
