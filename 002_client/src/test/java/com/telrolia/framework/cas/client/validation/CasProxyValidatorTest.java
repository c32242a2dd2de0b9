/*
 * Runs a JDK HttpServer on a free loopback port for the whole class. A GET whose query is the one
 * known ticket answers user XML with a name, and any other GET answers messageCode 1 alone. Any
 * POST gets its body echoed back. The tests drive CasProxyValidator.validate and HttpUtil's post,
 * postObject, responseMessage and bindObject against this server and against a closed port.
 */
package com.telrolia.framework.cas.client.validation;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.telrolia.framework.cas.client.util.HttpUtil;
import com.telrolia.framework.cas.client.xmlobject.User;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Against a server on 127.0.0.1 that knows the ticket ST-zhangsan and echoes what is posted to it.
 */
public class CasProxyValidatorTest {

	private static HttpServer server;

	private static String prefix;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and prefix is built from the bound address once
		// the server is up.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The \A delimiter reads the whole body as one token, and ISO-8859-1 maps each byte to
			// one char and back, so the echo returns the posted bytes unchanged in any encoding.
			String reply = "POST".equals(exchange.getRequestMethod())
					? new Scanner(exchange.getRequestBody(), "ISO-8859-1").useDelimiter("\\A").next()
					: exchange.getRequestURI().getQuery().equals("ticket=ST-zhangsan")
							? "<user><userName>zhangsan</userName></user>" : "<user><messageCode>1</messageCode></user>";
			// A length of 0 makes the response chunked, so the body needs no length known in
			// advance.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply.getBytes("ISO-8859-1"));
			}
		});
		server.start();
		prefix = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static MockHttpServletRequest ticket(String ticket) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("ticket", ticket);
		return request;
	}

	@Test
	public void validateGivesTheUserNameOfAKnownTicketOnly() throws Exception {
		assertEquals("zhangsan", CasProxyValidator.validate(ticket("ST-zhangsan"), prefix, "UTF-8"));
		assertNull(CasProxyValidator.validate(ticket("ST-unknown"), prefix, "UTF-8"));
	}

	@Test
	public void postObjectSendsTheObjectAsXmlInTheGivenEncoding() {
		User user = new User();
		// The non-ASCII name is sent in GBK and echoed byte for byte. It reads back unchanged only
		// if postObject encodes and decodes in the given encoding.
		user.setUserName("李四");
		user.setMessageCode(3);
		User reply = (User) HttpUtil.postObject(user, User.class, prefix + "/echo", "GBK");
		assertEquals("李四", reply.getUserName());
		assertEquals(3, reply.getMessageCode());
	}

	@Test
	public void anUnreachableServerGivesNull() throws Exception {
		// Binding port 0 and closing the socket at once leaves a port with nothing listening, so
		// every call below meets a refused connection and must return null rather than throw.
		ServerSocket socket = new ServerSocket(0, 0, server.getAddress().getAddress());
		socket.close();
		String unreachable = "http://127.0.0.1:" + socket.getLocalPort();
		assertNull(HttpUtil.post(User.class, unreachable + "/securityValidate", "UTF-8"));
		assertNull(HttpUtil.postObject(new User(), User.class, unreachable, "UTF-8"));
		assertNull(CasProxyValidator.validate(ticket("ST-zhangsan"), unreachable, "UTF-8"));
	}

	@Test
	public void responseMessageWritesXmlThatBindObjectReads() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		HttpUtil.responseMessage(response, "UTF-8", 2);
		User user = (User) HttpUtil.bindObject(User.class, new ByteArrayInputStream(response.getContentAsByteArray()), "UTF-8");
		assertEquals(2, user.getMessageCode());
		assertNull(user.getUserName());

		// A truncated document and one declaring an external entity both make bindObject return
		// null.
		assertNull(HttpUtil.bindObject(User.class, new ByteArrayInputStream("<user>".getBytes()), "UTF-8"));
		String entity = "<!DOCTYPE user [<!ENTITY x SYSTEM \"file:///etc/hostname\">]><user><userName>&x;</userName></user>";
		assertNull(HttpUtil.bindObject(User.class, new ByteArrayInputStream(entity.getBytes()), "UTF-8"));
	}
}
