/*
 * Distinguishes administrator players from ordinary users.
 */
package com.belrevan.ball.enums;

public enum PlayerPermission {
    ADMIN,
    USER
}
