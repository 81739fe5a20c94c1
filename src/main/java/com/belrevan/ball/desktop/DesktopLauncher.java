package com.belrevan.ball.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.belrevan.ball.MamoBallGame;

/**
 * Starts the game in a desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        MamoBallGame game = new MamoBallGame();
        game.setAnalyticsBinder(new DesktopAnalyticsBinder());
        game.setLocationBinder(new DesktopLocationBinder());
        game.setSystemInfoBinder(new DesktopSystemInfoBinder());
        game.setNetworkBinder(new DesktopNetworkBinder());

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Ball");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(game, config);
        // The window is closed; the peer link's threads would keep the program alive.
        System.exit(0);
    }
}
