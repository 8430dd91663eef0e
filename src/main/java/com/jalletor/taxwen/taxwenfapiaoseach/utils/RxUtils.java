package com.jalletor.taxwen.taxwenfapiaoseach.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RxUtils {

    public static class RxEncryptUtils {

        /**
         * MD5 of the UTF-8 bytes as 32 upper-case hex digits.
         */
        public static String encryptMD5ToString(String data) {
            try {
                byte[] bytes = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
