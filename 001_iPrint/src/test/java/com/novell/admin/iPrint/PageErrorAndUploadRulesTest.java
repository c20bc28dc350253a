package com.novell.admin.iPrint;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;

import org.junit.jupiter.api.Test;

import com.novell.emframe.dev.PageException;
import com.novell.service.iPrint.iPrintException;
import com.novell.service.iPrint.ipp.IPPCertException;

/** Rules the driver store and manager pages rest on: the certificate error a page shows, and the driver upload's decoding. */
class PageErrorAndUploadRulesTest
{
    /** A page that meets an untrusted certificate sends the user to the certificate manager with the pending exception's id. */
    @Test
    void untrustedCertificateLinksToTheCertificateManager()
    {
        IPPCertException cert = new IPPCertException(null, false, "localhost", null);
        PageException pe = assertThrows(PageException.class,
                () -> iPrintUtil.processException(null, new iPrintException(cert), "DriverStore.ErrorSave"));
        assertTrue(pe.getMessage().contains("delegate=iPrintX.Certificate+Manager&")
                && pe.getMessage().contains("certExceptionID=" + cert.getID() + "\""), pe.getMessage());
    }

    /** The upload form's base64 ('.' and ',' for '+' and '/') gives back the driver's bytes. */
    @Test
    void driverDataDecodesToTheUploadedBytes()
    {
        byte[] zip = { 'P', 'K', 3, (byte) 0xFB, (byte) 0xFF, (byte) 0xBF, 0, 0x7F, 4 };
        String form = Base64.getEncoder().encodeToString(zip).replace('+', '.').replace('/', ',');
        assertArrayEquals(zip, iPrintUtil.formBase64Decode(form));
        byte[] padded = java.util.Arrays.copyOf(zip, 8);
        assertArrayEquals(padded, iPrintUtil.formBase64Decode(Base64.getEncoder().encodeToString(padded).replace('+', '.').replace('/', ',')));
    }
}
