/*
 * Holds one request and splits its payload into frames of at most 20 bytes. BleHelper passes the
 * packet's own type, dataLength and data to toFrames and writes the frames in order. The sequence
 * never enters a frame and serves only to match the reply.
 */
package app.ble;

import java.util.ArrayList;
import java.util.List;

public class Packet {

    public int sequence;
    public byte[] data;
    public int dataLength;
    public int type;
    public boolean needsResponse = true;

    // Splits the payload into frames: one type byte, a 2-byte header (flags in the top two bits, length below), then up to 17 payload bytes
    public List<byte[]> toFrames(int packetType, int payloadLength, byte[] payload) {
        // With 40 payload bytes the frames carry 17, 17 and 6 bytes under headers 0x4011, 0x8011
        // and 0xC006, giving frames of 20, 20 and 9 bytes. Only payloadLength bytes are framed.
        List<byte[]> frames = new ArrayList<>();
        int position = 0;
        int linkMtu = 20;

        while (position < payloadLength) {
            if (position <= payloadLength) {
                int chunkLen = payloadLength - position;
                int extra = chunkLen - (linkMtu - 3);
                if (extra <= 0) {
                    int tag = frameFlags(position, true);
                    tag <<= 14;
                    tag = tag | chunkLen;
                    byte[] chunk = ByteUtils.slice(payload, position, chunkLen);
                    byte[] frame = new byte[0];
                    frame = ByteUtils.appendIntLe(frame, packetType, 1);
                    frame = ByteUtils.appendIntLe(frame, tag, 2);
                    frame = ByteUtils.concat(frame, chunk);
                    frames.add(frame);
                } else if (extra > 0) {
                    int tag = frameFlags(position, false);
                    tag <<= 14;
                    tag = (linkMtu - 3) | tag;
                    byte[] chunk = ByteUtils.slice(payload, position, linkMtu - 3);
                    byte[] frame = new byte[0];
                    frame = ByteUtils.appendIntLe(frame, packetType, 1);
                    frame = ByteUtils.appendIntLe(frame, tag, 2);
                    frame = ByteUtils.concat(frame, chunk);
                    frames.add(frame);
                }
                position = position + linkMtu - 3;
            }
        }

        // With payloadLength 0 the loop never runs, and one frame holds the type byte plus, if
        // present, the whole payload with no header; createIndexedCommand's packet takes this
        // path.
        if (position == 0 && payloadLength == 0) {
            byte[] frame = new byte[0];
            frame = ByteUtils.appendIntLe(frame, packetType, 1);
            if (payload.length > 0) {
                frame = ByteUtils.concat(frame, payload);
            }
            frames.add(frame);
        }

        return frames;
    }

    // 0 = single frame, 1 = first, 2 = middle, 3 = last
    private static int frameFlags(int offset, boolean isLast) {
        // A payload that fits in one frame gets 0, because its offset is 0 and it is also the
        // last.
        if (offset == 0 && !isLast) {
            return 1;
        } else if (offset != 0 && !isLast) {
            return 2;
        } else if (offset != 0 && isLast) {
            return 3;
        }
        return 0;
    }
}
