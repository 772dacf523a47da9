package com.yandex.strannik.internal.async2;

/** Takes a task's result (or its error). */
public interface ResultConsumer<T> {

    void accept(T value);
}
