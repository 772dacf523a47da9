package com.yandex.strannik.social.facebook;

public final class R {
    public static final class array {
        public static final int passport_facebook_scopes;

        static {
            passport_facebook_scopes = 2130903042;
        }
    }
}
