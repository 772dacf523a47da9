/*
 * Declares three callbacks, taking a connection socket, an error string, or a request id, type and
 * separator position.
 */
package unnamed;

import ru.yandex.radio.media.service.wear.tizen.SAPConnectionSocket;

public interface WearSocketListener {
    void onConnected(SAPConnectionSocket conn);

    void onError2(String error);

    void onData(int reqId, String type, int separatorPos);
}
