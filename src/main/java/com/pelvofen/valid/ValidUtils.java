/*
 * Checks passwords, phone numbers and email addresses against fixed patterns. null is always
 * invalid, and matches() requires the whole string to match, so there are no partial hits.
 */
package com.pelvofen.valid;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public final class ValidUtils {

    // 6到16位字母或数字
    private static final Pattern PASS = Pattern.compile("[A-Za-z0-9]{6,16}");
    // 大陆手机号：1开头的11位数字
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    private ValidUtils() {
    }

    public static boolean isValidPass(String pass) {
        return pass != null && PASS.matcher(pass).matches();
    }

    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
