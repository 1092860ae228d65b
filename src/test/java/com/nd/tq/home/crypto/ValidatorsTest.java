/*
 * Checks the static predicates of Validators, each on one accepted input and one or two rejected
 * ones.
 */
package com.nd.tq.home.crypto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules that registering, binding a phone and resetting a password check before they call the server. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

    @Test
    public void phoneAndCodeRules() {
        assertTrue(Validators.isPhoneNumber("13800138000"));
        // Ten digits are rejected where eleven pass.
        assertFalse(Validators.isPhoneNumber("1380013800"));
        assertFalse(Validators.isPhoneNumber(""));
        // A leading zero is accepted, so the code is checked as text, not as a number.
        assertTrue(Validators.isSixDigitCode("012345"));
        assertFalse(Validators.isSixDigitCode("12345a"));
    }

    @Test
    public void accountAndEmailRules() {
        assertTrue(Validators.isSimpleAccount("home_user@a.b"));
        // Upper and abc are both rejected, while a lowercase name with _, @ and dots passes.
        assertFalse(Validators.isSimpleAccount("Upper"));
        assertFalse(Validators.isSimpleAccount("abc"));
        assertTrue(Validators.isEmail("a.b@example.com"));
        // An address whose domain has no dot is rejected.
        assertFalse(Validators.isEmail("a.b@example"));
    }
}
