/*
 * Checks whether the running package has a signing certificate whose SHA-256 hex digest equals
 * RELEASE_CERT_SHA256. checkSign only forwards to isSignValid, which reads the package's
 * signatures from PackageManager and hashes each one with sha256.
 */
package com.calretor.allways.slns.dealer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The app's signature check: the package's signing certificate must be the release one.
 */
public final class AppSign {
    /**
     * SHA-256 of the release signing certificate. The project holds no release certificate, so none
     * is known here and every check refuses.
     */
    private static final String RELEASE_CERT_SHA256 = null;

    private AppSign() {
    }

    public static boolean isSignValid(Context context) {
        // A null context or an unknown digest refuses before PackageManager is asked.
        if (context == null || RELEASE_CERT_SHA256 == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            // One matching certificate among several is enough. The compare ignores case, so a
            // lowercase expected value still matches the uppercase hex that sha256 builds.
            for (Signature signature : info.signatures) {
                if (RELEASE_CERT_SHA256.equalsIgnoreCase(sha256(signature.toByteArray()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing package or digest algorithm, is printed and falls
            // through to false.
            e.printStackTrace();
        }
        return false;
    }

    public static boolean checkSign(Context context) {
        return isSignValid(context);
    }

    private static String sha256(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02X turns each signed byte into two uppercase hex digits, e.g. -1 becomes FF, so
            // the 32-byte digest yields 64 characters.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
