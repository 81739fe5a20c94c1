/*
 * Checks BadwordUtil against its word list inside the running game, and checks TimerLabel's
 * displayed clock, overtime callback and pause; the label is always called on the game thread.
 */
package com.belrevan.ball.ui.view;

import com.belrevan.ball.GdxTestSupport;
import com.belrevan.ball.ui.utility.BadwordUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.belrevan.ball.GdxTestSupport.onGameThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChatAndTimerTest {

    @Test
    public void badWordsFromTheWordListAreStarredOut() throws Exception {
        GdxTestSupport.game();
        // Each bad word becomes as many stars as it has letters: "idiot" becomes five and "crap"
        // becomes four.
        assertEquals("you ***** and ****", BadwordUtil.getInstance().filterMessage("you idiot and crap"));
        assertEquals("all good", BadwordUtil.getInstance().filterMessage("all good"));
        assertTrue(BadwordUtil.getInstance().isIncludeBadword("stupid"));
        assertFalse(BadwordUtil.getInstance().isIncludeBadword("Tester"));
    }

    @Test
    public void theTimeLimitRunsIntoOvertimeOnce() throws Exception {
        GdxTestSupport.game();
        final List<String> calls = new ArrayList<>();
        onGameThread(() -> {
            TimerLabel timer = new TimerLabel();
            timer.setOnTimerOvertimeListener(new TimerLabel.TimerCallback() {
                @Override
                public void onTimerTick(int currentTimeSecond) {
                    calls.add("tick " + currentTimeSecond);
                }

                @Override
                public void onTimerOvertime() {
                    calls.add("overtime");
                }
            });
            timer.setOvertimeMinute(2);
            // 119 s is under the 120 s limit and shows as minutes and seconds, 01 : 59.
            timer.setCurrentTime(119);
            assertFalse(timer.isOvertimed());
            assertEquals("01 : 59", timer.getText().toString());
            // 125 s passes 120, so the label turns overtimed. The expected calls are tick 119,
            // then overtime, then tick 125, so the overtime callback fires before the tick for the
            // time that crossed the limit.
            timer.setCurrentTime(125);
            assertTrue(timer.isOvertimed());
            assertEquals("02 : 05", timer.getText().toString());
        });
        assertEquals("[tick 119, overtime, tick 125]", calls.toString());
    }

    @Test
    public void aResumedTimerCountsOnlyWholeSeconds() throws Exception {
        GdxTestSupport.game();
        final TimerLabel[] timer = new TimerLabel[1];
        onGameThread(() -> {
            timer[0] = new TimerLabel();
            timer[0].setCurrentTime(10);
            timer[0].resume();
        });
        // 400 ms is less than one second, so a count resumed at 10 still reads 10 after the pause.
        Thread.sleep(400);
        onGameThread(() -> timer[0].pause());
        assertEquals(10, timer[0].getCurrentTimerSecond());
    }
}
