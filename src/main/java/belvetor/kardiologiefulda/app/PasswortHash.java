/*
 * Turns the settings password into a salted PBKDF2 string and checks input against such a string
 * or a plain one. hash draws a salt, derives the key through pbkdf2 and joins both with base64.
 * stimmt splits a stored value back into salt and expected key, derives again from the input and
 * compares the two keys.
 */
package belvetor.kardiologiefulda.app;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Keeps the settings password ("userpasswort") as a salted PBKDF2 hash, never in plain text. A
 * stored value reads "pbkdf2:" + salt + ":" + hash, both in Base64.
 */
public class PasswortHash {

	private static final String PREFIX = "pbkdf2:";
	private static final int ITERATIONS = 10000;

	/**
	 * Each call takes a new random salt, so the same password gives a different value each time.
	 */
	public static String hash(String passwort) {
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		// With a 16-byte salt and a 256-bit (32-byte) key the result is 7 + 24 + 1 + 44 = 76
		// characters long.
		return PREFIX + base64(salt) + ":" + base64(pbkdf2(passwort, salt));
	}

	/**
	 * Compares the input with a stored value. A value without the prefix was stored in plain text
	 * by an earlier version, or is the "keins" default, and is compared as it is.
	 */
	public static boolean stimmt(String gespeichert, String eingabe) {
		if (!gespeichert.startsWith(PREFIX)) {
			return gespeichert.equals(eingabe);
		}
		// Base64 never yields a colon, so the split gives exactly three parts: the prefix word,
		// the salt and the key.
		String[] teile = gespeichert.split(":");
		byte[] erwartet = Base64.decode(teile[2], Base64.NO_WRAP);
		return MessageDigest.isEqual(erwartet, pbkdf2(eingabe, Base64.decode(teile[1], Base64.NO_WRAP)));
	}

	private static byte[] pbkdf2(String passwort, byte[] salt) {
		try {
			PBEKeySpec spec = new PBEKeySpec(passwort.toCharArray(), salt, ITERATIONS, 256);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String base64(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
