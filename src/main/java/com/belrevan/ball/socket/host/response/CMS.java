package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.model.ChatMessage;
import com.belrevan.ball.socket.BaseResponse;

/**
 * Response counterpart of CRQ: a single ChatMessage relayed by the host.
 */
public class CMS extends BaseResponse {
    // chat message
    private ChatMessage m;

    public ChatMessage getChatMessage() {
        return m;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.m = chatMessage;
    }
}
