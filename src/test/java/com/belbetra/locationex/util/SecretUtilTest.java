/*
 * Checks that SecretUtil round-trips bytes under one 16-character key, that its hex helpers
 * convert both ways, and that a wrong key or an odd-length hex string gives null.
 */
package com.belbetra.locationex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class SecretUtilTest {

    @Test
    public void encryptedHexDecryptsToTheText() {
        SecretUtil secret = new SecretUtil("0123456789abcdef");
        byte[] text = "{\"di\":{\"cell\":{\"cellid\":52481}},\"ver\":\"1.0\"}".getBytes(StandardCharsets.UTF_8);
        String hex = secret.bytes2hex(secret.encrypt(text));
        // 32 hex digits are 16 bytes, so the ciphertext length is a whole number of 16-byte
        // blocks.
        assertEquals(0, hex.length() % 32);
        assertArrayEquals(text, secret.decrypt(secret.hex2bytes(hex)));
        // Each byte becomes two lowercase digits, with leading zeros kept, as 0x00 and 0x0f show.
        assertArrayEquals(new byte[] {0x00, 0x0f, (byte) 0xa0, (byte) 0xff}, secret.hex2bytes("000fa0ff"));
        assertEquals("000fa0ff", secret.bytes2hex(new byte[] {0x00, 0x0f, (byte) 0xa0, (byte) 0xff}));
    }

    @Test
    public void otherKeyOrBadHexGivesNull() {
        byte[] enc = new SecretUtil("0123456789abcdef").encrypt("text".getBytes(StandardCharsets.UTF_8));
        assertNull(new SecretUtil("fedcba9876543210").decrypt(enc));
        // Three digits cannot form whole bytes, so hex2bytes gives null.
        assertNull(new SecretUtil("0123456789abcdef").hex2bytes("abc"));
    }
}
