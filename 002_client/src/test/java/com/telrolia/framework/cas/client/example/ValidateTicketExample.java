package com.telrolia.framework.cas.client.example;

import com.telrolia.framework.cas.client.validation.CasProxyValidator;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Example: asks the sign-in server (args[0], for instance the stand-in in stubs/) for a fresh
 * ticket for the user name args[1], then prints the user name that CasProxyValidator reads back.
 */
public class ValidateTicketExample {

	public static void main(String[] args) throws Exception {
		URL login = new URL(args[0] + "/login?userName=" + URLEncoder.encode(args[1], "UTF-8"));
		String ticket = new BufferedReader(new InputStreamReader(login.openStream())).readLine();
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("ticket", ticket);
		System.out.println(CasProxyValidator.validate(request, args[0], "UTF-8"));
	}
}
