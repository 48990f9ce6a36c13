package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a password into what is sent to the server in its place: the SHA-256 digest of its UTF-8
 * bytes as lower-case hex. Equal passwords give equal output; an empty password stays empty, so
 * the screens' empty checks still see it.
 */
public class PasswordCrypto {

    public static final PasswordCrypto instance = new PasswordCrypto();

    public String encrypt(String password) {
        if (password == null || password.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
