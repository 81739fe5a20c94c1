/*
 * Dialog that asks for a nickname and registers the player. The Play button and the Enter key in
 * the text field both lead to play(). That method validates the trimmed text, fills the shared
 * player object, sends a CreatePlayerRequest, and saves the nickname to preferences when it has
 * changed. The constructor pre-fills the field from the stored nickname, or shows a hint when none
 * is stored. The size is fixed at 900×300 scaled by UI.px.
 */
package com.belrevan.ball.ui.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrevan.ball.BaseWindow;
import com.belrevan.ball.MamoBallGame;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.socket.remote.request.CreatePlayerRequest;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.dialog.Toast;
import com.belrevan.ball.ui.utility.Analytics;
import com.belrevan.ball.ui.utility.Preference;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.TextButton;
import com.belrevan.ball.ui.view.TextField;

public class NicknameWindow extends BaseWindow implements TextButton.OnClickListener
{
  /**
   * Attached to the text field. On Enter, play() is posted with postRunnable, so it runs later on
   * the application loop instead of inside the key event. The super result is returned unchanged.
   */
  private InputListener mInputListener = new InputListener()
  {
    @Override
    public boolean keyDown(InputEvent event, int keycode)
    {
      boolean rtn = super.keyDown(event, keycode);

      if (keycode == Input.Keys.ENTER)
      {
        Gdx.app.postRunnable(new Runnable()
        {
          @Override
          public void run()
          {
            play();
          }
        });
      }

      return rtn;
    }
  };

  private TextField tfNickname;
  private TextButton btnPlay;

  public NicknameWindow()
  {
    tfNickname = new TextField();
    // Combined with the checks in play(), an accepted nickname has between 2 and 15 characters.
    tfNickname.setMaxLength(15);

    btnPlay = new TextButton(Strings.NICKNAME_DIALOG_BUTTON);
    btnPlay.setOnClickListener(this);
    tfNickname.addListener(mInputListener);

    Label lblNickname = new Label(Strings.NICKNAME_DIALOG_LABEL);
    lblNickname.setWrap(true);

    setBackground(UI.DIALOG_BACKGROUND);

    // The table uses five columns: the label takes one and the text field takes four.
    row().fill().expandX();
    add(new Label(Strings.NICKNAME_DIALOG_TITLE, Font.REGULAR_LARGE)).colspan(5);
    row();
    add(new Image(UI.TITLE_DIVIDER)).expandX().fillX().colspan(5).height(UI.px(5));
    row().padTop(UI.px(20));
    add(lblNickname).colspan(1).left().fillX();
    add(tfNickname).expandX().fillX().colspan(4);
    row().padTop(UI.px(20));
    add(btnPlay).colspan(5).center();

    // An empty stored nickname shows the hint text. Otherwise the previous nickname is filled in
    // for reuse.
    if (Preference.getInstance().getNickname().isEmpty())
    {
      tfNickname.setMessageText(Strings.NICKNAME_DIALOG_INPUT_HINT);
    }
    else
    {
      tfNickname.setText(Preference.getInstance().getNickname());
    }
  }

  /**
   * Width and height overrides return fixed scaled values, so the dialog does not size itself from
   * its content.
   */
  @Override
  public float getWidth()
  {
    return UI.px(900);
  }

  @Override
  public float getPrefWidth()
  {
    return UI.px(900);
  }

  @Override
  public float getHeight()
  {
    return UI.px(300);
  }

  @Override
  public float getPrefHeight()
  {
    return UI.px(300);
  }

  private void play()
  {
    // Trimming runs before validation, so "  a " becomes "a", which has length 1 and gets the
    // second validation toast.
    String nickname = tfNickname.getText().trim();
    if (nickname.equals(""))
    {
      Toast.show(Strings.NICKNAME_DIALOG_VALIDATION_1);
    }
    else if (nickname.length() < 2)
    {
      Toast.show(Strings.NICKNAME_DIALOG_VALIDATION_2);
    }
    else
    {
      // The player fields are set before the request is sent.
      MamoBallGame.player.setNickname(nickname);
      MamoBallGame.player.setDeviceUUID(Preference.getInstance().getDeviceUUID());

      String avatar = Preference.getInstance().getAvatar();
      // The stored avatar is applied only when it is non-empty. Otherwise the player's current
      // avatar is left as is.
      if (!avatar.isEmpty())
      {
        MamoBallGame.player.setAvatar(avatar);
      }

      CreatePlayerRequest data = new CreatePlayerRequest();
      data.nickname = nickname;
      sendData(data);

      // Saving and the analytics call happen only when there was no stored nickname or it differs,
      // so replaying with the same name skips both.
      String previousNickname = Preference.getInstance().getNickname();
      if (previousNickname.isEmpty() || !nickname.equals(previousNickname))
      {
        Preference.getInstance().setNickname(nickname);
        Analytics.playerRegistered(nickname);
      }
    }
  }

  @Override
  public void clicked(Actor actor)
  {
    // Only the Play button triggers play().
    if (actor == btnPlay)
    {
      play();
    }
  }
}
