/*
 * Client-side helper that exchanges JAXB-mapped XML with a server over HttpURLConnection and
 * writes JAXB XML into servlet responses. post and postObject marshal an optional request object
 * and send it through sendRequest, as a POST with a body or otherwise as the default GET.
 * getMessageCode then reads the reply and unmarshals it into targetClass through unmarshalSafely,
 * and bindObject applies the same parsing to any given stream. The checked failures these methods
 * catch are printed and turned into a null result rather than thrown.
 */
package com.telrolia.framework.cas.client.util;

import com.telrolia.framework.cas.client.xmlobject.User;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * Title: HttpUtil.java
 *
 * Description: 服务端发送请求
 * 
 */
public class HttpUtil {

	private static HttpURLConnection sendRequest(String urlStr) {
		return sendRequest(urlStr, null);
	}

	/**
	 * 发送HTTP请求，有请求体时为POST
	 * 
	 * @param urlStr
	 *            HTTP URL
	 * @param bytes
	 *            请求体，为空时不写出
	 * @return 连接，出错时为null
	 */
	private static HttpURLConnection sendRequest(String urlStr, byte[] bytes) {
		// Opening the connection only prepares it; without a body nothing is sent here, and the
		// GET goes out when the caller first reads the response.
		URL url;
		HttpURLConnection urlCon = null;
		try {
			url = new URL(urlStr);
			urlCon = (HttpURLConnection) url.openConnection();
			// 如果输出流为空则为GET请求
			if (bytes != null) {
				// The 30-second connect timeout is set only on the POST path; a GET keeps the
				// connection's default timeout.
				urlCon.setConnectTimeout(30 * 1000);
				urlCon.setRequestProperty("content-type", "text/xml");

				urlCon.setRequestMethod("POST");
				urlCon.setDoOutput(true);
				urlCon.setDoInput(true);

				// Writing the body starts the POST, and the stream is closed before the caller
				// reads the response on the same connection.
				urlCon.getOutputStream().write(bytes);
				urlCon.getOutputStream().flush();
				urlCon.getOutputStream().close();
			}
		} catch (MalformedURLException e) {
			return null;
		} catch (ProtocolException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return urlCon;
	}

	public static Object post(Class<?> targetClass, String url,String encode) {
		return postObject(null, targetClass, url,encode);
	}

	public static Object postObject(Object obj, Class<?> targetClass, String url,String encode) {
		try {
			JAXBContext jc = JAXBContext.newInstance(targetClass);
			HttpURLConnection conn;
			if (obj != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				Marshaller m = jc.createMarshaller();
				m.setProperty("jaxb.encoding", encode);
				m.marshal(obj, out);
				// The marshalled bytes are decoded and re-encoded with the same encode value, so
				// the body is sent in that encoding.
				conn = sendRequest(url, out.toString(encode).getBytes(encode));
			} else {
				conn = sendRequest(url);
			}
			// A null connection short-circuits to null without reading anything.
			return conn != null ? getMessageCode(targetClass, conn,encode) : null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JAXBException jbe) {
			jbe.printStackTrace();
		}

		return null;
	}

	public static Object bindObject(Class<?> targetClass, InputStream stream,String encode) {
		String s = "";
		Object object = null;
		StringBuffer ss = new StringBuffer();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(stream, encode));
			// Lines are joined without their line breaks, e.g. "<a>\n<b/></a>" becomes
			// "<a><b/></a>", so text content that spans lines loses its newlines.
			while ((s = in.readLine()) != null) {
				ss.append(s);
			}
			JAXBContext jc = JAXBContext.newInstance(targetClass);
			Unmarshaller un = jc.createUnmarshaller();
			InputStream inputStream = new ByteArrayInputStream(ss.toString().getBytes(encode));
			object = unmarshalSafely(un, inputStream);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (XMLStreamException e) {
			e.printStackTrace();
		}
		
		return object;
	}

	private static Object getMessageCode(Class<?> targetClass, HttpURLConnection conn,String encode) {
		String s = "";
		Object object = null;
		StringBuffer ss = new StringBuffer();
		try {
			// Reading the input stream is what actually sends a GET; the reply is joined line by
			// line the same way as in bindObject.
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), encode));

			while ((s = in.readLine()) != null) {
				ss.append(s);
			}

			JAXBContext jc = JAXBContext.newInstance(targetClass);
			Unmarshaller un = jc.createUnmarshaller();
			InputStream inputStream = new ByteArrayInputStream(ss.toString().getBytes(encode));
			object = unmarshalSafely(un, inputStream);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (XMLStreamException e) {
			e.printStackTrace();
		} finally {
			conn.disconnect();
		}
		return object;
	}

	// 解析时禁用DTD和外部实体
	private static Object unmarshalSafely(Unmarshaller un, InputStream inputStream)
			throws JAXBException, XMLStreamException {
		// A fresh factory per call keeps these settings local, and the Unmarshaller reads from the
		// StAX reader so that they take effect.
		XMLInputFactory xif = XMLInputFactory.newInstance();
		xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		return un.unmarshal(xif.createXMLStreamReader(inputStream));
	}

	public static void responseXML(Class<?> targetClass, Object object, HttpServletResponse response,String encode) {
		try {
			JAXBContext jc = JAXBContext.newInstance(targetClass);
			Marshaller m = jc.createMarshaller();
			m.setProperty("jaxb.encoding", encode);
			// Output goes through the response writer, so the response's own character encoding
			// governs the bytes; encode only sets the marshaller property.
			m.marshal(object, response.getWriter());
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void responseMessage(HttpServletResponse response,String encode,int messageCode) {
		// Only messageCode is set; the other User fields keep their defaults.
		User user = new User();
		user.setMessageCode(messageCode);
		responseXML(User.class, user, response,encode);
	}

}
