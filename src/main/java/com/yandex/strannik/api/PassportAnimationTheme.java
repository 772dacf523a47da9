package com.yandex.strannik.api;

/** The window animations the sign-in screens open and close with. */
public interface PassportAnimationTheme {

    int getOpenEnterAnimation();

    int getOpenExitAnimation();

    int getCloseEnterAnimation();

    int getCloseExitAnimation();
}
