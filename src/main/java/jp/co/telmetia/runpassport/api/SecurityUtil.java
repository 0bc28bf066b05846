/*
 * Encrypts and decrypts strings with AES in CBC mode, deriving the key and IV on every call from
 * the app's package name followed by its first install time. encrypt and decrypt both get an
 * initialised Cipher from createCipher. createCipher reads the source string from
 * getDigestUpdateString, takes the IV from that string's leading bytes and uses its SHA-256 digest
 * as the key. Decrypting therefore needs the same package name and install time that encrypting
 * used. Failures come back as null rather than as exceptions.
 */
package jp.co.telmetia.runpassport.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 文字列暗号化・復号化ユーティリティ
 */
public final class SecurityUtil {
    private SecurityUtil() {
    }

    /**
     * Used for the plaintext bytes and for hashing the key source, so encrypt and decrypt agree on
     * both.
     */
    private static final String CHARSET = "UTF-8";
    /**
     * Padding lets any length be encrypted, and output is rounded up to whole 16-byte blocks; e.g.
     * a 5-byte string becomes 16 bytes, which is 24 Base64 characters.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * SHA-256 yields 32 bytes, giving an AES-256 key.
     */
    private static final String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";

    /**
     * 文字列を暗号化する。
     *
     * @param context アプリのContext （パッケージ名、最初のインストール時刻作成時に利用する
     * @param target  暗号化する文字列
     * @return 暗号化した後の文字列
     */
    public static String encrypt(Context context, String target) {
        String result = null;
        try {
            // Null when the key source or cipher setup fails, which leaves result null.
            Cipher cipher = createCipher(context, Cipher.ENCRYPT_MODE);
            if (cipher != null) {
                // target must not be null.
                byte[] securedValue = cipher.doFinal(target.getBytes(CHARSET));
                // NO_WRAP keeps the output on one line, matching the flag decrypt decodes with.
                result = Base64.encodeToString(securedValue, Base64.NO_WRAP);
            }
        }
        catch (UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 文字列を復号化する。
     *
     * @param context アプリのContext （パッケージ名、最初のインストール時刻作成時に利用する
     * @param target  復号化する文字列
     * @return 復号化した後の文字列
     */
    public static String decrypt(Context context, String target) {
        String result = null;
        try {
            Cipher cipher = createCipher(context, Cipher.DECRYPT_MODE);
            if (cipher != null) {
                byte[] securedValue = Base64.decode(target, Base64.NO_WRAP);
                // A wrong key or corrupted input raises BadPaddingException here, which is caught
                // and yields null.
                byte[] value = cipher.doFinal(securedValue);
                result = new String(value, CHARSET);
            }
        }
        catch (UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException e) {
        }
        return result;
    }

    /**
     * Cipher を作成する。
     *
     * @param mode 暗号化or復号化モード
     * @return Cipher
     */
    private static Cipher createCipher(Context context, int mode) {
        Cipher result = null;
        try {
            String digestUpdateString = getDigestUpdateString(context);
            // getDigestUpdateString returns null when the package lookup fails.
            if (TextUtils.isEmpty(digestUpdateString)) {
                // ここにきた時点で、暗号化、復号化どちらにせよ失敗
            }
            else {
                result = Cipher.getInstance(TRANSFORMATION);
                // The Cipher is created first because the IV length comes from its block size.
                IvParameterSpec ivSpec = createIv(result, digestUpdateString);
                MessageDigest md = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
                md.reset();
                // The same package name and install time always reproduce the same key.
                byte[] digestKeyBytes = md.digest(digestUpdateString.getBytes(CHARSET));
                SecretKeySpec skey = new SecretKeySpec(digestKeyBytes, TRANSFORMATION);
                // Both modes use the same key and IV, which is what lets decrypt invert encrypt.
                result.init(mode, skey, ivSpec);
            }
        }
        catch (NoSuchPaddingException | UnsupportedEncodingException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException e) {
            // Drops any partly built Cipher so callers only ever see an initialised one or null.
            result = null;
        }
        return result;
    }

    /**
     * IV を作成する。
     *
     * @param cipher   IV作成の参考にCipherを利用
     * @param ivSource IV 作成に元になる文字列
     * @return IvParameterSpec
     */
    private static IvParameterSpec createIv(Cipher cipher, String ivSource) {
        byte[] iv = new byte[cipher.getBlockSize()];
        // Copies the first block-size bytes (16 for AES) using the default charset, so ivSource
        // must encode to at least that many bytes.
        System.arraycopy(ivSource.getBytes(), 0, iv, 0, cipher.getBlockSize());
        return new IvParameterSpec(iv);
    }

    /**
     * 暗号化・復号化に必要な文字列を取得する。（パッケージ名＋インストール時刻）
     *
     * @param context Context
     * @return パッケージ名＋インストール時刻
     */
    private static String getDigestUpdateString(Context context) {
        String result = null;
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            // Package name followed by the install time in epoch milliseconds as decimal digits.
            result = packageName + String.valueOf(packageInfo.firstInstallTime);
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }
}
