/*
 * Shows the menu background and, each time a remote client connects, adds a NicknameWindow after
 * the base handling runs.
 */
package com.belrevan.ball.ui.screen;

import com.belrevan.ball.BaseScreen;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.window.NicknameWindow;

public class MenuScreen extends BaseScreen {

    public MenuScreen() {
        setBackground(UI.MENU_SCREEN_BACKGROUND);
    }

    @Override
    public void onRemoteClientConnect(int id) {
        super.onRemoteClientConnect(id);
        add(new NicknameWindow());
    }
}
