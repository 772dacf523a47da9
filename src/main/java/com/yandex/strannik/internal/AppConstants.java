/*
 * Holds two process-wide mutable strings: the package name, which serves as the Android account
 * type, and the credential-reading permission name. The setters are package-private, and the
 * values are read at call time, so a change affects only later reads.
 */
package com.yandex.strannik.internal;

public interface AppConstants {

  /*
   * Android account type of the passport accounts.
   */
  final class AppPackage {

    private static String packageName = "com.yandex.strannik";

    public static String getPackageName() {
      return AppPackage.packageName;
    }

    static void setPackageName(String value) {
      AppPackage.packageName = value;
    }
  }

  /*
   * Name of the permission for reading credentials.
   */
  final class PermissionNames {

    private static String permissionName = "com.yandex.permission.READ_CREDENTIALS_STR";

    public static String getPermissionName() {
      return PermissionNames.permissionName;
    }

    static void setPermissionName(String value) {
      PermissionNames.permissionName = value;
    }
  }

}
