package com.yandex.strannik.api;

import java.io.IOException;

/** Supplied by the app: the push token for a sender id. */
public interface PassportPushTokenProvider {

    String getToken(String senderId) throws IOException;
}
