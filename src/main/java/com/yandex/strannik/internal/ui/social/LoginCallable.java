/*
 * Captures a view model, login, password and social configuration so a login can be run later
 * through Callable.call. That call delegates to MailPasswordLoginViewModel.access$1000, which
 * authorizes over IMAP. It returns the resulting account, or lets the exception from authorization
 * propagate to whoever runs the Callable.
 */
package com.yandex.strannik.internal.ui.social;

import com.yandex.strannik.internal.SocialConfiguration;

import java.util.concurrent.Callable;

final class LoginCallable implements Callable {
    private final String login;
    private final MailPasswordLoginViewModel model;
    private final String password;
    private final SocialConfiguration properties;

    private LoginCallable(MailPasswordLoginViewModel mailPasswordLoginViewModel, String login, String password, SocialConfiguration socialConfiguration) {
        this.model = mailPasswordLoginViewModel;
        this.login = login;
        this.password = password;
        this.properties = socialConfiguration;
    }

    public static Callable create(MailPasswordLoginViewModel mailPasswordLoginViewModel, String login, String password, SocialConfiguration socialConfiguration) {
        return new LoginCallable(mailPasswordLoginViewModel, login, password, socialConfiguration);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        return MailPasswordLoginViewModel.access$1000(this.model, this.login, this.password, this.properties);
    }
}
