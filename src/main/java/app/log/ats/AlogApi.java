/*
 * Declares logging operations bound under the name "alog", with each method tied by ATSMethod to
 * an integer id. It covers setup through init and configure, a start and stop pair, level and tag
 * setters, a flush, and log calls for each severity.
 */
package app.log.ats;

import android.content.Context;

import com.bytedance.sdk.openadsdk.ats.ATSApi;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import org.json.JSONObject;

@ATSApi("alog")
public interface AlogApi {

	@ATSMethod(1)
	public void init(Context context, JSONObject config);

	@ATSMethod(3)
	public void start();

	@ATSMethod(4)
	public void setLevel(int level);

	@ATSMethod(5)
	public void configure(Context context, String name, String cacheDir);

	@ATSMethod(6)
	public void setTag(String tag);

	@ATSMethod(7)
	public void flush();

	@ATSMethod(8)
	public void logInfo(String name, String content);

	@ATSMethod(9)
	public void logDebug(String name, String content);

	@ATSMethod(10)
	public void logVerbose(String name, String content);

	@ATSMethod(11)
	public void logWarning(String name, String content);

	/**
	 * Unlike the plain log calls, this one and logErrorWithStack take a Throwable alongside the
	 * message, while logErrorThrowable takes only a name and a throwable.
	 */
	@ATSMethod(13)
	public void logInfoWithStack(String name, String content, Throwable throwable);

	@ATSMethod(14)
	public void logCritical(String name, String content);

	@ATSMethod(15)
	public void logErrorWithStack(String name, String content, Throwable throwable);

	@ATSMethod(16)
	public void logErrorThrowable(String name, Throwable throwable);

	@ATSMethod(17)
	public void stop();

}
