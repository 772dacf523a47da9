/*
 * Signs in with fully described external mail settings. create keeps the client, the extra
 * parameters and a MailProviderSettings object. call copies the IMAP and SMTP login, password,
 * host, port and SSL flag, plus the email, into one request to /1/external_auth_by_password_ex.
 * The response goes through BackendClient.execute and AuthApi.parseXTokenWithImapHint, as in the
 * plain password flow.
 */
package com.yandex.strannik.internal.api.backend;

import com.yandex.strannik.internal.MailProviderSettings;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.TokenErrorException;
import com.yandex.strannik.internal.ui.social.gimap.GimapException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class ExternalPasswordExCallable implements Callable {

  private final BackendClient backendClient;
  private final Map extraParams;
  /**
   * Only the reference is kept, so the settings fields are read when call runs, not when create is
   * called; changes made in between are sent.
   */
  private final MailProviderSettings mailSettings;

  private ExternalPasswordExCallable(
    final BackendClient backendClient,
    final Map<String, String> extraParams,
    final MailProviderSettings mailSettings
  ) {
    this.backendClient = backendClient;
    this.extraParams = extraParams;
    this.mailSettings = mailSettings;
  }

  public static Callable create(
    final BackendClient backendClient,
    final Map<String, String> extraParams,
    final MailProviderSettings mailSettings) {
    return new ExternalPasswordExCallable(backendClient,
      extraParams,
      mailSettings
    );
  }

  @Override
  public final Object call() throws GimapException, IOException, JSONException, TokenErrorException, ExpiredTokenException {
    // Each SSL boolean becomes the text "yes" or "no", so imapSsl true sends imap_ssl=yes and
    // smtpSsl false sends smtp_ssl=no.
    return AuthApi.parseXTokenWithImapHint(backendClient.execute(backendClient.clientCredentials.newRequest()
        .addPath("/1/external_auth_by_password_ex")
        .addHeader("client_id", backendClient.appCredentials.getClientId())
        .addHeader("client_secret", backendClient.appCredentials.getClientSecret())
        .addQueries(extraParams)
        .addHeader("imap_login", mailSettings.imapLogin)
        .addHeader("imap_password", mailSettings.imapPassword)
        .addHeader("imap_host", mailSettings.imapHost)
        .addHeader("imap_port", mailSettings.imapPort)
        .addHeader("imap_ssl", mailSettings.imapSsl ? "yes" : "no")
        .addHeader("smtp_login", mailSettings.smtpLogin)
        .addHeader("smtp_password", mailSettings.smtpPassword)
        .addHeader("smtp_host", mailSettings.smtpHost)
        .addHeader("smtp_port", mailSettings.smtpPort)
        .addHeader("smtp_ssl", mailSettings.smtpSsl ? "yes" : "no")
        .addHeader("email", mailSettings.email)
        .build()
    ));
  }
}
