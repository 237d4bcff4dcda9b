/*
 * Lazily creates one shared SecureRandom with double-checked locking. The volatile field is read
 * without a lock, and only a null value enters the synchronized block, which checks again before
 * creating the instance.
 */
package app.crypto;

import java.security.SecureRandom;

public abstract class SecureRandomProvider {
    public static volatile SecureRandom instance;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    public static SecureRandom getSecureRandom() {
        if (instance != null) {
            return instance;
        }
        synchronized (SecureRandomProvider.class) {
            if (instance == null) {
                instance = new SecureRandom();
            }
        }
        return instance;
    }
}
