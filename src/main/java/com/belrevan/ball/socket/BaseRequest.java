package com.belrevan.ball.socket;

/**
 * Stays -1 until set; both host classes overwrite it with a peer id.
 */
public class BaseRequest extends BaseData {
    // Sender id; the short field name is what gets serialized.
    private int i = -1;

    public int getSenderId() {
        return i;
    }

    public void setSenderId(int senderId) {
        this.i = senderId;
    }
}
