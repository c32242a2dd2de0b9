/*
 * JAXB-bound XML message from the sign-in server with a user name and a message code. The int code
 * reads as 0 when its element is absent, and a reply for an unknown ticket carries a code but no
 * name.
 */
package com.telrolia.framework.cas.client.xmlobject;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;

	private int messageCode;

	@XmlElement
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@XmlElement
	public int getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(int messageCode) {
		this.messageCode = messageCode;
	}
}
