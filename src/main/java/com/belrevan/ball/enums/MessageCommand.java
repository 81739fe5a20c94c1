/*
 * Binds chat command kinds to their command text, such as /AVATAR for AVATAR.
 */
package com.belrevan.ball.enums;

public enum  MessageCommand {
    AVATAR("/AVATAR"),
    UNKNOWN("");

    private String command;

    MessageCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

}
