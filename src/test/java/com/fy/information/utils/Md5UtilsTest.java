/*
 * Checks that md5Salted equals toHexMd5 of the password followed by the salt, and gives an empty
 * string for an empty password.
 */
package com.fy.information.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilsTest {

    @Test
    public void saltedPasswordIsHashedAndEmptyOneIsNot() {
        assertEquals(Md5Utils.toHexMd5("secretsalt".getBytes()), Md5Utils.md5Salted("secret", "salt"));
        assertEquals("", Md5Utils.md5Salted("", "salt"));
    }
}
