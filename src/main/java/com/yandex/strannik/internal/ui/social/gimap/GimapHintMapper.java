/*
 * Update function for GimapViewModel.updateTrack that applies a server HintPair to a track. It
 * returns a copy with the IMAP and SMTP settings replaced by each one's applyHint result and every
 * other track value kept.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

final class GimapHintMapper implements Function1 {

    private final GimapException.HintPair hint;

    private GimapHintMapper(GimapException.HintPair hint) {
        this.hint = hint;
    }

    public static Function1 forHint(GimapException.HintPair hint) {
        return new GimapHintMapper(hint);
    }

    @Override
    public final Object invoke(Object it) {
        GimapException.HintPair hint = this.hint;
        GimapTrack track = (GimapTrack) it;
        // Each check throws if its value is null, so a hint pair with a missing side fails before
        // the track is copied.
        Intrinsics.checkParameterIsNotNull(hint, "hint");
        ServerSettings imapSettings = track.imapSettings;
        GimapException.ServerHint imapHint = hint.imap;
        Intrinsics.checkExpressionValueIsNotNull(imapHint, "hint.imapHint");
        ServerSettings newImapSettings = imapSettings.applyHint(imapHint);
        ServerSettings smtpSettings = track.smtpSettings;
        GimapException.ServerHint smtpHint = hint.smtp;
        Intrinsics.checkExpressionValueIsNotNull(smtpHint, "hint.smtpHint");
        // The bit mask 19 (binary 10011) keeps the track's first, second and fifth values, so only
        // the third and fourth values, the IMAP and SMTP settings, take the new ones.
        return GimapTrack.copy$default(
                track, null, null,
                newImapSettings,
                smtpSettings.applyHint(smtpHint),
                null, 19
        );
    }

}
