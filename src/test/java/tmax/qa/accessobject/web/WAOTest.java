/*
 * Tests the HTTP access object against a JDK HttpServer on a free local port. /echo replies with
 * the method, URI, X-A header and body as text, encoded in the charset named by an X-Charset
 * request header or UTF-8 otherwise, and adds a reply header and a cookie. /missing replies 404
 * with no body. The tests cover GET and POST in host:port, HostConfiguration and full-URL forms,
 * parameter and file bodies, response decoding, and that a failed request clears the earlier
 * status and body. They also cover colons in header and parameter values, and a template driver
 * run in a separate JVM.
 */
package tmax.qa.accessobject.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HostConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import tmax.qa.accessobject.AccessObjectFactory;
import tmax.qa.accessobject.WAO;
import tmax.qa.ant.Ant;

public class WAOTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	static HttpServer server;
	static String hostNport;

	/** /echo answers with the request as it arrived; /missing answers 404. */
	@BeforeClass
	public static void start() throws Exception {
		// Port 0 asks for a free port, and a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String text = exchange.getRequestMethod() + " " + exchange.getRequestURI()
					+ " x-a=" + exchange.getRequestHeaders().getFirst("X-A") + " body=" + body;
			// Lets a test choose the reply's charset. The Content-Type names it so the client can
			// decode the body.
			String charset = exchange.getRequestHeaders().containsKey("X-Charset") ? exchange.getRequestHeaders().getFirst("X-Charset") : "UTF-8";
			byte[] reply = text.getBytes(charset);
			exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=" + charset);
			exchange.getResponseHeaders().add("X-Reply", "yes");
			exchange.getResponseHeaders().add("Set-Cookie", "session=abc; Path=/");
			// The length is counted in encoded bytes, not characters, so multi-byte text is sent
			// whole.
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.createContext("/missing", exchange -> {
			// A length of -1 sends no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		// The host:port form shared by the tests.
		hostNport = "127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void getReadsStatusHeadersBodyAndCookies() {
		WAO wao = AccessObjectFactory.createWAO(hostNport);
		wao.setReqHeader("X-A", "1");
		wao.get("/echo?q=1");
		assertEquals(200, wao.getStatusCode());
		assertEquals("yes", wao.getHeader("X-Reply"));
		assertNull(wao.getHeader("X-Absent"));
		// The server normalizes header names, so the headers text lists "X-reply", with " : "
		// between name and value.
		assertTrue(wao.getHeaders(), wao.getHeaders().contains("X-reply : yes\n"));
		assertEquals("UTF-8", wao.getCharset());
		String expected = "GET /echo?q=1 x-a=1 body=";
		assertEquals(expected, wao.getBodyAsString());
		assertArrayEquals(expected.getBytes(StandardCharsets.UTF_8), wao.getBody());
		Cookie[] cookies = wao.getCookies();
		assertEquals(1, cookies.length);
		assertEquals("session", cookies[0].getName());
		assertEquals("abc", cookies[0].getValue());
		// getBodyAsStream yields the same text even after getBody has read the bytes.
		assertEquals(expected, wao.getBodyAsStream());
		wao.get("/missing");
		assertEquals(404, wao.getStatusCode());
	}

	@Test
	public void postSendsParametersOrAFile() throws Exception {
		WAO wao = AccessObjectFactory.createWAO(hostNport);
		wao.setParam("name", "kim");
		wao.setParam("team", "qa");
		wao.post("/echo");
		// Parameters are sent form-encoded, in the order they were set, joined by &.
		assertEquals("POST /echo x-a=null body=name=kim&team=qa", wao.getBodyAsString());

		File file = tmp.newFile("body.txt");
		// Nine characters, six of them Hangul at three UTF-8 bytes each, come to 21 bytes; times
		// 2000 that is 42000 bytes. This spans more than five chunks, so a multi-byte character
		// can straddle a chunk boundary.
		String korean = "세션 빈 테스트 ".repeat(2000); // past several 8192-byte chunks
		Files.writeString(file.toPath(), korean);
		wao.post("/echo", file.getPath());
		assertTrue("the file is the body", wao.getBodyAsString().equals("POST /echo x-a=null body=" + korean));
		assertTrue("the stream decodes as the string does", wao.getBodyAsString().equals(wao.getBodyAsStream()));
		// The server now encodes its reply in EUC-KR and names that charset. The stream must
		// decode by that charset to match.
		wao.setReqHeader("X-Charset", "EUC-KR");
		wao.post("/echo", file.getPath());
		assertTrue("the stream decodes in the response's charset", wao.getBodyAsStream().equals("POST /echo x-a=null body=" + korean));
	}

	@Test
	public void hostConfigurationFormsAndTheDefaultInvoker() {
		HostConfiguration hc = new HostConfiguration();
		hc.setHost("127.0.0.1", server.getAddress().getPort());
		// This WAO has no base host, so a request either gives a HostConfiguration plus a path or
		// carries host:port in its argument.
		WAO wao = AccessObjectFactory.createWAO();
		wao.get(hc, "/echo?hc");
		assertEquals("GET /echo?hc x-a=null body=", wao.getBodyAsString());
		wao.setParam("p", "1");
		wao.post(hc, "/echo");
		assertEquals("POST /echo x-a=null body=p=1", wao.getBodyAsString());

		WAO plain = AccessObjectFactory.createWAO();
		plain.get(hostNport + "/echo?full");
		assertEquals("GET /echo?full x-a=null body=", plain.getBodyAsString());
	}

	@Test
	public void aFailedRequestLeavesNoStatusOfAnEarlierOne() throws Exception {
		int closed;
		// Opening and closing the socket leaves a port with no listener.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		HostConfiguration nowhere = new HostConfiguration();
		nowhere.setHost("127.0.0.1", closed);
		File file = tmp.newFile("upload.txt");
		WAO wao = AccessObjectFactory.createWAO();
		// Each round first makes a good request, so there is a status of 200 and a body to clear.
		// It then tries one of five failing forms, and each must reset the status to -1 and the
		// body to null.
		for (int i = 0; i < 5; i++) {
			wao.get(hostNport + "/echo");
			assertEquals(200, wao.getStatusCode());
			switch (i) {
			case 0: wao.get("127.0.0.1:" + closed + "/echo"); break;
			case 1: wao.get(nowhere, "/echo"); break;
			case 2: wao.post("127.0.0.1:" + closed + "/echo"); break;
			case 3: wao.post(nowhere, "/echo"); break;
			default: wao.post("127.0.0.1:" + closed + "/echo", file.getPath());
			}
			assertEquals("request " + i, -1, wao.getStatusCode());
			assertNull("request " + i, wao.getBodyAsString());
		}
	}

	@Test
	public void namesAndValuesSplitAtTheFirstColon() {
		WAO wao = AccessObjectFactory.createWAO(hostNport);
		// Values containing colons reach the server whole. "12:30" is sent encoded as 12%3A30, and
		// an empty value as "empty=".
		wao.setReqHeader("X-A", "http://shop/list");
		wao.setParam("time", "12:30");
		wao.setParam("empty", "");
		wao.post("/echo");
		assertEquals("POST /echo x-a=http://shop/list body=time=12%3A30&empty=", wao.getBodyAsString());
		wao.get("/echo");
		// The request header set earlier is still sent on this later GET.
		assertEquals("GET /echo x-a=http://shop/list body=", wao.getBodyAsString());
	}

	@Test
	public void templateDriverRunsASubclassAndExitsByItsResult() throws Exception {
		String template = "tmax.qa.accessobject.console.ExtJavaCodeTemplate";
		String sample = "tmax.qa.accessobject.web.SampleTemplate";
		File dir = tmp.getRoot();
		// Ant.java runs the template class in a new JVM with the sample class name as its argument
		// and jeus.web.url set, and its output ends with the exit code. A working /echo gives 0;
		// with /missing added to the URL the sample fails, and 1 is expected.
		assertTrue(Ant.java(dir, new HashMap<String, String>(), "-Djeus.web.url=" + hostNport, template, sample).endsWith("EXIT=0"));
		assertTrue(Ant.java(dir, new HashMap<String, String>(), "-Djeus.web.url=" + hostNport + "/missing", template, sample)
				.endsWith("EXIT=1"));
	}
}
