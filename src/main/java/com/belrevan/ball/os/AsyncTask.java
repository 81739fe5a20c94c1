package com.belrevan.ball.os;

import com.badlogic.gdx.Gdx;

public abstract class AsyncTask<T> {

    public abstract void onPreExecute();
    public abstract T doInBackground();
    public abstract void onPostExecute(T result);

    public void execute() {
        new Thread() {
            @Override
            public void run() {
                // Posted, not run, so doInBackground may start before onPreExecute has run on the
                // render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onPreExecute();
                    }
                });
                // Runs on the new thread; only the result reaches the render thread.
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
