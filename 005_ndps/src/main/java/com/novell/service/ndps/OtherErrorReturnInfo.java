package com.novell.service.ndps;

/**
 * Base of the typed error details carried by an NDPSExtendedException. The type (0 security,
 * 1 service, 2 access, 4 selection, 5 document access, 6 attribute, 7 update) is kept in
 * otherError; getString gives the localized text.
 */
public abstract class OtherErrorReturnInfo extends ExtendedErrorInfo
{
    public OtherErrorReturnInfo(int type)
    {
        super(type);
    }

    public abstract String getString();
}
