/*
 * Describes how one account provider is reached for sign-in: which PassportSocialConfiguration it
 * is, whether login goes through social login, mail OAuth or a mail password, the OAuth scope,
 * whether a browser is needed, and extra query parameters. Factory builds a fixed preset for each
 * provider through Builder, either from a constant (forConfiguration, forSocial) or from a stored
 * MasterAccount (fromAuthData). Two static tables translate between constants and short provider
 * codes, and getCode and socialFromCode read them. Instances are Parcelable, so writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package com.yandex.strannik.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.strannik.api.PassportSocialConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import android.support.v4.util.ArrayMap;

/**
 * Configuration of a social network or mail provider used for authorization.
 */
public final class SocialConfiguration implements Parcelable {

    /**
     * Written to a parcel by name() and read back with Enum.valueOf, so the stored name must still
     * be a constant name when the parcel is read.
     */
    public final PassportSocialConfiguration id;
    public final AuthType type;
    /**
     * Null for presets that never call setScope: every AuthType.SOCIAL preset and both
     * MAIL_PASSWORD presets.
     */
    public final String scope;
    /**
     * Among the Factory presets, only forGoogleMail and forGoogle set this to true.
     */
    public final boolean browserRequired;
    /**
     * The constructor stores the given map itself, so later changes to that map show through this
     * field.
     */
    public final Map<String, String> extraQueryParams;

    /**
     * All Factory methods are static, so this instance is not needed to call them.
     */
    public static final Factory Companion = new Factory((byte) 0);

    /**
     * Collects the fields for one SocialConfiguration. Only type must be set before build();
     * scope, browserRequired and the extra parameters are optional.
     */
    static final class Builder {

        private final PassportSocialConfiguration id;
        private AuthType type;
        private String scope;
        /**
         * Package-visible and assigned directly by the presets, because there is no setter for it.
         */
        boolean browserRequired;
        /**
         * Each key holds at most one value, so putting the same key twice keeps the last value.
         */
        private final ArrayMap<String, String> extraQueryParams;

        public Builder(PassportSocialConfiguration id) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            this.id = id;
            this.extraQueryParams = new ArrayMap();
        }

        public final Builder setType(AuthType type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.type = type;
            return this;
        }

        public final Builder setScope(String scope) {
            Intrinsics.checkParameterIsNotNull(scope, "scope");
            this.scope = scope;
            return this;
        }

        /**
         * A null value removes the key instead of storing null. For example, forOutlook(null)
         * yields a map holding only application=microsoft and no login_hint, so this method never
         * puts a null value in the map.
         */
        public final Builder putExtraQueryParam(String key, String value) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            if (value == null) {
                this.extraQueryParams.remove(key);
            } else {
                ((Map) this.extraQueryParams).put(key, value);
            }
            return this;
        }

        /**
         * Throws NullPointerException if setType was never called, while scope may stay null. The
         * result shares this builder's map, so puts made after build() also change the built
         * object.
         */
        public final SocialConfiguration build() {
            PassportSocialConfiguration passportSocialConfiguration = this.id;
            AuthType authType = this.type;
            if (authType == null) {
                Intrinsics.throwNpe();
            }
            return new SocialConfiguration(passportSocialConfiguration, authType, this.scope, this.browserRequired, (Map) this.extraQueryParams);
        }
    }

    /**
     * Has no state, and the byte constructor ignores its argument and only forwards to the private
     * one.
     */
    public static final class Factory {

        private Factory() {}

        public Factory(byte b) {
            this();
        }

        /**
         * str becomes login_hint, and a null str leaves the key out entirely.
         */
        static SocialConfiguration forOutlook(String str) {
            return new Builder(PassportSocialConfiguration.MAILISH_OUTLOOK)
                    .setType(AuthType.MAIL_OAUTH)
                    .setScope("wl.imap wl.offline_access")
                    .putExtraQueryParam("application", "microsoft")
                    .putExtraQueryParam("login_hint", str)
                    .build();
        }

        /**
         * The only mail preset that needs a browser. It also asks for force_prompt=1 and takes no
         * login hint.
         */
        static SocialConfiguration forGoogleMail() {
            Builder builder = new Builder(PassportSocialConfiguration.MAILISH_GOOGLE).setType(AuthType.MAIL_OAUTH);
            builder.browserRequired = true;
            return builder.setScope("https://mail.google.com/").putExtraQueryParam("force_prompt", "1").build();
        }

        /**
         * MAIL_PASSWORD presets carry no scope, no extra parameters and no browser requirement.
         */
        static SocialConfiguration forRambler() {
            return new Builder(PassportSocialConfiguration.MAILISH_RAMBLER)
                    .setType(AuthType.MAIL_PASSWORD)
                    .build();
        }

        static SocialConfiguration forOther() {
            return new Builder(PassportSocialConfiguration.MAILISH_OTHER)
                    .setType(AuthType.MAIL_PASSWORD)
                    .build();
        }

        /**
         * Same shape as forOutlook and forMailRuMail: a fixed application parameter plus an
         * optional login_hint taken from str.
         */
        static SocialConfiguration forYahoo(String str) {
            return new Builder(PassportSocialConfiguration.MAILISH_YAHOO)
                    .setType(AuthType.MAIL_OAUTH)
                    .setScope("")
                    .putExtraQueryParam("application", "yahoo-mail-ru")
                    .putExtraQueryParam("login_hint", str)
                    .build();
        }

        static SocialConfiguration forMailRuMail(String str) {
            return new Builder(PassportSocialConfiguration.MAILISH_MAILRU)
                    .setType(AuthType.MAIL_OAUTH)
                    .setScope("userinfo mail.imap")
                    .putExtraQueryParam("application", "mailru-o2-mail")
                    .putExtraQueryParam("login_hint", str).build();
        }

        /**
         * str is used only as the login hint for MAILISH_OUTLOOK, MAILISH_MAILRU and MAILISH_YAHOO
         * and is ignored for the rest. A constant with no case here throws
         * NoWhenBranchMatchedException.
         */
        public static SocialConfiguration forConfiguration(PassportSocialConfiguration passportSocialConfiguration,
                                                           String str) {
            Intrinsics.checkParameterIsNotNull(passportSocialConfiguration, "passportSocialConfiguration");
            // SOCIAL_ constants give AuthType.SOCIAL presets. MAILISH_ constants give MAIL_OAUTH,
            // except MAILISH_RAMBLER and MAILISH_OTHER, which give MAIL_PASSWORD.
            switch (passportSocialConfiguration) {
                case SOCIAL_VKONTAKTE:
                    return forVkontakte();
                case SOCIAL_FACEBOOK:
                    return forFacebook();
                case SOCIAL_TWITTER:
                    return forTwitter();
                case SOCIAL_ODNOKLASSNIKI:
                    return forOdnoklassniki();
                case SOCIAL_GOOGLE:
                    return forGoogle();
                case SOCIAL_MAILRU:
                    return forMailRuSocial();
                case MAILISH_GOOGLE:
                    return forGoogleMail();
                case MAILISH_OUTLOOK:
                    return forOutlook(str);
                case MAILISH_MAILRU:
                    return forMailRuMail(str);
                case MAILISH_YAHOO:
                    return forYahoo(str);
                case MAILISH_RAMBLER:
                    return forRambler();
                case MAILISH_OTHER:
                    return forOther();
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        private static SocialConfiguration forVkontakte() {
            return new Builder(PassportSocialConfiguration.SOCIAL_VKONTAKTE)
                    .setType(AuthType.SOCIAL)
                    .build();
        }

        private static SocialConfiguration forFacebook() {
            return new Builder(PassportSocialConfiguration.SOCIAL_FACEBOOK)
                    .setType(AuthType.SOCIAL)
                    .build();
        }

        private static SocialConfiguration forTwitter() {
            return new Builder(PassportSocialConfiguration.SOCIAL_TWITTER)
                    .setType(AuthType.SOCIAL)
                    .build();
        }

        private static SocialConfiguration forOdnoklassniki() {
            return new Builder(PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI)
                    .setType(AuthType.SOCIAL)
                    .build();
        }

        /**
         * Unlike the other SOCIAL presets, this one sets browserRequired, matching its mail
         * counterpart forGoogleMail.
         */
        private static SocialConfiguration forGoogle() {
            Builder builder = new Builder(PassportSocialConfiguration.SOCIAL_GOOGLE).setType(AuthType.SOCIAL);
            builder.browserRequired = true;
            return builder.build();
        }

        private static SocialConfiguration forMailRuSocial() {
            return new Builder(PassportSocialConfiguration.SOCIAL_MAILRU)
                    .setType(AuthType.SOCIAL)
                    .build();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the id name, the type name, the
     * scope, browserRequired as an int, then a count followed by that many key and value string
     * pairs.
     */
    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Enum.valueOf throws IllegalArgumentException if the stored name is not a current
            // constant, and NullPointerException if the name read is null.
            PassportSocialConfiguration id = Enum.valueOf(PassportSocialConfiguration.class, in.readString());
            AuthType type = Enum.valueOf(AuthType.class, in.readString());
            String scope = in.readString();
            // Any nonzero int counts as true, although writeToParcel writes only 1 or 0.
            boolean browserRequired = in.readInt() != 0;
            int size = in.readInt();
            // LinkedHashMap keeps the pairs in the order they were written. A negative count makes
            // this constructor throw IllegalArgumentException, and a repeated key keeps the later
            // value.
            Map<String, String> extraQueryParams = new LinkedHashMap<>(size);
            for (; size != 0; size--) {
                extraQueryParams.put(in.readString(), in.readString());
            }
            return new SocialConfiguration(id, type, scope, browserRequired, extraQueryParams);
        }

        @Override
        public final Object[] newArray(int size) {
            return new SocialConfiguration[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new Creator();
    /**
     * Several constants share a code: SOCIAL_GOOGLE and MAILISH_GOOGLE both map to gg, and
     * SOCIAL_MAILRU and MAILISH_MAILRU both map to mr. So the code alone does not tell a social
     * entry from a mail entry.
     */
    private static final ArrayMap<PassportSocialConfiguration, String> socialToCode = new ArrayMap();
    /**
     * Holds only the six social codes, so gg and mr resolve to the SOCIAL_ constants. The
     * mail-only codes ms, yh, ra and other have no entry here.
     */
    private static final ArrayMap<String, PassportSocialConfiguration> codeToSocial = new ArrayMap();

    static {
        Map map = (Map) socialToCode;
        map.put(PassportSocialConfiguration.SOCIAL_VKONTAKTE, "vk");
        map.put(PassportSocialConfiguration.SOCIAL_FACEBOOK, "fb");
        map.put(PassportSocialConfiguration.SOCIAL_TWITTER, "tw");
        map.put(PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI, "ok");
        map.put(PassportSocialConfiguration.SOCIAL_GOOGLE, "gg");
        map.put(PassportSocialConfiguration.SOCIAL_MAILRU, "mr");
        map.put(PassportSocialConfiguration.MAILISH_GOOGLE, "gg");
        map.put(PassportSocialConfiguration.MAILISH_OUTLOOK, "ms");
        map.put(PassportSocialConfiguration.MAILISH_MAILRU, "mr");
        map.put(PassportSocialConfiguration.MAILISH_YAHOO, "yh");
        map.put(PassportSocialConfiguration.MAILISH_RAMBLER, "ra");
        map.put(PassportSocialConfiguration.MAILISH_OTHER, "other");
        map = (Map) codeToSocial;
        map.put("vk", PassportSocialConfiguration.SOCIAL_VKONTAKTE);
        map.put("fb", PassportSocialConfiguration.SOCIAL_FACEBOOK);
        map.put("tw", PassportSocialConfiguration.SOCIAL_TWITTER);
        map.put("ok", PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI);
        map.put("gg", PassportSocialConfiguration.SOCIAL_GOOGLE);
        map.put("mr", PassportSocialConfiguration.SOCIAL_MAILRU);
    }

    /**
     * scope may be null. id, type and extraQueryParams are checked for null, and the map is kept
     * as passed rather than copied here.
     */
    public SocialConfiguration(PassportSocialConfiguration id,
                               AuthType type,
                               String scope,
                               boolean browserRequired,
                               Map<String, String> extraQueryParams) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(extraQueryParams, "extraQueryParams");
        this.id = id;
        this.type = type;
        this.scope = scope;
        this.browserRequired = browserRequired;
        this.extraQueryParams = extraQueryParams;
    }

    /**
     * Throws NullPointerException for any code missing from codeToSocial, such as ms or other. The
     * round trip getCode then socialFromCode turns MAILISH_GOOGLE into SOCIAL_GOOGLE, because both
     * share gg.
     */
    public static PassportSocialConfiguration socialFromCode(String code) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        PassportSocialConfiguration configuration = codeToSocial.get(code);
        if (configuration == null) {
            Intrinsics.throwNpe();
        }
        return configuration;
    }

    /**
     * Passes a null login hint, so the MAILISH_OUTLOOK, MAILISH_MAILRU and MAILISH_YAHOO presets
     * come back without a login_hint entry.
     */
    public static SocialConfiguration forSocial(PassportSocialConfiguration passportSocialConfiguration) {
        return Factory.forConfiguration(passportSocialConfiguration, null);
    }

    /**
     * Returns null unless the account is non-null, its environment integer equals 12 and it has a
     * mailish code. An unrecognised code also gives null. Unlike socialFromCode, gg and mr select
     * the mail presets here. For example, code yh with login L gives forYahoo(L), with
     * login_hint=L.
     */
    public static SocialConfiguration fromAuthData(MasterAccount masterAccount) {
        if (masterAccount != null && masterAccount.getEnvironmentInteger() == 12 && masterAccount.getMailishSocialCode() != null) {
            String code = masterAccount.getMailishSocialCode();
            if (code != null) {
                switch (code) {
                    case "gg":
                        return Factory.forGoogleMail();
                    case "ra":
                        return Factory.forRambler();
                    case "yh":
                        return Factory.forYahoo(masterAccount.getLogin());
                    case "other":
                        return Factory.forOther();
                    case "mr":
                        return Factory.forMailRuMail(masterAccount.getLogin());
                    case "ms":
                        return Factory.forOutlook(masterAccount.getLogin());
                    default:
                        break;
                }
            }
        }
        return null;
    }

    /**
     * Every constant listed in the static block has a code, so this throws NullPointerException
     * only for a constant missing from socialToCode.
     */
    public final String getCode() {
        String str = socialToCode.get(this.id);
        if (str == null) {
            Intrinsics.throwNpe();
        }
        return str;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Compares all five fields by value, and extraQueryParams uses Map equality. So an ArrayMap
     * from Builder and a LinkedHashMap from a parcel with the same entries compare equal, which
     * keeps a parcel round trip equal to the original.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof SocialConfiguration)) {
            SocialConfiguration socialConfiguration = (SocialConfiguration) obj;
            if (Intrinsics.areEqual(this.id, socialConfiguration.id) && Intrinsics.areEqual(this.type, socialConfiguration.type) && Intrinsics.areEqual(this.scope, socialConfiguration.scope)) {
                if ((this.browserRequired == socialConfiguration.browserRequired) && Intrinsics.areEqual(this.extraQueryParams, socialConfiguration.extraQueryParams)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Folds the same five fields that equals uses, multiplying by 31 before each next field. A
     * null counts as 0, and browserRequired counts as 1 or 0, so objects that are equal always get
     * the same hash.
     */
    public final int hashCode() {
        PassportSocialConfiguration passportSocialConfiguration = this.id;
        int i = 0;
        int hashCode = (passportSocialConfiguration != null ? passportSocialConfiguration.hashCode() : 0) * 31;
        AuthType authType = this.type;
        hashCode = (hashCode + (authType != null ? authType.hashCode() : 0)) * 31;
        String str = this.scope;
        if (str != null) {
            i = str.hashCode();
        }
        hashCode = (hashCode + i) * 31;
        boolean browserRequired = this.browserRequired;
        hashCode = (hashCode + (browserRequired ? 1 : 0)) * 31;
        Map map = this.extraQueryParams;
        return hashCode + (map != null ? map.hashCode() : 0);
    }

    public final String toString() {
        return "SocialConfiguration(id=" + this.id + ", type=" + this.type + ", scope=" + this.scope + ", isBrowserRequired=" + this.browserRequired + ", extraQueryParams=" + this.extraQueryParams + ")";
    }

    /**
     * Writes the count before the pairs so that Creator knows how many strings to read. Enum
     * values go in as name(), and a null scope goes through writeString and comes back as null.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id.name());
        parcel.writeString(this.type.name());
        parcel.writeString(this.scope);
        parcel.writeInt(this.browserRequired ? 1 : 0);
        Map<String, String> map = this.extraQueryParams;
        int size = map.size();
        parcel.writeInt(size);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }

    /**
     * Stored in parcels by constant name, so a constant's name is part of the parcel format.
     */
    public enum AuthType {
        SOCIAL,
        MAIL_OAUTH,
        MAIL_PASSWORD
    }
}
