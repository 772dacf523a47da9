package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Date;

public final class RotorPreferences {

	final SharedPreferences preferences;



	public RotorPreferences(final Context context) {
		this.preferences = EncryptedPreferences.open(context, "rotor");
	}

	@Nullable
	public static String getAccountName(final Context context) {
		// Opens the store on each call, so no instance is needed. The name is returned only while
		// no uid is stored, with -1 meaning unset.
		final SharedPreferences preferences = EncryptedPreferences.open(context, "rotor");
		final long uid = preferences.getLong("account.uid", -1);
		if (uid != -1) {
			return null;
		}

		return preferences.getString("account.name", null);
	}

	static String nullToEmpty(@Nullable final String string) {
		return string != null ? string : "";
	}

	public static void setAccountUid(final Context context, final long uid) {
		EncryptedPreferences.open(context, "rotor").edit().putLong("account.uid", uid).apply();
	}

	/**
	 * Reads date from preferences.
	 * <p/>
	 * The value is either epoch millis or a date string. If the string can't be parsed,
	 * "Z" is replaced with "+00", the result is parsed again and stored back as millis.
	 */
	@Nullable
	final Date getDate(String key) {
		final String date = preferences.getString(key, null);
		if (date == null) {
			return null;
		}
		// Values stored as numbers are read as epoch millis first. Any other text falls through to
		// ISO parsing.
		try {
			// sometimes dates are parsed from numeric long value
			return new Date(Long.parseLong(date));
		} catch (NumberFormatException ignored) {
		}
		try {
			return IsoDates.parseMillis(date);
		} catch (final Exception e) {
			// Only the first parse failure is handled. If the fixed string also fails to parse,
			// that exception propagates.
			final String fixedDate = date.replace("Z", "+00");
			final Date parsedFixedDate = IsoDates.parseMillis(fixedDate);
			Logger.debug("fixed date %s to %s", date, fixedDate);
			// putLong stores the decimal string, so the next read takes the Long.parseLong branch.
			preferences.edit().putLong(key, parsedFixedDate.getTime()).apply();
			return parsedFixedDate;
		}
	}
}
