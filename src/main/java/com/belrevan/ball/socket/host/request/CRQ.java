/*
 * Request wrapping one ChatMessage. The setter keeps the reference it is given, so a null message
 * stays null.
 */
package com.belrevan.ball.socket.host.request;

import com.belrevan.ball.model.ChatMessage;
import com.belrevan.ball.socket.BaseRequest;

public class CRQ extends BaseRequest {

    // chat message
    private ChatMessage m;

    public ChatMessage getChatMessage() {
        return m;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.m = chatMessage;
    }
}
