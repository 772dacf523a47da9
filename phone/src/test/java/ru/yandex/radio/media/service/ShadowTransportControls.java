package ru.yandex.radio.media.service;

import android.media.Rating;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android's media session service, which Robolectric lacks: it hands a controller's transport
 * commands to the session's callback, as the system does for a controller of this app.
 */
@Implements(MediaController.TransportControls.class)
public class ShadowTransportControls {
    /** The session whose controller is used. */
    static MediaSession session;

    private static void post(String message, Object argument) {
        try {
            Field what = Class.forName("android.media.session.MediaSession$CallbackMessageHandler").getDeclaredField(message);
            what.setAccessible(true);
            Method post = MediaSession.class.getDeclaredMethod("postToCallback",
                    MediaSessionManager.RemoteUserInfo.class, int.class, Object.class, android.os.Bundle.class);
            post.setAccessible(true);
            post.invoke(session, new MediaSessionManager.RemoteUserInfo("ru.yandex.radio", Process.myPid(), Process.myUid()),
                    what.getInt(null), argument, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Implementation
    protected void play() {
        post("MSG_PLAY", null);
    }

    @Implementation
    protected void pause() {
        post("MSG_PAUSE", null);
    }

    @Implementation
    protected void stop() {
        post("MSG_STOP", null);
    }

    @Implementation
    protected void skipToNext() {
        post("MSG_NEXT", null);
    }

    @Implementation
    protected void setRating(Rating rating) {
        post("MSG_RATE", rating);
    }
}
