/*
 * Encrypts and decrypts bytes with AES, using a key derived once per process from the device's
 * Android ID through PBKDF2. The results are exposed as unpadded, unwrapped Base64 strings.
 * getInstance derives and caches the key on first use, then hands out a new helper with its own
 * Cipher on every call. encrypt and decrypt re-initialise that cipher each time they run.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class CryptoHelper {

	private static final Object lock = new Object();

	private final SecretKey key;
	private final Cipher cipher;
	private static final byte[] salt = "ExampleApp".getBytes();

	/**
	 * Volatile so the unlocked read in getInstance sees a fully built key without taking the lock.
	 */
	private static volatile SecretKey cachedKey;

	private CryptoHelper(final SecretKey key) throws NoSuchPaddingException, NoSuchAlgorithmException {
		this.key = key;
		cipher = Cipher.getInstance("AES");
	}

	@NonNull
	public static CryptoHelper getInstance(final Context context) {
		SecretKey key = cachedKey;
		if (key == null) {
			synchronized (lock) {
				key = cachedKey;
				// Rechecked under the lock so that concurrent first calls derive the key only
				// once.
				if (key == null) {
					final String id;
					String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					if (androidId == null) {
						Logger.error("Android ID is null");
						id = "AppExample";
					} else {
						id = androidId;
					}

					try {
						final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
						// 1000 iterations yielding 256 bits, whose raw bytes are rewrapped as an
						// AES key below.
						final KeySpec spec = new PBEKeySpec(id.toCharArray(), salt, 1000, 256);
						final SecretKey tmp = factory.generateSecret(spec);
						key = new SecretKeySpec(tmp.getEncoded(), "AES");
						cachedKey = key;
					} catch (final GeneralSecurityException e) {
						throw new IllegalStateException("There is no required crypto algorithms on your system", e);
					}
				}
			}
		}

		CryptoHelper helper;
		try {
			helper = new CryptoHelper(key);
		} catch (final GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		return helper;
	}

	/**
	 * Synchronized because the cipher is stateful and shared by all callers of this helper;
	 * failures are reported to analytics and rethrown unchecked.
	 */
	private synchronized byte[] decrypt(final byte[] data) {
		try {
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(data);
		} catch (final GeneralSecurityException e) {
			Analytics.logException("error_cypher", e);
			throw new IllegalStateException(e);
		}
	}

	private synchronized byte[] encrypt(final byte[] data) {
		try {
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(data);
		} catch (final GeneralSecurityException e) {
			Analytics.logException("error_cypher", e);
			throw new IllegalStateException(e);
		}
	}

	public final String encryptToString(final byte[] data) {
		return Base64.encodeToString(encrypt(data), Base64.NO_WRAP | Base64.NO_PADDING);
	}

	/**
	 * Must use the same Base64 flags as encryptToString, or the decoded bytes would not match what
	 * was encrypted.
	 */
	public final byte[] decryptFromString(final String data) {
		return decrypt(Base64.decode(data, Base64.NO_WRAP | Base64.NO_PADDING));
	}
}
