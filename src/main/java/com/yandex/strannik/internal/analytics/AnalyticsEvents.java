/*
 * Defines the analytics event names as constants, plus a helper that builds a binary result map.
 * Each group is a subclass of BaseEvent whose private constructor adds the group prefix to a sub
 * key once, when the class is initialized, so a constant such as CoreEvent.getToken carries the
 * full name "core.get_token". Callers pass these constants to AnalyticsReporter.reportEvent or
 * reportErrorEvent, which send only getName() onward. makeSuccessMap builds a mutable data map,
 * which matters because postEvent writes version and experiment keys into the map it is given.
 */
package com.yandex.strannik.internal.analytics;

import java.util.Map;

import android.support.v4.util.ArrayMap;

/**
 * Nesting follows the dotted names: AuthEvent holds SocialAuthEvent ("auth.social."), which holds
 * GimapAuthEvent ("auth.social.gimap."). Each level writes out its whole prefix itself and does
 * not build it from its parent's prefix.
 */
public final class AnalyticsEvents {

    // Subclasses prefix names with a group name and a dot (like "core.", "secure_push.", ... )
    public static abstract class BaseEvent {
        /**
         * In this file name is assigned only by the subclass constructors and the genericError
         * initializer. It is not final so that those subclasses can set it after the base
         * constructor has run.
         */
        protected String name;

        /**
         * Because the constructor is private, only classes written inside AnalyticsEvents can
         * extend BaseEvent, so every event type is declared in this file.
         */
        private BaseEvent() {
        }

        /**
         * Final, so no group can change how its name is read; reporters use this value as the
         * event key.
         */
        public final String getName() {
            return name;
        }

        @Override
        public String toString() {
            // Returning the name lets an event print or be concatenated as its full key, for
            // example "core.get_token".
            return getName();
        }
    }

    /**
     * An anonymous subclass carrying the unprefixed name "error". AnalyticsReporter.reportError
     * reports through it, and postEvent sends this name a second time whenever the data map has an
     * "error" key. It is distinct from every ErrorEvent constant, since those all start with
     * "error.".
     */
    public static final BaseEvent genericError = new BaseEvent() {
        {
            // The instance initializer runs after the private BaseEvent constructor, so name is
            // set before the constant can be read.
            name = "error";
        }
    };

    /**
     * Core account and token operations, all named under "core.".
     */
    public static final class CoreEvent extends BaseEvent {

        private CoreEvent(String subKey) {
            // For example, sub key "get_xtoken" becomes "core.get_xtoken", the event that each
            // CallableTracker method reports.
            name = "core." + subKey;
        }

        public static final AnalyticsEvents.CoreEvent invalidate =
                new AnalyticsEvents.CoreEvent("invalidate");

        /**
         * getToken ("core.get_token") and getXtoken ("core.get_xtoken") are separate keys, so the
         * two operations are counted apart.
         */
        public static final AnalyticsEvents.CoreEvent getToken =
                new AnalyticsEvents.CoreEvent("get_token");

        public static final AnalyticsEvents.CoreEvent getXtoken =
                new AnalyticsEvents.CoreEvent("get_xtoken");

        public static final AnalyticsEvents.CoreEvent pinCreate =
                new AnalyticsEvents.CoreEvent("pin_create");

        public static final AnalyticsEvents.CoreEvent pinReset =
                new AnalyticsEvents.CoreEvent("pin_reset");

        public static final AnalyticsEvents.CoreEvent activation =
                new AnalyticsEvents.CoreEvent("activation");

        public static final AnalyticsEvents.CoreEvent getTokenByCookie =
                new AnalyticsEvents.CoreEvent("get_token_by_cookie");

        public static final AnalyticsEvents.CoreEvent getAuthUrl =
                new AnalyticsEvents.CoreEvent("get_auth_url");

        public static final AnalyticsEvents.CoreEvent getCodeByToken =
                new AnalyticsEvents.CoreEvent("get_code_by_token");

        public static final AnalyticsEvents.CoreEvent announcementSent =
                new AnalyticsEvents.CoreEvent("announcement_sent");

        public static final AnalyticsEvents.CoreEvent announcementReceived =
                new AnalyticsEvents.CoreEvent("announcement_received");

        public static final AnalyticsEvents.CoreEvent synchronization =
                new AnalyticsEvents.CoreEvent("synchronization");
        public static final AnalyticsEvents.CoreEvent stashUpdating =
                new AnalyticsEvents.CoreEvent("stash_updating");

        public static final AnalyticsEvents.CoreEvent masterTokenRevoking =
                new AnalyticsEvents.CoreEvent("master_token_revoking");
        public static final AnalyticsEvents.CoreEvent masterTokenRemoving =
            new AnalyticsEvents.CoreEvent("master_token_removing");

        public static final AnalyticsEvents.CoreEvent accountDowngrading =
                new AnalyticsEvents.CoreEvent("account_downgrading");

        public static final AnalyticsEvents.CoreEvent legacyExtraDataUidRemoving =
                new AnalyticsEvents.CoreEvent("legacy_extra_data_uid_removing");

        public static final AnalyticsEvents.CoreEvent accountRemoving =
                new AnalyticsEvents.CoreEvent("account_removing");
        public static final AnalyticsEvents.CoreEvent accountsRestoration =
                new AnalyticsEvents.CoreEvent("accounts_restoration");
        public static final AnalyticsEvents.CoreEvent invalidAuthenticator =
                new AnalyticsEvents.CoreEvent("invalid_authenticator");
        public static final AnalyticsEvents.CoreEvent accountCorrupted =
                new AnalyticsEvents.CoreEvent("account_corrupted");
        public static final AnalyticsEvents.CoreEvent accountsRetrieval =
            new AnalyticsEvents.CoreEvent("accounts_retrieval");
        /**
         * accountsRestorationResult and accountsCountMismatchAfterRestoration share the
         * "accounts_restoration" stem with accountsRestoration but are separate event keys.
         */
        public static final AnalyticsEvents.CoreEvent accountsRestorationResult =
                new AnalyticsEvents.CoreEvent("accounts_restoration_result");
        public static final AnalyticsEvents.CoreEvent accountsCountMismatchAfterRestoration =
                new AnalyticsEvents.CoreEvent("accounts_count_mismatch_after_restoration");
    }

    /**
     * The one group whose constructor adds no prefix, so its names do not follow the group-dot-key
     * pattern.
     */
    public static final class AmSystemEvent extends BaseEvent {

        // name is used without a prefix
        private AmSystemEvent(String subKey) {
            // The sub key is used as is, so amSystemInfo reports as "AM_System AM info", spaces
            // included.
            name = subKey;
        }

        public static final AmSystemEvent amSystemInfo =
                new AmSystemEvent("AM_System AM info");
    }

    /**
     * Only one constant here, named "startup.accounts_state".
     */
    public static final class StartupEvent extends BaseEvent {

        private StartupEvent(String subKey) {
            name = "startup." + subKey;
        }

        public static final StartupEvent accountsState =
                new StartupEvent("accounts_state");
    }

    /**
     * Top-level SmartlockAuthEvent with prefix "smartlock.". AuthEvent.SmartlockAuthEvent has the
     * same simple name but prefix "auth.smartlock.", so the two importTry constants are
     * "smartlock.import_try" and "auth.smartlock.import_try". References must be qualified to get
     * the intended one.
     */
    public static final class SmartlockAuthEvent extends BaseEvent {

        private SmartlockAuthEvent(String subKey) {
            name = "smartlock." + subKey;
        }

        public static final SmartlockAuthEvent importTry = new SmartlockAuthEvent("import_try");
    }

    /**
     * Login SDK screen outcomes; error here is "loginsdk.error", not the generic "error".
     */
    public static final class LoginSdkEvent extends BaseEvent {

        private LoginSdkEvent(String subKey) {
            name = "loginsdk." + subKey;
        }

        public static final LoginSdkEvent accept =
                new LoginSdkEvent("accept");
        public static final LoginSdkEvent decline =
                new LoginSdkEvent("decline");
        public static final LoginSdkEvent showScopes =
                new LoginSdkEvent("show_scopes");
        public static final LoginSdkEvent error =
                new LoginSdkEvent("error");
    }

    /**
     * Constants without public are package-private, so only code in this analytics package can
     * report them; deleteAccount is public.
     */
    public static final class CarouselEvent extends BaseEvent {

        private CarouselEvent(String subKey) {
            // For example, "choose_account" becomes "carousel.choose_account".
            name = "carousel." + subKey;
        }

        static final CarouselEvent addAccountTry =
                new CarouselEvent("add_account_try");
        static final CarouselEvent launch =
                new CarouselEvent("launch");
        static final CarouselEvent swipe =
                new CarouselEvent("swipe");
        static final CarouselEvent cancel =
                new CarouselEvent("cancel");
        static final CarouselEvent chooseAccount =
                new CarouselEvent("choose_account");
        public static final CarouselEvent deleteAccount =
                new CarouselEvent("delete_account");
    }

    /**
     * Same visibility split as CarouselEvent: launch, authSuccess, authFail, cancel and
     * saveModernAccount are usable only inside this package.
     */
    public static final class AuthEvent extends BaseEvent {

        private AuthEvent(String subKey) {
            // cancel here becomes "auth.cancel", which differs from "auth.social.cancel" and
            // "auth.social.gimap.cancel" in the nested groups.
            name = "auth." + subKey;
        }

        static final AuthEvent launch =
                new AuthEvent("launch");
        public static final AuthEvent returnAccount =
                new AuthEvent("return_account");
        public static final AuthEvent authTry =
                new AuthEvent("auth_try");
        static final AuthEvent authSuccess =
                new AuthEvent("auth_success");
        static final AuthEvent authFail =
                new AuthEvent("auth_fail");
        static final AuthEvent cancel =
                new AuthEvent("cancel");
        static final AuthEvent saveModernAccount =
                new AuthEvent("save_modern_account");

        /**
         * Nested in AuthEvent but still a direct subclass of BaseEvent; the nesting only groups
         * the code.
         */
        public static final class SocialAuthEvent extends BaseEvent {

            private SocialAuthEvent(String subKey) {
                // For example, "native_not_supported" becomes "auth.social.native_not_supported".
                name = "auth.social." + subKey;
            }

            public static final SocialAuthEvent cancel = new SocialAuthEvent("cancel");
            public static final SocialAuthEvent success = new SocialAuthEvent("success");
            public static final SocialAuthEvent failed = new SocialAuthEvent("failed");
            public static final SocialAuthEvent showActivity = new SocialAuthEvent("show_activity");
            public static final SocialAuthEvent activityResult = new SocialAuthEvent("activity_result");
            public static final SocialAuthEvent nativeFailure = new SocialAuthEvent("native_failure");
            public static final SocialAuthEvent nativeCancel = new SocialAuthEvent("native_cancel");
            public static final SocialAuthEvent nativeNotSupported = new SocialAuthEvent("native_not_supported");

            /**
             * Two levels deep, yet its constructor hard-codes the full "auth.social.gimap."
             * prefix.
             */
            public static final class GimapAuthEvent extends BaseEvent {

                private GimapAuthEvent(String subKey) {
                    name = "auth.social.gimap." + subKey;
                }

                public static final GimapAuthEvent show = new GimapAuthEvent("show");
                public static final GimapAuthEvent cancel = new GimapAuthEvent("cancel");
                public static final GimapAuthEvent success = new GimapAuthEvent("success");
                /**
                 * Unlike its siblings, failed is package-private.
                 */
                static final GimapAuthEvent failed = new GimapAuthEvent("failed");

                public static final GimapAuthEvent gimapError = new GimapAuthEvent("gimap_error");
                public static final GimapAuthEvent restoreFromTrackError = new GimapAuthEvent("restore_from_track_error");
                public static final GimapAuthEvent cancelToAnotherProvider = new GimapAuthEvent("cancel_to_another_provider");
            }
        }

        public static final class SmartlockAuthEvent extends BaseEvent {

            private SmartlockAuthEvent(String subKey) {
                // For example, "delete_failed" becomes "auth.smartlock.delete_failed".
                name = "auth.smartlock." + subKey;
            }

            public static final SmartlockAuthEvent importTry = new SmartlockAuthEvent("import_try");
            static final SmartlockAuthEvent importError = new SmartlockAuthEvent("import_error");
            static final SmartlockAuthEvent importSuccess = new SmartlockAuthEvent("import_success");
            static final SmartlockAuthEvent saveSuccess = new SmartlockAuthEvent("save_success");
            static final SmartlockAuthEvent saveFail = new SmartlockAuthEvent("save_fail");
            public static final SmartlockAuthEvent deleteSuccess = new SmartlockAuthEvent("delete_success");
            public static final SmartlockAuthEvent deleteFailed = new SmartlockAuthEvent("delete_failed");
        }

        public static final class AutologinEvent extends BaseEvent {

            private AutologinEvent(String subKey) {
                // For example, "start_with_smartlock" becomes
                // "auth.autologin.start_with_smartlock".
                name = "auth.autologin." + subKey;
            }

            public static final AutologinEvent start =
                    new AutologinEvent("start");
            static final AutologinEvent finish =
                    new AutologinEvent("finish");
            public static final AutologinEvent showToast =
                    new AutologinEvent("show_toast");
            static final AutologinEvent expandToast =
                    new AutologinEvent("expand_toast");
            public static final AutologinEvent startWithSmartlock =
                    new AutologinEvent("start_with_smartlock");
            public static final AutologinEvent failedWithSmartlock =
                    new AutologinEvent("failed_with_smartlock");
            public static final AutologinEvent smartlockConnectFailed =
                    new AutologinEvent("smartlock_connect_failed");
            public static final AutologinEvent retryShow =
                    new AutologinEvent("retry_show");
            public static final AutologinEvent retryClick =
                    new AutologinEvent("retry_click");
            static final AutologinEvent retryError =
                    new AutologinEvent("retry_error");
            public static final AutologinEvent retrySuccess =
                    new AutologinEvent("retry_success");
        }
    }

    /**
     * Events of the social binding flow, keyed under "social_binding.".
     */
    public static final class SocialBindingEvent extends BaseEvent {

        private SocialBindingEvent(String subKey) {
            name = "social_binding." + subKey;
        }

        /**
         * The field cannot be named try, a reserved word in Java, so attempt carries the sub key
         * "try", giving "social_binding.try".
         */
        public static final SocialBindingEvent attempt = new SocialBindingEvent("try");
        public static final SocialBindingEvent cancel = new SocialBindingEvent("cancel");
        public static final SocialBindingEvent success = new SocialBindingEvent("success");
        static final SocialBindingEvent failed = new SocialBindingEvent("failed");
        public static final SocialBindingEvent showActivity = new SocialBindingEvent("show_activity");
        public static final SocialBindingEvent activityResult = new SocialBindingEvent("activity_result");
    }

    public static final class SecurePushEvent extends BaseEvent {

        private SecurePushEvent(String subKey) {
            // For example, "change_pass_error" becomes "secure_push.change_pass_error"; getPush is
            // package-private.
            name = "secure_push." + subKey;
        }

        static final SecurePushEvent getPush =
                new SecurePushEvent("get_push");
        public static final SecurePushEvent showDialog =
                new SecurePushEvent("show_dialog");
        public static final SecurePushEvent okButton =
                new SecurePushEvent("ok_button");
        public static final SecurePushEvent changePassButton =
                new SecurePushEvent("change_pass_button");
        public static final SecurePushEvent changePassError =
                new SecurePushEvent("change_pass_error");
    }

    /**
     * The class itself is package-private, so its three constants cannot be referenced from
     * outside this package.
     */
    static final class LinkageEvent extends BaseEvent {

        private LinkageEvent(String subKey) {
            name = "linkage." + subKey;
        }

        static final LinkageEvent checkForLinkage =
                new LinkageEvent("check_for_linkage");
        static final LinkageEvent methodLink =
                new LinkageEvent("method_link");
        static final LinkageEvent methodCancel =
                new LinkageEvent("method_cancel");
    }

    public static final class LocalEvent extends BaseEvent {

        private LocalEvent(String subKey) {
            // For example, "authorize_by_otp" becomes "local.authorize_by_otp".
            name = "local." + subKey;
        }

        public static final LocalEvent requestClientToken =
                new LocalEvent("request_client_token");

        public static final LocalEvent registerAccountWithPhone =
                new LocalEvent("register_account_with_phone");
        public static final LocalEvent registerPhonish =
                new LocalEvent("register_phonish");
        public static final LocalEvent authorizeByCode =
                new LocalEvent("authorize_by_code");
        public static final LocalEvent authorizeByCookie =
                new LocalEvent("authorize_by_cookie");
        public static final LocalEvent authorizeBySocial =
                new LocalEvent("authorize_by_social");
        public static final LocalEvent authorizeByNativeSocial =
                new LocalEvent("authorize_by_native_social");
        public static final LocalEvent authorizeByDeviceCode =
                new LocalEvent("authorize_by_device_code");
        public static final LocalEvent loginToAccount =
                new LocalEvent("login_to_account");
        public static final LocalEvent authorizeByMailish =
                new LocalEvent("authorize_by_mailish");
        public static final LocalEvent authorizeByNativeMailish =
                new LocalEvent("authorize_by_native_mailish");
        public static final LocalEvent masterTokenCorrupting =
                new LocalEvent("master_token_corrupting");
        public static final LocalEvent authorizeByOtp =
                new LocalEvent("authorize_by_otp");
        public static final LocalEvent upgradeSocialAccount =
                new LocalEvent("upgrade_social_account");

        public static final LocalEvent syncedBySso =
                new LocalEvent("synced_by_sso");

        public static final LocalEvent providerCallPassportProcess =
                new LocalEvent("provider_call_passport_process");

        public static final LocalEvent applicationRemoveAccount =
                new LocalEvent("application_remove_account");
    }

    /**
     * Only one constant, whose sub key contains a dot of its own.
     */
    public static final class DomikEvent extends BaseEvent {

        private DomikEvent(String subKey) {
            // "password.forgot_password" becomes "domik.password.forgot_password", a three-segment
            // name.
            name = "domik." + subKey;
        }

        public static final DomikEvent forgotPassword =
            new DomikEvent("password.forgot_password");
    }

    public static final class BindPhoneEvent extends BaseEvent {

        private BindPhoneEvent(String subKey) {
            // numberStart, smsStart and success are package-private, while the next, error and
            // resend events are public.
            name = "bind_phone." + subKey;
        }

        static final BindPhoneEvent numberStart =
                new BindPhoneEvent("number_start");
        public static final BindPhoneEvent numberNext =
                new BindPhoneEvent("number_next");
        public static final BindPhoneEvent numberError =
                new BindPhoneEvent("number_error");
        static final BindPhoneEvent smsStart =
                new BindPhoneEvent("sms_start");
        public static final BindPhoneEvent smsNext =
                new BindPhoneEvent("sms_next");
        public static final BindPhoneEvent smsError =
                new BindPhoneEvent("sms_error");
        /**
         * The qualified spelling names the same BindPhoneEvent type as the unqualified lines
         * around it.
         */
        public static final AnalyticsEvents.BindPhoneEvent smsResend =
                new AnalyticsEvents.BindPhoneEvent("sms_resend");
        static final BindPhoneEvent success =
                new BindPhoneEvent("success");
    }


    public static final class AccountNotAuthorizedEvent extends BaseEvent {

        private AccountNotAuthorizedEvent(String subKey) {
            // For example, "open_relogin" becomes "account_not_authorized.open_relogin".
            name = "account_not_authorized." + subKey;
        }

        public static final AccountNotAuthorizedEvent show =
                new AccountNotAuthorizedEvent("show");
        public static final AccountNotAuthorizedEvent dismiss =
                new AccountNotAuthorizedEvent("dismiss");
        public static final AccountNotAuthorizedEvent openRelogin =
                new AccountNotAuthorizedEvent("open_relogin");
    }

    public static final class SsoEvent extends BaseEvent {

        private SsoEvent(String subKey) {
            // For example, "insert_accounts_failed" becomes "sso.insert_accounts_failed";
            // syncAccounts is package-private.
            name = "sso." + subKey;
        }

        public static final SsoEvent contentProviderClientError =
                new SsoEvent("content_provider_client_error");
        public static final SsoEvent isTrustedError =
                new SsoEvent("is_trusted_error");
        public static final SsoEvent sendBroadcastInBootstrap =
                new SsoEvent("send_broadcast_in_bootstrap");
        public static final SsoEvent sendBroadcastInBackup =
                new SsoEvent("send_broadcast_in_backup");
        public static final SsoEvent insertAccountsInBootstrap =
                new SsoEvent("insert_accounts_in_bootstrap");
        public static final SsoEvent insertAccountsInBackup =
                new SsoEvent("insert_accounts_in_backup");
        static final SsoEvent syncAccounts =
                new SsoEvent("sync_accounts");
        public static final SsoEvent giveAccounts =
                new SsoEvent("give_accounts");
        public static final SsoEvent fetchAccounts =
                new SsoEvent("fetch_accounts");
        public static final SsoEvent receiveAccounts =
                new SsoEvent("receive_accounts");
        public static final SsoEvent insertAccountsFailed =
                new SsoEvent("insert_accounts_failed");
        public static final SsoEvent insertAccountsStart =
                new SsoEvent("insert_accounts_start");
        public static final SsoEvent insertAccountsFinish =
                new SsoEvent("insert_accounts_finish");
    }

    public static final class ErrorEvent extends BaseEvent {

        private ErrorEvent(String subKey) {
            // For example, "dagger_init" becomes "error.dagger_init". Every name here has a
            // suffix, so none equals genericError's bare "error".
            name = "error." + subKey;
        }

        public static final ErrorEvent releaseApplicationWithDebugLibrary =
                new ErrorEvent("release_application_with_debug_library");
        public static final ErrorEvent applicationSignatureMismatch =
                new ErrorEvent("application_signature_mismatch");
        public static final ErrorEvent applicationSignatureCheckingError =
                new ErrorEvent("application_signature_checking_error");
        public static final ErrorEvent googleApiClientConnection =
                new ErrorEvent("google_api_client_connection");
        public static final ErrorEvent daggerInit =
                new ErrorEvent("dagger_init");
        public static final ErrorEvent runtimeConfigurationValidatorWarning =
                new ErrorEvent("runtime_configuration_validator_warning");
        public static final ErrorEvent socialAuth =
                new ErrorEvent("social_auth");
        public static final ErrorEvent reloginLegacyAccount =
                new ErrorEvent("relogin_legacy_account");
        public static final ErrorEvent wrongDataInPassportApi =
                new ErrorEvent("wrong_data_in_passport_api");
        public static final ErrorEvent passportJobIntentServiceDequeueWorkError =
                new ErrorEvent("passport_job_intent_service_dequeue_work_error");
        public static final ErrorEvent passportGenericWorkItemCompleteError =
                new ErrorEvent("passport_generic_work_item_complete_error");
        public static final ErrorEvent showUnknownError =
                new ErrorEvent("show_unknown_error");
    }

    /**
     * Make map with success flag, it's useful for binary results
     *
     * @return map for analytics result
     */
    public static Map<String, String> makeSuccessMap(boolean success) {
        // ArrayMap is mutable, so callers can add keys. AnalyticsReporter.postEvent also puts
        // "am_version" and experiment entries into this same map, which needs a map that accepts
        // put.
        final Map<String, String> reportData = new ArrayMap<>();
        // true gives "1" and false gives "0", the same values CallableTracker writes under its own
        // "success" key.
        reportData.put("success", success ? "1" : "0");
        return reportData;
    }
}
