/*
 * Runs one job on a new background thread, with hooks on the libGDX render thread before and after
 * it. execute starts a thread that posts onPreExecute and blocks on a latch until that hook has
 * finished. It then calls doInBackground on its own thread and posts onPostExecute with the
 * result.
 */
package com.belrevan.ball.os;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.CountDownLatch;

public abstract class AsyncTask<T> {

    public abstract void onPreExecute();
    public abstract T doInBackground();
    public abstract void onPostExecute(T result);

    public void execute() {
        new Thread() {
            @Override
            public void run() {
                // Posted to the render thread; doInBackground waits until onPreExecute has run.
                final CountDownLatch preExecuted = new CountDownLatch(1);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onPreExecute();
                        preExecuted.countDown();
                    }
                });
                try {
                    preExecuted.await();
                } catch (InterruptedException e) {
                    // If the worker is interrupted while it waits, neither doInBackground nor
                    // onPostExecute runs, though the posted onPreExecute may still run later.
                    return;
                }
                final T result = doInBackground();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }.start();
    }
}
