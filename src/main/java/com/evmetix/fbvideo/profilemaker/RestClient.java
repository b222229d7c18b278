/*
 * Fetches one URL with a plain HTTP GET and keeps the body as a string. execute must run before
 * getResponse, which is null until a request has succeeded.
 */
package com.evmetix.fbvideo.profilemaker;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Fetches one URL; execute stores the response body for getResponse().
 */
public class RestClient {
	private String url;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	/** Sends the request; method 0, the only one used, is a GET. */
	public void execute(int method) throws IOException {
		// Each call builds a new DefaultHttpClient. A failed request throws here, before response
		// is set, so getResponse keeps the previous body.
		HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(url));
		// EntityUtils decodes with the response's charset, or ISO-8859-1 when the response names
		// none.
		response = EntityUtils.toString(httpResponse.getEntity());
	}

	public String getResponse() {
		return response;
	}
}
