/*
 * An ExpiredTokenException that also carries suggested IMAP and SMTP server settings and the
 * detected mail provider. BaseGimapViewModel passes its HintPair to GimapHintMapper, which applies
 * the hints to the track's server settings.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import com.yandex.strannik.internal.exception.ExpiredTokenException;

public final class GimapException extends ExpiredTokenException {

    /**
     * Pairs the IMAP and SMTP hints. GimapHintMapper rejects a pair where either side is null.
     */
    public static final class HintPair {

        /**
         * Imap server hint.
         */
        public final GimapException.ServerHint imap;

        /**
         * Smtp server hint.
         */
        public final GimapException.ServerHint smtp;

        public HintPair(
                ServerHint imap, ServerHint smtp
        ) {
            this.imap = imap;
            this.smtp = smtp;
        }

    }

    /**
     * One server suggestion: host, port and whether to use SSL.
     */
    public static final class ServerHint {

        public final String host;

        public final int port;

        public final boolean ssl;

        public ServerHint(String host, int port, boolean ssl) {
            this.host = host;
            this.port = port;
            this.ssl = ssl;
        }

    }

    public final HintPair hints;

    public final GimapProvider provider;

    public GimapException(
            String message, HintPair hints, GimapProvider provider
    ) {
        super(message);
        this.hints = hints;
        this.provider = provider;
    }

}
