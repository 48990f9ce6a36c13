/*
 * Factory methods for each command the device accepts. Each sets a type byte, sent first in every
 * frame, and a sequence that is always the type plus 16 and serves only as the reply key. Most
 * commands send just the type byte. The signed and encrypted commands prefix each field with a
 * one-byte length, while the text command sends raw text bytes. Packet.toFrames later splits each
 * payload.
 */
package app.ble;

import crypto.AesCipher;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PacketBuilder {

    public static Packet createIndexedCommand(int index) {
        Packet packet = new Packet();
        // dataLength stays 0 although data holds one byte, so toFrames emits one frame of the type
        // byte then index; only the low 8 bits of index are kept.
        packet.data = ByteUtils.appendIntLe(new byte[0], index, 1);
        packet.dataLength = 0;
        packet.sequence = 241;
        packet.type = 225;
        return packet;
    }

    public static Packet createQueryCommand() {
        Packet packet = new Packet();
        packet.data = new byte[0];
        packet.dataLength = 0;
        packet.sequence = 248;
        packet.type = 232;
        return packet;
    }

    public static Packet createResetCommand() {
        Packet packet = new Packet();
        packet.data = new byte[0];
        packet.dataLength = 0;
        packet.sequence = 240;
        packet.type = 224;
        return packet;
    }

    public static Packet createTextCommand(String text) {
        // getBytes uses the platform default charset; text longer than 17 bytes is split over
        // several frames.
        byte[] textBytes = text.getBytes();

        Packet packet = new Packet();
        packet.data = new byte[0];
        packet.data = ByteUtils.concat(packet.data, textBytes);
        packet.dataLength = packet.data.length;
        packet.sequence = 247;
        packet.type = 231;
        return packet;
    }

    public static Packet createSignedCommand(String secret, String message, int value) {
        byte[] secretBytes = secret.getBytes();
        int secretLength = secretBytes.length;
        byte[] messageBytes = message.getBytes();
        int messageLength = messageBytes.length;
        // swapBytes32 then intToBytes puts value most significant byte first: 0x01020304 becomes
        // bytes 01 02 03 04.
        byte[] valueBytes = ByteUtils.intToBytes(ByteUtils.swapBytes32(value), Integer.BYTES);

        // Each field is prefixed with its length as a single byte
        byte[] payload = new byte[0];
        // For secret "ab", message "c" and value 1 the payload is 02 'a' 'b' 01 'c' 04 00 00 00
        // 01, ten bytes in one frame; a length byte keeps only the low 8 bits, so 256 is written
        // as 0.
        payload = ByteUtils.concat(payload, ByteUtils.appendIntLe(new byte[0], secretLength, 1));
        payload = ByteUtils.concat(payload, secretBytes);
        payload = ByteUtils.concat(payload, ByteUtils.appendIntLe(new byte[0], messageLength, 1));
        payload = ByteUtils.concat(payload, messageBytes);
        payload = ByteUtils.concat(payload, ByteUtils.appendIntLe(new byte[0], Integer.BYTES, 1));
        payload = ByteUtils.concat(payload, valueBytes);

        Packet packet = new Packet();
        packet.data = payload;
        packet.dataLength = payload.length;
        packet.sequence = 244;
        packet.type = 228;
        return packet;
    }

    public static Packet createStopCommand() {
        Packet packet = new Packet();
        packet.data = new byte[0];
        packet.dataLength = 0;
        packet.sequence = 246;
        packet.type = 230;
        return packet;
    }

    public static Packet createStartCommand() {
        Packet packet = new Packet();
        packet.data = new byte[0];
        packet.dataLength = 0;
        packet.sequence = 243;
        packet.type = 227;
        return packet;
    }

    public static Packet createPingCommand() {
        Packet packet = new Packet();
        packet.data = new byte[0];
        packet.dataLength = 0;
        packet.sequence = 242;
        packet.type = 226;
        return packet;
    }

    public static Packet createEncryptedCommand(String token, String text, String key) {
        byte[] tokenBytes = token.getBytes(StandardCharsets.UTF_8);
        // The token is sent Base64-encoded, and its length prefix counts the encoded bytes.
        byte[] encodedTokenBytes = Base64.getEncoder().encode(tokenBytes);
        int tokenLength = encodedTokenBytes.length;
        byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);

        // Both IV and key are 16 characters taken from the start and the end of the given key
        String iv;
        String secretKey;
        if (key.length() >= 16) {
            iv = key.substring(0, 16);
            secretKey = key.substring(key.length() - 16, key.length());
        } else {
            int lack = 16 - key.length();
            iv = key + key.substring(0, lack);
            secretKey = key + key.substring(key.length() - lack, key.length());
        }

        // Empty text skips encryption and is sent with length 0 and no bytes; an encryption
        // failure surfaces as a RuntimeException.
        if (textBytes.length > 0) {
            try {
                textBytes = AesCipher.encrypt(secretKey, iv, textBytes);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        byte[] encodedText = Base64.getEncoder().encode(textBytes);
        int textLength = encodedText.length;
        byte[] payload = new byte[0];
        payload = ByteUtils.concat(payload, ByteUtils.appendIntLe(new byte[0], tokenLength, 1));
        payload = ByteUtils.concat(payload, encodedTokenBytes);
        payload = ByteUtils.concat(payload, ByteUtils.appendIntLe(new byte[0], textLength, 1));
        payload = ByteUtils.concat(payload, encodedText);

        Packet packet = new Packet();
        packet.type = 229;
        packet.sequence = 245;
        packet.data = payload;
        packet.dataLength = payload.length;
        return packet;
    }
}
