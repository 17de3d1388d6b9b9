package com.caldanix.applockex.ui.lockpattern;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Pattern encodings. The stored pattern (pref pattern_sha1) is the reversible string of
 * patternToString, so MyPattern can replay it and a drawn pattern compares equal to it.
 */
public final class PatternHashUtil {
    /** Used while no pattern is stored: an L down the left column and along the bottom row. */
    public static final List<LockPatternView.Cell> DEFAULT_PATTERN = Arrays.asList(
            LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 0), LockPatternView.Cell.of(2, 0),
            LockPatternView.Cell.of(2, 1), LockPatternView.Cell.of(2, 2));

    private PatternHashUtil() {
    }

    /** One digit a cell, row * 3 + column, e.g. "03678" for the default pattern. */
    public static String patternToString(List pattern) {
        StringBuilder sb = new StringBuilder();
        for (Object o : pattern) {
            LockPatternView.Cell cell = (LockPatternView.Cell) o;
            sb.append(cell.row * 3 + cell.column);
        }
        return sb.toString();
    }

    public static List<LockPatternView.Cell> stringToPattern(String s) {
        List<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
        for (int i = 0; i < s.length(); i++) {
            int n = s.charAt(i) - '0';
            pattern.add(LockPatternView.Cell.of(n / 3, n % 3));
        }
        return pattern;
    }

    /** SHA-1 of the text, as lower-case hex. */
    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES with a key derived from the given key, as Base64 text. */
    public static String encrypt(String key, String plain) {
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
