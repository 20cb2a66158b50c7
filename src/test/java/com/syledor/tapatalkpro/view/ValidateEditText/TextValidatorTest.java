/*
 * Checks length limits of TextValidator. Empty input reports EMPTY. Usernames of 2 characters are
 * too short, 3 pass and 33 are too long. Passwords of 5 are too short and 6 pass.
 */
package com.syledor.tapatalkpro.view.ValidateEditText;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextValidatorTest {

    @Test
    public void usernameAndPasswordLengthLimitsAreInclusive() {
        TextValidator user = new TextValidator(TextValidator.Type.USERNAME_FORUM);
        assertEquals(TextValidator.Result.EMPTY, user.validate(""));
        assertEquals(TextValidator.Result.USERNAME_LENGTH_TOO_SHORT, user.validate("ab"));
        assertEquals(TextValidator.Result.SUCCESS, user.validate("abc"));
        // A new char array holds 33 NUL characters, and replacing them gives 33 'a's.
        assertEquals(TextValidator.Result.USERNAME_LENGTH_TOO_LONG, user.validate(new String(new char[33]).replace('\0', 'a')));
        TextValidator password = new TextValidator(TextValidator.Type.PASSWORD);
        assertEquals(TextValidator.Result.PASSWORD_LENGTH_TOO_SHORT, password.validate("12345"));
        assertEquals(TextValidator.Result.SUCCESS, password.validate("123456"));
    }
}
