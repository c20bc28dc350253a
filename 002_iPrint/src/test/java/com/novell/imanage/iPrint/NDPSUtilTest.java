package com.novell.imanage.iPrint;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Base64;

import org.junit.jupiter.api.Test;

/** The form's base64 that the broker's driver upload (N-P30) rests on. */
class NDPSUtilTest
{
    @Test
    void formBase64TakesEitherPadding()
    {
        byte[] bytes = { (byte) 0xfb, (byte) 0xff, 'A', 'B' };
        String form = Base64.getEncoder().encodeToString(bytes).replace('+', '.').replace('/', ',');
        assertArrayEquals(bytes, NDPSUtil.formBase64Decode(form));
        assertArrayEquals(bytes, NDPSUtil.formBase64Decode(form.replace('=', '_')));
    }
}
