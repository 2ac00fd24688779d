/*
 * Talks to an SSO server over SOAP. Each public call builds a SOAP envelope by hand as a string
 * and POSTs it as text/xml through HttpURLConnection to the URL in the static commonURL. It then
 * reads either a response header or a body that parseXml reduces to a string. All static fields
 * are shared by every instance and thread: the no-argument constructor fills them once from
 * property/config.properties, and SoapClient(String) overwrites the URL, so the last constructor
 * to run decides where every instance sends. createSession yields a URL-encoded cookie string,
 * which the other calls take back as enSessionId, decode, and send both as a Cookie header and
 * inside the envelope. The getSession variants check the returned user data against client IPs
 * with checkClientIP, and getLoginSession turns that XML into a UserDataBean through json-lib.
 */
package com.cydelio.nibe.sso.client;

import com.cydelio.nibe.dto.UserDataBean;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Properties;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.xml.XMLSerializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class SoapClient.
 */
public class SoapClient {
	
    /** The common url. */
    public static String commonURL 		= null;
    
    /** The need enc. */
    public static String needEnc		= "TRUE";
    
    /** The create timeout. */
    public static String createTimeout 	= null;
    
    /** The read timeout. */
    public static String readTimeout 	= null;
    
    /** The connect timeout. */
    public static String connectTimeout = null;
    
    /** The int create timeout. */
    public static int intCreateTimeout 	= 5000;
    
    /** The int read timeout. */
    public static int intReadTimeout 	= 5000;
    
    /** The int connect timeout. */
    public static int intConnectTimeout = 3000;
	
    /** The Constant logger. */
    private static final Logger logger = LoggerFactory.getLogger(SoapClient.class);
    
	/**
	 * Instantiates a new soap client.
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public SoapClient() throws IOException{
		// 환경변수 정보를 읽기 위함.
		if (commonURL == null){
			// Reached only while commonURL is still null. The file is read on the first
			// construction, and again later only if SSO_SERVER was absent or an earlier load
			// failed; once a URL is set, new instances reuse the static values as they are.
			if (logger !=null){
				logger.debug("Load Properties for SSO");
			} else {
				System.out.println("Load Properties for SSO");
 			}
         			
			// 기본적으로 사용되는 config 정보 조회 및 경로 설정.
			InputStream is = this.getClass().getClassLoader().getResourceAsStream("property/config.properties");
			if (logger !=null){
				logger.debug(this.getClass().getClassLoader().toString());
			} else {
				System.out.println(this.getClass().getClassLoader().toString());
 			}

			// Properties gives back every value as a raw string, so each timeout below is
			// converted with Integer.parseInt.
			Properties props   = new Properties();
            
			try{
				 //리스트 읽기
			     props.load(is);
			     // SSO_SERVER becomes the endpoint for every request. If the key is missing,
			     // commonURL stays null, new URL(null) fails inside each call with an exception
			     // that call catches, and the next construction reads the file again.
			     commonURL = props.getProperty("SSO_SERVER");
			     // An absent NEED_ENC key falls back to the string TRUE.
			     needEnc = props.getProperty("NEED_ENC");
			     if (needEnc == null) {
			    	 needEnc = "TRUE";
			     }
			     
			     // Each timeout key is optional, and an absent key means the default of 5000, 5000
			     // or 3000 ms. A present but non-numeric value makes parseInt throw
			     // NumberFormatException, which the IOException catch below does not handle, so
			     // construction ends with that exception and the later timeouts unchanged.
			     createTimeout = props.getProperty("CREATE_TIMEOUT");
			     if (createTimeout == null) {
			    	 intCreateTimeout = 5000;
			     } else {
			    	 // CREATE_TIMEOUT is applied only as the read timeout of createSession.
			    	 intCreateTimeout = Integer.parseInt(createTimeout);
			     }
			     
			     readTimeout = props.getProperty("READ_TIMEOUT");
			     if (readTimeout == null) {
			    	 intReadTimeout = 5000;
			     } else {
			    	 // READ_TIMEOUT is the read timeout of every request except createSession.
			    	 intReadTimeout = Integer.parseInt(readTimeout);
			     }
			     
			     connectTimeout = props.getProperty("CONNECT_TIMEOUT");
			     if (connectTimeout == null) {
			    	 intConnectTimeout = 3000;
			     } else {
			    	 // CONNECT_TIMEOUT is the TCP connect limit shared by all the calls.
			    	 intConnectTimeout = Integer.parseInt(connectTimeout);
			     }
			     
				if (logger !=null){
					logger.debug("load URL" + commonURL + "" + needEnc);
				} else {
					System.out.println("load URL" + commonURL + "" + needEnc);
	 			}
			} 
			catch(IOException e){
				// When props.load fails, no key has been read, so commonURL stays null and the
				// next construction retries; the constructor itself still returns normally.
				if (logger !=null){
					logger.debug("Properties Load Fail");
				} else {
					System.out.println("Properties Load Fail");
	 			}
			}
			finally{
				// The stream is closed even after a failed load, and a failure while closing
				// leaves the constructor as its declared IOException.
				if(is != null){
					is.close();
				}  
			}
		}
	}
		
	/**
	 * The main method.
	 *
	 * @param args the arguments
	 * @throws Exception the exception
	 */
	public static void main( String args[] ) throws Exception {
	
	    // Test driver. Clearing needEnc here does not affect loading, which is gated only on
	    // commonURL being null.
	    needEnc = null;
		
		// The no-argument constructor loads the endpoint and timeouts from the properties file.
		SoapClient sc = new SoapClient(); 
		
		UserDataBean session = new UserDataBean();
        
		
		// The empty clientIp goes to checkSession and getSession below. getSession skips its IP
		// check only for null, so an empty value reaches checkClientIP and, as a single empty
		// part, never matches; a found session then comes back as null.
		String ssoSessionId = "";
		String clientIp = "";
		
		
		// encoding test
		XorEnc.XorEncode("");

		// These prints only exercise XorEnc on empty input and have no effect on the session calls
		// that follow.
		System.out.println("" + XorEnc.XorEncode("") + "]");
		
		System.out.println("" + XorEnc.XorDecode("") + "]");
		
		System.out.println("" + XorEnc.XorEncode("") + "]");

		System.out.println("ChangedIP:" + XorEnc.XorDecode(""));
        
		// Fills a sample bean; createSession passes each of these fields through XorEnc.XorEncode
		// into the envelope.
		session.setAcno("");
		session.setUserid("");
		session.setKname("");
		session.setEname("greater lee");
		session.setFirstNameEng("greater");
		session.setLastNameEng("");
		session.setRegdate("");
		session.setTel("");
		session.setGrade("good");
		session.setMobile("07012345678");
		session.setKoreanFirstName("");
		session.setKoreanLastName("");
		session.setEmail("");
		session.setBonus("");
		session.setSex("");
		session.setWhere("");
		session.setTitle("");
		session.setMasterid("MasterID");
		session.setBirthdate("");
		session.setResident("permanant");
		session.setIpaddr("");
		session.setSessionid("");
		session.setCookiedate("cookiedata");
		session.setSitelist("");
		session.setSso("homepage, club, duty");
		session.setFavoritSectorDom("AA");
		session.setFavoritSectorInt("1,2");

		session.setPassengerType("");
		session.setPassengerTypeDesc("Strange passenger");
		
		// Each pass creates a session, then points the shared static commonURL at a local
		// endpoint. From the second pass on, createSession also sends there.
		for(int i = 0; i < 20000000; i++){
			ssoSessionId = sc.createSession( session , "" ); 
			System.out.println("returned ssoSessionId : " + ssoSessionId);
			commonURL = "http://127.0.0.1:8081/sso/services/SSOProcess";
			// Waits 100 ms between creating a session and checking it.
			Thread.sleep(100);	
			// When createSession returned null, checkSession returns false and getSession returns
			// null, both without sending a request.
			boolean result = sc.checkSession(ssoSessionId,clientIp);
	      	System.out.println("checkSession result : [" + result + "]");
		  
			String result1 = sc.getSession(ssoSessionId,clientIp);
	      	System.out.println("getSession result : [" + result1 + "]");			
		 }
	}
	
	/**
	 * Creates the session.
	 *
	 * @param sessionDto the session dto
	 * @param loginSystem the login system
	 * @return the string
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	// User Session 생성
	public String createSession(UserDataBean sessionDto, String loginSystem) throws IOException { 
		
		HttpURLConnection conn 	= null;
		OutputStreamWriter wr 	= null;
		
		// Every sessionDto field goes through XorEnc.XorEncode before being placed between its
		// tags, while loginSystem goes only through escapeXml.
		try {
			// The envelope is one hand-built string. Its element names, their order and the sso
			// namespace URI are fixed here, so any edit changes exactly what the server receives.
			StringBuffer sb = new StringBuffer();
	        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:sso=\"http://sso.services.common.nibe.cydelio.com/\">");
	        sb.append("  <soapenv:Header/>");
	        sb.append("  <soapenv:Body>");
	        sb.append("    <sso:createSSOSession>");
	        sb.append("      <arg0>");
	        // updateSession repeats this same field sequence and encoding; keep the two lists in
	        // step when adding a field.
	        sb.append("        <acno>").append(XorEnc.XorEncode(sessionDto.getAcno())).append("</acno>");
	        sb.append("        <birthdate>").append(XorEnc.XorEncode(sessionDto.getBirthdate())).append("</birthdate>");
	        sb.append("        <bonus>").append(XorEnc.XorEncode(sessionDto.getBonus())).append("</bonus>");
	        sb.append("        <cookiedate>").append(XorEnc.XorEncode(sessionDto.getCookiedate())).append("</cookiedate>");
	        sb.append("        <ipaddr>").append(XorEnc.XorEncode(sessionDto.getIpaddr())).append("</ipaddr>");
	        sb.append("        <email>").append(XorEnc.XorEncode(sessionDto.getEmail())).append("</email>");
	        sb.append("        <ename>").append(XorEnc.XorEncode(sessionDto.getEname())).append("</ename>");
	        sb.append("        <favoritSectorDom>").append(XorEnc.XorEncode(sessionDto.getFavoritSectorDom())).append("</favoritSectorDom>");
	        sb.append("        <favoritSectorInt>").append(XorEnc.XorEncode(sessionDto.getFavoritSectorInt())).append("</favoritSectorInt>");
	        sb.append("        <firstNameEng>").append(XorEnc.XorEncode(sessionDto.getFirstNameEng())).append("</firstNameEng>");
	        sb.append("        <where>").append(XorEnc.XorEncode(sessionDto.getWhere())).append("</where>");
	        sb.append("        <grade>").append(XorEnc.XorEncode(sessionDto.getGrade())).append("</grade>");
	        sb.append("        <ssoSessionId>").append(XorEnc.XorEncode(sessionDto.getSsoSessionId())).append("</ssoSessionId>");
	        sb.append("        <kname>").append(XorEnc.XorEncode(sessionDto.getKname())).append("</kname>");
	        sb.append("        <koreanFirstName>").append(XorEnc.XorEncode(sessionDto.getKoreanFirstName())).append("</koreanFirstName>");
	        sb.append("        <koreanLastName>").append(XorEnc.XorEncode(sessionDto.getKoreanLastName())).append("</koreanLastName>");
	        sb.append("        <lastNameEng>").append(XorEnc.XorEncode(sessionDto.getLastNameEng())).append("</lastNameEng>");
	        sb.append("        <passengerType>").append(XorEnc.XorEncode(sessionDto.getPassengerType())).append("</passengerType>");
	        sb.append("        <passengerTypeDesc>").append(XorEnc.XorEncode(sessionDto.getPassengerTypeDesc())).append("</passengerTypeDesc>");
	        sb.append("        <masterid>").append(XorEnc.XorEncode(sessionDto.getMasterid())).append("</masterid>");
	        sb.append("        <sessionid>").append(XorEnc.XorEncode(sessionDto.getSessionid())).append("</sessionid>");
	        sb.append("        <sitelist>").append(XorEnc.XorEncode(sessionDto.getSitelist())).append("</sitelist>");
	        //////////////////////// SSO
	        sb.append("        <sso>").append(XorEnc.XorEncode(sessionDto.getSso())).append("</sso>");
	        
	        sb.append("        <mobile>").append(XorEnc.XorEncode(sessionDto.getMobile())).append("</mobile>");
	        sb.append("        <regdate>").append(XorEnc.XorEncode(sessionDto.getRegdate())).append("</regdate>");
	        sb.append("        <resident>").append(XorEnc.XorEncode(sessionDto.getResident())).append("</resident>");
	        sb.append("        <sex>").append(XorEnc.XorEncode(sessionDto.getSex())).append("</sex>");
	        sb.append("        <tel>").append(XorEnc.XorEncode(sessionDto.getTel())).append("</tel>");
	        sb.append("        <title>").append(XorEnc.XorEncode(sessionDto.getTitle())).append("</title>");
	        sb.append("        <userid>").append(XorEnc.XorEncode(sessionDto.getUserid())).append("</userid>");

	        sb.append("      </arg0>");
	        // escapeXml entity-encodes markup characters, so A&B becomes A&amp;B. A null
	        // loginSystem makes escapeXml return null, and StringBuffer.append then writes the
	        // four characters null between the tags.
	        sb.append("      <arg1>").append(escapeXml(loginSystem)).append("</arg1>");
	        sb.append("    </sso:createSSOSession>");
	        sb.append("  </soapenv:Body>");
	        sb.append("</soapenv:Envelope>");
	        
	        if (logger !=null){
				logger.debug("[create session] *********************************************************************** destIP : " + commonURL);
				// The sso and sitelist values are logged as the caller passed them, before any
				// encoding.
				logger.debug("" + sessionDto.getSso() + "],  siteList :  [" + sessionDto.getSitelist() + "]");
			} else {
				System.out.println("[create session] *********************************************************************** destIP : " + commonURL);
				System.out.println("" + sessionDto.getSso() + "],  siteList :  [" + sessionDto.getSitelist() + "]");
	 		}
	        
			// commonURL is read at call time, so a constructor running on another thread can
			// redirect a request that is being built.
			URL url = new URL(commonURL);
			conn = (HttpURLConnection)url.openConnection();
			// The connect limit comes from CONNECT_TIMEOUT, and the read limit here comes from
			// CREATE_TIMEOUT rather than READ_TIMEOUT.
			conn.setConnectTimeout(intConnectTimeout);
			conn.setReadTimeout(intCreateTimeout);
			
			// setDoOutput and every request property have to be set before getOutputStream,
			// because opening the output stream connects and fixes the request line and headers.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// text/xml is the SOAP 1.1 media type; no SOAPAction header is added.
			conn.addRequestProperty("Content-Type", "text/xml");

			// The body is encoded as UTF-8, while the Content-Type names no charset.
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
			bw.write(sb.toString());
			// The flush is needed because BufferedWriter keeps text in its buffer until it fills.
			// Without it the server could get an empty or cut-off envelope.
			bw.flush();
			
			// Asking for a response header makes HttpURLConnection finish the POST and read the
			// status line and headers. The body is never parsed, so the new session is known only
			// through the Set-Cookie value.
			String cookie = conn.getHeaderField("Set-Cookie");			

			// With no Set-Cookie header there is no session id, and control falls through to
			// return null.
			if (cookie != null) {
				
				if (logger !=null){
					logger.debug("COOKIE : " + cookie);
				} else {
					System.out.println("COOKIE : " + cookie);
		 		}
				
				// 쿠키 값을 URL Encoding 후에 반환.
				String ssoSessionId = URLEncoder.encode(cookie, "UTF-8");
				
				// The whole header, attributes included, is URL-encoded, so SID=ab12; Path=/
				// becomes SID%3Dab12%3B+Path%3D%2F. The other methods reverse this with URLDecoder
				// before sending it back.
				return ssoSessionId;
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, including timeouts, a bad commonURL or an error
			// status, so the caller sees null instead of an exception.
			if (logger !=null){
				logger.error("",e);
			} else {
				e.printStackTrace();
	 		}
		} finally {
			if (wr   != null)
				wr.close();
			// The finally block runs after the early return as well, so an opened connection is
			// disconnected whether or not a cookie came back.
			if (conn != null)
				conn.disconnect();
		}
		// Reached after an exception or when the response carried no cookie.
		return null;
	}

	/**
	 * Update session.
	 *
	 * @param enSessionId the en session id
	 * @param sessionDto the session dto
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean updateSession(String enSessionId, UserDataBean sessionDto) throws IOException {
		
		HttpURLConnection conn 	= null;
		OutputStreamWriter wr 	= null;

		// enSessionId is the URL-encoded value from createSession. Decoding happens before the try
		// block, so a null id or a malformed percent escape throws out of this method instead of
		// being logged.
		String sessionId = URLDecoder.decode(enSessionId, "UTF-8");
		// sessionDto has to be non-null: toString is called outside the try block.
		logger.info("#### SoapClient.getSession - sessionDto : " + sessionDto.toString());
		
		// Stays false unless the parsed answer is exactly the string true.
		boolean result = false;
		
		try {
			
			StringBuffer sb = new StringBuffer();
	        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:sso=\"http://sso.services.common.nibe.cydelio.com/\">");
	        sb.append("  <soapenv:Header/>");
	        sb.append("  <soapenv:Body>");
	        // Same fields and XorEncode treatment as createSession, without the loginSystem
	        // argument.
	        sb.append("    <sso:updateSSOSession>");
	        sb.append("      <arg0>");
	        sb.append("        <acno>").append(XorEnc.XorEncode(sessionDto.getAcno())).append("</acno>");
	        sb.append("        <birthdate>").append(XorEnc.XorEncode(sessionDto.getBirthdate())).append("</birthdate>");
	        sb.append("        <bonus>").append(XorEnc.XorEncode(sessionDto.getBonus())).append("</bonus>");
	        sb.append("        <cookiedate>").append(XorEnc.XorEncode(sessionDto.getCookiedate())).append("</cookiedate>");
	        sb.append("        <ipaddr>").append(XorEnc.XorEncode(sessionDto.getIpaddr())).append("</ipaddr>");
	        sb.append("        <email>").append(XorEnc.XorEncode(sessionDto.getEmail())).append("</email>");
	        sb.append("        <ename>").append(XorEnc.XorEncode(sessionDto.getEname())).append("</ename>");
	        sb.append("        <favoritSectorDom>").append(XorEnc.XorEncode(sessionDto.getFavoritSectorDom())).append("</favoritSectorDom>");
	        sb.append("        <favoritSectorInt>").append(XorEnc.XorEncode(sessionDto.getFavoritSectorInt())).append("</favoritSectorInt>");
	        sb.append("        <firstNameEng>").append(XorEnc.XorEncode(sessionDto.getFirstNameEng())).append("</firstNameEng>");
	        sb.append("        <where>").append(XorEnc.XorEncode(sessionDto.getWhere())).append("</where>");
	        sb.append("        <grade>").append(XorEnc.XorEncode(sessionDto.getGrade())).append("</grade>");
	        sb.append("        <ssoSessionId>").append(XorEnc.XorEncode(sessionDto.getSsoSessionId())).append("</ssoSessionId>");
	        sb.append("        <kname>").append(XorEnc.XorEncode(sessionDto.getKname())).append("</kname>");
	        sb.append("        <koreanFirstName>").append(XorEnc.XorEncode(sessionDto.getKoreanFirstName())).append("</koreanFirstName>");
	        sb.append("        <koreanLastName>").append(XorEnc.XorEncode(sessionDto.getKoreanLastName())).append("</koreanLastName>");
	        sb.append("        <lastNameEng>").append(XorEnc.XorEncode(sessionDto.getLastNameEng())).append("</lastNameEng>");
	        sb.append("        <passengerType>").append(XorEnc.XorEncode(sessionDto.getPassengerType())).append("</passengerType>");
	        sb.append("        <passengerTypeDesc>").append(XorEnc.XorEncode(sessionDto.getPassengerTypeDesc())).append("</passengerTypeDesc>");
	        sb.append("        <masterid>").append(XorEnc.XorEncode(sessionDto.getMasterid())).append("</masterid>");
	        sb.append("        <sessionid>").append(XorEnc.XorEncode(sessionDto.getSessionid())).append("</sessionid>");
	        sb.append("        <sitelist>").append(XorEnc.XorEncode(sessionDto.getSitelist())).append("</sitelist>");
	        //////////////////////// SSO
	        sb.append("        <sso>").append(XorEnc.XorEncode(sessionDto.getSso())).append("</sso>");
	        
	        sb.append("        <mobile>").append(XorEnc.XorEncode(sessionDto.getMobile())).append("</mobile>");
	        sb.append("        <regdate>").append(XorEnc.XorEncode(sessionDto.getRegdate())).append("</regdate>");
	        sb.append("        <resident>").append(XorEnc.XorEncode(sessionDto.getResident())).append("</resident>");
	        sb.append("        <sex>").append(XorEnc.XorEncode(sessionDto.getSex())).append("</sex>");
	        sb.append("        <tel>").append(XorEnc.XorEncode(sessionDto.getTel())).append("</tel>");
	        sb.append("        <title>").append(XorEnc.XorEncode(sessionDto.getTitle())).append("</title>");
	        sb.append("        <userid>").append(XorEnc.XorEncode(sessionDto.getUserid())).append("</userid>");
	        sb.append("      </arg0>");
	        sb.append("    </sso:updateSSOSession>");
	        sb.append("  </soapenv:Body>");
	        sb.append("</soapenv:Envelope>");	
	        
	        if (logger !=null){
				logger.debug("[update session] *********************************************************************** destIP : " + commonURL);
				logger.debug("" + sessionDto.getSso() + "],  siteList :  [" + sessionDto.getSitelist() + "]");
			} else {
				System.out.println("[create session] *********************************************************************** destIP : " + commonURL);
				System.out.println("" + sessionDto.getSso() + "],  siteList :  [" + sessionDto.getSitelist() + "]");
	 		}
	        
			URL url = new URL(commonURL);
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(intConnectTimeout);
			// The read limit here is READ_TIMEOUT, unlike createSession.
			conn.setReadTimeout(intReadTimeout);			
			
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.addRequestProperty("Content-Type", "text/xml");
			// The decoded id, which is the server's original Set-Cookie text, is sent back as the
			// Cookie request header.
			conn.addRequestProperty("Cookie", sessionId);

			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
			bw.write(sb.toString());
			bw.flush();
			
			// A new parseXml reads the response body, and its string result decides success.
			parseXml px = new parseXml();
			String returnXML = px.xmlParser(conn.getInputStream());

			// The comparison is case-sensitive, so TRUE, any other text or a null result all give
			// false.
			if (returnXML != null && returnXML.equals("true")) {
				result = true;
			}
			else {
				result = false;
			}
		}
		catch (Exception e) {
			// An exception is logged and the method returns false, the same value as a refused
			// update.
			if (logger !=null){
				logger.error("",e);
			} else {
				e.printStackTrace();
	 		}
		} finally {
			if (wr   != null)
				wr.close();
			if (conn != null)
				conn.disconnect();
		}
		return result;
	}

	/**
	 * Check session.
	 *
	 * @param enSessionId the en session id
	 * @param clientIp the client ip
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean checkSession(String enSessionId, String clientIp) throws IOException {
		
		HttpURLConnection conn 	= null;
		OutputStreamWriter wr 	= null;

		// A null or empty id returns false at once, with no network call.
		if(enSessionId == null || enSessionId.length() == 0){
			logger.info("No data is in the input ssoSessionId["+enSessionId+"], ClientIP : ["+clientIp+"]");
			return false;
		}else{

			// Reverses the URLEncoder step of createSession. An id with a malformed % escape makes
			// decode throw IllegalArgumentException, which this try block does not cover.
			String sessionId = URLDecoder.decode(enSessionId, "UTF-8");
			logger.info("#### SoapClient.getSession - clientIp : " + clientIp);
			
			try {
				
				StringBuffer sb = new StringBuffer();

		        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:sso=\"http://sso.services.common.nibe.cydelio.com/\">");
		        sb.append("  <soapenv:Header/>");
		        sb.append("  <soapenv:Body>");
		        sb.append("    <sso:checkSSOSession>");
		        sb.append("      <arg0>");
		        // The client IP goes through XorEnc.XorEncode. The session id goes only through
		        // escapeXml, which keeps = and ; as they are but entity-encodes & and <.
		        sb.append("        <clientIP>").append(XorEnc.XorEncode(clientIp)).append("</clientIP>");
		        sb.append("        <sessionId>").append(escapeXml(sessionId)).append("</sessionId>");
		        sb.append("      </arg0>");
		        sb.append("    </sso:checkSSOSession>");
		        sb.append("  </soapenv:Body>");
		        sb.append("</soapenv:Envelope>");
		        
		        if (logger !=null){
					logger.debug("[check  session]  *********************************************************************** destIP : " + commonURL);
					logger.debug("SessionID: " + enSessionId + " : " + sessionId);
				} else {
					System.out.println("[check  session]  *********************************************************************** destIP : " + commonURL);
					System.out.println("SessionID: " + enSessionId + " : " + sessionId);
		 		}
		        
				URL url = new URL(commonURL);
				// Each call opens its own connection, and this class keeps none between calls.
				conn = (HttpURLConnection)url.openConnection();
				conn.setConnectTimeout(intConnectTimeout);
				conn.setReadTimeout(intReadTimeout);
				
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.addRequestProperty("Content-Type", "text/xml");
				// The raw cookie text is sent both as the Cookie header and inside the sessionId
				// element.
				conn.addRequestProperty("Cookie", sessionId);

				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
				bw.write(sb.toString());
				bw.flush();
				
				parseXml px = new parseXml();
				String result = px.xmlParser(conn.getInputStream());
				
				// Only the exact string true returns true. A false answer, a null parse result or
				// any exception ends in false.
				if (result != null && result.equals("true")) {
					return true;
				}
	
				return false;
			}
			catch (Exception e) {
				if (logger !=null){
					logger.error("",e);
				} else {
					e.printStackTrace();
		 		}
			} finally {
				// finally still runs after the returns inside try, so conn is disconnected
				// whenever it was opened.
				if (wr   != null)
					wr.close();
				if (conn != null)
					conn.disconnect();
			}
			return false;
		}
	}

	/**
	 * clientIP 기반으로 session정보를 얻어온다.
	 *
	 * @param enSessionId the en session id
	 * @param clientIp the client ip
	 * @return the string
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public String getSession(String enSessionId, String clientIp) throws IOException {
		
		HttpURLConnection conn 	= null;
		OutputStreamWriter wr 	= null;
		// An empty or null id returns null, this method's failure value, before any request is
		// made.
		if(enSessionId == null || enSessionId.length() == 0) {
			logger.info("No data is in the input ssoSessionId["+enSessionId+"], ClientIP : ["+clientIp+"]");
			return null;
		}else{
			
			String sessionId = URLDecoder.decode(enSessionId, "UTF-8");
			logger.info("#### SoapClient.getSession - clientIp : " + clientIp);
			
			try {
				StringBuffer sb = new StringBuffer();
				
		        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:sso=\"http://sso.services.common.nibe.cydelio.com/\">");
		        sb.append("  <soapenv:Header/>");
		        sb.append("  <soapenv:Body>");
		        sb.append("    <sso:getSSOSession>");
		        sb.append("      <arg0>");
		        // The getSSOSession envelope is identical in the request-based overload and in
		        // getSessionforReget.
		        sb.append("        <clientIP>").append(XorEnc.XorEncode(clientIp)).append("</clientIP>");
		        sb.append("        <sessionId>").append(escapeXml(sessionId)).append("</sessionId>");
		        sb.append("      </arg0>");
		        sb.append("    </sso:getSSOSession>");
		        sb.append("  </soapenv:Body>");
		        sb.append("</soapenv:Envelope>");
		        
		        if (logger !=null){
					logger.debug("[get session]  ***********************************************************************  destIP : " + commonURL);
					logger.debug("SessionID: " + enSessionId + " : " + sessionId);
				} else {
					System.out.println("[get session]  ***********************************************************************  destIP : " + commonURL);
					System.out.println("SessionID: " + enSessionId + " : " + sessionId);
		 		}
		        
				URL url = new URL(commonURL);
				conn = (HttpURLConnection)url.openConnection();
				conn.setConnectTimeout(intConnectTimeout);
				conn.setReadTimeout(intReadTimeout);
				
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.addRequestProperty("Content-Type", "text/xml");
				conn.addRequestProperty("Cookie", sessionId);
	
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
				bw.write(sb.toString());
				bw.flush();
				
				parseXml px = new parseXml();
				
				// xmlParser is given two empty builders, and afterwards their contents are read as
				// the server's saved client IP and account number. When nothing was appended, both
				// become empty strings, never null.
				StringBuilder tmpsavedClientIp = new StringBuilder();
				StringBuilder tmpacno = new StringBuilder();
				
				String savedClientIp = null;
				String acno = null;
				
				String userData = px.xmlParser(conn.getInputStream(),tmpsavedClientIp,tmpacno);
				
				
				savedClientIp = tmpsavedClientIp.toString();
				acno = tmpacno.toString();
				
				if (logger !=null){
					logger.debug("ClientIP : ["+ savedClientIp + "" + acno + "]");
					logger.debug("PARSED XML : " + userData);
				} else {
					System.out.println("ClientIP : ["+ savedClientIp + "" + acno + "]");
					System.out.println("PARSED XML : " + userData);
		 		}
				
				// A null userData means the response held no session data and is returned as it
				// is.
				if(userData == null){
					return userData;
				}
				
				if (logger !=null){
					logger.debug("[SSO getSession] request ClientIP(" + clientIp + "" + savedClientIp +" )");
				}
	        	
				//ClientIP 체크 Setion
				//Check The ClientIp between RequestClientIp and SavedClientIp at SSOServer
				if(clientIp != null && !checkClientIP(clientIp,savedClientIp)){
	        		
	        		if (logger !=null){
	        			logger.debug("[SSO getSession] request ClientIP(" + clientIp + "" + savedClientIp +" ) are different");
	        		}else{
	        			System.out.println("[SSO getSession] request ClientIP(" + clientIp + "" + savedClientIp +" ) are different");
	        		}
	        		
	        		// An IP mismatch returns null, just as a missing session does.
	        		return null;
	        	}
				// The fragment is wrapped in a UserDataBean root element so that it forms one XML
				// document for getJsonStrFromXML.
				String xmlUserData = "<UserDataBean>" + userData + "</UserDataBean>";
				
				if (logger !=null){
					logger.debug("return UserData : \t" + xmlUserData);
				} else {
					System.out.println("return UserData : \t" + xmlUserData);
		 		}
				
				return xmlUserData;
				
			} catch (Exception e) {
				if (logger !=null){
					logger.error("",e);
				} else {
					e.printStackTrace();
		 		}
			} finally {
				if (wr   != null)
					wr.close();
				if (conn != null)
					conn.disconnect();
			}
			
			return null;
		
		}
		
	}
	
	
	
	/**
	 * Gets the session.
	 * The acno and IP in the current session and the IP of the current connection are compared with the saved ones. If they are not equal, the return is null.
	 *
	 * @param request the request
	 * @param enSessionId the en session id
	 * @param clientIp the client ip
	 * @return the session
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public String getSession(HttpServletRequest request, String enSessionId, String clientIp) throws IOException {
		
		HttpURLConnection conn 	= null;
		OutputStreamWriter wr 	= null;

		// A null or empty id returns null without contacting the server or touching the
		// HttpSession.
		if(enSessionId == null || enSessionId.length() == 0) {
			logger.info("No data is in the input ssoSessionId["+enSessionId+"], ClientIP : ["+clientIp+"]");
			return null;
		}else{
			// Decoding is outside the try, so a malformed escape throws IllegalArgumentException
			// to the caller.
			String sessionId = URLDecoder.decode(enSessionId, "UTF-8");
			
			logger.info("#### SoapClient.getSession - clientIp : " + clientIp);
			
			try {
				StringBuffer sb = new StringBuffer();
				
		        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:sso=\"http://sso.services.common.nibe.cydelio.com/\">");
		        sb.append("  <soapenv:Header/>");
		        sb.append("  <soapenv:Body>");
		        sb.append("    <sso:getSSOSession>");
		        sb.append("      <arg0>");
		        sb.append("        <clientIP>").append(XorEnc.XorEncode(clientIp)).append("</clientIP>");
		        sb.append("        <sessionId>").append(escapeXml(sessionId)).append("</sessionId>");
		        sb.append("      </arg0>");
		        sb.append("    </sso:getSSOSession>");
		        sb.append("  </soapenv:Body>");
		        sb.append("</soapenv:Envelope>");
		        
		        if (logger !=null){
					logger.debug("[get session]  ***********************************************************************  destIP : " + commonURL);
					logger.debug("SessionID: " + enSessionId + " : " + sessionId);
				} else {
					System.out.println("[get session]  ***********************************************************************  destIP : " + commonURL);
					System.out.println("SessionID: " + enSessionId + " : " + sessionId);
		 		}
		        
				URL url = new URL(commonURL);
				conn = (HttpURLConnection)url.openConnection();
				conn.setConnectTimeout(intConnectTimeout);
				conn.setReadTimeout(intReadTimeout);				
				
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.addRequestProperty("Content-Type", "text/xml");
				conn.addRequestProperty("Cookie", sessionId);
	
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
				bw.write(sb.toString());
				bw.flush();
				
				parseXml px = new parseXml();
				
				StringBuilder tmpsavedClientIp = new StringBuilder();
				StringBuilder tmpacno = new StringBuilder();
				
				String savedClientIp = null;
				String acno = null;
				
				// Same out-parameter builders as the two-argument overload: afterwards they hold
				// the saved IP and account number, or empty strings.
				String userData = px.xmlParser(conn.getInputStream(),tmpsavedClientIp,tmpacno);
				
				savedClientIp = tmpsavedClientIp.toString();
				acno = tmpacno.toString();
				
				if (logger !=null){
					logger.debug(""+ savedClientIp + "" + acno + "]");
					logger.debug("PARSED XML : " + userData);
				} else {
					System.out.println("ClientIP : ["+ savedClientIp + "" + acno + "]");
					System.out.println("PARSED XML : " + userData);
		 		}

				if(userData == null){
					return userData;
				}
				
				// request.getSession() creates an HttpSession when none exists yet, so this call
				// can start a container session.
				HttpSession session  	= request.getSession();
				// UserData is the attribute that getLoginSession(HttpServletRequest) stores. On a
				// first visit it is null, and both bean-based checks below are then skipped.
				UserDataBean userDataBean  = (UserDataBean)session.getAttribute("UserData");
				
	        	if (logger !=null){
	        		if(userDataBean != null){
	        			logger.info("[SSO] acnoInCurrentSession(" + userDataBean.getAcno() + ")" 
		        			+", ipInCurrentSession(" + userDataBean.getIpaddr() + ")"
		        			+", ipInCurrentConnection(" + request.getRemoteAddr() + ")");
	        			logger.debug("[SSO] requestSessionId = " + session.getId());
	        		}else{
	        			logger.debug("[SSO] UserDataBean is null, requestSessionId = " + session.getId() + "" + savedClientIp + "" + acno + "]");
	        		}
	        	} else {
	    			if(userDataBean != null){
	    				System.out.println("[SSO] acnoInCurrentSession(" + userDataBean.getAcno() + ")" 
	    					+", ipInCurrentSession(" + userDataBean.getIpaddr() + ")"
	    					+", ipInCurrentConnection(" + request.getRemoteAddr() + ")");
	    				System.out.println("[SSO] requestSessionId = " + session.getId());
	        		}else{
	    				System.out.println("[SSO] UserDataBean is null, requestSessionId = " + session.getId() + "" + savedClientIp + "" + acno + "]");
	    			}
		 		}
	        	//세션의 회원번호와 새로 받은 회원번호의 일치 여부를 파악함.
				if(userDataBean != null && userDataBean.getAcno() != null && userDataBean.getAcno().length() != 0){
					// Runs only when the local bean has a non-empty acno, which has to equal the
					// server's exactly. A100 against A100 passes, while an empty server value or
					// A101 returns null.
					if (!userDataBean.getAcno().equals(acno)){
						if (logger !=null){
							logger.info("[SSO Mismatch getLoginSession] request acnoInCurrentSession(" + userDataBean.getAcno() + "" + acno +") are different");
							logger.info(userDataBean.toString());
						}else{
							System.out.println("[SSO Mismatch getLoginSession] request acnoInCurrentSession(" + userDataBean.getAcno() + "" + acno +") are different");
						}
						return null;
					}
				}
				
	        	//세션의 IP와 SSO 서버에 저장되어 있는 IP와의 일치 여부를 파악함
				if(userDataBean != null && userDataBean.getIpaddr() != null && userDataBean.getIpaddr().length() != 0){
					// The IP kept in the local bean is compared with the server's saved IP by the
					// three-octet rule of checkClientIP.
					if (!checkClientIP(userDataBean.getIpaddr(),savedClientIp)){
						if (logger !=null){
							logger.info("[SSO Mismatch getLoginSession] request ipInCurrentSession(" + userDataBean.getIpaddr() + "" + savedClientIp + ") are different");
							logger.info(userDataBean.toString());
						}else{
							System.out.println("[SSO Mismatch getLoginSession] request ipInCurrentSession(" + userDataBean.getIpaddr() + "" + savedClientIp + ") are different");
						}
					
						return null;
					}
				}

				//현재 연결의 Client IP와 저장된 Client IP의 일치 여부를 판단함. 
				if(!checkClientIP(request.getRemoteAddr(),savedClientIp)){
					// This check runs even with no local bean: the live connection's remote
					// address has to match the saved IP. The clientIp parameter is only sent in
					// the envelope and logged, never compared here.
					if (logger !=null){
						logger.info("[SSO Mismatch getLoginSession] request ipInCurrentConnection(" + request.getRemoteAddr() + "" + savedClientIp + ") are different");
					}else{
						System.out.println("[SSO Mismatch getLoginSession] request ipInCurrentConnection(" + request.getRemoteAddr() + "" + savedClientIp + ") are different");
					}

					return null;
				}else{
						// All checks passed, so the fragment is wrapped in a UserDataBean root as
						// in the other overload.
						String xmlUserData = "<UserDataBean>" + userData + "</UserDataBean>";
						
						if (logger !=null){
							logger.debug("return UserData : \t" + xmlUserData);
						} else {
							System.out.println("return UserData : \t" + xmlUserData);
				 		}
						
						return xmlUserData;
				}
			}catch (Exception e) {
				if (logger !=null){
					logger.error("",e);
				} else {
					e.printStackTrace();
		 		}
			} finally {
				if (wr   != null)
					wr.close();
				if (conn != null)
					conn.disconnect();
			}
			
			return null;	
		}
	}
	
	
	/**
	 * Close session.
	 *
	 * @param enSessionId the en session id
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void closeSession(String enSessionId) throws IOException {
		
		HttpURLConnection conn 	= null;
		OutputStreamWriter wr 	= null;
		// There is no null or empty check, and decoding runs before the try, so a null or
		// malformed id throws straight to the caller.
		String sessionId = URLDecoder.decode(enSessionId, "UTF-8");
		
		try {
			StringBuffer sb = new StringBuffer();
	        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:sso=\"http://sso.services.common.nibe.cydelio.com/\">");
	        sb.append("  <soapenv:Header/>");
	        sb.append("  <soapenv:Body>");
	        sb.append("    <sso:closeSSOSession>");
	        sb.append("      <arg0>");
	        // closeSSOSession gets an empty clientIP element, so only the session id and the
	        // Cookie header identify the session.
	        sb.append("        <clientIP></clientIP>");
	        sb.append("        <sessionId>").append(escapeXml(sessionId)).append("</sessionId>");
	        sb.append("      </arg0>");
	        sb.append("    </sso:closeSSOSession>");
	        sb.append("  </soapenv:Body>");
	        sb.append("</soapenv:Envelope>");
	        
	        if (logger !=null){
				logger.debug("[Close session]  ***********************************************************************  destIP : " + commonURL);
				logger.debug("SessionID: " + enSessionId + " : " + sessionId);
			} else {
				System.out.println("[Close session]  ***********************************************************************  destIP : " + commonURL);
				System.out.println("SessionID: " + enSessionId + " : " + sessionId);
	 		}
	        
			URL url = new URL(commonURL);
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(intConnectTimeout);
			conn.setReadTimeout(intReadTimeout);			
			
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.addRequestProperty("Content-Type", "text/xml");
			conn.addRequestProperty("Cookie", sessionId);

			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));

	        bw.write(sb.toString());
			bw.flush();

			parseXml px = new parseXml();
			// The parsed answer is discarded; success is assumed whenever no exception is thrown.
			px.xmlParser(conn.getInputStream());
		} 
		catch (Exception e) {
			if (logger !=null){
				logger.error("",e);
			} else {
				e.printStackTrace();
		 	}
			// Unlike the other calls, this one rethrows after logging. Java's precise rethrow
			// allows throwing the Exception variable here because the try body throws only
			// IOException or unchecked exceptions.
			throw e;
		} finally {
			if (wr != null)
				wr.close();
			if (conn != null)
				conn.disconnect();
		}
	}
	


	/**
	 * On the server, look for sso session information with a session ID that matches and log the result.
	 *
	 * @param ssoSessionId the sso session id
	 * @param clientIp the client ip
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void getLoginSession(String ssoSessionId, String clientIp) throws IOException{

		logger.info("#### SoapClient.getLoginSession - clientIp : " + clientIp);
		// Delegates to getSession(String, String), so its clientIp rule applies. The resulting
		// bean is only logged, never stored or returned.
		String strSessionXML = this.getSession(ssoSessionId, clientIp);
		
		if(logger!=null){
			logger.debug(strSessionXML);
		}else{
			System.out.println(strSessionXML);
		}
		
		// Null or empty XML means no usable session, and nothing further happens.
		if(strSessionXML != null && !strSessionXML.equals("")){
	        JsonConfig jsonConfig = new JsonConfig();
	        // setRootClass makes json-lib build a UserDataBean from the JSON object, and
	        // setExcludes drops the ERROR_CODE and ERROR_MESSAGE keys so they are not bound onto
	        // the bean.
	        jsonConfig.setRootClass(UserDataBean.class);
			jsonConfig.setExcludes(new String[]{"ERROR_CODE", "ERROR_MESSAGE"});        
	        
			String jsonStrFromXML = getJsonStrFromXML(strSessionXML);
			// The regex matches the literal two characters [] and the replacement writes two
			// double quotes. So a value such as "tel":[] becomes "tel":"" and binds as an empty
			// string instead of an array.
			jsonStrFromXML = jsonStrFromXML.replaceAll("\\[\\]" , "\\\"\\\"");
	        
	        JSONObject fromObject = JSONObject.fromObject(jsonStrFromXML, jsonConfig);
	        UserDataBean loginUserData = (UserDataBean)JSONObject.toBean(fromObject, jsonConfig);
	        
	        if(logger!=null){
	        	logger.debug(loginUserData.toString());
	        }else{
	        	System.out.println(loginUserData.toString());
	        }
		}
    }
	

	/**
	 * Find the session information ID on the server HttpSession that matches, Return the result to the Session attributes.
	 *
	 * @param req the req
	 * @return the login session
	 */
	public HttpSession getLoginSession(HttpServletRequest req) {
		
		HttpSession session = null;
		try {
	        // The container session is fetched or created first, and it is the result on every
	        // path that returns.
	        session 				= req.getSession();
			// Starts as an empty string. With no cookie named ssoSessionId, getSession receives
			// it, returns null, and UserData is removed below.
			String ssoSessionId 	= new String();
	        Cookie[] cookies 		= req.getCookies();
	        
	        // getCookies returns null when the request has no cookies, hence the guard; the first
	        // cookie with exactly this name is used.
	        if(cookies != null) {
		        for (Cookie cookie : cookies) {
		        	if(cookie.getName().equals("ssoSessionId")) {
		        		ssoSessionId = cookie.getValue();
		        		logger.debug("#### SoapClient.getLoginSession - ssoSessionId : " + ssoSessionId);
		        		break;
		        	}
				}
	        }
	        
	        // The remote address serves as clientIp, and inside getSession it is also the
	        // current-connection IP checked against the server's saved IP.
	        String clientIp = req.getRemoteAddr(); 
	        
	        logger.info("#### SoapClient.getLoginSession - clientIp : " + clientIp);
	        logger.debug("#### SoapClient.getLoginSession - clientSessionId(in request) : " + req.getSession().getId());
	        
	        // The request-based overload also compares against the bean already in this
	        // HttpSession. A stored UserData whose acno or IP differs from the server's leads to
	        // null, and the attribute is then removed.
	        String strSessionXML = getSession(req, ssoSessionId, clientIp);

			if(logger!=null){
				logger.debug(strSessionXML);
			}else{
				System.out.println(strSessionXML);
			}
	        
			if(strSessionXML != null && !strSessionXML.equals("")){
		        JsonConfig jsonConfig = new JsonConfig();
		        jsonConfig.setRootClass(UserDataBean.class);
				jsonConfig.setExcludes(new String[]{"ERROR_CODE", "ERROR_MESSAGE"});        
		        
				String jsonStrFromXML = getJsonStrFromXML(strSessionXML);
				jsonStrFromXML = jsonStrFromXML.replaceAll("\\[\\]" , "\\\"\\\"");				
		        JSONObject fromObject = JSONObject.fromObject(jsonStrFromXML, jsonConfig);
		        UserDataBean loginUserData = (UserDataBean)JSONObject.toBean(fromObject, jsonConfig);
		        
		        // Stores the fresh bean under UserData, which the next call's getSession(request,
		        // ...) compares against.
		        session.setAttribute("UserData", loginUserData);
		        
		        if(logger!=null){
		        	logger.debug(loginUserData.toString());
		        }else{
		        	System.out.println(loginUserData.toString());
		        }
			} else {
				// A missing cookie, failed lookup or mismatch removes the stored bean, so the
				// session holds no user data.
				session.removeAttribute("UserData");
			}
		} catch (IOException ex) {
			// Only IOException is caught. Other exceptions, such as a JSON conversion error or a
			// malformed cookie escape, propagate out of the method.
			session.removeAttribute("UserData");
		}
		
		return session;
		
	}
	
	
	/**
	 * Instantiates a new soap client.
	 *
	 * @param URL the url
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public SoapClient(String URL) throws IOException{
		// Overwrites the shared static URL for every existing and future instance. The properties
		// file is not read, so the timeouts keep their current values, and a later no-argument
		// constructor will not reload because commonURL is no longer null.
		commonURL = URL;
		needEnc 	 = null; 
	}
	
	
	/**
	 * Re update session
	 * 세션 정보를 업데이트한다.
	 *
	 * @param sessionId the session id
	 * @param sessionDto the session dto
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean reUpdateSession(String sessionId, UserDataBean sessionDto) throws IOException{
		
		HttpURLConnection conn 	= null;
		OutputStreamWriter wr 	= null;
		
		boolean result = false;
		
		try {
			// Same updateSSOSession envelope and field order as updateSession, but each field is
			// only XML-escaped, not passed through XorEncode.
			StringBuffer sb = new StringBuffer();
	        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:sso=\"http://sso.services.common.nibe.cydelio.com/\">");
	        sb.append("  <soapenv:Header/>");
	        sb.append("  <soapenv:Body>");
	        sb.append("    <sso:updateSSOSession>");
	        sb.append("      <arg0>");
	        // A null field makes escapeXml return null, which StringBuffer.append writes as the
	        // text null between the tags.
	        sb.append("        <acno>").append(escapeXml(sessionDto.getAcno())).append("</acno>");
	        sb.append("        <birthdate>").append(escapeXml(sessionDto.getBirthdate())).append("</birthdate>");
	        sb.append("        <bonus>").append(escapeXml(sessionDto.getBonus())).append("</bonus>");
	        sb.append("        <cookiedate>").append(escapeXml(sessionDto.getCookiedate())).append("</cookiedate>");
	        sb.append("        <ipaddr>").append(escapeXml(sessionDto.getIpaddr())).append("</ipaddr>");
	        sb.append("        <email>").append(escapeXml(sessionDto.getEmail())).append("</email>");
	        sb.append("        <ename>").append(escapeXml(sessionDto.getEname())).append("</ename>");
	        sb.append("        <favoritSectorDom>").append(escapeXml(sessionDto.getFavoritSectorDom())).append("</favoritSectorDom>");
	        sb.append("        <favoritSectorInt>").append(escapeXml(sessionDto.getFavoritSectorInt())).append("</favoritSectorInt>");
	        sb.append("        <firstNameEng>").append(escapeXml(sessionDto.getFirstNameEng())).append("</firstNameEng>");
	        sb.append("        <where>").append(escapeXml(sessionDto.getWhere())).append("</where>");
	        sb.append("        <grade>").append(escapeXml(sessionDto.getGrade())).append("</grade>");
	        sb.append("        <ssoSessionId>").append(escapeXml(sessionDto.getSsoSessionId())).append("</ssoSessionId>");
	        sb.append("        <kname>").append(escapeXml(sessionDto.getKname())).append("</kname>");
	        sb.append("        <koreanFirstName>").append(escapeXml(sessionDto.getKoreanFirstName())).append("</koreanFirstName>");
	        sb.append("        <koreanLastName>").append(escapeXml(sessionDto.getKoreanLastName())).append("</koreanLastName>");
	        sb.append("        <lastNameEng>").append(escapeXml(sessionDto.getLastNameEng())).append("</lastNameEng>");
	        sb.append("        <passengerType>").append(escapeXml(sessionDto.getPassengerType())).append("</passengerType>");
	        sb.append("        <passengerTypeDesc>").append(escapeXml(sessionDto.getPassengerTypeDesc())).append("</passengerTypeDesc>");
	        sb.append("        <masterid>").append(escapeXml(sessionDto.getMasterid())).append("</masterid>");
	        sb.append("        <sessionid>").append(escapeXml(sessionDto.getSessionid())).append("</sessionid>");
	        sb.append("        <sitelist>").append(escapeXml(sessionDto.getSitelist())).append("</sitelist>");
	        
	        //////////////////////// SSO
	        sb.append("        <sso>").append(escapeXml(sessionDto.getSso())).append("</sso>");
	        
	        sb.append("        <mobile>").append(escapeXml(sessionDto.getMobile())).append("</mobile>");
	        sb.append("        <regdate>").append(escapeXml(sessionDto.getRegdate())).append("</regdate>");
	        sb.append("        <resident>").append(escapeXml(sessionDto.getResident())).append("</resident>");
	        sb.append("        <sex>").append(escapeXml(sessionDto.getSex())).append("</sex>");
	        sb.append("        <tel>").append(escapeXml(sessionDto.getTel())).append("</tel>");
	        sb.append("        <title>").append(escapeXml(sessionDto.getTitle())).append("</title>");
	        sb.append("        <userid>").append(escapeXml(sessionDto.getUserid())).append("</userid>");
	        sb.append("      </arg0>");
	        sb.append("    </sso:updateSSOSession>");
	        sb.append("  </soapenv:Body>");
	        sb.append("</soapenv:Envelope>");
	        
	        if (logger !=null){
				logger.debug("[update session] *********************************************************************** destIP : " + commonURL);
				logger.debug("" + sessionDto.getSso() + "],  siteList :  [" + sessionDto.getSitelist() + "]");
			} else {
				System.out.println("[create session] *********************************************************************** destIP : " + commonURL);
				System.out.println("" + sessionDto.getSso() + "],  siteList :  [" + sessionDto.getSitelist() + "]");
	 		}
	        
			URL url = new URL(commonURL);
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(intConnectTimeout);
			conn.setReadTimeout(intReadTimeout);			
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.addRequestProperty("Content-Type", "text/xml");
			// sessionId is used as given, without URL decoding, so this method takes the raw
			// cookie text, whereas updateSession takes the encoded form.
			conn.addRequestProperty("Cookie",sessionId);

			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
			bw.write(sb.toString());
			bw.flush();
			
			parseXml px = new parseXml();
			String returnXML = px.xmlParser(conn.getInputStream());

			if(returnXML != null && returnXML.equals("true")){
				result = true;
			}
			else{
				result = false;
			}
		} catch (Exception e) {
			if (logger !=null){
				logger.error("",e);
			} else {
				e.printStackTrace();
	 		}
		} finally {
			if (wr   != null)
				wr.close();
			if (conn != null)
				conn.disconnect();
		}
		return result;
	}
	
	
	/**
	 * Gets the session for reget data
	 * 세션 정보를 새로 읽어온다.
	 *
	 * @param enSessionId the en session id
	 * @param clientIp the client ip
	 * @return the session for reget
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public String getSessionforReget(String enSessionId, String clientIp) throws IOException {
		
		HttpURLConnection conn 	= null;
		OutputStreamWriter wr 	= null;
		
		// There is no empty check, and decoding runs outside the try, so a null id throws to the
		// caller.
		String sessionId = URLDecoder.decode(enSessionId, "UTF-8");
		
		try {
			StringBuffer sb = new StringBuffer();
			
	        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:sso=\"http://sso.services.common.nibe.cydelio.com/\">");
	        sb.append("  <soapenv:Header/>");
	        sb.append("  <soapenv:Body>");
	        sb.append("    <sso:getSSOSession>");
	        sb.append("      <arg0>");
	        sb.append("        <clientIP>").append(XorEnc.XorEncode(clientIp)).append("</clientIP>");
	        sb.append("        <sessionId>").append(escapeXml(sessionId)).append("</sessionId>");
	        sb.append("      </arg0>");
	        sb.append("    </sso:getSSOSession>");
	        sb.append("  </soapenv:Body>");
	        sb.append("</soapenv:Envelope>");
	        
	        if (logger !=null){
				logger.debug("[get session]  ***********************************************************************  destIP : " + commonURL);
				logger.debug("SessionID: " + enSessionId + " : " + sessionId);
			} else {
				System.out.println("[get session]  ***********************************************************************  destIP : " + commonURL);
				System.out.println("SessionID: " + enSessionId + " : " + sessionId);
	 		}
	        
			URL url = new URL(commonURL);
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(intConnectTimeout);
			conn.setReadTimeout(intReadTimeout);			
			
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.addRequestProperty("Content-Type", "text/xml");
			conn.addRequestProperty("Cookie", sessionId);

			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
			bw.write(sb.toString());
			bw.flush();
			
			parseXml px = new parseXml();
			// Uses xmlParserNoDecode and collects no saved IP or account number, so no IP or
			// account check follows; clientIp is only sent to the server.
			String userData = px.xmlParserNoDecode(conn.getInputStream());
			
			if (logger !=null){
				logger.debug("PARSED XML : " + userData);	
			} else {
				System.out.println("PARSED XML : " + userData);
	 		}		
			
			if(userData == null){
				return userData;
			}
			
			// Wrapped in the same UserDataBean root element as the getSession results, so the same
			// JSON conversion can read it.
			String xmlUserData = "<UserDataBean>" + userData + "</UserDataBean>";
			
			return xmlUserData;
			
		} catch (Exception e) {
			if (logger !=null){
				logger.error("",e);
			} else {
				e.printStackTrace();
	 		}
		} finally {
			if (wr   != null)
				wr.close();
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}
	
	
	/**
	 * Gets the JSON from xml.
	 *
	 * @param xml the xml
	 * @return the json str from xml
	 */
	public String getJsonStrFromXML(String xml){
		// read parses the XML string into a json-lib JSON value, and String.valueOf renders it as
		// JSON text. Malformed XML makes read throw, and neither caller catches that here.
		XMLSerializer xmlSerial = new XMLSerializer();
		
		return String.valueOf(xmlSerial.read(xml));
	}
	
	
	/**
	 * Escapes a value for use as XML element text.
	 *
	 * @param value the value
	 * @return the escaped value, or null if value is null
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// Capacity starts at the input length, which is enough when nothing needs escaping. Each
		// replaced character grows it, so a<b (3 chars) becomes a&lt;b (6 chars).
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				// Both quote kinds are escaped too, which keeps the output usable inside attribute
				// values as well as element text.
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&apos;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	
	/**
	 * Check CLientIP
	 * 요청 Client IP와 세션이 생성되어 있을 때 받은 IP가 일치하는 여부를 판단
	 * (':'로 나뉜 IP 중 하나라도 앞 세 자리가 일치하면 true)
	 *
	 * @param clientIp1 request client Ip
	 * @param clientIp2 sts saved client Ip
	 * @return true, if successful
	 */
	public boolean checkClientIP(String clientIp1, String clientIp2){
		boolean result = false;
		try{
			//include null check
			if(clientIp1 == null || clientIp2 == null){
				return false;
			}

			String[] requestClientIP = clientIp1.split("[:]");
			String[] sessionClientIP = clientIp2.split("[:]");
			
			logger.info("Compare IP Length : [" + clientIp1 + "],Cnt:" + requestClientIP.length +"/" +
					"[" + clientIp2 + "],Cnt" + sessionClientIP.length);

			for (int i=0; i < requestClientIP.length; i++){
				for (int j=0; j < sessionClientIP.length; j++){
					logger.info("Compare IP ===> i=" + i + "" + j + " :::> IP in request : " + requestClientIP[i] + ", IP in userdatabean : " + sessionClientIP[j]);
					//구분자 .
					String[] requestClientIPArray = requestClientIP[i].split("[.]");
					String[] sessionClientIPArray = sessionClientIP[j].split("[.]");
					
					//자리수 비교
					if(requestClientIPArray.length == 4 && sessionClientIPArray.length == 4 ){
						for(int k=0; k < 3; k++){
							//각자리에서 일치하지 않는 경우
							if(!requestClientIPArray[k].equals(sessionClientIPArray[k])){
								// A difference in any of the first three octets abandons this pair
								// and moves to the next one.
								result = false;
								break;
							}else{
								result = true;
								// k equal to 2 means octets 0, 1 and 2 all matched.
								if(k == 2){
									return result;
								}
							}
						}
					}
				}
			}
			
			// Reaching this point means no pair matched on all three octets, and result is false.
			return result;	
		}catch(Exception e){
			// Any exception is logged and counted as a mismatch.
			logger.error("",e);
			return false;
		}
	}
	
}
