/*
 * Keeps one shared OkHttpClient, with timeouts from a RequestConfig and direct connections, behind
 * a lazily created instance, and runs GET and POST requests through it either blocking or on
 * OkHttp's dispatcher threads. Each request method builds a Request, executes or enqueues it, and
 * copies the status code, status message and body into a fresh HttpResponse. Async variants hand
 * that object to a ResponseCallback. GET methods first pass query parameters through buildUrl.
 * Convenience methods wrap bytes or text in a RequestBody with a decoded media type and delegate
 * to postSync, postAsync or postRawSync.
 */
package app.net;

import app.net.HttpClient.ResponseCallback;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.io.IOException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {
	public static String logTag = "HttpClientManager";
	public static HttpClientManager instance;
	public static ReentrantLock instanceLock = new ReentrantLock();
	public OkHttpClient client;
	public RequestConfig config;
	/**
	 * Status stored in a result when an async request fails before any HTTP response arrives; real
	 * HTTP codes are positive, so it cannot collide with one.
	 */
	public static int failCode = -1;
	
	/**
	 * Timeouts are read from RequestConfig and applied in seconds; Proxy.NO_PROXY makes every
	 * connection bypass system proxy settings.
	 */
	public HttpClientManager() {
		try {
			config = new RequestConfig();
			client = new OkHttpClient.Builder()
				.connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
				.readTimeout(config.readTimeout, TimeUnit.SECONDS)
				.writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
				.proxy(Proxy.NO_PROXY)
				.build();
		} catch(Exception e) {
		}
	}
	
	/**
	 * The outer null check skips locking once the instance exists; the inner check under the lock
	 * stops two threads that both passed the first check from each building a client.
	 */
	public static HttpClientManager getInstance() {
		if(instance == null) {
			instanceLock.lock();
			if(instance == null) {
				instance = new HttpClientManager();
			}
			instanceLock.unlock();
		}
		return instance;
	}
	
	public static String getLogTag() {
		return logTag;
	}
	
	/**
	 * Blocks the calling thread. On any exception the stack trace is printed and the result is
	 * returned holding only what was set before the failure.
	 */
	public HttpResponse getSync(String url, Map<String, String> params) {
		Request request = new Request.Builder()
			.url(buildUrl(url, params))
			.get()
			.build();
		HttpResponse result = new HttpResponse();
		try {
			Response response = client.newCall(request).execute();
			// The status code is stored through setTimeout and the body text through setUrl; the
			// async methods fill the same fields the same way.
			result.setTimeout(response.code());
			result.setStatusText(response.message());
			result.setUrl(response.body().string());
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns at once; callerPlugin becomes the request tag, and the callback runs on an OkHttp
	 * dispatcher thread rather than the caller's.
	 */
	public void getAsync(String url, Map<String, String> params,
			ResponseCallback callback, String callerPlugin) {
		try {
			
			Request request = new Request.Builder()
				.url(buildUrl(url, params))
				.tag(callerPlugin)
				.get()
				.build();
			
			// One result per request, final so the anonymous Callback can capture it; OkHttp calls
			// exactly one of onFailure or onResponse, so it is filled once.
			final HttpResponse result = new HttpResponse();
			
			client.newCall(request).enqueue(new Callback() {
				
				@Override
				public void onFailure(Call call, IOException e) {
					// Connect errors, timeouts and cancellations arrive here; the callback still
					// receives an HttpResponse, marked with failCode and the exception message.
					Logger.logInfo(getLogTag(), EncodedStringDecoder.decodeString(new byte[]{}, 144) + e.toString());
					if(callback != null) {
						result.setTimeout(failCode);
						result.setStatusText(e.getMessage());
						callback.onResponse(result);
					}
				}
				
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					Logger.logInfo(getLogTag(), EncodedStringDecoder.decodeString(new byte[]{}, 13) + response.toString());
					// With a null callback the response is only logged and its body is never read.
					if(callback != null) {
						result.setTimeout(response.code());
						result.setStatusText(response.message());
						result.setUrl(response.body().string());
						callback.onResponse(result);
					}
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Logs the URL and body description before sending; failures are logged with the exception
	 * message and the partly filled result is returned.
	 */
	public HttpResponse postSync(String url, RequestBody body) {
		Logger.logInfo(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 33) 
			+ url + StringDecoder.decodeString(new byte[]{}, 87) 
			+ body.toString());
		Request request = new Request.Builder()
			.url(url)
			.post(body)
			.build();
		HttpResponse result = new HttpResponse();
		try {
			Response response = client.newCall(request).execute();
			result.setTimeout(response.code());
			result.setStatusText(response.message());
			result.setUrl(response.body().string());
		} catch(Exception e) {
			Logger.logWithStackTrace(logTag, e.getMessage());
		}
		return result;
	}
	
	/**
	 * If building or enqueuing the request throws, the exception is dropped and the callback is
	 * never called.
	 */
	public final void postAsync(String url, RequestBody body,
			ResponseCallback callback, String callerPlugin) {
		Logger.logInfo(logTag, StringDecoder.decodeString(new byte[]{}, 209) 
			+ url + StringDecoder.decodeString(new byte[]{}, 193) 
			+ body.toString());
		try {
			
			Request request = new Request.Builder()
				.url(url)
				.post(body)
				.tag(callerPlugin)
				.build();
			
			final HttpResponse result = new HttpResponse();
			
			client.newCall(request).enqueue(new Callback() {
				
				@Override
				public void onFailure(Call call, IOException e) {
					Logger.logInfo(getLogTag(), EncodedStringDecoder.decodeString(new byte[]{}, 139) + e.toString());
					if(callback != null) {
						result.setTimeout(failCode);
						result.setStatusText(e.getMessage());
						callback.onResponse(result);
					}
				}
				
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					Logger.logInfo(getLogTag(), StringDecoder.decodeString(new byte[]{}, 23) + response.toString());
					if(callback != null) {
						result.setTimeout(response.code());
						result.setStatusText(response.message());
						result.setUrl(response.body().string());
						callback.onResponse(result);
					}
				}
				
			});
			
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * Same flow as postSync, but the body is kept as raw bytes via setBody, so binary payloads are
	 * not passed through string decoding.
	 */
	public HttpResponse postRawSync(String url, RequestBody body) {
		Logger.logInfo(logTag, StringDecoder.decodeString(new byte[]{}, 195) 
			+ url + StringDecoder.decodeString(new byte[]{}, 116) 
			+ body.toString());
		Request request = new Request.Builder()
			.url(url)
			.post(body)
			.build();
		HttpResponse result = new HttpResponse();
		try {
			Response response = client.newCall(request).execute();
			result.setTimeout(response.code());
			result.setStatusText(response.message());
			result.setBody(response.body().bytes());
		} catch(Exception e) {
			Logger.logWithStackTrace(logTag, e.getMessage());
		}
		return result;
	}
	
	public void getWithHeadersAsync(String url, Map<String, String> params,
			Map<String, String> headers, ResponseCallback callback, String callerPlugin) {
		try {
			
			Request.Builder builder = new Request.Builder()
				.url(buildUrl(url, params))
				.tag(callerPlugin)
				.get();
			
			if(headers != null) {
				for(Map.Entry<String, String> entry : headers.entrySet()) {
					// Each header value is URL-encoded with a decoded charset name; header()
					// replaces any earlier value under the same name, and an unknown charset
					// throws into the outer catch before the call is enqueued.
					builder = builder.header(entry.getKey(), 
						URLEncoder.encode(entry.getValue(), EncodedStringDecoder.decodeString(
						new byte[]{}, 10)));
				}
			}
			
			Request request = builder.build();
			
			final HttpResponse result = new HttpResponse();
			
			client.newCall(request).enqueue(new Callback() {
				
				@Override
				public void onFailure(Call call, IOException e) {
					Logger.logInfo(getLogTag(), EncodedStringDecoder.decodeString(new byte[]{}, 202) + e.toString());
					if(callback != null) {
						result.setTimeout(failCode);
						result.setStatusText(e.getMessage());
						callback.onResponse(result);
					}
				}
				
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					Logger.logInfo(getLogTag(), StringDecoder.decodeString(new byte[]{}, 31) + response.toString());
					if(callback != null) {
						result.setTimeout(response.code());
						result.setStatusText(response.message());
						result.setUrl(response.body().string());
						callback.onResponse(result);
					}
				}
				
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null map returns url itself; an empty map returns an equal copy. Keys and values are
	 * appended unencoded, in the map's iteration order. Example with no marker in url and entries
	 * a=1, b=2: url + S1 + a + E1 + 1 + S2 + b + E2 + 2, where S1/E1 and S2/E2 are the two decoded
	 * separator pairs.
	 */
	public final String buildUrl(String url, Map<String, String> paramsMap) {
		if(paramsMap == null) {
			return url;
		}
		StringBuilder result = new StringBuilder(url);
		boolean first = true;
		for(Map.Entry<String, String> entry : paramsMap.entrySet()) {
			// When url already contains the marker, this branch is skipped for every entry, so all
			// parameters use the second separator pair.
			if(first && !url.contains(EncodedStringDecoder.decodeString(new byte[]{}, 101))) {
				result.append(StringDecoder.decodeString(new byte[]{}, 48));
				result.append(entry.getKey());
				result.append(EncodedStringDecoder.decodeString(new byte[]{}, 41));
				result.append(entry.getValue());
				first = false;
				continue;
			}
			result.append(EncodedStringDecoder.decodeString(new byte[]{}, 15));
			result.append(entry.getKey());
			result.append(StringDecoder.decodeString(new byte[]{}, 202));
			result.append(entry.getValue());
		}
		return result.toString();
	}
	
	/**
	 * MediaType.parse yields null for an unparsable type string, in which case the body carries no
	 * content type.
	 */
	public HttpResponse postBytesSync(String url, byte[] body) {
		return postSync(url, RequestBody.create(MediaType.parse(EncodedStringDecoder.decodeString(
			new byte[]{}, 46)), body));
	}
	
	public void postTextAsync(String url, String body,
			ResponseCallback callback, String callerPlugin) {
		// Delegates to postAsync, so its logging and dropped-exception behaviour apply.
		postAsync(url, RequestBody.create(MediaType.parse(StringDecoder.decodeString(new byte[]{}, 186)), body), callback, callerPlugin);
	}
	
	public HttpResponse postTextSync(String url, String body) {
		return postSync(url, RequestBody.create(MediaType.parse(StringDecoder.decodeString(
			new byte[]{}, 61)), body));
	}
	
	public HttpResponse postBytesRawSync(String url, byte[] body) {
		// Routes to postRawSync so the response is kept as bytes.
		return postRawSync(url, RequestBody.create(MediaType.parse(StringDecoder.decodeString(
			new byte[]{}, 2)), body));
	}
	
	public HttpResponse getSyncUrl(String url) {
		// Null params make buildUrl return url unchanged.
		return getSync(url, null);
	}
}
