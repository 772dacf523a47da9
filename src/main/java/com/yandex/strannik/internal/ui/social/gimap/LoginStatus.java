package com.yandex.strannik.internal.ui.social.gimap;

/** What the identifier screen is told after it asked for the mail provider. */
final class LoginStatus {

    enum Status {
        /** No known provider: the user enters the server settings. */
        LOGIN,
        ERROR
    }

    private LoginStatus() {
    }
}
