/*
 * Fixes ValidUtils' input rules at their edges: a password has 6 to 16 letters or digits, so 5 or
 * 17 characters fail and so does a space. A phone number has eleven digits starting with 1. An
 * email needs a domain after the @ sign, and null is rejected rather than throwing.
 */
package com.pelvofen.valid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidUtilsTest {

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(ValidUtils.isValidPass("abc123"));
        assertTrue(ValidUtils.isValidPass("abcdefgh12345678"));
        assertFalse(ValidUtils.isValidPass("abc12"));
        assertFalse(ValidUtils.isValidPass("abcdefgh123456789"));
        assertFalse(ValidUtils.isValidPass("abc 123"));
    }

    @Test
    public void phoneIsElevenDigitsFromOne() {
        assertTrue(ValidUtils.isValidPhoneNumber("13800138000"));
        assertFalse(ValidUtils.isValidPhoneNumber("23800138000"));
        assertFalse(ValidUtils.isValidPhoneNumber("1380013800"));
    }

    @Test
    public void email() {
        assertTrue(ValidUtils.isValidEmail("doctor.li@hospital.cn"));
        assertFalse(ValidUtils.isValidEmail("doctor.li@"));
        assertFalse(ValidUtils.isValidEmail(null));
    }
}
