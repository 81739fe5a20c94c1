/*
 * Receives game events; the payload is null when sent without data.
 */
package com.belrevan.ball;

import com.belrevan.ball.enums.Event;

public interface EventListener {
    void onEventReceive(Event eventCode, Object data);
}
