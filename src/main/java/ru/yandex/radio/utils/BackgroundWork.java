package ru.yandex.radio.utils;

/**
 * Work that TaskRunner runs off the main thread; its result then reaches onPostExecute on the
 * main thread.
 */
public abstract class BackgroundWork {

    public static class Result<T> {
        public T value;
    }

    public abstract void doInBackground(Result result);

    protected void onPostExecute(Object result) {
    }
}
