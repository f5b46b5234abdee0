/*
 * HTTP access object contract, built by AccessObjectFactory.createWAO. get and post send requests
 * by URL or HostConfiguration; the other methods set request headers and parameters or read
 * status, headers, body and cookies.
 */
package tmax.qa.accessobject;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HostConfiguration;

public interface WAO
{
	void get(String url);
	void get(HostConfiguration hostConfig,String path);
	void post(String url);
	void post(HostConfiguration hostConfig,String data);
	void post(String url,String data);

	String getCharset();
	String getHeaders();
	String getHeader(String name);
	void setReqHeader(String name, String value);
	byte[] getBody();
	String getBodyAsString();
	String getBodyAsStream();

	void setParam(String name, String value);
	int getStatusCode();

	Cookie[] getCookies();
}
