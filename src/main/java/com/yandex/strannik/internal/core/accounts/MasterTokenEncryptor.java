package com.yandex.strannik.internal.core.accounts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;

import com.yandex.strannik.internal.notauthorized.SignatureInfo;
import com.yandex.strannik.internal.storage.PreferencesHelper;

/**
 * Класс, который шифрует или дешифрует паспорт токен (master-token). <p> Строка с контрольной суммой
 * шифруется 128-битным ключом с помощью AES/CFB/NoPadding. <p> Только при Debug-режиме строка не шифруется.
 */
public final class MasterTokenEncryptor {

    public static final Companion DEFAULT = new Companion((byte) 0);

    static final String TAG = MasterTokenEncryptor.class.getSimpleName();

    /**
     * Кодировка, в которой хранятся и обрабатываются строки.
     */
    static final Charset CHARSET = Charsets.UTF_8;

    /**
     * The field with preferences helper.
     */
    private final PreferencesHelper preferencesHelperz;

    /**
     * isDebuggable
     */
    final boolean isDebuggable;

    /**
     * Default constructs.
     *
     * @param _context            The context used to check whether the application is debuggable.
     * @param _preferencesHelperz The field with preferences helperz value to assign into the
     *                            preferencesHelperz field.
     */
    public MasterTokenEncryptor(final Context _context, final PreferencesHelper _preferencesHelperz) {
        Intrinsics.checkParameterIsNotNull(_context, "context");
        Intrinsics.checkParameterIsNotNull(_preferencesHelperz, "preferencesHelper");
        preferencesHelperz = _preferencesHelperz;
        final SignatureInfo.Factory signature = SignatureInfo.FACTORY;
        final PackageManager packageManager = _context.getPackageManager();
        Intrinsics.checkExpressionValueIsNotNull(packageManager, "context.packageManager");
        final String packageName = _context.getPackageName();
        Intrinsics.checkExpressionValueIsNotNull(packageName, "context.packageName");
        // Decided once per instance from the package's signature info. When true, encryptString
        // returns tokens unchanged.
        isDebuggable = SignatureInfo.Factory.create(packageManager, packageName).isDebuggable();
    }

    /**
     * Возвращает контрольную сумму array байт.
     *
     * @param array
     * @return Контрольная сумма
     */
    static byte checksum(byte[] array) {
        int result = 0;
        for (byte b : array) {
            result += b & 0xFF;  // to unsigned
        }
        // Sum of unsigned byte values kept modulo 256: {0xFF, 0x02} gives 257, returned as 1. An
        // empty array gives 0. Even if the int sum wraps on huge input, its low 8 bits stay
        // correct.
        return (byte) result;
    }

    /**
     * Расшифровывает массив байт
     *
     * @param encrypted Массив байт, который нужно расшифровать
     * @param keyAndIv  Ключ шифрования и вектор инициализации
     * @return Расшифрованный массив байт encrypted массива байт
     * @throws InvalidKeyException                 Некорректный ключ
     * @throws NoSuchAlgorithmException            Передан неизвестный algorithm (AES/CFB/NoPadding)
     * @throws InvalidAlgorithmParameterException  Передан неизвестный algorithm parameter
     * @throws NoSuchPaddingException              Передан неизвестный padding
     * @throws IllegalBlockSizeException           Ошибка при шифровании/расшифровании {@link
     *                                             Cipher#doFinal(byte[])}
     * @throws BadPaddingException                 Ошибка при расшифровании {@link Cipher#doFinal(byte[])}
     *                                             если {@link Cipher} находится в неудачном режиме
     */
    static byte[] decryptBytes(byte[] encrypted, KeyAndIv keyAndIv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // CFB needs no padding, so output is as long as input. A wrong key or IV gives wrong bytes
        // rather than an exception, which is why a checksum travels with the text.
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keyAndIv.keySpec, keyAndIv.ivSpec);
        byte[] original = cipher.doFinal(encrypted);
        Intrinsics.checkExpressionValueIsNotNull(original, "cipher.doFinal(encrypted)");
        return original;
    }

    /**
     * Создает новый 128-битный AES ключ и возвращает его в качестве byte array.
     *
     * @return Байтовое представление ключа
     * @throws NoSuchAlgorithmException Алгоритм недоступен
     */
    private static byte[] generateRandomKey() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            // 128 bits gives a 16-byte key, the size KeyAndIv expects at the front of the stored
            // array. Changing it breaks keys already saved.
            keyGen.init(128, sr);
            SecretKey skey = keyGen.generateKey();
            Intrinsics.checkExpressionValueIsNotNull(skey, "skey");
            byte[] raw = skey.getEncoded();
            Intrinsics.checkExpressionValueIsNotNull(raw, "skey.encoded");
            return raw;
        } catch (final Throwable throwable) {
            // The checked exception leaves undeclared and unwrapped, so callers see its original
            // type.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Декодирует Base64 строку в массив байт.
     *
     * @param encoded Base64 строка
     * @return Декодированный массив байт
     */
    static byte[] decodeBase64(String encoded) {
        byte[] array = Base64.decode(encoded, Base64.NO_WRAP);
        Intrinsics.checkExpressionValueIsNotNull(array, "Base64.decode(string, Base64.NO_WRAP)");
        return array;
    }

    /**
     * Шифрует массив байт без добавления контрольной суммы. <p>
     *
     * @param plainText Открытый текст
     * @param keyAndIv  Ключ и вектор инициализации
     * @return Зашифрованный массив байт.
     * @throws NoSuchAlgorithmException            Не разрешенный алгоритм
     * @throws InvalidAlgorithmParameterException  Не разрешенный параметр алгоритма
     * @throws NoSuchPaddingException              Не разрешенный параметр заполнения
     * @throws IllegalBlockSizeException           ошибка при шифровании/расшифровании {@link
     *                                             Cipher#doFinal(byte[])}
     * @throws javax.crypto.BadPaddingException    ошибка при расшифровании {@link
     *                                             Cipher#doFinal(byte[])} , если массив байт {@link
     *                                             Cipher} находится в неудачном режиме
     */
    private static byte[] encryptBytes(final byte[] plainText, KeyAndIv keyAndIv) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CFB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyAndIv.keySpec, keyAndIv.ivSpec);
            // With CFB and no padding the ciphertext is as long as the input, e.g. 21 bytes in, 21
            // bytes out.
            final byte[] result = cipher.doFinal(plainText);
            Intrinsics.checkExpressionValueIsNotNull(result, "cipher.doFinal(plainText)");
            return result;
        } catch (final Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    /**
     * Создает новый случайный 128 бит (16 байт) вектор инициализации.
     *
     * @return Вектор инициализации
     * @throws NoSuchAlgorithmException Не разрешенный алгоритм
     */
    private static byte[] generateIv() {
        try {
            // 16 bytes is the AES block size, which is the IV length CFB requires.
            byte[] iv = new byte[16];
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            sr.nextBytes(iv);
            return iv;
        } catch (final Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Добавляет контрольную сумму в конец array байт.
     *
     * @param array
     * @return array of bytes + array of 1 byte checksum
     */
    private static byte[] appendChecksum(final byte[] array) {
        final byte checksum = checksum(array);
        Intrinsics.checkParameterIsNotNull(array, "receiver$0");
        final int index = array.length;
        // Length n becomes n + 1 with the checksum as the last byte, e.g. 20 token bytes become
        // 21.
        final byte[] result = Arrays.copyOf(array, index + 1);
        result[index] = checksum;
        Intrinsics.checkExpressionValueIsNotNull(result, "result");
        return result;
    }

    /**
     * Кодирует массив byte в строку Base64. <p> Кодирование совместимо с {@link
     * #decodeBase64(String)}.
     *
     * @param byteArray байтовый массив для кодирования Base64
     * @return Base64 кодированная строка
     */
    private static String encodeBase64(final byte[] byteArray) {
        String base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        Intrinsics.checkExpressionValueIsNotNull(base64, "Base64.encodeToString(byteArray, Base64.NO_WRAP)");
        return base64;
    }

    /**
     * Загружает ключ шифрования и вектор инициализации из SharedPreferences. <p> Если нет
     * ранее сохраненных ключа шифрования и вектора инициализации, создает новые параметры,
     * сохраняет их в SharedPreferences, а затем возвращает их. <p> Функция кодирует/декодирует
     * Base64 потому что SharedPreferences только хранит строки.
     *
     * @return encryption key and init vector
     */
    final KeyAndIv loadOrCreateKey() {
        String encoded = preferencesHelperz.getMasterTokenCipherKey();
        if (encoded != null) {  // we already have key and iv
            // A stored value is reused as is, so every token encrypted since it was saved decrypts
            // with it. If it is lost, a new key is made and those tokens can no longer be read.
            KeyAndIv result = new KeyAndIv(decodeBase64(encoded));
            return result;
        } else {  // must create key and iv
            byte[] originalKey = generateRandomKey();
            byte[] originalIv = generateIv();

            Intrinsics.checkParameterIsNotNull(originalKey, "receiver$0");
            Intrinsics.checkParameterIsNotNull(originalIv, "elements");
            final int i1 = originalKey.length;
            final int i2 = originalIv.length;
            // Key first, IV after: 16 + 16 = 32 bytes, the layout KeyAndIv splits back apart.
            final byte[] result = Arrays.copyOf(originalKey, i1 + i2);
            System.arraycopy(originalIv, 0, result, i1, i2);
            Intrinsics.checkExpressionValueIsNotNull(result, "result");
            byte[] originalKeyAndIv = result;

            // Save new values to sharedprefs
            String encodedKeyAndIv = encodeBase64(originalKeyAndIv);
            // Persisted before returning so later calls reuse this key instead of generating
            // another.
            preferencesHelperz.setMasterTokenCipherKey(encodedKeyAndIv);

            KeyAndIv result1 = new KeyAndIv(originalKeyAndIv);
            return result1;
        }
    }

    /**
     * Шифрует строку с помощью AES 128-бит в режиме CFB и без заполнения. <p> В конец строки
     * добавляется контрольная сумма всех байтов. Это позволяет проверить целостность при
     * расшифровании. <p> В Debug-сборках этот метод только возвращает исходную строку.
     *
     * @param plainText строка для шифрования
     * @return Зашифрованные строка и контрольная сумма, закодированные с помощью Base64
     */
    public final String encryptString(final String plainText) {
        if (isDebuggable) {
            // encryption is not used
            return plainText;
        } else if (plainText == null) {
            // Null is returned as is, without loading or creating a key.
            return plainText;
        } else {
            byte[] bytes = plainText.getBytes(CHARSET);
            Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
            // Append checksum in order to make possible to differentiate encrypting and decrypting errors
            byte[] bytesWithChecksum = appendChecksum(bytes);
            // The key is loaded or created only here, once there is text to encrypt. The first
            // encryption writes it to preferences.
            final KeyAndIv loadkey = loadOrCreateKey();
            byte[] encrypted = encryptBytes(bytesWithChecksum, loadkey);
            // E.g. a 20-byte token: 21 bytes after the checksum, 21 encrypted, 28 Base64
            // characters with NO_WRAP.
            String result = encodeBase64(encrypted);
            return result;
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    /**
     * Reads what encryptString wrote. A checksum that doesn't match means the text was not
     * encrypted with this key.
     */
    public final String decryptString(final String encryptedText) throws ChecksumValidationException {
        if (isDebuggable || encryptedText == null) {
            return encryptedText;
        }
        final byte[] bytesWithChecksum;
        try {
            bytesWithChecksum = decryptBytes(decodeBase64(encryptedText), loadOrCreateKey());
        } catch (final Exception e) {
            throw new ChecksumValidationException();
        }
        final int length = bytesWithChecksum.length - 1;
        final byte[] bytes = Arrays.copyOf(bytesWithChecksum, Math.max(length, 0));
        if (length < 0 || checksum(bytes) != bytesWithChecksum[length]) {
            throw new ChecksumValidationException();
        }
        return new String(bytes, CHARSET);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable escapes without a declaration. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); it never
        // returns.
        throw (T) thrown;
    }

    /**
     * Ключ и вектор инициализации, восстановленные из сохраненного массива байт.
     */
    static final class KeyAndIv {

        /**
         * keySpec
         */
        final SecretKeySpec keySpec;

        /**
         * ivSpec
         */
        final IvParameterSpec ivSpec;

        /**
         * Default constructs.
         *
         * @param keyAndInitVectorBytes Bytes 0..15 are the key, the rest is the init vector.
         */
        public KeyAndIv(byte[] keyAndInitVectorBytes) {
            // Expects the layout written by loadOrCreateKey: 16 key bytes, then the IV bytes up to
            // the end.
            Intrinsics.checkParameterIsNotNull(keyAndInitVectorBytes, "keyAndInitVectorBytes");
            byte[] elements = ArraysKt.sliceArray(keyAndInitVectorBytes, new IntRange(0, 15));
            this.keySpec = new SecretKeySpec(elements, "AES");
            byte[] elements1 = ArraysKt.sliceArray(keyAndInitVectorBytes, new IntRange(16, keyAndInitVectorBytes.length - 1));
            this.ivSpec = new IvParameterSpec(elements1);
        }
    }

    public static final class ChecksumValidationException extends Exception {
        public ChecksumValidationException() {
            super("master token checksum validation failed");
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte ignored) {
            this();
        }
    }

}
