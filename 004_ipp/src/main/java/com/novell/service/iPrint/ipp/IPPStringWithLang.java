package com.novell.service.iPrint.ipp;

/**
 * A textWithLanguage or nameWithLanguage value: the natural language and the text.
 */
public class IPPStringWithLang
{
	public String lang;
	public String text;

	public IPPStringWithLang(String lang, String text)
	{
		this.lang = lang;
		this.text = text;
	}

	public String getText()
	{
		return text;
	}
}
