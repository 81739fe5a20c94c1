/*
 * Exercises Room's score, state and roster rules through its setters and queries. The first test
 * follows a score limit from its exact winning goal, through the reset that START causes, to the
 * overtime flag. The second fills a two-seat room, moves players between teams, bans by device and
 * removes players by id.
 */
package com.belrevan.ball.model;

import com.belrevan.ball.enums.GameState;
import com.belrevan.ball.enums.Team;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RoomTest {

    /**
     * Builds a Player with only an id, a team and a device id; the ban checks below tell players
     * apart by that device id.
     */
    private static Player player(int id, Team team, String device) {
        Player p = new Player();
        p.setId(id);
        p.setTeam(team);
        p.setDeviceUUID(device);
        return p;
    }

    @Test
    public void theScoreLimitIsReachedOnlyOnItsExactGoal() {
        Room room = new Room();
        room.setScoreLimit(2);
        assertFalse(room.increaseTeamScore(Team.RED));
        // With a limit of 2, only the second red goal returns true; the third goes past the limit
        // and returns false, and so does a SPEC goal.
        assertTrue(room.increaseTeamScore(Team.RED));
        assertFalse(room.increaseTeamScore(Team.RED));
        assertFalse(room.increaseTeamScore(Team.SPEC));
        assertEquals(Team.RED, room.getVictoryTeam());

        // With a limit of 0, none of twenty blue goals returns true.
        room.setScoreLimit(0);
        for (int i = 0; i < 20; i++) {
            assertFalse(room.increaseTeamScore(Team.BLUE));
        }

        // Starting a game clears the scores, time and overtime; pausing keeps them.
        room.setCurrentTime(100);
        room.setGameState(GameState.PAUSE);
        assertEquals(100, room.getCurrentTime());
        room.setGameState(GameState.START);
        assertEquals(0, room.getRedTeamScore());
        assertEquals(0, room.getBlueTeamScore());
        assertEquals(0, room.getCurrentTime());
        assertNull(room.getVictoryTeam());

        // Overtime counts only while the room has a time limit.
        room.setOvertimed(true);
        assertTrue(room.isOvertimed());
        room.setOvertimeMinute(0);
        assertFalse(room.isOvertimed());
    }

    @Test
    public void teamsFullnessBansAndRemoval() {
        Room room = new Room();
        room.setSize(2);
        Player red = player(3, Team.RED, "device-a");
        room.addPlayer(red);
        assertFalse(room.isFull());
        room.addPlayer(player(7, Team.BLUE, "device-b"));
        assertTrue(room.isFull());

        red.setTeam(Team.BLUE);
        // Player 7's move is passed as a new object that carries only the id and team SPEC.
        // Afterwards BLUE holds only red (id 3), whose own object was switched to BLUE before this
        // call, and SPEC holds player 7.
        room.changePlayerTeam(player(7, Team.SPEC, null));
        assertEquals(1, room.getTeamSize(Team.BLUE));
        assertSame(red, room.getMaxIdPlayer(Team.BLUE));
        assertEquals(1, room.getTeamPlayers(Team.SPEC).size());

        room.addBannedPlayer(player(7, Team.SPEC, "device-b"));
        // The ban matches on the device id, not the player id: id 9 on device-b counts as banned,
        // and id 7 on device-c does not.
        assertTrue(room.isPlayerBanned(player(9, Team.SPEC, "device-b")));
        assertFalse(room.isPlayerBanned(player(7, Team.SPEC, "device-c")));

        // Removing an id that is not in the room gives null; removing id 3 returns the removed
        // object and frees a seat.
        assertNull(room.removePlayer(42));
        assertSame(red, room.removePlayer(3));
        assertFalse(room.isPlayerInThisRoom(3));
        assertTrue(room.isPlayerInThisRoom(7));
        assertFalse(room.isFull());
    }
}
