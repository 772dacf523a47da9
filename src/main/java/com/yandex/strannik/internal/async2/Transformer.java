package com.yandex.strannik.internal.async2;

/** Turns a task's result into another value. */
public interface Transformer<A, B> {

    B transform(A value) throws Exception;
}
