/*
 * Exercises ServletUtils against Spring's mock request and response: building the scheme, host and
 * port prefix, appending encoded query parameters, the JavaScript redirect page, forwarding, and
 * picking the client address from proxy headers.
 */
package org.misatra.commons.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ServletUtilsTest {

	/**
	 * JUnit builds a new test instance for each method, so each test starts with a fresh request
	 * and response.
	 */
	private final MockHttpServletRequest req = new MockHttpServletRequest();
	private final MockHttpServletResponse resp = new MockHttpServletResponse();

	@Test
	public void serverUrl() {
		req.setServerName("example.org");
		// The mock's default port 80 is left out for plain http.
		assertEquals("http://example.org", ServletUtils.getProtocolServerNamePort(req));
		req.setServerPort(8080);
		req.setContextPath("/app");
		assertEquals("http://example.org:8080/app", ServletUtils.getProtocolServerNamePortCtx(req));
		req.setSecure(true);
		req.setServerPort(443);
		// Once the request is secure, 443 is the port left out and 80 is written.
		assertEquals("https://example.org", ServletUtils.getProtocolServerNamePort(req));
		req.setServerPort(80);
		assertEquals("https://example.org:80", ServletUtils.getProtocolServerNamePort(req));
	}

	@Test
	public void addUrlPara() {
		StringBuffer url = new StringBuffer("/p");
		// Expects '?' before the first pair and '&' before the second, with values form-encoded in
		// UTF-8: space as +, & as %26, and 中 as its three bytes.
		ServletUtils.addUrlPara(url, "q", "a b&c", true);
		ServletUtils.addUrlPara(url, "x", "中", false);
		assertEquals("/p?q=a+b%26c&x=%E4%B8%AD", url.toString());
	}

	@Test
	public void redirectWithJavascriptEscapesUrl() throws Exception {
		ServletUtils.redirectWithJavascript(resp, "/a\"b<c\\");
		assertEquals("no-cache", resp.getHeader("Pragma"));
		assertEquals("no-cache", resp.getHeader("Cache-Control"));
		assertEquals(0L, resp.getDateHeader("Expires"));
		assertTrue(resp.getContentType().startsWith("text/html"));
		assertEquals("<html><body><script type=\"text/javascript\">"
				+ "window.location.replace(\"/a\\\"b\\u003cc\\\\\")</script></body></html>",
				resp.getContentAsString());
	}

	@Test
	public void forward() throws Exception {
		ServletUtils.forward(req, resp, "/next.jsp");
		assertEquals("/next.jsp", resp.getForwardedUrl());
	}

	@Test
	public void clientAddress() {
		// With no proxy headers, getRemoteAddr falls back to the socket address.
		req.setRemoteAddr("192.0.2.9");
		assertEquals("192.0.2.9", ServletUtils.getRemoteAddr(req));
		req.addHeader("WL-Proxy-Client-IP", "192.0.2.3");
		assertEquals("192.0.2.3", ServletUtils.getRemoteAddrs(req));
		// Expects the Proxy-Client-IP value while WL-Proxy-Client-IP is also present and
		// x-forwarded-for is "unknown".
		req.addHeader("Proxy-Client-IP", "192.0.2.2");
		req.addHeader("x-forwarded-for", "unknown");
		assertEquals("192.0.2.2", ServletUtils.getRemoteAddrs(req));
		MockHttpServletRequest r = new MockHttpServletRequest();
		// getRemoteAddrs trims the raw header, getRemoteAddr takes its first entry, and
		// getRemoteAddrArray splits on commas and drops blank entries.
		r.addHeader("x-forwarded-for", " 192.0.2.1, ,192.0.2.5 ");
		assertEquals("192.0.2.1, ,192.0.2.5", ServletUtils.getRemoteAddrs(r));
		assertEquals("192.0.2.1", ServletUtils.getRemoteAddr(r));
		assertArrayEquals(new String[] { "192.0.2.1", "192.0.2.5" }, ServletUtils.getRemoteAddrArray(r));
	}
}
