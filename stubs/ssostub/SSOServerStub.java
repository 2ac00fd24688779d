/*
 * Stand-in for the SSO server, which is outside this project. It is not the real server:
 * a plain in-memory SSOProcess service on http://127.0.0.1:<port>/sso/services/SSOProcess
 * (loopback only) that answers the five SOAP operations SoapClient sends, so that the
 * client can be run and tested on this machine.
 *
 * Start it with: java stubs/ssostub/SSOServerStub.java [port]   (port 8081 when none is given)
 */
package ssostub;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SSOServerStub {

	public static final String PATH = "/sso/services/SSOProcess";

	/** session id -> the child elements of arg0 as sent, {name, text}. */
	private static final Map<String, List<String[]>> sessions = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 8081, 50, InetAddress.getLoopbackAddress());
		System.out.println("SSO server stand-in on http://127.0.0.1:" + server.getLocalPort() + PATH);
		serve(server);
	}

	/** Starts the stand-in on a background thread; port 0 takes a free port. */
	public static ServerSocket start(int port) throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> serve(server));
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	private static void serve(ServerSocket server) {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				handle(socket);
			} catch (Exception e) {
				if (!server.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void handle(Socket socket) throws Exception {
		InputStream in = new BufferedInputStream(socket.getInputStream());
		String requestLine = readLine(in);
		int length = 0;
		String cookie = "";
		for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
			String name = line.substring(0, line.indexOf(':')).trim();
			String value = line.substring(line.indexOf(':') + 1).trim();
			if (name.equalsIgnoreCase("Content-Length")) {
				length = Integer.parseInt(value);
			} else if (name.equalsIgnoreCase("Cookie")) {
				cookie = value;
			}
		}
		byte[] body = in.readNBytes(length);

		String status = "200 OK";
		String headers = "";
		String answer = "";
		if (!requestLine.startsWith("POST " + PATH + " ")) {
			status = "404 Not Found";
		} else {
			Element operation = operation(body);
			String name = operation.getLocalName();
			String id = sessionId(cookie);
			String result = null;
			switch (name) {
				case "createSSOSession":
					id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
					sessions.put(id, elements(operation));
					headers = "Set-Cookie: JSESSIONID=" + id + "; Path=/sso\r\n";
					break;
				case "updateSSOSession":
					result = String.valueOf(sessions.replace(id, elements(operation)) != null);
					break;
				case "checkSSOSession":
					result = String.valueOf(sessions.containsKey(id));
					break;
				case "getSSOSession":
					List<String[]> stored = sessions.get(id);
					if (stored != null) {
						StringBuilder sb = new StringBuilder();
						for (String[] element : stored) {
							sb.append('<').append(element[0]).append('>').append(escape(element[1])).append("</").append(element[0]).append('>');
						}
						result = sb.toString();
					}
					break;
				case "closeSSOSession":
					sessions.remove(id);
					result = "true";
					break;
				default:
					status = "500 Internal Server Error";
			}
			answer = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<ns2:" + name + "Response xmlns:ns2=\"http://sso.services.common.nibe.cydelio.com/\">"
					+ (result == null ? "" : "<return>" + result + "</return>")
					+ "</ns2:" + name + "Response></soap:Body></soap:Envelope>";
		}

		byte[] content = answer.getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/xml;charset=UTF-8\r\n" + headers
				+ "Content-Length: " + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(content);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	/** The element inside the SOAP Body, such as sso:createSSOSession. */
	private static Element operation(byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Node soapBody = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body))
				.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
		return firstElement(soapBody.getFirstChild());
	}

	/** The child elements of the operation's arg0, names and texts as sent. */
	private static List<String[]> elements(Element operation) {
		List<String[]> elements = new ArrayList<>();
		Element arg0 = firstElement(operation.getFirstChild());
		for (Element e = firstElement(arg0.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
			elements.add(new String[] { e.getNodeName(), e.getTextContent() });
		}
		return elements;
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	/** JSESSIONID out of the Cookie header, which holds the whole Set-Cookie value. */
	private static String sessionId(String cookie) {
		for (String part : cookie.split(";")) {
			if (part.trim().startsWith("JSESSIONID=")) {
				return part.trim().substring("JSESSIONID=".length());
			}
		}
		return "";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
