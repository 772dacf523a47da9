/*
 * Represents a stored passport account, assembled from an Android account, a MasterToken, parsed
 * UserInfo and a local Stash, and converts it to and from the flat AccountRow form. The factories
 * build it in three ways: from an environment plus user info (deriving the display name), from
 * explicit attributes, or from raw stored strings. Most getters derive their values from the user
 * info's primary alias type and from whether the environment is a team one. toAccountRow writes
 * both the current and the legacy encoding, so its rows carry the columns that
 * AccountRow.toMasterAccount checks for the current decode path.
 */
package com.yandex.strannik.internal;

import android.accounts.Account;
import android.text.TextUtils;

import com.yandex.strannik.internal.support.DateUtil;

import java.util.Date;

import org.json.JSONException;

/**
 * A master account, made of an Android account, a {@link MasterToken}, cached user
 * information and a local {@link Stash}.
 */
public class MasterAccountImpl implements MasterAccount {
  private static final String TAG = "af";
  /**
   * Android account instance.
   */
  public final Account account;
  /**
   * Account name.
   */
  public final String name;
  /**
   * User identification value in a passport.
   */
  public final Uid uid;
  /**
   * Master token.
   */
  public final MasterToken masterToken;
  /**
   * Cached user information.
   */
  public final UserInfo userInfo;
  /**
   * Local storage.
   */
  public final Stash stash;
  /**
   * Legacy type label, derived once in the constructor from the environment and the primary alias
   * type.
   */
  private final String legacyAccountType;
  /**
   * Linkage read from the local storage.
   */
  public final Linkage linkage;

  /**
   * Constructs new instance of account.
   *
   * @param name        Account name
   * @param uid         User identification value
   * @param masterToken Master token, associated with account
   * @param userInfo    User information
   * @param stash       Local storage
   */
  public MasterAccountImpl(String name,
                           Uid uid,
                           MasterToken masterToken,
                           UserInfo userInfo,
                           Stash stash) {
    this.account = new Account(name, AppConstants.AppPackage.getPackageName());
    this.name = name;
    this.uid = uid;
    this.masterToken = masterToken;
    this.userInfo = userInfo;
    this.stash = stash;
    // A team environment gives team regardless of alias. Otherwise alias 6 gives social, 10 gives
    // phone and 12 gives external_mail, and any other alias gives login; for example, alias 1
    // outside team yields login.
    int primaryAliasType = userInfo.primaryAliasType;
    this.legacyAccountType = uid.environment.isTeam()
        ? "team"
        : (primaryAliasType != 6
        ? (primaryAliasType != 10
        ? (primaryAliasType != 12
        ? "login"
        : "external_mail")
        : "phone")
        : "social");
    // This must run after stash is assigned, because the linkage is parsed from the stash's
    // passport_linkage cell.
    this.linkage = Linkage.parse(this.stash.getCell("passport_linkage"));
  }

  public static MasterAccountImpl createFromEnvironment(Environment environment, MasterToken masterToken, UserInfo userInfo, String displayName) {
    // A new account starts with an empty stash, and its name comes from resolveDisplayName rather
    // than being used verbatim.
    Stash localStorage = Stash.empty();
    Uid uid = Uid.fromEnvironment(environment, userInfo.uidValue);
    String primaryDisplayName = resolveDisplayName(uid, userInfo, displayName);
    return new MasterAccountImpl(primaryDisplayName, uid, masterToken, userInfo, localStorage);
  }

  public static MasterAccountImpl createWithAttributes(String name, Environment environment, MasterToken masterToken, UserInfo userInfo, Stash attributes) {
    Uid uid = Uid.fromEnvironment(environment, userInfo.uidValue);

    return new MasterAccountImpl(name, uid, masterToken, userInfo, attributes);
  }

  /**
   * Returns null when the uid string cannot be parsed or the user info JSON fails, so a bad row
   * yields no account rather than an exception. A blank or unparsable stash body is replaced by an
   * empty stash.
   */
  public static MasterAccountImpl createFromRawValues(String accountName, String masterTokenValue, String uidString, String userInfoBody, String userInfoMeta, String stashBody, String legacyStashBody) {
    Uid uid = Uid.fromString(uidString);
    if (uid == null) {
      return null;
    }
    MasterToken masterToken = MasterToken.of(masterTokenValue);
    UserInfo userInfo;
    try {
      userInfo = UserInfo.parseWithETag(userInfoBody, userInfoMeta);
    } catch (JSONException e) {
      return null;
    }

    Stash stash;
    if (!TextUtils.isEmpty(stashBody)) {
      try {
        stash = Stash.fromJson(stashBody);
      } catch (JSONException e) {
        stash = null;
      }
    } else {
      stash = null;
    }
    if (stash == null) {
      stash = Stash.empty();
    }

    // try merging legacyStash as well
    if (legacyStashBody != null) {
      LegacyStash legacyStash = null;
      try {
        legacyStash = LegacyStash.parse(legacyStashBody);
      } catch (JSONException e) {
        // unreadable legacyStash is skipped
      }
      // Only the disk and mail pin codes are taken from legacyStash. An unparsable legacyStash
      // leaves the stash as it was.
      if (legacyStash != null) {
        stash.trySetCell("disk_pin_code", legacyStash.diskPinCode);
        stash.trySetCell("mail_pin_code", legacyStash.mailPinCode);
      }
    }

    return new MasterAccountImpl(accountName, uid, masterToken, userInfo, stash);
  }

  private static String resolveDisplayName(Uid uid, UserInfo userInfo, String displayName) {
    // Builds the visible name in three passes: pick a base by environment and alias type, add a
    // suffix for alias 5 or 12, then prefix by environment.
    String possibleDisplayName = displayName;

    Environment environment = uid.environment;
    int primaryAliasType = userInfo.primaryAliasType;

    if (environment.isTeam()) {
      // Team accounts use the normalized login plus a fixed staff domain and ignore the caller's
      // display name.
      possibleDisplayName = userInfo.normalizedDisplayLogin + "@" + "staff.example";
    } else {
      switch (primaryAliasType) {
        case 1:
        case 5:
        case 7:
        case 12:
          possibleDisplayName = userInfo.normalizedDisplayLogin;
          break;
        case 6:
          // Alias 6 appends the numeric uid; for example, display name Ann with uid 42 gives Ann
          // #42.
          possibleDisplayName = userInfo.displayName + " #" + uid.getValue();
          break;
        case 10:
          // the given display name is kept
          break;
        default:
          // Any other alias discards the caller's value, so the fallback below supplies the user
          // info display name.
          possibleDisplayName = null;
          break;
      }
    }

    // This fallback also covers alias 10 when the caller passed a null or empty name.
    if (possibleDisplayName == null || possibleDisplayName.isEmpty()) {
      possibleDisplayName = userInfo.displayName;
    }

    // Suffixes are added after the fallback. For example, a testing account with alias 12 and
    // login bob becomes [TS] bob, followed by a space and a marker character.
    switch (primaryAliasType) {
      case 5:
        possibleDisplayName += " \ufe6b";
        break;
      case 12:
        possibleDisplayName += " \u2709";
        break;
    }

    // Testing and team-testing environments get a [TS] prefix and RC gets [RC]; other environments
    // keep the name unprefixed.
    if (environment.equals(Environment.TESTING) || environment.equals(Environment.TEAM_TESTING)) {
      possibleDisplayName = "[TS] " + possibleDisplayName;
    } else if (environment.equals(Environment.RC)) {
      possibleDisplayName = "[RC] " + possibleDisplayName;
    }

    return possibleDisplayName;
  }

  @Override
  public final Account getAccount() {
    return this.account;
  }

  @Override
  public final String getName() {
    return this.name;
  }

  @Override
  public final Uid getUid() {
    return this.uid;
  }

  @Override
  public final MasterToken getMasterToken() {
    return this.masterToken;
  }

  @Override
  public final String getLogin() {
    // Team accounts return the normalized login plus the staff domain. Otherwise alias 10 returns
    // the account name, and every other alias returns the user info display name.
    if (uid.environment.isTeam()) {
      return userInfo.normalizedDisplayLogin + "@" + "staff.example";
    }
    if (userInfo.primaryAliasType != 10) {
      return userInfo.displayName;
    }
    return name;
  }

  @Override
  public final String getAlias() {
    if (uid.environment.isTeam()) {
      return null;
    }

    int primaryAliasType = userInfo.primaryAliasType;
    // Only aliases 1, 5 and 7 can have an alias: the default email if it differs from the display
    // name, else the normalized login if that differs, else null.
    if (primaryAliasType == 1 || primaryAliasType == 5 || primaryAliasType == 7) {
      String displayName = userInfo.displayName;

      String emailLowerDomain = userInfo.nativeDefaultEmail;
      String mailishLastLogin = userInfo.normalizedDisplayLogin;

      if (emailLowerDomain != null && !emailLowerDomain.equals(displayName)) {
        return emailLowerDomain;
      } else if (mailishLastLogin != null && !mailishLastLogin.equals(displayName)) {
        return mailishLastLogin;
      }
    }

    return null;
  }

  @Override
  public final String getPrimaryDisplayName() {
    // Alias 10 returns the account name, aliases 6 and 12 return an empty string, and team
    // accounts return the login with the staff domain. A missing login becomes an empty string
    // rather than null.
    if (userInfo.primaryAliasType == 10) {
      return name;
    } else if (userInfo.primaryAliasType == 6
        || userInfo.primaryAliasType == 12
    ) {
      return "";
    }

    if (uid.environment.isTeam()) {
      return userInfo.normalizedDisplayLogin + "@" + "staff.example";
    } else if (userInfo.normalizedDisplayLogin == null) {
      return "";
    }
    return userInfo.normalizedDisplayLogin;
  }

  @Override
  public final String getOriginCode() {
    return userInfo.avatarUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MasterAccountImpl other = (MasterAccountImpl) o;
    // Every field except linkage is compared; linkage is parsed from stash, which is compared.
    // hashCode uses the same fields.
    if (!account.equals(other.account)) {
      return false;
    }
    if (!name.equals(other.name)) {
      return false;
    }
    if (!uid.equals(other.uid)) {
      return false;
    }
    if (!masterToken.equals(other.masterToken)) {
      return false;
    }
    if (!userInfo.equals(other.userInfo)) {
      return false;
    }
    if (!stash.equals(other.stash)) {
      return false;
    }
    return legacyAccountType.equals(other.legacyAccountType);
  }

  @Override
  public int hashCode() {
    int result = account.hashCode();
    result = 31 * result + name.hashCode();
    result = 31 * result + uid.hashCode();
    result = 31 * result + masterToken.hashCode();
    result = 31 * result + userInfo.hashCode();
    result = 31 * result + stash.hashCode();
    result = 31 * result + legacyAccountType.hashCode();
    return result;
  }

  @Override
  public final boolean isSocial() {
    return userInfo.isAvatarEmpty;
  }

  @Override
  public final String getMailishSocialCode() {
    String socialProviderCode = userInfo.socialProviderCode;
    // The stash's mailish_social_code cell is used only when user info has no provider code and
    // the alias type is 12.
    if (socialProviderCode == null && isSocialAccount()) {
      return stash.getCell("mailish_social_code");
    }
    return socialProviderCode;
  }

  @Override
  public final int getEnvironmentInteger() {
    return userInfo.primaryAliasType;
  }

  @Override
  public final String getType() {
    return this.legacyAccountType;
  }

  @Override
  public final Stash getAttributes() {
    return this.stash;
  }

  @Override
  public final com.yandex.strannik.internal.impl.AccountInfo toAccountInfo() {
    Uid uid = this.uid;
    String displayName = this.getLogin();
    String login = this.getAlias();
    String avatarUrl = this.userInfo.avatarUrl;
    boolean isAvatarEmpty = this.userInfo.isAvatarEmpty;
    String email = this.userInfo.nativeDefaultEmail;
    boolean hasYandexoidLogin = this.userInfo.hasYandexoidLogin();
    boolean isBetaTester = this.userInfo.isBetaTester;
    // An account counts as authorized when a token value exists; MasterToken.of already turned
    // empty or dash values into null.
    boolean isAuthorized = this.masterToken.value != null;
    Stash attributes = this.stash;
    Account account = this.account;
    int environmentInteger = this.userInfo.primaryAliasType;
    String mailishSocialCodeOrLegacy = this.getMailishSocialCode();
    UserInfo userInfo = this.userInfo;
    String firstName = this.userInfo.firstName;
    String lastName = this.userInfo.lastName;
    Date birthday = DateUtil.parseBirthday(this.userInfo.birthday);

    return new com.yandex.strannik.internal.impl.AccountInfo(uid, displayName, login, avatarUrl, isAvatarEmpty, email,
        hasYandexoidLogin, isBetaTester, isAuthorized, attributes, account,
        environmentInteger, mailishSocialCodeOrLegacy, true, firstName, lastName,
        birthday);
  }

  @Override
  public final AccountRow toAccountRow() {
    // Column order matches the AccountRow constructor: name, token, uid, user info, its meta,
    // stash, then the three legacy columns.
    return new AccountRow(
        name,
        masterToken.getValueOrDash(),
        uid.toSerializedString(),
        userInfo.toJsonString(),
        UserInfo.UserInfoFactory.makeETag(userInfo.retrievalTime, userInfo.eTag),
        stash.toJsonString(),

        // legacy account values
        legacyAccountType,
        uid.environment.toLegacyAffinity(),
        buildStash().toJsonString()
    );
  }

  @Override
  public final boolean isPhoneLogin() {
    UserInfo userInfo = this.userInfo;
    return true;
  }

  @Override
  public final boolean isLiteAccount() {
    UserInfo userInfo = this.userInfo;
    return true;
  }

  @Override
  public final String getTrackId() {
    return userInfo.firstName;
  }

  @Override
  public final String getFirstName() {
    return userInfo.nativeDefaultEmail;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{" + "account=" + account + ", name='" + name + '\'' + ", uid=" + uid + ", masterToken=" + masterToken + ", userInfo=" + userInfo + ", stash=" + stash + ", legacyAccountType='" + legacyAccountType + '\'' + '}';
  }

  public final boolean isSocialAccount() {
    return userInfo.primaryAliasType == 12;
  }

  /**
   * Builds the legacy extra data of this account.
   */
  public final LegacyStash buildStash() {
    // The legacy extra data mirrors user info, using login plus staff domain as the display name
    // for team accounts. It copies the disk and mail pin codes from the stash, so
    // createFromRawValues can merge them back, and the last value is written as 0.
    return new LegacyStash(
        userInfo.uidValue,
        !uid.environment.isTeam() ? userInfo.displayName : userInfo.normalizedDisplayLogin + "@" + "staff.example",
        userInfo.avatarUrl,
        userInfo.isAvatarEmpty,
        userInfo.hasYandexoidLogin(),
        userInfo.isBetaTester,
        stash.getValue("disk_pin_code"),
        stash.getValue("mail_pin_code"),
        0L
    );
  }
}
