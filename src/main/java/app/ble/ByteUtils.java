/*
 * Static helpers for building and reading the bytes exchanged with the device: joining arrays,
 * writing and reading integers, slicing and hex formatting. Most readers go through readLeAt and
 * the private readInt, which take bytes least significant first and count at most four of them.
 * appendIntLe, by contrast, writes the most significant byte first.
 */
package app.ble;

import java.util.Arrays;

public class ByteUtils {

    /**
     * Returns original itself, not a copy, when addition is null or empty.
     */
    public static byte[] concat(byte[] original, byte[] addition) {
        if (addition == null || addition.length == 0) {
            return original;
        }
        byte[] merged = Arrays.copyOf(original, original.length + addition.length);
        System.arraycopy(addition, 0, merged, original.length, addition.length);
        return merged;
    }

    /**
     * Writes the low byteCount bytes of value, most significant first: 0x4011 with byteCount 2
     * appends 0x40 then 0x11. Higher bytes are dropped, so 300 with byteCount 1 appends 0x2C.
     */
    public static byte[] appendIntLe(byte[] source, int value, int byteCount) {
        if (byteCount < 1 || byteCount > Integer.BYTES) {
            throw new IllegalArgumentException("字节长度必须在 1 到 " + Integer.BYTES + " 之间");
        }
        byte[] appended = Arrays.copyOf(source, source.length + byteCount);
        for (int i = 0; i < byteCount; i++) {
            appended[appended.length - byteCount + i] = (byte) (value >> 8 * (byteCount - 1 - i));
        }
        return appended;
    }

    /**
     * Byte i adds in at bit 8 * i, taken from the front when ascending and from the back
     * otherwise; only four bytes count, so [0x34, 0x12] ascending gives 0x1234.
     */
    private static int readInt(byte[] data, boolean ascending) {
        if (data == null) {
            throw new IllegalArgumentException("Byte array cannot be null.");
        }
        int length = data.length;
        if (length == 0) {
            throw new IllegalArgumentException("Byte array cannot be empty.");
        }
        int result = 0;
        for (int i = 0; i < Integer.BYTES; i++) {
            if (i < length) {
                int safeIndex = ascending ? i : length - 1 - i;
                result |= (data[safeIndex] & 0xFF) << (i * 8);
            }
        }
        return result;
    }

    /**
     * Gives two uppercase hex digits per byte; null or empty input gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder output = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                output.append(String.format("%02X", bytes[i]));
            }
        }
        return output.toString();
    }

    /**
     * Least significant byte first, the opposite order to appendIntLe.
     */
    public static byte[] intToBytes(int value, int byteCount) {
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            bytes[i] = (byte) (value >>> i * 8);
        }
        return bytes;
    }

    /**
     * Throws rather than returning short data when the range runs past the end.
     */
    public static byte[] slice(byte[] data, int offset, int length) {
        if (offset < 0 || offset + length > data.length) {
            throw new IndexOutOfBoundsException("offset " + offset + " + length " + length + " exceeds " + data.length);
        }
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    /**
     * Reads the whole array; an empty array throws from readInt, and only the first four bytes
     * count.
     */
    public static int readWholeLe(byte[] data) {
        int endIndex = 0 + data.length;
        if (endIndex > data.length) {
            return 0;
        }
        byte[] window = Arrays.copyOfRange(data, 0, endIndex);
        return readLe(window);
    }

    /**
     * Returns 0 when the range runs past the end, which callers cannot tell from a real 0; a
     * length of 0 throws, since readInt rejects an empty array.
     */
    public static int readLeAt(byte[] data, int offset, int length) {
        if (offset < 0 || offset + length > data.length) {
            return 0;
        }
        byte[] window = Arrays.copyOfRange(data, offset, offset + length);
        return readLe(window);
    }

    public static int readLe(byte[] data) {
        return readInt(data, true);
    }

    /**
     * Swaps the two low bytes and drops the rest: 0x1234 becomes 0x3412.
     */
    public static int swapBytes16(int i) {
        return (i & 0xFF) << 8 | i >>> 8 & 0xFF;
    }

    /**
     * Reverses all four bytes: 0x11223344 becomes 0x44332211.
     */
    public static int swapBytes32(int i) {
        return i << 24 & 0xFF000000
                | i >>> 8 & 0xFF00
                | i << 8 & 0xFF0000
                | i >>> 24 & 0xFF;
    }

    /** The result byte of a device reply (byte 0); 0 means success. */
    public static int resultCode(byte[] data) {
        return readLeAt(data, 0, 1);
    }

    /** length bytes from offset, least significant first; 0 when they run past the end. */
    public static int readInt(byte[] data, int offset, int length) {
        return readLeAt(data, offset, length);
    }

    /** The whole reply as one value, least significant byte first. */
    public static int readValue(byte[] data) {
        return readWholeLe(data);
    }

    /** length bytes from offset as a ByteBuffer reads them (big-endian). */
    public static int readValueAtByteBuffer(byte[] data, int offset, int length) {
        // wrap throws IndexOutOfBoundsException when offset and length do not fit the array;
        // beyond four bytes, the earliest bytes shift out of the result.
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(data, offset, length);
        int value = 0;
        for (int i = 0; i < length; i++) {
            value = value << 8 | (buffer.get() & 0xFF);
        }
        return value;
    }

    /** A copy of length bytes from offset, read through a ByteBuffer. */
    public static byte[] readBufferAtByteBuffer(byte[] data, int offset, int length) {
        byte[] out = new byte[length];
        java.nio.ByteBuffer.wrap(data, offset, length).get(out);
        return out;
    }
}
