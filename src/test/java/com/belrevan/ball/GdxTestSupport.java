/*
 * Builds one shared game on a headless libGDX application with a game server beside it, and gives
 * tests three helpers: running code on the game thread, polling a condition until a deadline, and
 * reading private fields by name. The first call to game() starts the server, sets the desktop
 * binders, swaps in a fake GL and a 1280x720 graphics object when the application creates, then
 * blocks until the server has assigned a connection id; later calls return the same game. Tests
 * act on the game thread and observe from their own, so each check of game state is either posted
 * or polled.
 */
package com.belrevan.ball;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.belrevan.ball.desktop.DesktopAnalyticsBinder;
import com.belrevan.ball.desktop.DesktopLocationBinder;
import com.belrevan.ball.desktop.DesktopNetworkBinder;
import com.belrevan.ball.desktop.DesktopSystemInfoBinder;
import com.belrevan.ball.server.GameServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * One game per test JVM, as the desktop start makes it, on a headless application with a
 * 1280x720 screen and a GL that draws nothing; the server stand-in runs beside it.
 */
public class GdxTestSupport {

    /**
     * Set only after the application is built, under the class lock, so a second caller never
     * starts a second server or game.
     */
    private static MamoBallGame sGame;

    public static synchronized MamoBallGame game() throws Exception {
        if (sGame == null) {
            // Started before the game, whose create() connects to the server.
            new GameServer().start();
            final MamoBallGame game = new MamoBallGame();
            game.setAnalyticsBinder(new DesktopAnalyticsBinder());
            game.setLocationBinder(new DesktopLocationBinder());
            game.setSystemInfoBinder(new DesktopSystemInfoBinder());
            game.setNetworkBinder(new DesktopNetworkBinder());
            new HeadlessApplication(new ApplicationAdapter() {
                @Override
                public void create() {
                    // Both are replaced before game.create(), so the game's shaders and screen
                    // size see the fakes from the start.
                    Gdx.gl = Gdx.gl20 = gl();
                    // The headless graphics object is kept as the clock, so frame times stay real
                    // while the size is fixed.
                    Gdx.graphics = screen(Gdx.graphics);
                    game.create();
                }

                @Override
                public void render() {
                    game.render();
                }
            });
            sGame = game;
            // A connection id above 0 means onRemoteClientConnect has run and the loading has
            // ended.
            await(() -> MamoBallGame.remotePlayer.getId() > 0);
        }
        return sGame;
    }

    /**
     * Runs the task on the game's thread and waits for it.
     */
    public static void onGameThread(final Runnable task) throws Exception {
        // The task's failure is captured on the game thread and rethrown here, so the test fails
        // instead of the game loop.
        final Throwable[] error = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                error[0] = t;
            }
            done.countDown();
        });
        // Gives up after 10 seconds, for example if the game thread is stuck.
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the game thread did not run the task");
        }
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 15 seconds; the condition runs on the calling thread, not
        // the game thread.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Walks from the class up through its superclasses, so inherited private fields are found;
        // the field nearest the runtime class wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // No class in the chain declares the name.
        throw new IllegalArgumentException(name);
    }

    /**
     * Only width, height and delta time are given real values; other calls fall back to the mock's
     * defaults.
     */
    private static Graphics screen(final Graphics clock) {
        return new MockGraphics() {
            @Override
            public int getWidth() {
                return 1280;
            }

            @Override
            public int getHeight() {
                return 720;
            }

            @Override
            public float getDeltaTime() {
                return clock.getDeltaTime();
            }
        };
    }

    /**
     * Every shader compiles and links, every object gets the name 1, and nothing is drawn.
     */
    private static GL20 gl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Writing 1 into the status buffer makes every shader compile and every
                    // program link.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        // glGetError returns 0, no error, so error checks pass; every other int
                        // call returns 1, for example glCreateShader.
                        return name.equals("glGetError") ? 0 : 1;
                    } else if (type == boolean.class) {
                        return false;
                    } else if (type == String.class) {
                        return "";
                    }
                    // Void calls and those returning objects get null.
                    return null;
                });
    }
}
