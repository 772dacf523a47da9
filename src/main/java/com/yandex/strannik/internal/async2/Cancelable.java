package com.yandex.strannik.internal.async2;

/** A piece of work that can be told to stop or not to report. */
public interface Cancelable {

    void cancel();
}
