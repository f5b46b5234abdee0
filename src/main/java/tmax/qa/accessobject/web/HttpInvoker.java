/*
 * Sends HTTP GET and POST requests through one commons-httpclient HttpClient and reads back the
 * response of the latest request. setReqHeader and setParam first queue request headers and POST
 * form parameters as "name:value" strings. Each get or post call then builds a new method object,
 * copies the queued entries onto it, executes it, and records the status code and whether it was a
 * GET. The response getters choose the GET or POST object by that flag, so they need a request to
 * have run first. The queues are never emptied, and every request on the instance shares the
 * client's cookie state.
 */
package tmax.qa.accessobject.web;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

import tmax.qa.accessobject.WAO;

public class HttpInvoker	implements WAO{
	/**
	 * With no server base, jeusWebUrl stays "", so get(url) and post(url) need url to carry the
	 * host itself, e.g. "localhost:8080/index.jsp".
	 */
	public HttpInvoker() 
	{
		client = new HttpClient();
		pList = new LinkedList();
		hList = new LinkedList();
	}

	public HttpInvoker(String serverbase) 
	{
		client = new HttpClient();
		jeusWebUrl = serverbase;

		pList = new LinkedList();
		hList = new LinkedList();
	}

	// HTTP get method을 실행한다.
	public void get(String url)
	{
		String protocol = "http://";
		int hsize = hList.size();
										
		method = new GetMethod(protocol+jeusWebUrl+url);
		// Cookies follow RFC 2109, and the handler retries a failed request up to 3 times but not
		// once it has been fully sent.
		method.getParams().setCookiePolicy(CookiePolicy.RFC_2109);
		method.getParams().setParameter(
				HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3, false));

		// Headers are applied in queue order, and setRequestHeader replaces an earlier header of
		// the same name. After setReqHeader("Accept","a") and setReqHeader("Accept","b"), the
		// request carries Accept: b.
		if (hsize > 0) {
			Iterator k = hList.iterator();
			while (k.hasNext()) {
				String tmp = (String) k.next();
				// Entries are stored as "name:value" and split at the first ':', so the value
				// keeps any colons of its own.
				String name = tmp.substring(0, tmp.indexOf(':'));
				String value = tmp.substring(tmp.indexOf(':') + 1);
				method.setRequestHeader(name, value);
			}
		}

		// A request that fails leaves statusCode at -1, and the response getters read its empty
		// response, not an earlier one.
		statusCode = -1;
		isGet = true;
		// Neither exception is rethrown; a caller learns of the failure only through
		// getStatusCode.
		try {
			statusCode = client.executeMethod(method);
		} catch (HttpException e) {
			System.err.println("Fatal protocol violation: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Fatal transport error: " + e.getMessage());
			e.printStackTrace();
		}
	}

	// HTTP get method을 실행한다.
	public void get(HostConfiguration hc, String url)
	{
		int hsize = hList.size();
										
		// The path goes to the host that hc names.
		method = new GetMethod(url);
		method.getParams().setCookiePolicy(CookiePolicy.RFC_2109);
		method.getParams().setParameter(
				HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3, false));

		if (hsize > 0) {
			Iterator k = hList.iterator();
			while (k.hasNext()) {
				String tmp = (String) k.next();
				String name = tmp.substring(0, tmp.indexOf(':'));
				String value = tmp.substring(tmp.indexOf(':') + 1);
				method.setRequestHeader(name, value);
			}
		}

		statusCode = -1;
		isGet = true;
		try {
			statusCode = client.executeMethod(hc, method);
		} catch (HttpException e) {
			System.err.println("Fatal protocol violation: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Fatal transport error: " + e.getMessage());
			e.printStackTrace();
		}
	}

	// HTTP Post method을 실행한다.
	public void post(String url)
	{
		String protocol = "http://";
		int psize = pList.size();
		int hsize = hList.size();
		int i = 0;
									
		pmethod = new PostMethod(protocol+jeusWebUrl+url);
		pmethod.getParams().setCookiePolicy(CookiePolicy.RFC_2109);

		// Each queued parameter becomes one pair in the form body, in the order setParam added it.
		// datum is sized from the list, and i ends at psize because the list does not change
		// inside the loop. With no parameters, no body is set.
		if (psize > 0) {
			NameValuePair[] datum = new NameValuePair[psize];

			Iterator k = pList.iterator();
			while (k.hasNext()) {
				String tmp = (String) k.next();
				String name = tmp.substring(0, tmp.indexOf(':'));
				String value = tmp.substring(tmp.indexOf(':') + 1);

				datum[i++] = new NameValuePair(name, value);
			}

			pmethod.setRequestBody(datum);
		}

		if (hsize > 0) {
			Iterator k = hList.iterator();
			while (k.hasNext()) {
				String tmp = (String) k.next();
				String name = tmp.substring(0, tmp.indexOf(':'));
				String value = tmp.substring(tmp.indexOf(':') + 1);
				
				pmethod.setRequestHeader(name, value);
			}
		}

		statusCode = -1;
		isGet = false;
		try {
			statusCode = client.executeMethod(pmethod);
		} catch (HttpException e) {
			System.err.println("Fatal protocol violation: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Fatal transport error: " + e.getMessage());
			e.printStackTrace();
		}
	}

	// HTTP Post method을 실행한다.
	public void post(HostConfiguration hc, String url)
	{
		// Builds the same form body and headers as post(String), but sends url, unprefixed, to the
		// host in hc.
		int psize = pList.size();
		int hsize = hList.size();
		int i = 0;
									
		// The path goes to the host that hc names.
		pmethod = new PostMethod(url);
		pmethod.getParams().setCookiePolicy(CookiePolicy.RFC_2109);

		if (psize > 0) {
			NameValuePair[] datum = new NameValuePair[psize];

			Iterator k = pList.iterator();
			while (k.hasNext()) {
				String tmp = (String) k.next();
				String name = tmp.substring(0, tmp.indexOf(':'));
				String value = tmp.substring(tmp.indexOf(':') + 1);

				datum[i++] = new NameValuePair(name, value);
			}

			pmethod.setRequestBody(datum);
		}

		if (hsize > 0) {
			Iterator k = hList.iterator();
			while (k.hasNext()) {
				String tmp = (String) k.next();
				String name = tmp.substring(0, tmp.indexOf(':'));
				String value = tmp.substring(tmp.indexOf(':') + 1);
				
				pmethod.setRequestHeader(name, value);
			}
		}

		statusCode = -1;
		isGet = false;
		try {
			statusCode = client.executeMethod(hc, pmethod);
		} catch (HttpException e) {
			System.err.println("Fatal protocol violation: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Fatal transport error: " + e.getMessage());
			e.printStackTrace();
		}
	}

	// 파일 내용을 body로 하여 HTTP Post method을 실행한다.
	public void post(String url, String filename)
	{
		// The body is the named file sent as application/octet-stream. Queued headers are applied
		// here but queued parameters are not, and no cookie policy is set on this method.
		String protocol = "http://";
		int hsize = hList.size();
									
		pmethod = new PostMethod(protocol+jeusWebUrl+url);
		File myfile = new File(filename);

		if (hsize > 0) {
			Iterator k = hList.iterator();
			while (k.hasNext()) {
				String tmp = (String) k.next();
				String name = tmp.substring(0, tmp.indexOf(':'));
				String value = tmp.substring(tmp.indexOf(':') + 1);
				pmethod.setRequestHeader(name, value);
			}
		}

		pmethod.setRequestEntity(new FileRequestEntity(myfile, "application/octet-stream"));
	
		statusCode = -1;
		isGet = false;
		try {
			statusCode = client.executeMethod(pmethod);
		} catch (HttpException e) {
			System.err.println("Fatal protocol violation: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Fatal transport error: " + e.getMessage());
			e.printStackTrace();
		}
	}

	// 항상 null을 반환한다.
	public String post(URL url)
	{
		// Nothing is sent, and method, pmethod, isGet and statusCode are left alone, so the
		// response getters still report the previous request.
		return null;
	}

	/**
	 * Reads from whichever method was sent last, GET or POST.
	 */
	public String getCharset()
	{
		// Before any get or post has run, the selected method field is still null, so this and
		// every other response getter needs a request first.
		if (isGet == true) {
			return method.getResponseCharSet();
		} else {
			return pmethod.getResponseCharSet();
		}
	}

	// Http reponse header string을 얻는다.
	public String getHeaders()
	{
		// result starts null, so a response with no headers yields null; otherwise each header
		// adds one line, e.g. "Server : x\nDate : y\n".
		String result = null;
		Header[] responseHeader = null;

		if (isGet == true) {
			responseHeader = method.getResponseHeaders();
		} else {
			responseHeader = pmethod.getResponseHeaders();
		}

		for(int i=0;i<responseHeader.length;i++){
			result = (result == null ? "" : result) + responseHeader[i].getName()+" : "+responseHeader[i].getValue()+'\n';
		}

		return result;
	}

	// 해당 키를 가지는 http reponse header string을 얻는다.
	public String getHeader(String key)
	{
		Header responseHeader = null;

		if (isGet == true) {
			responseHeader = method.getResponseHeader(key);
		} else {
			responseHeader = pmethod.getResponseHeader(key);
		}

		// null when the response has no such header.
		return responseHeader == null ? null : responseHeader.getValue();
	}

	// HTTP reponse body를 get 또는 post method를 이용하여 얻는다.
	public byte[] getBody()
	{
		// Returns null when reading the body throws, after the stack trace is printed.
		byte[] responseBody = null;

		try {
			if (isGet == true) {
				responseBody = method.getResponseBody();
			} else {
				responseBody = pmethod.getResponseBody();
			}
		} catch (IOException io){
			io.printStackTrace();
		}

		return responseBody;
	}

	// HTTP reponse body를 get 또는 post method를 이용하여 string으로 얻는다.
	public String getBodyAsString()
	{
		// Stays "" only when reading throws; otherwise the library's result is returned.
		String responseBody = "";

		try {
			if (isGet == true) {
				responseBody = method.getResponseBodyAsString();
			} else {
				responseBody = pmethod.getResponseBodyAsString();
			}
		} catch (IOException io){
			io.printStackTrace();
		}

		return responseBody;
	}

	// HTTP reponse body를 stream을 이용하여 string으로 얻는다.
	public String getBodyAsStream()
	{
		InputStream in = null;
		String responseBody = "";

		try {
			if (isGet == true) {
				in = method.getResponseBodyAsStream();
			} else {
				in = pmethod.getResponseBodyAsStream();
			}
		
			// The body is read in 8192-byte chunks, and decoded once, whole, with the response's
			// charset.
			BufferedInputStream bis = new BufferedInputStream(in);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] by = new byte[8192];
			int n;

			while ((n = bis.read(by)) != -1) {
				out.write(by, 0, n);
			}
			// An unknown charset name raises UnsupportedEncodingException, which is an
			// IOException, so the result then stays "".
			responseBody = out.toString(getCharset());
			bis.close();
		} catch (IOException io) {
			io.printStackTrace();
		}

		// The connection is released whether or not the read succeeded.
		if (isGet == true) {
			method.releaseConnection();
		} else {
			pmethod.releaseConnection();
		}

		return responseBody;
	}

	// HTTP Post method의 DATA field로 사용되는 name, value을 설정하는데 사용되는 method
	public void setParam(String name, String value)
	{
		// The pair is joined with ':' and split again at the first ':', so a value may hold colons
		// but a name may not: setParam("a:b","c") is sent as name "a", value "b:c". Entries are
		// never removed and go with every later form post.
		pList.add(name+":"+value);
	}

	// HTTP Get/Post method의 header field 값을 설정하는데 사용되는 method
	public void setReqHeader(String field, String value)
	{
		// Queued headers go with every later get and post, the file post included, and are never
		// removed; the same first-colon split applies to field names.
		hList.add(field+":"+value);
	}

	// HTTP Status Code를 얻는다.
	public int getStatusCode()
	{
		return statusCode;
	}
		
	public Cookie[] getCookies()
	{
		// The cookies live in the client's HttpState, which every request on this instance shares,
		// so cookies set by one response are held for later ones.
		HttpState state = client.getState();

		return state.getCookies();
	}

	private HttpClient client = null;
	private String jeusWebUrl = "";
	/**
	 * Each request replaces only one of method and pmethod; isGet says which one holds the latest
	 * response.
	 */
	private GetMethod method = null;
	private PostMethod pmethod = null;
	/**
	 * Stays -1 until a request returns, and is reset to -1 at the start of each one.
	 */
	private int statusCode = -1;
	private List pList = null;
	private List hList = null;
	private boolean isGet = true;
}
