/*
 * Reads an XML response from a stream, finds the first element named return, and turns its
 * children into either a flat string of tag/value pairs or a filled UserDataBean. Each method
 * builds its own DOM parser with DOCTYPE declarations refused, parses the stream as UTF-8, scans
 * all elements in document order and stops at the first return element. Child values pass through
 * XorEnc.XorDecode in every method except xmlParserNoDecode. The SSO overload also hands the acno
 * and ipaddr values back through StringBuilders supplied by the caller. The logger is the only
 * state shared between calls, and any parse or I/O failure is logged and turns into null.
 */
package com.cydelio.nibe.sso.client;

import com.cydelio.nibe.dto.UserDataBean;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class parseXml {
	private static final Logger logger = LoggerFactory.getLogger(parseXml.class);

	/**
	 * Returns the decoded children of the first return element as back-to-back tags with no
	 * wrapping root. For example, <return><a>X</a><b>Y</b></return> gives
	 * "<a>D(X)</a><b>D(Y)</b>", where D is whatever XorEnc.XorDecode returns. The result is null
	 * when no return element exists or any exception occurs, an empty string when return has no
	 * children, and the raw text when return holds only one text node.
	 */
	public String xmlParser(InputStream inputXML) {

		String responseXML = null;
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			// With this feature set, any input carrying a DOCTYPE declaration makes parse throw a
			// SAXException, which the catch below turns into null. If the factory does not support
			// the feature, the ParserConfigurationException path returns null instead.
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = builderFactory.newDocumentBuilder();
			if (logger != null) {
				logger.debug("[xmlParser] input stream available :" + inputXML.available());
			} else {
				System.out.println("[xmlParser] input stream available :" + inputXML.available());
			}
			// available() is only an estimate, so a zero here is just logged and parsing still
			// goes ahead.
			if (inputXML.available() == 0) {

				if (logger != null) {
					logger.debug("[xmlParser] input stream available is 0 ");
				} else {
					System.out.println("[xmlParser] input stream available is 0 ");
				}
			}

			InputSource is = new InputSource(inputXML);
			// Declares the byte stream's encoding as UTF-8 to the parser instead of leaving it to
			// be detected from the input.
			is.setEncoding("UTF-8");
			Document doc = builder.parse(is);

			// The "*" wildcard lists every element in document order, so the first return element
			// by position wins, wherever it is nested.
			NodeList list = doc.getElementsByTagName("*");

			for (int i = 0; i < list.getLength(); i++) {

				Element element = (Element) list.item(i);
				if (element.getNodeName().equals("return")) {

					NodeList childlist = element.getChildNodes();
					StringBuffer sb = new StringBuffer();
					// The single-value test looks only at item 0, so it fires on the first pass
					// when return holds exactly one text node and hands back that text without
					// decoding. Whitespace between child tags makes the list longer than one, so
					// that case falls through to the per-child loop.
					for (int j = 0; j < childlist.getLength(); j++) {
						// 값이 단일인 경우
						if (childlist.getLength() == 1
								&& (childlist.item(0).getNodeName().equals("#text") || childlist.item(0).getNodeName() == null)) {
							return element.getTextContent();
						}

						// Text nodes, including whitespace between child elements, are skipped.
						// getTextContent on a child concatenates the text of all its descendants,
						// so anything nested below one level is flattened into a single value.
						if (!childlist.item(j).getNodeName().equals("#text")) {
							Element element1 = (Element) childlist.item(j);

							sb.append("<");
							sb.append(element1.getNodeName());
							sb.append(">");
							sb.append(XorEnc.XorDecode(element1.getTextContent()));
							sb.append("</");
							sb.append(element1.getNodeName());
							sb.append(">");
						}
					}

					responseXML = sb.toString();
					if (logger != null) {
						logger.debug("PARSED XML : " + responseXML);
					} else {
						System.out.println("PARSED XML : " + responseXML);
					}
					// Later return elements are never looked at.
					break;
				}
			}

			return responseXML;
		} catch (ParserConfigurationException e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		} catch (SAXException e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		} catch (Exception e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		}

	}

	// SSO 전용 파싱 method
	public String xmlParser(InputStream inputXML, StringBuilder clientIP, StringBuilder acno) {

		// Behaves like the one-argument xmlParser and builds the same fragment. In addition, it
		// appends the decoded acno and ipaddr child values to the acno and clientIP builders the
		// caller passes in.
		String responseXML = null;
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = builderFactory.newDocumentBuilder();
			if (logger != null) {
				logger.debug("[xmlParser] input stream available :" + inputXML.available());
			} else {
				System.out.println("[xmlParser] input stream available :" + inputXML.available());
			}
			if (inputXML.available() == 0) {

				if (logger != null) {
					logger.debug("[xmlParser] input stream available is 0 ");
				} else {
					System.out.println("[xmlParser] input stream available is 0 ");
				}
			}

			InputSource is = new InputSource(inputXML);
			is.setEncoding("UTF-8");
			Document doc = builder.parse(is);

			NodeList list = doc.getElementsByTagName("*");

			for (int i = 0; i < list.getLength(); i++) {

				Element element = (Element) list.item(i);
				if (element.getNodeName().equals("return")) {

					NodeList childlist = element.getChildNodes();
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < childlist.getLength(); j++) {
						// 값이 단일인 경우
						if (childlist.getLength() == 1
								&& (childlist.item(0).getNodeName().equals("#text") || childlist.item(0).getNodeName() == null)) {
							// On this early return the acno and clientIP builders are left
							// unchanged.
							return element.getTextContent();
						}

						if (!childlist.item(j).getNodeName().equals("#text")) {
							Element element1 = (Element) childlist.item(j);

							// Values are appended, not assigned, so any text already in a builder
							// stays in front, and a repeated acno or ipaddr child concatenates
							// both decoded values. Each value is decoded once for the builder and
							// again for the fragment below.
							if ("acno".equals(element1.getNodeName())) {
								acno.append(XorEnc.XorDecode(element1.getTextContent()));
								if (logger != null) {
									logger.debug("[SSO] acno : " + acno.toString());
								}
							} else if ("ipaddr".equals(element1.getNodeName())) {
								clientIP.append(XorEnc.XorDecode(element1.getTextContent()));
								if (logger != null) {
									logger.debug("[SSO] clientIP : " + clientIP.toString());
								}
							}

							sb.append("<");
							sb.append(element1.getNodeName());
							sb.append(">");
							sb.append(XorEnc.XorDecode(element1.getTextContent()));
							sb.append("</");
							sb.append(element1.getNodeName());
							sb.append(">");
						}
					}

					responseXML = sb.toString();
					if (logger != null) {
						logger.debug("PARSED XML : " + responseXML);
					} else {
						System.out.println("PARSED XML : " + responseXML);
					}
					break;
				}
			}

			return responseXML;
		} catch (ParserConfigurationException e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		} catch (SAXException e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		} catch (Exception e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		}

	}

	/**
	 * Maps the children of the first return element onto UserDataBean setters by tag name,
	 * decoding each value first. The result is null when there is no return element, when return
	 * holds only one text node, or on a parser configuration, SAX or I/O exception. An empty
	 * return element yields a bean with no setter called.
	 */
	public UserDataBean xmlParser1(InputStream inputXML) {
		// The bean is created up front but only handed back once a return element is found.
		UserDataBean loginUserData = new UserDataBean();
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = builderFactory.newDocumentBuilder();
			if (inputXML.available() == 0) {
				if (logger != null) {
					logger.debug("[xmlParser] input stream available is 0 ");
				} else {
					System.out.println("[xmlParser] input stream available is 0 ");
				}
			}

			InputSource is = new InputSource(inputXML);
			is.setEncoding("UTF-8");
			Document doc = builder.parse(is);

			NodeList list = doc.getElementsByTagName("*");

			for (int i = 0; i < list.getLength(); i++) {

				Element element = (Element) list.item(i);
				if (element.getNodeName().equals("return")) {

					NodeList childlist = element.getChildNodes();
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < childlist.getLength(); j++) {
						// 값이 단일인 경우
						if (childlist.getLength() == 1
								&& (childlist.item(0).getNodeName().equals("#text") || childlist.item(0).getNodeName() == null)) {
							return null;
						}

						if (!childlist.item(j).getNodeName().equals("#text")) {
							Element element1 = (Element) childlist.item(j);
							// Prints each child's name and its undecoded text to standard output
							// before any mapping happens.
							System.out.println(element1.getNodeName() + ":" + element1.getTextContent());

							// Names are matched exactly and case-sensitively, and unrecognised
							// children are ignored. A name that appears twice calls its setter
							// again with the later value.
							if ("ssoSessionId".equals(element1.getNodeName())) {
								loginUserData.setSsoSessionId(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("acno".equals(element1.getNodeName())) {
								loginUserData.setAcno(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("userid".equals(element1.getNodeName())) {
								loginUserData.setUserid(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("kname".equals(element1.getNodeName())) {
								loginUserData.setKname(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("ename".equals(element1.getNodeName())) {
								loginUserData.setEname(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("koreanLastName".equals(element1.getNodeName())) {
								loginUserData.setKoreanLastName(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("koreanFirstName".equals(element1.getNodeName())) {
								loginUserData.setKoreanFirstName(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("firstNameEng".equals(element1.getNodeName())) {
								loginUserData.setFirstNameEng(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("lastNameEng".equals(element1.getNodeName())) {
								loginUserData.setLastNameEng(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("regdate".equals(element1.getNodeName())) {
								loginUserData.setRegdate(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("tel".equals(element1.getNodeName())) {
								loginUserData.setTel(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("grade".equals(element1.getNodeName())) {
								loginUserData.setGrade(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("mobile".equals(element1.getNodeName())) {
								loginUserData.setMobile(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("email".equals(element1.getNodeName())) {
								loginUserData.setEmail(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("bonus".equals(element1.getNodeName())) {
								loginUserData.setBonus(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("sex".equals(element1.getNodeName())) {
								loginUserData.setSex(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("where".equals(element1.getNodeName())) {
								loginUserData.setWhere(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("title".equals(element1.getNodeName())) {
								loginUserData.setTitle(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("masterid".equals(element1.getNodeName())) {
								loginUserData.setMasterid(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("birthdate".equals(element1.getNodeName())) {
								loginUserData.setBirthdate(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("resident".equals(element1.getNodeName())) {
								loginUserData.setResident(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("ipaddr".equals(element1.getNodeName())) {
								loginUserData.setIpaddr(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("sessionid".equals(element1.getNodeName())) {
								loginUserData.setSessionid(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("cookiedate".equals(element1.getNodeName())) {
								loginUserData.setCookiedate(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("sitelist".equals(element1.getNodeName())) {
								loginUserData.setSitelist(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("sso".equals(element1.getNodeName())) {
								loginUserData.setSso(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("favoritSectorDom".equals(element1.getNodeName())) {
								loginUserData.setFavoritSectorDom(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("favoritSectorInt".equals(element1.getNodeName())) {
								loginUserData.setFavoritSectorInt(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("passengerType".equals(element1.getNodeName())) {
								loginUserData.setPassengerType(XorEnc.XorDecode(element1.getTextContent()));
							} else if ("passengerTypeDesc".equals(element1.getNodeName())) {
								loginUserData.setPassengerTypeDesc(XorEnc.XorDecode(element1.getTextContent()));
							}

						}
					}

					System.out.println(loginUserData.toString());
					// Returns at the first return element, so later ones are never read.
					return loginUserData;
				}
			}
			// Reached only when the document has no return element at all.
			return null;
		} catch (ParserConfigurationException e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		} catch (SAXException e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		} catch (IOException e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		}

	}

	/**
	 * Produces the same tag fragment and has the same null, empty and single-text outcomes as the
	 * one-argument xmlParser. The difference is that child text is copied as it stands, without
	 * going through XorEnc.XorDecode. For example, <return><a>X</a></return> gives "<a>X</a>".
	 */
	public String xmlParserNoDecode(InputStream inputXML) {

		String responseXML = null;
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = builderFactory.newDocumentBuilder();
			if (logger != null) {
				logger.debug("[xmlParser] input stream available :" + inputXML.available());
			} else {
				System.out.println("[xmlParser] input stream available :" + inputXML.available());
			}
			if (inputXML.available() == 0) {
				if (logger != null) {
					logger.debug("[xmlParser] input stream available is 0 ");
				} else {
					System.out.println("[xmlParser] input stream available is 0 ");
				}
			}

			InputSource is = new InputSource(inputXML);
			is.setEncoding("UTF-8");
			Document doc = builder.parse(is);

			NodeList list = doc.getElementsByTagName("*");

			for (int i = 0; i < list.getLength(); i++) {

				Element element = (Element) list.item(i);
				if (element.getNodeName().equals("return")) {

					NodeList childlist = element.getChildNodes();
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < childlist.getLength(); j++) {
						// 값이 단일인 경우
						if (childlist.getLength() == 1
								&& (childlist.item(0).getNodeName().equals("#text") || childlist.item(0).getNodeName() == null)) {
							return element.getTextContent();
						}

						if (!childlist.item(j).getNodeName().equals("#text")) {
							Element element1 = (Element) childlist.item(j);

							sb.append("<");
							sb.append(element1.getNodeName());
							sb.append(">");
							// Appended undecoded, and the text is not escaped again when written
							// into the fragment.
							sb.append(element1.getTextContent());
							sb.append("</");
							sb.append(element1.getNodeName());
							sb.append(">");
						}
					}

					responseXML = sb.toString();
					if (logger != null) {
						logger.debug("PARSED XML : " + responseXML);
					} else {
						System.out.println("PARSED XML : " + responseXML);
					}
					break;
				}
			}

			// Still null here if the document had no return element.
			return responseXML;
		} catch (ParserConfigurationException e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		} catch (SAXException e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			return null;
		} catch (IOException e) {
			if (logger != null) {
				logger.error("", e);
			} else {
				e.printStackTrace();

			}
			// Only the three checked exception types are caught here, so a runtime error
			// propagates to the caller instead of becoming null.
			return null;
		}

	}
}
