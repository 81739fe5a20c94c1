/*
 * A mutable holder for one chat line, made of nickname, text and message type, each read and
 * written through a plain getter and setter pair with no checks, so any of them may be null.
 */
package com.belrevan.ball.model;

import com.belrevan.ball.enums.MessageType;

/**
 * One chat line. System and command messages carry no nickname.
 */
public class ChatMessage extends BaseModel {
    private String mNickname;
    private String mMessage;
    /**
     * No default is set, so a message built without setMessageType reads back a null type.
     */
    private MessageType mMessageType;

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public void setMessageType(MessageType messageType) {
        mMessageType = messageType;
    }
}
