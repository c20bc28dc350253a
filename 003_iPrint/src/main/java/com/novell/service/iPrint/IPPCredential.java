package com.novell.service.iPrint;

/**
 * The user's credentials for the print servers: the LDAP form of the user's DN, the password and
 * the tree name. They are sent with every IPP request.
 */
public class IPPCredential
{
	private String ldapUserDN;
	private String userPassword;
	private String treeName;

	public IPPCredential(String ldapUserDN, String userPassword, String treeName)
	{
		this.ldapUserDN = ldapUserDN;
		this.userPassword = userPassword;
		this.treeName = treeName;
	}

	public String getLdapUserDN()
	{
		return ldapUserDN;
	}

	public String getUserPassword()
	{
		return userPassword;
	}

	public String getTreeName()
	{
		return treeName;
	}
}
