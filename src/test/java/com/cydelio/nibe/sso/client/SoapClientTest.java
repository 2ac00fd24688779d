/*
 * Tests SoapClient, parseXml and XorEnc against the in-memory SSO server stub, which is started
 * once on a free loopback port and shared by every test. Before each test, setUp points the static
 * SoapClient.commonURL at that stub, turns needEnc on and builds a fresh client, so a test that
 * changes these statics affects the others only until the next setUp. The stub's session map lives
 * as long as the JVM, so each test creates its own session and works only with that id. The
 * helpers build a UserDataBean from a name, check that an XML string holds its fields as elements,
 * and build a mock request with a cookie, a remote address and session data.
 */
package com.cydelio.nibe.sso.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydelio.nibe.dto.UserDataBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import ssostub.SSOServerStub;

class SoapClientTest {

	/**
	 * Shared by all tests and never closed; the stub serves it on a daemon thread, so it does not
	 * keep the JVM alive.
	 */
	static ServerSocket server;

	SoapClient client;

	@BeforeAll
	static void startServer() throws IOException {
		// Port 0 lets the system pick a free port, so the tests do not clash with a stub already
		// running on its default port 8081.
		server = SSOServerStub.start(0);
	}

	@BeforeEach
	void setUp() throws IOException {
		SoapClient.commonURL = "http://127.0.0.1:" + server.getLocalPort() + SSOServerStub.PATH;
		SoapClient.needEnc = "TRUE";
		client = new SoapClient();
	}

	static UserDataBean user(String ename) {
		UserDataBean user = new UserDataBean();
		user.setEname(ename);
		// The last name is the text after the first space, so "greater lee" gives "lee"; a name
		// without a space gives indexOf -1, then 0, and so the whole name.
		user.setLastNameEng(ename.substring(ename.indexOf(' ') + 1));
		// Every user gets this address, so the stored range is 10.1.2, which the address checks in
		// later tests rely on.
		user.setIpaddr("10.1.2.3");
		user.setAcno("acno of " + ename);
		user.setSsoSessionId("sso id of " + ename);
		user.setSso("homepage, club");
		user.setSex("M");
		user.setTel("tel of " + ename);
		return user;
	}

	static void assertHolds(String xml, UserDataBean user) {
		// ipaddr and lastNameEng are left out, and each value must appear exactly as set, so the
		// check fails if a value comes back still XOR-encoded or escaped.
		String[][] fields = { { "ename", user.getEname() }, { "acno", user.getAcno() }, { "ssoSessionId", user.getSsoSessionId() },
				{ "sso", user.getSso() }, { "sex", user.getSex() }, { "tel", user.getTel() } };
		for (String[] field : fields) {
			assertTrue(xml.contains("<" + field[0] + ">" + field[1] + "</" + field[0] + ">"), xml);
		}
	}

	@Test
	void constructorReadsConfigProperties() throws IOException {
		// With commonURL cleared, the assertions below can only pass if the constructor fills it
		// in again; the next setUp restores the stub's URL.
		SoapClient.commonURL = null;
		new SoapClient();
		assertEquals("http://127.0.0.1:8081/sso/services/SSOProcess", SoapClient.commonURL);
		assertEquals("TRUE", SoapClient.needEnc);
		assertEquals("5000", SoapClient.createTimeout);
		assertEquals("5000", SoapClient.readTimeout);
		assertEquals("3000", SoapClient.connectTimeout);
	}

	@Test
	void createdSessionIsCheckedUntilClosed() throws IOException {
		String id = client.createSession(user("greater lee"), "homepage");
		assertNotNull(id);
		assertTrue(client.checkSession(id, "10.1.2.3"));
		// An empty id names no stored session.
		assertFalse(client.checkSession("", "10.1.2.3"));
		client.closeSession(id);
		assertFalse(client.checkSession(id, "10.1.2.3"));
	}

	@Test
	void getSessionGivesTheValuesOnlyToTheStoredAddressRange() throws IOException {
		String id = client.createSession(user("greater lee"), "homepage");
		String xml = client.getSession(id, "10.1.2.99");
		assertHolds(xml, user("greater lee"));
		assertTrue(xml.contains("<ipaddr>10.1.2.3</ipaddr>"), xml);
		assertNull(client.getSession(id, "10.1.3.3"));
	}

	@Test
	void updateSessionChangesWhatGetSessionReturns() throws IOException {
		String id = client.createSession(user("greater lee"), "homepage");
		assertTrue(client.updateSession(id, user("lesser lee")));
		assertHolds(client.getSession(id, "10.1.2.3"), user("lesser lee"));
	}

	@Test
	void reUpdateSessionSendsRawValuesThatGetSessionforRegetReturns() throws IOException {
		String id = client.createSession(user("greater lee"), "homepage");
		// reUpdateSession is given the URL-decoded form of the id, while getSessionforReget takes
		// the id just as createSession returned it.
		assertTrue(client.reUpdateSession(URLDecoder.decode(id, "UTF-8"), user("raw lee")));
		String xml = client.getSessionforReget(id, "10.1.2.3");
		assertTrue(xml.startsWith("<UserDataBean>"), xml);
		assertHolds(xml, user("raw lee"));
	}

	/** Like a network stream: no bytes are available before the first read. */
	static InputStream arriving(String answer) {
		return Channels.newInputStream(Channels.newChannel(new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	void xmlParser1FillsAUserDataBeanFromAGetSSOSessionAnswer() throws IOException {
		// The field values are XOR-encoded here because setUp turned needEnc on, which XorEnc
		// reads.
		String answer = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns2:getSSOSessionResponse xmlns:ns2=\"http://sso.services.common.nibe.cydelio.com/\"><return>"
				+ "<acno>" + XorEnc.XorEncode("A1234") + "</acno><ename>" + XorEnc.XorEncode("greater lee") + "</ename>"
				+ "<lastNameEng>" + XorEnc.XorEncode("lee") + "</lastNameEng><sso>" + XorEnc.XorEncode("homepage, club") + "</sso>"
				+ "</return></ns2:getSSOSessionResponse></soap:Body></soap:Envelope>";
		UserDataBean user = new parseXml().xmlParser1(arriving(answer));
		assertEquals("A1234", user.getAcno());
		assertEquals("greater lee", user.getEname());
		assertEquals("lee", user.getLastNameEng());
		assertEquals("homepage, club", user.getSso());
		String raw = new parseXml().xmlParserNoDecode(arriving(answer));
		// xmlParserNoDecode returns the content of the return element with its values left
		// encoded.
		assertTrue(raw.startsWith("<acno>" + XorEnc.XorEncode("A1234") + "</acno>"), raw);
	}

	static MockHttpServletRequest request(String ssoSessionId, String remoteAddr, UserDataBean userData) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		if (ssoSessionId != null) {
			request.setCookies(new Cookie("ssoSessionId", ssoSessionId));
		}
		request.setRemoteAddr(remoteAddr);
		request.setSession(new MockHttpSession(null, "web session id"));
		request.getSession().setAttribute("UserData", userData);
		return request;
	}

	@Test
	void getLoginSessionSignsTheRequestInFromItsCookie() throws IOException {
		String id = client.createSession(user("greater lee"), "homepage");
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard error is captured so that the test can show that no session identifier reaches
		// the log.
		System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
		HttpSession session;
		try {
			session = client.getLoginSession(request(id, "10.1.2.77", null));
		} finally {
			// Restored in finally, so a failing call cannot leave standard error redirected for
			// later tests.
			System.setErr(err);
		}
		UserDataBean userData = (UserDataBean) session.getAttribute("UserData");
		assertEquals("acno of greater lee", userData.getAcno());
		assertEquals("greater lee", userData.getEname());
		assertEquals("lee", userData.getLastNameEng());
		String logged = log.toString(StandardCharsets.UTF_8) + userData;
		// Neither form of the cookie id, the web session id nor the SSO session id may appear in
		// the log or in the bean's text form.
		for (String token : new String[] { id, URLDecoder.decode(id, "UTF-8"), "web session id", "sso id of greater lee" }) {
			assertFalse(logged.contains(token), logged);
		}
	}

	@Test
	void getLoginSessionRemovesUserDataForAnotherUserAnotherAddressOrNoCookie() throws IOException {
		String id = client.createSession(user("greater lee"), "homepage");
		// The three cases are: session data of a different user, an address outside 10.1.2, and a
		// request with no cookie.
		assertNull(client.getLoginSession(request(id, "10.1.2.77", user("other lee"))).getAttribute("UserData"));
		assertNull(client.getLoginSession(request(id, "10.1.3.3", user("greater lee"))).getAttribute("UserData"));
		assertNull(client.getLoginSession(request(null, "10.1.2.77", user("greater lee"))).getAttribute("UserData"));
	}

	@Test
	void checkClientIPComparesTheFirstThreePartsOfAnyListedAddress() {
		assertTrue(client.checkClientIP("10.1.2.3", "10.1.2.250"));
		assertTrue(client.checkClientIP("192.168.0.1:10.1.2.3", "172.16.0.1:10.1.2.9"));
		assertFalse(client.checkClientIP("10.1.2.3", "10.1.3.3"));
		// An address of only three parts is rejected even when it equals the other.
		assertFalse(client.checkClientIP("10.1.2", "10.1.2"));
		assertFalse(client.checkClientIP(null, "10.1.2.3"));
	}

	@Test
	void xorEncRoundTripsAndLeavesTextPlainWhenEncodingIsOff() throws IOException {
		// Mixes multi-byte Korean characters with ASCII, so the round trip covers both.
		String korean = "홍길동".repeat(7) + " greater lee";
		String encoded = XorEnc.XorEncode(korean);
		assertNotEquals(korean, encoded);
		assertEquals(korean, XorEnc.XorDecode(encoded));
		// With needEnc set to "FALSE", both directions return the text unchanged; the next setUp
		// sets it back to "TRUE".
		SoapClient.needEnc = "FALSE";
		assertEquals("홍길동", XorEnc.XorEncode("홍길동"));
		assertEquals("홍길동", XorEnc.XorDecode("홍길동"));
	}
}
