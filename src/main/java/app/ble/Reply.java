/*
 * One assembled reply: the sequence from its first frame and its payload bytes, matched to a
 * request by that sequence.
 */
package app.ble;

public class Reply {

    public int sequence;
    public byte[] data;

    public Reply(int sequence, byte[] data) {
        this.sequence = sequence;
        this.data = data;
    }
}
