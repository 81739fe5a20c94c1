/*
 * Tracks whether a player is on the game list or in a room.
 */
package com.belrevan.ball.enums;

public enum PlayerState {
    WAIT_ON_GAME_LIST_SCREEN,
    IN_A_ROOM,
    IN_A_ROOM_WITH_HOST
}
