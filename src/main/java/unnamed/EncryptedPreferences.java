/*
 * SharedPreferences wrapper that stores keys and values as ciphertext from CryptoHelper in an
 * ordinary preferences file. Primitive values are written in their string form and parsed back on
 * read, so all non-set entries are strings underneath. String sets keep each element encrypted
 * separately. Lookups encrypt the requested key and search for the result, so they rely on the
 * same plain key always encrypting to the same string. Writes go through EncryptedEditor and reach
 * storage only after apply or commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class EncryptedPreferences implements SharedPreferences {

	private SharedPreferences delegate;
	private CryptoHelper crypto;

	private EncryptedPreferences(final Context context, final SharedPreferences sharedPreferences) {
		this.delegate = sharedPreferences;
		this.crypto = CryptoHelper.getInstance(context);
	}

	public static EncryptedPreferences open(final Context context, final String preferencesName) {
		// Mode 0 is private mode, so only this app can read the file.
		final SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesName, 0);
		return new EncryptedPreferences(context, sharedPreferences);
	}

	@Nullable
	private String encryptKey(final String key) {
		return key == null ? null : crypto.encryptToString(key.getBytes());
	}

	@Nullable
	private String getDecryptedValue(final String key) {
		final String value = delegate.getString(encryptKey(key), null);
		return value == null ? null : decryptValue(value);
	}

	@Nullable
	private String decryptValue(@Nullable final String value) {
		return value == null ? null : new String(crypto.decryptFromString(value));
	}

	@Override
	public final boolean contains(String key) {
		// Checks by reading and decrypting the value, not by a plain key lookup on the delegate.
		return getDecryptedValue(key) != null;
	}

	@Override
	public final Editor edit() {
		return new EncryptedEditor();
	}

	@Override
	public final Map<String, ?> getAll() {
		Map<String, ?> encrypted = delegate.getAll();
		Map<String, Object> decrypted = new HashMap<String, Object>(encrypted.size());

		for (Map.Entry<String, ?> entry : encrypted.entrySet()) {
			// Stored keys are ciphertext too, so they are decrypted with the same routine as
			// values.
			String keyDecrypted = decryptValue(entry.getKey());
			Object valueObj = entry.getValue();
			if (valueObj instanceof Set) {
				// Each set is fetched again by its stored key so its elements can be decrypted; a
				// null set is left out of the result.
				final Set<String> stringSet = delegate.getStringSet(entry.getKey(), null);
				if (stringSet != null) {
					final Set<String> decryptedSet = new HashSet<String>(stringSet.size());
					for (final String string : stringSet) {
						decryptedSet.add(decryptValue(string));
					}
					decrypted.put(keyDecrypted, decryptedSet);
				}
			} else {
				// Other values were written as encrypted strings, so their string form is
				// decrypted directly.
				decrypted.put(keyDecrypted, decryptValue(valueObj.toString()));
			}
		}
		return decrypted;
	}

	@Override
	public final boolean getBoolean(String key, boolean defValue) {
		String value = getDecryptedValue(key);
		if (value == null) {
			return defValue;
		}
		// putBoolean stores Boolean.toString, so the value is "true" or "false"; any other text
		// throws ClassCastException, like a type mismatch in plain SharedPreferences.
		if ("true".equalsIgnoreCase(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value)) {
			return false;
		}
		throw new ClassCastException("Invalid boolean value: " + value);
	}

	@Override
	public final float getFloat(String key, float defValue) {
		String value = getDecryptedValue(key);
		if (value == null) {
			return defValue;
		}
		try {
			return Float.parseFloat(value);
		} catch (final NumberFormatException e) {
			// A value that does not parse, such as one written by putString, surfaces as
			// ClassCastException, the exception SharedPreferences uses for a wrong type.
			throw new ClassCastException(e.getMessage());
		}
	}

	@Override
	public final int getInt(String key, int defValue) {
		String value = getDecryptedValue(key);
		if (value == null) {
			return defValue;
		}
		try {
			return Integer.parseInt(value);
		} catch (final NumberFormatException e) {
			throw new ClassCastException(e.getMessage());
		}
	}

	@Override
	public final long getLong(String key, long defValue) {
		String value = getDecryptedValue(key);
		if (value == null) {
			return defValue;
		}
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			throw new ClassCastException(e.getMessage());
		}
	}

	@Override
	public final String getString(String key, String defValue) {
		String value = getDecryptedValue(key);
		if (value == null) {
			return defValue;
		}
		return value;
	}

	@Override
	public final Set<String> getStringSet(String key, Set<String> defValues) {
		// Reads the set directly by its encrypted key, since sets are not stored as a single
		// encrypted string.
		final Set<String> stringSet = delegate.getStringSet(encryptKey(key), null);
		if (stringSet == null) {
			return defValues;
		}
		final Set<String> decryptedSet = new HashSet<String>(stringSet.size());
		for (final String encrypted : stringSet) {
			decryptedSet.add(new String(crypto.decryptFromString(encrypted)));
		}
		return decryptedSet;
	}

	@Override
	public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		// Listeners are registered on the delegate, so callbacks report the stored, encrypted key
		// names.
		delegate.registerOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
		delegate.unregisterOnSharedPreferenceChangeListener(listener);
	}

	class EncryptedEditor implements Editor {

		/**
		 * Shadows the outer delegate: each EncryptedEditor gets its own underlying editor, created
		 * when edit() is called.
		 */
		private final Editor delegate = EncryptedPreferences.this.delegate.edit();

		private void putEncryptedString(final String key, final String value) {
			final String encryptedKey = encryptKey(key);
			// Values go through the same encryption as keys; a null value stays null, which the
			// underlying editor treats as a removal.
			final String encryptedValue = encryptKey(value);
			delegate.putString(encryptedKey, encryptedValue);
		}

		@Override
		public void apply() {
			delegate.apply();
		}

		@Override
		public Editor clear() {
			delegate.clear();
			return this;
		}

		@Override
		public boolean commit() {
			return delegate.commit();
		}

		@Override
		public Editor putBoolean(String key, boolean value) {
			putEncryptedString(key, Boolean.toString(value));
			return this;
		}

		@Override
		public Editor putFloat(String key, float value) {
			putEncryptedString(key, Float.toString(value));
			return this;
		}

		@Override
		public Editor putInt(String key, int value) {
			putEncryptedString(key, Integer.toString(value));
			return this;
		}

		@Override
		public Editor putLong(String key, long value) {
			putEncryptedString(key, Long.toString(value));
			return this;
		}

		@Override
		public Editor putString(String key, String value) {
			putEncryptedString(key, value);
			return this;
		}

		@Override
		public Editor putStringSet(String key, Set<String> values) {
			final String encryptedKey = encryptKey(key);
			if (values == null) {
				delegate.putStringSet(encryptedKey, null);
			} else {
				final Set<String> encryptedValues = new HashSet<String>(values.size());
				for (final String value : values) {
					// Each element is encrypted on its own so that getStringSet can decrypt them
					// one by one.
					encryptedValues.add(encryptKey(value));
				}
				delegate.putStringSet(encryptedKey, encryptedValues);
			}
			return this;
		}

		@Override
		public Editor remove(String key) {
			// The key is encrypted first so that it matches the stored entry name.
			delegate.remove(encryptKey(key));
			return this;
		}
	}
}
