/*
 * Shows incoming chat messages as a stack of labels in a non-modal window, newest at the top, each
 * fading out and removing itself a few seconds after it appears. Messages arrive through the event
 * callback. Each one becomes a label that is inserted into the vertical group, and a timer later
 * starts its fade-and-remove sequence.
 */
package com.belrevan.ball.ui.window;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Timer;
import com.belrevan.ball.BaseWindow;
import com.belrevan.ball.enums.Event;
import com.belrevan.ball.enums.MessageType;
import com.belrevan.ball.model.ChatMessage;
import com.belrevan.ball.ui.constant.Colors;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.view.Label;

public class ChatMessageWindow extends BaseWindow
{
  /**
   * Seconds a label stays fully visible before its one-second fade starts, so each message lives
   * about three seconds.
   */
  private final float MESSAGE_REMOVE_DELAY = 2.0f;

  private VerticalGroup vgMessages;

  public ChatMessageWindow()
  {
    setModal(false);

    vgMessages = new VerticalGroup();
    add(vgMessages);
  }

  @Override
  public void onEventReceive(Event event, Object data)
  {
    if (event == Event.SHOW_CHAT_MESSAGES_ON_SCOREBOARD_AREA)
    {
      // For this event the data is cast to ChatMessage without a check, so any other payload type
      // throws ClassCastException.
      ChatMessage chatMessage = (ChatMessage) data;
      addMessageLabel(chatMessage);
    }
  }

  private void addMessageLabel(ChatMessage cm)
  {
    final String senderNickname = cm.getNickname();
    final String message = cm.getMessage();

    final Label lbl = new Label();
    // NORMAL messages read "nick: text". Every other type is shown bold, in a distinct color, with
    // a "* " prefix and no nickname.
    if (cm.getMessageType() == MessageType.NORMAL)
    {
      lbl.setText(senderNickname + ": " + message);
    }
    else
    {
      lbl.setFontStyle(Font.FontStyle.BOLD);
      lbl.setTextColor(Colors.MINE_SHAFT);
      lbl.setText("* " + message);
    }
    // Index 0 puts the newest message above the older ones.
    vgMessages.addActorAt(0, lbl);

    // Returning true ends the action after one call. Because it runs last in the sequence, the
    // label is removed only after the fade finishes.
    Action animCompleteAction = new Action()
    {
      @Override
      public boolean act(float delta)
      {
        lbl.remove();
        return true;
      }
    };

    final Action fadeOutAnimation = Actions.alpha(0.0f, 1.0f);

    // The fade is attached only when the timer fires, so the label stays fully opaque for the
    // whole delay.
    Timer.schedule(new Timer.Task()
    {
      @Override
      public void run()
      {
        lbl.addAction(Actions.sequence(fadeOutAnimation, animCompleteAction));
      }
    }, MESSAGE_REMOVE_DELAY);
  }
}
