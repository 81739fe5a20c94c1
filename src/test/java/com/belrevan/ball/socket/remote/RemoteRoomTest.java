/*
 * Sorts three RemoteRoom objects by their natural order and expects the near room first, the far
 * one second and the room with country "none" last.
 */
package com.belrevan.ball.socket.remote;

import com.belrevan.ball.socket.remote.model.RemoteRoom;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RemoteRoomTest {

    private static RemoteRoom room(String name, String country, int distance) {
        RemoteRoom r = new RemoteRoom();
        r.setName(name);
        r.setCountryCode(country);
        r.setDistance(distance);
        return r;
    }

    @Test
    public void nearestRoomsComeFirstAndRoomsWithoutCountryLast() {
        List<RemoteRoom> rooms = new ArrayList<>(Arrays.asList(
                room("unknown", "none", 0), room("far", "tr", 12000), room("near", "pl", 15)));
        Collections.sort(rooms);

        assertEquals("near", rooms.get(0).getName());
        assertEquals("far", rooms.get(1).getName());
        // The distance of 12000 set above reads back as 9999.
        assertEquals(9999, rooms.get(1).getDistance());
        assertEquals("unknown", rooms.get(2).getName());
        // Two "none" rooms compare as equal even though their distances (5 and 0) differ.
        assertEquals(0, room("also unknown", "none", 5).compareTo(rooms.get(2)));
    }
}
