/*
 * Checks two NDPSUtil helpers with no server involved. One is the form alphabet of base64. The
 * other is how getIPPSecurity turns the values of the agent's IPP security configuration attribute
 * into true or false, or into an NDPSException.
 */
package com.novell.imanage.iPrint;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.Oid;

import java.util.Base64;

import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

import org.junit.jupiter.api.Test;

class NDPSUtilTest
{
    /** The form's base64 that the broker's driver upload rests on. */
    @Test
    void formBase64TakesEitherPadding()
    {
        // The leading bytes 0xfb 0xff encode to '+' and '/' in standard base64, and four bytes end
        // in '==' padding, so each substitution the form alphabet makes is exercised.
        byte[] bytes = { (byte) 0xfb, (byte) 0xff, 'A', 'B' };
        String form = Base64.getEncoder().encodeToString(bytes).replace('+', '.').replace('/', ',');
        assertArrayEquals(bytes, NDPSUtil.formBase64Decode(form));
        // The same bytes must come back whether the padding is written as '=' or as '_'.
        assertArrayEquals(bytes, NDPSUtil.formBase64Decode(form.replace('=', '_')));
    }

    /** The IPP and security level pages read secure printing from the agent's security configurations. */
    @Test
    void ippSecurityConfiguration() throws Exception
    {
        BasicAttributes attrs = new BasicAttributes();
        // An attribute set with no configuration attribute at all reads as false rather than
        // throwing.
        assertFalse(NDPSUtil.getIPPSecurity(attrs));
        BasicAttribute configs = new BasicAttribute(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString(), 514);
        attrs.put(configs);
        assertTrue(NDPSUtil.getIPPSecurity(attrs));
        // The attribute is multi-valued, so each add widens the set the helper judges as a whole
        // rather than replacing 514.
        configs.add(257);
        assertFalse(NDPSUtil.getIPPSecurity(attrs), "257 allows plain IPP");
        configs.add(3);
        // The exception's completion code is compared exactly, not only its type.
        assertEquals(1048579, assertThrows(NDPSException.class, () -> NDPSUtil.getIPPSecurity(attrs)).getCCode(), "a configuration this version does not know");
    }
}
