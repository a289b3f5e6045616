/*
 * Builds the app's HTTP calls to its backends and puts them on a shared Volley queue. Each request
 * method assembles an endpoint path and query string, adds one or two MD5-based signatures, and
 * wraps the URL in a JsonObjectRequest with a 15-second, one-retry policy. It then enqueues the
 * request and returns before any network work happens, so replies reach the caller only through
 * the Listener or ErrorListener it passed in. Most user-side calls take the phone from the shared
 * UserConfig and the agent id and keys from Configure, and many also send a timestamp t with a
 * matching signature s from getMD5SignStr. Merchant and agent calls sign with a login_name
 * instead, using Api.SJDL, Api.SJDL_daili, or a choice between them made by config.IsDL. The three
 * login calls send the password in a form body through formPost.
 */
package com.prinetra.net;

import static com.android.volley.Request.Method.GET;
import static com.android.volley.Request.Method.POST;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prinetra.App;
import com.prinetra.entity.Configure;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.MD5;
import com.prinetra.tools.StringUtils;
import com.prinetra.wxapi.MD5Util;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 连接服务器的操作实现类
 */
public class AppActionImpl implements AppAction {

	/**
	 * Shared user settings object, fetched once in the constructor. Methods read its phone, uid,
	 * isJD and IsDL fields each time they run, so values set on this object after construction are
	 * the ones that go out.
	 */
	private UserConfig config;

	/**
	 * Queue taken from App when this object is built. Every request method below adds to it, and
	 * Volley then sends the request on its own threads and calls the listeners with the result.
	 */
	RequestQueue requestQueue;

	/**
	 * Looks up the queue and the UserConfig instance once and keeps them for every later call. The
	 * context argument is not kept.
	 */
	public AppActionImpl(final Context context) {
		requestQueue = App.getRequestQueue();
		this.config = UserConfig.instance();
	}

	/**
	 * 获取时间戳的特殊加密方式
	 */
	static public String getMD5SignStr(String phone, String type, Long t) {

		// Computes the s value. Four partial digests are joined and hashed again with
		// Configure.new_sign_key. From MD5(phone) it keeps characters 0 to 15, from MD5(type) and
		// MD5(t) the characters from index 16 on, and from MD5(agent_id) characters 0 to 15 again.
		// With 32-character hex digests each piece is 16 characters, so the final hash covers 64
		// characters plus the key. When the phone is blank its piece is empty and only three
		// pieces are hashed.
		String str_phone = "";
		// Blankness is judged by StringUtils.isNotBlank, so an empty or blank phone both give an
		// empty first piece rather than the digest of an empty string.
		if (StringUtils.isNotBlank(phone)) {
			str_phone = MD5Util.MD5Encode(phone, "utf-8").substring(0, 16);
		} else {
			str_phone = "";
		}
		String str_type = MD5Util.MD5Encode(type, "utf-8").substring(16);
		// t is turned into decimal digits with String.valueOf. The t placed in the URL must
		// therefore be the same number, or s could not be rebuilt from the query.
		String str_t = MD5Util.MD5Encode(String.valueOf(t), "utf-8").substring(16);
		String str_agent_id = MD5Util.MD5Encode(Configure.agent_id, "utf-8").substring(0, 16);
		// Piece order matters: phone, type, t, agent_id, then the key, all hashed as one UTF-8
		// string. Reordering the concatenation gives a different s for the same inputs.
		return MD5Util.MD5Encode(str_phone + str_type + str_t + str_agent_id + Configure.new_sign_key, "utf-8");
	}

	/**
	 * A POST whose form body carries the given encoded fields (kept out of the URL and its logs);
	 * the reply is read as JSON.
	 */
	static JsonObjectRequest formPost(String url, final String form, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		// Passing null as the JSON body and overriding getBody lets the request carry a form body
		// while still parsing the reply as a JSONObject. The form string must already be
		// percent-encoded, because it is sent byte for byte. The callers encode with Uri.encode,
		// so a password a&b=c becomes pwd=a%26b%3Dc and stays one field.
		return new JsonObjectRequest(POST, url, null, listener, errorListener) {
			@Override
			public String getBodyContentType() {
				// The content type has to describe the form body. Without this override Volley's
				// JsonRequest would label the body as JSON.
				return "application/x-www-form-urlencoded; charset=UTF-8";
			}

			@Override
			public byte[] getBody() {
				// The form string is captured from the enclosing call. If the request is retried,
				// Volley asks for the body again and gets the same bytes.
				return form.getBytes(StandardCharsets.UTF_8);
			}
		};
	}

	/**
	 * Asks More/updateApp1 about app version v for the android model, signing with the action
	 * string updateApp1. The retry policy passes 1.0f, which is the same multiplier as the integer
	 * 1 used elsewhere.
	 */
	public void checkIsOnline(String v, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();

		strb.append("More/updateApp1?phone=" + config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&model=android");
		strb.append("&v=" + v);
		// sign is MD5 of the action, the phone, Configure.sign_key and Configure.agent_id
		// concatenated. For action getUser and phone P it hashes getUser + P + sign_key +
		// agent_id. Most user-side methods repeat this with their own action string, which usually
		// equals the last path segment.
		strb.append("&sign=" + MD5.toMD5("updateApp1" + config.phone + Configure.sign_key+ Configure.agent_id));
		// The clock is read once and that value feeds both s and t, so the two parameters describe
		// the same instant. Reading it twice could give values a millisecond apart and break the
		// pairing.
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "updateApp1",t)+"&t="+t);

		// Api.HEAD is the server root, and user-side paths are placed under it with an api/ or
		// api2/ prefix.
		String url = Api.HEAD+"api/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null, listener, errorListener);
		// Allows 15000 ms for the first attempt and one retry. DefaultRetryPolicy adds timeout ×
		// multiplier on each retry, so with a multiplier of 1 the retry gets 30000 ms. The error
		// listener may therefore wait roughly 45 s in total.
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
		// add only enqueues the request. The method returns at once, and the result arrives later
		// through the listeners.
		requestQueue.add(request);
	}

	/**
	 * Registers phone on User/userReg with password paw and verification code vCode. sign and s
	 * are computed from the phone argument, not config.phone, so they match the phone sent in the
	 * query.
	 */
	@Override
	public void Register(String phone, String paw, String vCode,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();

		strb.append("User/userReg?phone=" + phone);
		strb.append("&pwd=" + paw);
		strb.append("&vcode=" + vCode);
		strb.append("&agent_id=" + Configure.agent_id);

		
		strb.append("&sign=" + MD5.toMD5("userReg"+phone+Configure.sign_key+Configure.agent_id));
		Long t=System.currentTimeMillis();
		// s uses action userReg, the same string used in sign above; the two signatures differ
		// only in formula, not in the action they name.
		strb.append("&s=" + getMD5SignStr(phone, "userReg",t)+"&t="+t);

		String url = Api.HEAD+"api/"+strb.toString();

		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Logs in on User/userLogin. The phone and both signatures go in the query, and the password
	 * goes in a form body built by formPost. Both signatures are computed from the phone argument
	 * rather than the stored config.
	 */
	@Override
	public void Login(String phone, String paw,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("User/userLogin?phone="+phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		strb.append("&sign="+MD5.toMD5("userLogin"+phone+Configure.sign_key+Configure.agent_id));
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(phone, "userLogin",t)+"&t="+t);
		String url = Api.HEAD+"api/"+strb.toString();

		// The password goes in the form body, not in the URL.
		JsonObjectRequest request = formPost(url, "pwd=" + Uri.encode(paw), listener, errorListener);
		// If the request is retried, Volley resends the same URL and form body, so t and s keep
		// the values of the first attempt.
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Sends openId with the stored phone to a login path that already begins with api/, so the
	 * base is Api.HEAD alone. Only s and t are attached, with action string login; no sign
	 * parameter is built here.
	 */
	public void youzanLogin(String openId, Listener<JSONObject> listener, ErrorListener errorListene) {
		StringBuffer sb = new StringBuffer();
		sb.append("api/youzan/login?phone=" + config.phone);
		sb.append("&openId=" + openId);
		sb.append("&agent_id=" +  Configure.agent_id);
		Long t=System.currentTimeMillis();
		sb.append("&s=" + getMD5SignStr(config.phone, "login",t)+"&t="+t);
		String url = Api.HEAD+sb.toString();

		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListene);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Requests a call on Voip/call. Both phone and caller carry config.phone, and called carries
	 * the argument. Here s and t are appended before sign; query order does not affect either
	 * value, because each is computed independently.
	 */
	@Override
	public void OutGoingCall(String phone, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("Voip/call?phone="+config.phone);
		strb.append("&caller="+ config.phone);
		strb.append("&called="+phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "call",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("call"+config.phone+Configure.sign_key+Configure.agent_id));
		String url =Api.HEAD+"api/"+strb.toString();

		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Sends a card number and card password for phone to Pay/recharge, along with id and type.
	 * phone appears twice, as phone and as to, and both signatures use the phone argument, so a
	 * number other than the stored user's is signed for that number.
	 */
	@Override
	public void AccountRecharge(String phone,String card,String cardPw,String id,String type,Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("Pay/recharge?phone=" + phone);
		strb.append("&agent_id=" + Configure.agent_id);
		strb.append("&to="+ phone);
		strb.append("&cardnum="+card);
		strb.append("&cardpwd="+cardPw);
		strb.append("&id="+id);
		strb.append("&type="+type);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(phone, "recharge",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("recharge"+phone+Configure.sign_key+Configure.agent_id));
		String url =Api.HEAD+"api/"+strb.toString();

		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Fetches the stored user's record from User/getUser. The action string getUser is also used
	 * by getUserInfo on Fx/getUser, so the two requests differ only in path.
	 */
	@Override
	public void AccountQuery(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("User/getUser?phone="+ config.phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "getUser",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("getUser"+config.phone+Configure.sign_key+Configure.agent_id));
		
		String url = Api.HEAD+"api/"+ strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Calls Ad/getAd under the api2/ prefix rather than api/, with the usual phone, agent_id, s, t
	 * and sign values.
	 */
	@Override
	public void AccountInfo(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("Ad/getAd?phone=" + config.phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "getAd",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("getAd"+config.phone+Configure.sign_key+Configure.agent_id));
		String url = Api.HEAD+"api2/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Loads More/moreIco for the stored user, with the standard phone, agent_id, s, t and sign
	 * parameters and action string moreIco.
	 */
	@Override
	public void AccountMore(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("More/moreIco?phone=" + config.phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "moreIco",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("moreIco"+config.phone+Configure.sign_key+Configure.agent_id));
		String url = Api.HEAD+"api/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Asks Msg/sendMsg to send a verification code to phone, signing with that argument. The time
	 * parameter appended last carries Configure.vcode_time.
	 */
	@Override
	public void VerifyCode(String phone, String time,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("Msg/sendMsg?phone="+phone);
		strb.append("&agent_id="+Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(phone, "sendMsg",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("sendMsg"+phone+Configure.sign_key+Configure.agent_id));
		strb.append("&time="+Configure.vcode_time);
		String url =Api.HEAD+"api/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Starts password recovery on User/findPwd with phone and the code vCode. No new password is
	 * part of this request; both signatures use the phone argument.
	 */
	@Override
	public void BackPwd(String phone, String vCode,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("User/findPwd?phone="+phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		strb.append("&vcode="+vCode);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(phone, "findPwd",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("findPwd"+phone+Configure.sign_key+Configure.agent_id));
		String url = Api.HEAD+"api/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Changes the password on User/rePwd. newPwd is sent as pwd, and the oldPwd argument is sent
	 * under the key vcode. Signatures use the phone argument.
	 */
	@Override
	public void ReTakePwd(String oldPwd, String newPwd, String phone,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("User/rePwd?phone="+phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		strb.append("&pwd="+newPwd);
		strb.append("&vcode="+oldPwd);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(phone, "rePwd",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("rePwd"+phone+Configure.sign_key+Configure.agent_id));
		String url = Api.HEAD+"api/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
		listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Loads More/help for the stored user, signed with action string help.
	 */
	@Override
	public void GetHelpInfo(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("More/help?phone="+config.phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "help",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("help"+config.phone+Configure.sign_key+Configure.agent_id));
		String url =  Api.HEAD+"api/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Same query shape as checkIsOnline but under api2/ on More/updateApp, with action updateApp
	 * and the caller's code sent as v.
	 */
	@Override
	public void UpdateVersion(String code, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("More/updateApp?phone="+ config.phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		strb.append("&model=android");
		strb.append("&v="+code);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "updateApp",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("updateApp"+config.phone+Configure.sign_key+Configure.agent_id));
		String url = Api.HEAD+"api2/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Loads More/aboutUs for the stored user, signed with action aboutUs.
	 */
	@Override
	public void GetAboutInfo(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("More/aboutUs?phone="+ config.phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "aboutUs",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("aboutUs"+config.phone+Configure.sign_key+Configure.agent_id));
		
		String url =Api.HEAD+"api/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Loads Ad/getFindUrl for the stored user, signed with action getFindUrl.
	 */
	@Override
	public void GetFoundUrl(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("Ad/getFindUrl?phone="+ config.phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "getFindUrl",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("getFindUrl"+config.phone+Configure.sign_key+Configure.agent_id));
		
		String url =Api.HEAD+"api/"+ strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Reads Voip/callbackNum. The path and the phone pair are appended in two steps, which still
	 * yields callbackNum?phone=... with no empty pair.
	 */
	@Override
	public void GetBackNum(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("Voip/callbackNum?");
		strb.append("phone="+ config.phone);
		strb.append("&agent_id=" +  Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "callbackNum",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("callbackNum"+config.phone+Configure.sign_key+Configure.agent_id));
		
		String url =Api.HEAD+"api/"+ strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null,
				listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}
	/**
	 * Pages the call log on Voip/callLog, with p set to pagers. num is sent with an empty value.
	 * The query starts with ?&phone=, so its first pair is empty; many Datk calls below build the
	 * same shape.
	 */
	@Override
	public void loadCallRecord(String pagers, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("Voip/callLog?");
		strb.append("&phone="+config.phone);
		strb.append("&agent_id="+ Configure.agent_id);
		strb.append("&p="+pagers);
		strb.append("&num=");
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "callLog",t)+"&t="+t);
		strb.append("&sign="+ MD5.toMD5("callLog"+config.phone+Configure.sign_key+Configure.agent_id));
		
		String url = Api.HEAD+"api/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1)); 
        requestQueue.add(request);
	}

	/**
	 * Loads the Datk/getCate category list for the stored user, signed with action getCate.
	 */
	@Override
	public void GetTBMenu(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Datk/getCate?");
		str.append("&phone="+config.phone);
		str.append("&agent_id="+ Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getCate",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getCate"+config.phone+Configure.sign_key+Configure.agent_id));
		
		String url=Api.HEAD+"api/"+str.toString();
		// Writes the full URL, including phone, s, t and sign, to logcat at debug level under the
		// tag AAA.
		Log.d("AAA", "GetTBMenu: "+url);
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1)); 
        requestQueue.add(request);
	}
	/**
	 * Queries Datk/getGoods. page, page_size, search and order are appended after the signatures.
	 * search and order are added as given, so a value containing & or = must be percent-encoded by
	 * the caller or it splits into extra parameters.
	 */
	@Override
	public void GetTBCommody(int page, int page_size,String search,String order,int ishome,Listener<JSONObject> listener,
			                ErrorListener errorListener){
		StringBuffer str=new StringBuffer();
		str.append("Datk/getGoods?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getGoods",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getGoods"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&page="+page);
		str.append("&page_size="+page_size);
		str.append("&search="+search);
		str.append("&order="+order);
		// ishome=1 is added only when ishome is exactly 1. Any other value, including 0 or 2,
		// leaves the key out entirely.
		if(ishome==1){
			str.append("&ishome=1");
		}
		String url=Api.HEAD+"api/"+str.toString();
		
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1)); 
        requestQueue.add(request);
	}
	/**
	 * Uses the same Datk/getGoods endpoint and action as GetTBCommody, but always sends a type
	 * value instead of the optional ishome flag.
	 */
	@Override
	public void GetTopCommody(int page, int page_size,String search,String order,String type, Listener<JSONObject> listener,
					ErrorListener errorListener){
		StringBuffer str=new StringBuffer();
		str.append("Datk/getGoods?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getGoods",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getGoods"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&page="+page);
		str.append("&page_size="+page_size);
		str.append("&search="+search);
		str.append("&order="+order);
		str.append("&type="+type);
		String url=Api.HEAD+"api/"+str.toString();

		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}


	/**
	 * Fetches Datk/getGoodsDetail for gid, with v fixed at 2 and appended after the signatures.
	 */
	@Override
	public void GetTBCommodyDital(String gid, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Datk/getGoodsDetail?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getGoodsDetail",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getGoodsDetail"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&gid="+gid);
		str.append("&v=2");
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads Datk/tuijGoods. The optional ishome=1 is placed before the signatures here; only its
	 * position differs, since neither signature covers it.
	 */
	@Override
	public void GetTBRecomment(int ishome, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Datk/tuijGoods?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		if (ishome==1){
			str.append("&ishome=1");
		}
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "tuijGoods",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("tuijGoods"+config.phone+Configure.sign_key+Configure.agent_id));
		
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Lists one category's goods on Datk/getCateGoods. tid is sent as cate_id, pageSize as
	 * page_size, and ishome=1 only when isHome is exactly 1.
	 */
	@Override
	public void GetTBListCommody(String tid, int page, int pageSize,
			String order, int isHome, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Datk/getCateGoods?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getCateGoods",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getCateGoods"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&cate_id="+tid);
		str.append("&page="+page);
		str.append("&page_size="+pageSize);
		str.append("&order="+order);
		if (isHome==1){
			str.append("&ishome=1");
		}
		
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	/**
	 * Fetches the coupon link from Datk/getQuanLink for gid, with v fixed at 2 after the
	 * signatures.
	 */
	@Override
	public void GetTBCoupon(String gid, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Datk/getQuanLink?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getQuanLink",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getQuanLink"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&gid="+gid);
		str.append("&v=2");
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
		
	}

	/**
	 * Looks up order ordnum on Datk/getOrderInfo with an HTTP GET. Every value already sits in the
	 * query, so having no body loses nothing; getUserDeposit is the only other GET here.
	 */
	@Override
	public void GetTBListMsg(String ordnum, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Datk/getOrderInfo?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getOrderInfo",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getOrderInfo"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&order_sn="+ordnum);
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(Method.GET,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
		
	}

	/**
	 * Posts order ordnum as order_sn to Datk/receiveOrderPrice, signed with action
	 * receiveOrderPrice.
	 */
	@Override
	public void GetTBListReward(String ordnum, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Datk/receiveOrderPrice?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "receiveOrderPrice",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("receiveOrderPrice"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&order_sn="+ordnum);
		String url=Api.HEAD+"api/"+str.toString();
		
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	/**
	 * Pages Datk/getCoupons. size is sent as page_size.
	 */
	@Override
	public void GetMyTbQuan(int page,int size,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Datk/getCoupons?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getCoupons",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getCoupons"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&page="+page);
		str.append("&page_size="+size);
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	
	/**
	 * Sends nickname and usericon to Fx/uploadUserInfo. usericon is the string form of the File,
	 * which for java.io.File is its path, so only the path text travels in the query, not the
	 * file's contents.
	 */
	@Override
	public void UploadFile(String name, File file,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Fx/uploadUserInfo?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "uploadUserInfo",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("uploadUserInfo"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&nickname="+name);
		str.append("&usericon="+file);
		String url=Api.HEAD+"api/"+str.toString();

		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	/**
	 * Pages the payment log on Pay/payLog, with page and page_size after the signatures.
	 */
	@Override
	public void GetCZorder(int page, int size,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Pay/payLog?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "payLog",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("payLog"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&page="+page);
		str.append("&page_size="+size);
		String url=Api.HEAD+"api/"+str.toString();

		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	
	/**
	 * Sends feedback text to More/feedBack for the stored user, signed with action feedBack.
	 */
	@Override
	public void postSuggest(String content, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("More/feedBack?phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		// Uri.encode turns spaces, & and = into %20, %26 and %3D. Text such as a&b therefore stays
		// inside the contents value instead of starting a new parameter.
		str.append("&contents="+Uri.encode(content));
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "feedBack",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("feedBack"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads Ad/getNews for the stored user, signed with action getNews.
	 */
	@Override
	public void getNewsFromServer(Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();

		str.append("Ad/getNews?phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getNews",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getNews"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads Fx/getUser. It shares the action string getUser with AccountQuery, so the signatures
	 * of the two calls are identical for the same phone and time.
	 */
	@Override
	public void getUserInfo(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Fx/getUser?phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getUser",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getUser"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads Datk/getGoodsNum for the stored user, signed with action getGoodsNum.
	 */
	@Override
	public void getGoodsNum(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Datk/getGoodsNum?phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getGoodsNum",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getGoodsNum"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Binds token to the stored user on User/bindToken, with platform fixed at 1.
	 */
	@Override
	public void postToken(String token, Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("User/bindToken?phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&token="+token);
		str.append("&platform=1");
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "bindToken",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("bindToken"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads User/getRechargeShara, and the action string is spelled the same way in both
	 * signatures.
	 */
	@Override
	public void getCZShare(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb=new StringBuffer();
		strb.append("User/getRechargeShara?");
		strb.append("phone="+config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "getRechargeShara",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("getRechargeShara"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+strb.toString();

		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}

	/**
	 * Loads Ad/getIndexPic for the stored user, signed with action getIndexPic.
	 */
	@Override
	public void getHomepageAd(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer strb = new StringBuffer();
		strb.append("Ad/getIndexPic?");
		strb.append("phone="+config.phone);
		strb.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		strb.append("&s=" + getMD5SignStr(config.phone, "getIndexPic",t)+"&t="+t);
		strb.append("&sign="+MD5.toMD5("getIndexPic"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+strb.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//自营商品（分页）数据
	@Override
	public void GetMyTBCommody( int page, int page_size,String order, Listener<JSONObject> listener,
							  ErrorListener errorListener) {
			// Pages Datk/getZyGoods. The order argument is sent under the key search, and no order
			// key is sent.
			StringBuffer str=new StringBuffer();
			str.append("Datk/getZyGoods?");
			str.append("&phone="+config.phone);
			str.append("&agent_id=" + Configure.agent_id);
			Long t=System.currentTimeMillis();
			str.append("&s=" + getMD5SignStr(config.phone, "getZyGoods",t)+"&t="+t);
			str.append("&sign="+MD5.toMD5("getZyGoods"+config.phone+Configure.sign_key+Configure.agent_id));
			str.append("&page="+page);
			str.append("&page_size="+page_size);
			str.append("&search="+order);
			String url=Api.HEAD+"api/"+str.toString();
			JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
			request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
			requestQueue.add(request);
	}

	//自营淘宝商品详情
	@Override
	public void GetZYCommodyDital(String id, Listener<JSONObject> listener,
															   ErrorListener errorListener) {
		// Fetches Datk/getZyGoodsDetail for id. This query starts ?phone= directly, so unlike the
		// other Datk calls it has no empty leading pair.
		StringBuffer str=new StringBuffer();
		str.append("Datk/getZyGoodsDetail?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getZyGoodsDetail",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getZyGoodsDetail"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&id="+id);
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	//自营淘宝商品优惠链接
	@Override
	public void GetZYCoupon(String id, Listener<JSONObject> listener,
									   ErrorListener errorListener) {
		// Fetches the link from Datk/getZyQuanLink for id, signed with action getZyQuanLink.
		StringBuffer str=new StringBuffer();
		str.append("Datk/getZyQuanLink?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getZyQuanLink",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getZyQuanLink"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&id="+id);
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);

	}
	//自营商品分类列表
	@Override
	public void GetZYTBMenu( Listener<JSONObject> listener, ErrorListener errorListener) {

		// Loads the Datk/getZyCate category list, signed with action getZyCate.
		StringBuffer str=new StringBuffer();
		str.append("Datk/getZyCate?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getZyCate",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getZyCate"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//自营商品列表下的商品列表
	@Override
	public void GetZYTBMenuList(int page, int page_size,String id, Listener<JSONObject> listener,
							 ErrorListener errorListener) {
		// Pages one category on Datk/getZyCateGoods. cate_id, page and page_size are appended
		// before the signatures, which do not cover them.
		StringBuffer str=new StringBuffer();
		str.append("Datk/getZyCateGoods?");
		str.append("&phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&cate_id="+id);
		str.append("&page="+page);
		str.append("&page_size="+page_size);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getZyCateGoods",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getZyCateGoods"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	//签到
	@Override
	public void GetSignIn( Listener<JSONObject> listener, ErrorListener errorListener) {
		// Posts More/jfSignIn for the stored user, signed with action jfSignIn.
		StringBuffer str=new StringBuffer();
		str.append("More/jfSignIn?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "jfSignIn",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("jfSignIn"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	//搜索所有的平台商品
	@Override
	public void GetAllGoods(String search, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Searches Datk/getAllGoods with search appended as given, before the signatures.
		StringBuffer str=new StringBuffer();
		str.append("Datk/getAllGoods?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&search="+search);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getAllGoods",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getAllGoods"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	//获取存款信息
	@Override
	public void getUserDeposit(Listener<JSONObject> listener, ErrorListener errorListener) {
		// Reads Union/getUserInfo with an HTTP GET. Its action string getUserInfo is shared with
		// getUserInfoStatus, so both compute the same sign for the same phone.
		StringBuffer str=new StringBuffer();
		str.append("Union/getUserInfo?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getUserInfo",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getUserInfo"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(GET,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//获取存款设置信息
	@Override
	public void getDepositSetting(Listener<JSONObject> listener, ErrorListener errorListener) {
		// Loads Union/getSystem, signed with action getSystem.
		StringBuffer str=new StringBuffer();
		str.append("Union/getSystem?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getSystem",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getSystem"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//获取订单存款信息
	@Override
	public void getAddDeposit(String order, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Looks up order as order_sn on Union/getOrderUnion. sign is appended before s and t,
		// which changes only the order of pairs, not their values.
		StringBuffer str=new StringBuffer();
		str.append("Union/getOrderUnion?");
		str.append("phone="+config.phone);
		str.append("&order_sn="+order);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&sign="+MD5.toMD5("getOrderUnion"+config.phone+Configure.sign_key+Configure.agent_id));
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getOrderUnion",t)+"&t="+t);
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//设置存款转账信息
	@Override
	public void setAccount(String type, String account, String user, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Stores type, account and user on Union/setAccount for the stored user.
		StringBuffer str=new StringBuffer();
		str.append("Union/setAccount?");
		str.append("phone="+config.phone);
		str.append("&type="+type);
		str.append("&account="+account);
		str.append("&user="+user);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "setAccount",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("setAccount"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//申请提现
	@Override
	public void getApplyTx(String money, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Submits money as price on Union/applyTx. The string is sent exactly as given, so its
		// number format is whatever the caller produced.
		StringBuffer str=new StringBuffer();
		str.append("Union/applyTx?");
		str.append("phone="+config.phone);
		str.append("&price="+money);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "applyTx",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("applyTx"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	//获取存款日志
	@Override
	public void getCunKuanLog(int p, int page_size, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Pages Union/getCunKuanLog with p as page.
		StringBuffer str=new StringBuffer();
		str.append("Union/getCunKuanLog?");
		str.append("phone="+config.phone);
		str.append("&page="+p);
		str.append("&page_size="+page_size);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getCunKuanLog",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getCunKuanLog"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//获取利息总日志
	@Override
	public void getLiXiLog(int p, int page_size, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Pages Union/getLiXiLog with p as page.
		StringBuffer str=new StringBuffer();
		str.append("Union/getLiXiLog?");
		str.append("phone="+config.phone);
		str.append("&page="+p);
		str.append("&page_size="+page_size);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getLiXiLog",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getLiXiLog"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//获取订单日志
	@Override
	public void getShenQinLog(int p, int page_size, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Pages Union/getShenQinLog with p as page.
		StringBuffer str=new StringBuffer();
		str.append("Union/getShenQinLog?");
		str.append("phone="+config.phone);
		str.append("&page="+p);
		str.append("&page_size="+page_size);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getShenQinLog",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getShenQinLog"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//获取下线列表
	@Override
	public void getUserLower(int p, int page_size, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Pages Fx/getUserLower with p as page.
		StringBuffer str=new StringBuffer();
		str.append("Fx/getUserLower?");
		str.append("phone="+config.phone);
		str.append("&page="+p);
		str.append("&page_size="+page_size);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getUserLower",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getUserLower"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//获取推广总信息
	@Override
	public void getLastToUser(Listener<JSONObject> listener, ErrorListener errorListener) {
		// Loads Union/getLastToUser, signed with action getLastToUser.
		StringBuffer str=new StringBuffer();
		str.append("Union/getLastToUser?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getLastToUser",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getLastToUser"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//最后一次发钱日志
	@Override
	public void getLastCunKuanLog(int p, int page_size, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Pages Union/getLastCunKuanLog. page and page_size come after agent_id here, which
		// changes nothing since the signatures ignore them.
		StringBuffer str=new StringBuffer();
		str.append("Union/getLastCunKuanLog?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&page="+p);
		str.append("&page_size="+page_size);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getLastCunKuanLog",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getLastCunKuanLog"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//获取京东和拼多多列表信息
	@Override
	public void GetJinDMeua(Listener<JSONObject> listener, ErrorListener errorListener) {
		// Loads a category list from one of two shop APIs. The relative path getCate? is built
		// first and the prefix is added afterwards, so the same query serves both shops.
		StringBuffer str=new StringBuffer();
		str.append("getCate?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getCate",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getCate"+config.phone+Configure.sign_key+Configure.agent_id));
		String url;
		// isJD is read from the shared config on every call. true picks the api/Jdk/ prefix and
		// false the other shop's prefix. The signed action stays getCate either way, so sign and s
		// do not depend on the choice.
		if(config.isJD){
			url=Api.HEAD+"api/Jdk/"+str.toString();
		}else{
			url=Api.HEAD+"api/Pinduoduo/"+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//获取京东和拼多多商品列表列表下商品所有信息
	@Override
	public void GetJinDMeuaGoods(int p, int page_size,String cate_name,String cate_id, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Lists goods of cate_id on the selected shop's getCateGoods. cate_name is sent under the
		// key order.
		StringBuffer str=new StringBuffer();
		str.append("getCateGoods?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&page="+p);
		str.append("&page_size="+page_size);
		str.append("&order="+cate_name);
		str.append("&cate_id="+cate_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getCateGoods",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getCateGoods"+config.phone+Configure.sign_key+Configure.agent_id));
		String url;
		if(config.isJD){
			url=Api.HEAD+"api/Jdk/"+str.toString();
		}else{
			url=Api.HEAD+"api/Pinduoduo/"+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//获取京东和拼多多商品详情
	@Override
	public void GetJinDGoodsDital(String cate_id, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Fetches getGoodsDetail on the selected shop. The cate_id argument is sent under the key
		// gid.
		StringBuffer str=new StringBuffer();
		str.append("getGoodsDetail?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&gid="+cate_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getGoodsDetail",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getGoodsDetail"+config.phone+Configure.sign_key+Configure.agent_id));
		String url;
		if(config.isJD){
			url=Api.HEAD+"api/Jdk/"+str.toString();
		}else{
			url=Api.HEAD+"api/Pinduoduo/"+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//获取京东和拼多多商品链接
	@Override
	public void GetJinDGoodsquan(String cate_id, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Fetches getQuanLink on the selected shop for cate_id as gid. v=2 is appended after the
		// signatures.
		StringBuffer str=new StringBuffer();
		str.append("getQuanLink?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&gid="+cate_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getQuanLink",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getQuanLink"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&v=2");
		String url;
		if (config.isJD){
			url=Api.HEAD+"api/Jdk/"+str.toString();
		}else {
			url=Api.HEAD+"api/Pinduoduo/"+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	//京东和拼多多搜索商品列表
	@Override
	public void GetJDGoods(int p, int page_size, String search,String order, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Searches getGoods on the selected shop with page, page_size, search and order appended
		// as given.
		StringBuffer str=new StringBuffer();
		str.append("getGoods?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&page="+p);
		str.append("&page_size="+page_size);
		str.append("&search="+search);
		str.append("&order="+order);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getGoods",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getGoods"+config.phone+Configure.sign_key+Configure.agent_id));
		String url;
		if(config.isJD){
			url=Api.HEAD+"api/Jdk/"+str.toString();
		}else{
			url=Api.HEAD+"api/Pinduoduo/"+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	/**
	 * Loads Datk/getDdqGoods for the stored user, signed with action getDdqGoods.
	 */
	@Override
	public void GetDDQGoods(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("Datk/getDdqGoods?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getDdqGoods",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getDdqGoods"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	/**
	 * Loads User/lottery, signed with action lottery.
	 */
	@Override
	public void GetChouJiangLink(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("User/lottery?");
		str.append("phone="+config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "lottery",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("lottery"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Merchant login, always sent to Api.SJDL whatever IsDL holds. sign is MD5 of traderLogin, the
	 * account and Configure.sign_key, with no agent_id, and no s or t are sent. The password
	 * travels in the form body.
	 */
	@Override
	public void TraderLogin(String account, String pwd,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("traderLogin?");
		str.append("login_name="+account);
		str.append("&sign="+MD5.toMD5("traderLogin"+account+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		// The password goes in the form body, not in the URL.
		JsonObjectRequest request = formPost(url, "pwd=" + Uri.encode(pwd), listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	
	/**
	 * Loads a merchant by login_name. The signature pattern for this group is MD5 of action +
	 * login_name + sign_key, with no agent_id and no timestamp.
	 */
	@Override
	public void GetTrader(String name,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getTrader?");
		str.append("login_name="+name);
		str.append("&sign="+MD5.toMD5("getTrader"+name+Configure.sign_key));
		String url;
		// config.IsDL chooses Api.SJDL_daili when true and Api.SJDL otherwise. The query and
		// signature are identical for both bases, and the methods below that branch on IsDL do the
		// same.
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Sets pwd for login_name on rePwd. Its action string rePwd matches the user-side ReTakePwd,
	 * but the formula differs: login_name and no agent_id.
	 */
	@Override
	public void RePwd(String name, String pwd,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("rePwd?");
		str.append("login_name="+name);
		str.append("&pwd="+pwd);
		str.append("&sign="+MD5.toMD5("rePwd"+name+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Pages cards with p and pageSize, the key names this group uses instead of page and
	 * page_size. statu is sent as is_actived and longName as phone.
	 */
	@Override
	public void GetCard(String name, int page, int p_size, int statu,String longName,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getCard?");
		str.append("login_name="+name);
		str.append("&p="+page);
		str.append("&pageSize="+p_size);
		str.append("&is_actived="+statu);
		str.append("&phone="+longName);
		str.append("&sign="+MD5.toMD5("getCard"+name+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads getCommission for login_name, choosing the base from IsDL.
	 */
	@Override
	public void getCommission(String name, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getCommission?");
		str.append("login_name="+name);
		str.append("&sign="+MD5.toMD5("getCommission"+name+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Looks up trader_id for login_name on getOrderInfo. This is the one merchant call whose base
	 * address is written out here.
	 */
	@Override
	public void getOrderInfo(String name, String trader_id,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getOrderInfo?");
		str.append("login_name="+name);
		str.append("&trader_id="+trader_id);
		str.append("&sign="+MD5.toMD5("getOrderInfo"+name+Configure.sign_key));
		// The base is a literal rather than a value from Api, so changing Api.HEAD or Api.SJDL
		// does not move this call, and IsDL has no effect on it.
		String url="http://203.0.113.10/api/Datk2/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Pages users on getUser. startTime and endTime are sent as regtime1 and regtime2, along with
	 * long_name and id. Only login_name is signed.
	 */
	@Override
	public void getAllUser(String name, int page, int p_size, String startTime,String endTime,
			String longName, String id, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getUser?");
		str.append("login_name="+name);
		str.append("&p="+page);
		str.append("&pageSize="+p_size);
		str.append("&regtime1="+startTime);
		str.append("&regtime2="+endTime);
		str.append("&long_name="+longName);
		str.append("&id="+id);
		str.append("&sign="+MD5.toMD5("getUser"+name+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Sends remit_longname, remit_cardnum and remit_cardpwd to RechargeToUser. remark is always
	 * sent with an empty value.
	 */
	@Override
	public void RechargeToUser(String name, String remit_longname,
			String remit_cardnum, String remit_cardpwd,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("RechargeToUser?");
		str.append("login_name="+name);
		str.append("&remit_longname="+remit_longname);
		str.append("&remit_cardnum="+remit_cardnum);
		str.append("&remit_cardpwd="+remit_cardpwd);
		str.append("&remark=");
		str.append("&sign="+MD5.toMD5("RechargeToUser"+name+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads getTraderAd for login_name, choosing the base from IsDL.
	 */
	@Override
	public void getTraderAd(String mName, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getTraderAd?");
		str.append("login_name="+mName);
		str.append("&sign="+MD5.toMD5("getTraderAd"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Searches cards with act fixed to search. startTime and endTime become search_num_one and
	 * search_num_two, num_type becomes card_type, huoyue becomes search_baoyue, and sjId becomes
	 * id. frozenAll below uses the same keys.
	 */
	@Override
	public void getCardSearch(String mName, int page, int p_size,String startTime,String 	endTime,int num_type,
			int huoyue, String sjId, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getCardSearch?");
		str.append("login_name="+mName);
		str.append("&p="+page);
		str.append("&pageSize="+p_size);
		str.append("&act=search");
		str.append("&search_num_one="+startTime);
		str.append("&search_num_two="+endTime);
		str.append("&card_type="+num_type);
		str.append("&search_baoyue="+huoyue);
		str.append("&id="+sjId);
		str.append("&sign="+MD5.toMD5("getCardSearch"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads getRecharge for login_name, choosing the base from IsDL.
	 */
	@Override
	public void getRecharge(String mName,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getRecharge?");
		str.append("login_name="+mName);
		str.append("&sign="+MD5.toMD5("getRecharge"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Submits type and bill for login_name to submitSettle.
	 */
	@Override
	public void submitSettle(String mName, String type, String bill,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("submitSettle?");
		str.append("login_name="+mName);
		str.append("&type="+type);
		str.append("&bill="+bill);
		str.append("&sign="+MD5.toMD5("submitSettle"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Stores settlement details for login_name on setSettleInfo. openbank is sent under the key
	 * bank.
	 */
	@Override
	public void setSettleInfo(String mName, String type, String account,
			String realname, String openbank, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("setSettleInfo?");
		str.append("login_name="+mName);
		str.append("&type="+type);
		str.append("&account="+account);
		str.append("&realname="+realname);
		str.append("&bank="+openbank);
		str.append("&sign="+MD5.toMD5("setSettleInfo"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads getSettleInfo for login_name, choosing the base from IsDL.
	 */
	@Override
	public void getSettleInfo(String mName,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getSettleInfo?");
		str.append("login_name="+mName);
		str.append("&sign="+MD5.toMD5("getSettleInfo"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Updates a merchant on editTrader with phone, commission, appId and appKey. sj_meua_code is
	 * sent as cat_name.
	 */
	@Override
	public void editTrader(String mName, String id, String phone,
			String commission, String appId, String appKey,String sj_meua_code,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("editTrader?");
		str.append("login_name="+mName);
		str.append("&id="+id);
		str.append("&phone="+phone);
		str.append("&commission="+commission);
		str.append("&appId="+appId);
		str.append("&appKey="+appKey);
		str.append("&cat_name="+sj_meua_code);
		str.append("&sign="+MD5.toMD5("editTrader"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Calls the same editTrader action with only login_name and id. It always uses Api.SJDL,
	 * unlike editTrader, which follows IsDL.
	 */
	@Override
	public void geteditTrader(String mName, String id,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("editTrader?");
		str.append("login_name="+mName);
		str.append("&id="+id);
		str.append("&sign="+MD5.toMD5("editTrader"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Removes a picture. The caller's urlName becomes a parameter key set to 1, so urlName pic2
	 * adds &pic2=1 to the query.
	 */
	@Override
	public void delPic(String mName, String id, String urlName,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("delPic?");
		str.append("login_name="+mName);
		str.append("&id="+id);
		str.append("&"+urlName+"=1");
		str.append("&sign="+MD5.toMD5("delPic"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Updates merchant profile fields on uploadTrader. code is sent as cat_name, and hostLing as
	 * servicePhone.
	 */
	@Override
	public void uploadTrader(String mName, String id, String nickName,
			String description, String password, String openingTime,String hostLing,String code,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("uploadTrader?");
		str.append("login_name="+mName);
		str.append("&id="+id);
		str.append("&nick_name="+nickName);
		str.append("&description="+description);
		str.append("&cat_name="+code);
		// TextUtils.isEmpty is true for null and for an empty string, so in both cases no password
		// key is sent and only a non-empty value reaches the query.
		if(!TextUtils.isEmpty(password)){
			str.append("&password="+password);
		}
		str.append("&openingTime="+openingTime);
		str.append("&servicePhone="+hostLing);
		str.append("&sign="+MD5.toMD5("uploadTrader"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Location overload of uploadTrader with the same action and signature. The floats are joined
	 * with string concatenation, so 30.25f becomes 30.25.
	 */
	@Override
	public void uploadTrader(String mName, String id, String province, String city, String address,
							 float lat, float lnt, Listener<JSONObject> listener, ErrorListener errorListener) {

		StringBuffer str=new StringBuffer();
		str.append("uploadTrader?");
		str.append("login_name="+mName);
		str.append("&id="+id);
		str.append("&province="+province);
		str.append("&city="+city);
		str.append("&address="+address);
		str.append("&lat="+lat);
		str.append("&lnt="+lnt);
		str.append("&sign="+MD5.toMD5("uploadTrader"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Edits an ad through the uploadAd action. urlName and urlWb are used as parameter keys, so
	 * urlName img1 with url x adds &img1=x.
	 */
	@Override
	public void editAd(String mName, String id, String urlName, String url,
			String urlWb, String wbtxt, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("uploadAd?");
		str.append("login_name="+mName);
		str.append("&id="+id);
		str.append("&"+urlName+"="+url);
		str.append("&"+urlWb+"="+wbtxt);
		str.append("&sign="+MD5.toMD5("uploadAd"+mName+Configure.sign_key));
		// Named urls because the parameter url already holds a field value, not an address.
		String urls;
		if(config.IsDL){
			urls=Api.SJDL_daili+str.toString();
		}else {
			urls=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,urls, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Deletes ad id for login_name on delAd, choosing the base from IsDL.
	 */
	@Override
	public void delAd(String mName, String id,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("delAd?");
		str.append("login_name="+mName);
		str.append("&id="+id);
		str.append("&sign="+MD5.toMD5("delAd"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Pages getWithdraw with p and pageSize, choosing the base from IsDL.
	 */
	@Override
	public void getWithdraw(String mName, int p, int p_size,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getWithdraw?");
		str.append("login_name="+mName);
		str.append("&p="+p);
		str.append("&pageSize="+p_size);
		str.append("&sign="+MD5.toMD5("getWithdraw"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	
	/**
	 * Pages getDtkOrder by type with p and pageSize, choosing the base from IsDL.
	 */
	@Override
	public void getDtkOrder(String mName,String type, int p, int p_size , Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getDtkOrder?");
		str.append("login_name="+mName);
		str.append("&type="+type);
		str.append("&p="+p);
		str.append("&pageSize="+p_size);
		str.append("&sign="+MD5.toMD5("getDtkOrder"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	
	
	/**
	 * Pages coupons by consume on Api.SJDL. It also sends s and t, computed from config.phone,
	 * while sign is computed from mName, so the two signatures name different users whenever these
	 * differ.
	 */
	@Override
	public void couponList(String mName,int consume, int p, int p_size, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("couponList?");
		str.append("login_name="+mName);
		str.append("&consume="+consume);
		str.append("&p="+p);
		str.append("&pageSize="+p_size);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "couponList",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("couponList"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Cancels a coupon. The id argument is sent under the key number.
	 */
	@Override
	public void couponCancel(String mName, String id,Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("couponCancel?");
		str.append("login_name="+mName);
		str.append("&number="+id);
		str.append("&sign="+MD5.toMD5("couponCancel"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads couponCancelPrice for login_name on Api.SJDL.
	 */
	@Override
	public void couponCancelPrice(String mName, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("couponCancelPrice?");
		str.append("login_name="+mName);
		str.append("&sign="+MD5.toMD5("couponCancelPrice"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads couponStatus for login_name on Api.SJDL.
	 */
	@Override
	public void couponStatus(String mName, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("couponStatus?");
		str.append("login_name="+mName);
		str.append("&sign="+MD5.toMD5("couponStatus"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Creates or updates a coupon with title, starttime, endtime, price and total. The int type is
	 * sent as status, and id as id.
	 */
	@Override
	public void couponSet(String mName,String title, String startTime,String 
			endTime,String price, String total,int type,String id,Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("couponSet?");
		str.append("login_name="+mName);
		str.append("&title="+title);
		str.append("&starttime="+startTime);
		str.append("&endtime="+endTime);
		str.append("&price="+price);
		str.append("&total="+total);
		str.append("&status="+type);
		str.append("&id="+id);
		str.append("&sign="+MD5.toMD5("couponSet"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads couponInfo for login_name on Api.SJDL.
	 */
	@Override
	public void couponInfo(String mName, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("couponInfo?");
		str.append("login_name="+mName);
		str.append("&sign="+MD5.toMD5("couponInfo"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads getTraderInfo for login_name on Api.SJDL.
	 */
	@Override
	public void getTraderInfo(String mName,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getTraderInfo?");
		str.append("login_name="+mName);
		str.append("&sign="+MD5.toMD5("getTraderInfo"+mName+Configure.sign_key));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Posts to the exact URL the caller supplies, with no added query, signature or timestamp.
	 * Only the shared retry policy applies.
	 */
	@Override
	public void getPddImagList(String url,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Lists nearby merchants on User/listTrader with paging, coordinates, region, type and
	 * cat_name. Only sign is attached, and no s or t.
	 */
	@Override
	public void nearTrader(int p, int p_size,float lnt,float lat, String province,
						   String city, String district,String type,String cat_name,Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("User/listTrader?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&p="+p);
		str.append("&pageSize="+p_size);
		str.append("&lnt="+lnt);
		str.append("&lat="+lat);
		str.append("&province="+province);
		str.append("&city="+city);
		str.append("&district="+district);
		str.append("&type="+type);
		str.append("&cat_name="+cat_name);
		str.append("&sign="+MD5.toMD5("listTrader"+config.phone+Configure.sign_key+Configure.agent_id));
		String urls=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,urls, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Same query as nearTrader on User/hotTrader, without type or cat_name, signed with action
	 * hotTrader.
	 */
	@Override
	public void hotTrader(int p, int p_size, float lnt, float lat, String province, String city,
						  String district, Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("User/hotTrader?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&p="+p);
		str.append("&pageSize="+p_size);
		str.append("&lnt="+lnt);
		str.append("&lat="+lat);
		str.append("&province="+province);
		str.append("&city="+city);
		str.append("&district="+district);
		str.append("&sign=" + MD5.toMD5("hotTrader" + config.phone + Configure.sign_key + Configure.agent_id));
		String urls = Api.HEAD + "api/" + str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads one merchant by id on User/getTrader, sending the user's coordinates and region as
	 * well.
	 */
	@Override
	public void getTrader(String id, float lnt, float lat, String province, String city, String district,
						  Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str = new StringBuffer();
		str.append("User/getTrader?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&id=" + id);
		str.append("&lnt=" + lnt);
		str.append("&lat=" + lat);
		str.append("&province=" + province);
		str.append("&city=" + city);
		str.append("&district=" + district);
		str.append("&sign=" + MD5.toMD5("getTrader" + config.phone + Configure.sign_key + Configure.agent_id));
		String urls = Api.HEAD + "api/" + str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads User/getCoupon for trader_id, signed with the stored phone and action getCoupon.
	 */
	@Override
	public void getCoupon(String trader_id, Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str = new StringBuffer();
		str.append("User/getCoupon?");
		str.append("phone=" + config.phone);
		str.append("&trader_id=" + trader_id);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&sign=" + MD5.toMD5("getCoupon" + config.phone + Configure.sign_key + Configure.agent_id));
		String urls = Api.HEAD + "api/" + str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads User/getCouponList for the stored user.
	 */
	@Override
	public void getCouponList(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str = new StringBuffer();
		str.append("User/getCouponList?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&sign=" + MD5.toMD5("getCouponList" + config.phone + Configure.sign_key + Configure.agent_id));
		String urls = Api.HEAD + "api/" + str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Agent login, always on Api.SJDL_daili. sign is MD5 of agentLogin, the account and sign_key,
	 * and the password travels in the form body.
	 */
	@Override
	public void AgentLogin(String account, String pwd,
						   Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("agentLogin?");
		str.append("login_name="+account);
		str.append("&sign="+MD5.toMD5("agentLogin"+account+Configure.sign_key));
		String url=Api.SJDL_daili+str.toString();
		// The password goes in the form body, not in the URL.
		JsonObjectRequest request = formPost(url, "pwd=" + Uri.encode(pwd), listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads getAgent for login_name on Api.SJDL_daili.
	 */
	@Override
	public void getAgent(String name, Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getAgent?");
		str.append("login_name="+name);
		str.append("&sign="+MD5.toMD5("getAgent"+name+Configure.sign_key));
		String url=Api.SJDL_daili+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Agent-side merchant lookup that shares the action string getTrader with GetTrader. It adds
	 * trader_name, phone and date, and always uses Api.SJDL_daili.
	 */
	@Override
	public void getTrader(String mName, String account, String num, String data,
						   Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getTrader?");
		str.append("login_name="+mName);
		str.append("&trader_name="+account);
		str.append("&phone="+num);
		str.append("&date="+data);
		str.append("&sign="+MD5.toMD5("getTrader"+mName+Configure.sign_key));
		String url=Api.SJDL_daili+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Pages getUser on Api.SJDL_daili with p and pageSize.
	 */
	@Override
	public void getDlUser(String mName,int page,int page_size,
						  Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getUser?");
		str.append("login_name="+mName);
		str.append("&p="+page);
		str.append("&pageSize="+page_size);
		str.append("&sign="+MD5.toMD5("getUser"+mName+Configure.sign_key));
		String url=Api.SJDL_daili+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	/**
	 * Freezes cards matching the search filters, with the same keys as getCardSearch but no
	 * paging.
	 */
	@Override
	public void frozenAll(String mName,String startTime,String endTime,int num_type,
			int huoyue, String sjId, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("frozenAll?");
		str.append("login_name="+mName);
		str.append("&act=search");
		str.append("&search_num_one="+startTime);
		str.append("&search_num_two="+endTime);
		str.append("&card_type="+num_type);
		str.append("&search_baoyue="+huoyue);
		str.append("&id="+sjId);
		str.append("&sign="+MD5.toMD5("frozenAll"+mName+Configure.sign_key));
		String url=Api.SJDL_daili+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Unfreezes cards. Same keys as frozenAll, with tdId sent as id.
	 */
	@Override
	public void unfrozenAll(String mName, String startTime, String endTime, int num_type, int huoyue,String tdId,Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("unfrozenAll?");
		str.append("login_name="+mName);
		str.append("&act=search");
		str.append("&search_num_one="+startTime);
		str.append("&search_num_two="+endTime);
		str.append("&card_type="+num_type);
		str.append("&search_baoyue="+huoyue);
		str.append("&id="+tdId);
		str.append("&sign="+MD5.toMD5("unfrozenAll"+mName+Configure.sign_key));
		String url=Api.SJDL_daili +str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Same filters as unfrozenAll on autoHb, but tdId is sent under its own key tdId instead of
	 * id.
	 */
	@Override
	public void autoHb(String mName, String startTime, String endTime, int num_type, int huoyue,String tdId,Listener<JSONObject> listener,
			ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("autoHb?");
		str.append("login_name="+mName);
		str.append("&act=search");
		str.append("&search_num_one="+startTime);
		str.append("&search_num_two="+endTime);
		str.append("&card_type="+num_type);
		str.append("&search_baoyue="+huoyue);
		str.append("&tdId="+tdId);
		str.append("&sign="+MD5.toMD5("autoHb"+mName+Configure.sign_key));
		String url=Api.SJDL_daili +str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Sends cardNum and pwd as remit_cardnum and remit_cardpwd to getAgentAd.
	 */
	@Override
	public void getAgentAd(String mName, String cardNum, String pwd,Listener<JSONObject> listener,
						  ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getAgentAd?");
		str.append("login_name="+mName);
		str.append("&remit_cardnum="+cardNum);
		str.append("&remit_cardpwd="+pwd);
		str.append("&sign="+MD5.toMD5("getAgentAd"+mName+Configure.sign_key));
		String url=Api.SJDL_daili+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Adds a merchant. yjbl is sent as commission and code as cat_name. agent_id carries the
	 * agentId argument, not Configure.agent_id.
	 */
	@Override
	public void addTrader(String mName, String account, String phone,
						  String pwd, String yjbl, String agentId, String appId, String appKey, String code,Listener<JSONObject> listener,
						  ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("addTrader?");
		str.append("login_name="+mName);
		str.append("&trader_name="+account);
		str.append("&phone="+phone);
		str.append("&commission="+yjbl);
		str.append("&agent_id="+agentId);
		str.append("&appId="+appId);
		str.append("&appKey="+appKey);
		str.append("&cat_name="+code);
		str.append("&sign="+MD5.toMD5("addTrader"+mName+Configure.sign_key));
		String url=Api.SJDL_daili+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}
	
	
	/**
	 * Loads getAgentInfo for login_name on Api.SJDL_daili.
	 */
	@Override
	public void getAgentInfo(String mName,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str = new StringBuffer();
		str.append("getAgentInfo?");
		str.append("login_name=" + mName);
		str.append("&sign=" + MD5.toMD5("getAgentInfo" + mName + Configure.sign_key));
		String url = Api.SJDL_daili + str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads getTraderSettleInfo for login_name on Api.SJDL_daili.
	 */
	@Override
	public void getTraderSettleInfo(String mName,
									Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str = new StringBuffer();
		str.append("getTraderSettleInfo?");
		str.append("login_name=" + mName);
		str.append("&sign=" + MD5.toMD5("getTraderSettleInfo" + mName + Configure.sign_key));
		String url = Api.SJDL_daili + str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Audits a settlement. coord is sent as rec_id, audt_time as status, and title as
	 * audit_remark.
	 */
	@Override
	public void auditTraderSettle(String mName, String coord, int audt_time, String title,
								  Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str = new StringBuffer();
		str.append("auditTraderSettle?");
		str.append("login_name=" + mName);
		str.append("&rec_id=" + coord);
		str.append("&status=" + audt_time);
		str.append("&audit_remark=" + title);
		str.append("&sign=" + MD5.toMD5("auditTraderSettle" + mName + Configure.sign_key));
		String url = Api.SJDL_daili + str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Sets ad text through the uploadAd action with wbStr as txt1. id is added only when
	 * non-empty, so a null or empty id sends no id key.
	 */
	@Override
	public void setTextMsg(String mName, String wbStr, String id, Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("uploadAd?");
		str.append("login_name="+mName);
		str.append("&txt1="+wbStr);
		if (!TextUtils.isEmpty(id)){
			str.append("&id="+id);
		}
		str.append("&sign="+MD5.toMD5("uploadAd"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Sets the hotline number through uploadAd. The optional id works as in setTextMsg.
	 */
	@Override
	public void setHostLine(String mName, String num, String id, Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("uploadAd?");
		str.append("login_name="+mName);
		str.append("&hotline="+num);
		if (!TextUtils.isEmpty(id)){
			str.append("&id="+id);
		}
		str.append("&sign="+MD5.toMD5("uploadAd"+mName+Configure.sign_key));
		String url;
		if(config.IsDL){
			url=Api.SJDL_daili+str.toString();
		}else {
			url=Api.SJDL+str.toString();
		}
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Queries an external news service by type using Configure.news_app_key. No phone, agent_id,
	 * s, t or sign is sent.
	 */
	@Override
	public void GetNews(String type, Listener<JSONObject> listener, ErrorListener errorListener) {
		String url = "http://v.juhe.cn/toutiao/index?type="+type+"&key="+ Configure.news_app_key;
		JsonObjectRequest request = new JsonObjectRequest(POST, url, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads App/navlist with sign only, and no s or t.
	 */
	@Override
	public void GetNavList(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("App/navlist?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&sign="+MD5.toMD5("navlist"+config.phone+Configure.sign_key+Configure.agent_id));
		String urls=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,urls, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads getCate from Api.SJDL, but signs it like a user-side call: phone plus agent_id, not
	 * login_name.
	 */
	@Override
	public void GetSj_MeuaList(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("getCate?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&sign="+MD5.toMD5("getCate"+config.phone+Configure.sign_key+Configure.agent_id));
		String url=Api.SJDL+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,url, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads App/hottagList with sign only.
	 */
	@Override
	public void hottagList(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("App/hottagList?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&sign="+MD5.toMD5("hottagList"+config.phone+Configure.sign_key+Configure.agent_id));
		String urls=Api.HEAD+"api/"+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST,urls, null,listener,errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads App/welcome with sign only, using action welcome.
	 */
	@Override
	public void getLocalHost(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("App/welcome?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		str.append("&sign="+MD5.toMD5("welcome"+config.phone+Configure.sign_key+Configure.agent_id));
		String urls = Api.HEAD+"api/" + str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * The path already starts with api2/, so the base is Api.HEAD alone. page and page_size follow
	 * the signatures.
	 */
	public void getRecommendGoodsList(int page, int pagerSize, Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("api2/Datk/getRecommendGoodsList?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getRecommendGoodsList",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getRecommendGoodsList"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&page="+page);
		str.append("&page_size="+pagerSize);
		String urls = Api.HEAD+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Pages api2/Datk/getSecKillGoodsList by type. ishome=1 is added only when isHome is exactly
	 * 1.
	 */
	public void getSecKillGoodsList(int isHome, int type, int page, Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("api2/Datk/getSecKillGoodsList?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getSecKillGoodsList",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getSecKillGoodsList"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&page="+page);
		str.append("&type="+type);
		if (isHome==1){
			str.append("&ishome=1");
		}
		String urls = Api.HEAD+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads api2/Datk/getSecKillTopGoods with type fixed at 1.
	 */
	public void getSecKillTopGoods(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("api2/Datk/getSecKillTopGoods?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getSecKillTopGoods",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getSecKillTopGoods"+config.phone+Configure.sign_key+Configure.agent_id));
		str.append("&type=1");
		String urls = Api.HEAD+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Reads api2/user/getUserInfo, sending config.uid first. The signatures use only the phone, so
	 * uid is not covered by them.
	 */
	public void getUserInfoStatus(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("api2/user/getUserInfo?");
		str.append("uid=" + config.uid);
		str.append("&phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getUserInfo",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getUserInfo"+config.phone+Configure.sign_key+Configure.agent_id));
		String urls = Api.HEAD+str.toString();
		// Logs the full signed URL at debug level under the tag getUserInfo.
		Log.d("getUserInfo", "getUserInfoStatus: "+urls);
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Loads api2/home/getHomeData for the stored user, and logs the URL under the tag AAA.
	 */
	public void getHomeData(Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("api2/home/getHomeData?");
		str.append("phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getHomeData",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getHomeData"+config.phone+Configure.sign_key+Configure.agent_id));
		String urls = Api.HEAD+str.toString();
		Log.d("AAA", "getUserInfoStatus: "+urls);
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	//新人礼接口
	public void getNewUserData(Listener<JSONObject> listener, ErrorListener errorListener) {
		// Loads api2/activity/getNewUserData with uid and phone. Only the phone enters the
		// signatures.
		StringBuffer str=new StringBuffer();
		str.append("api2/activity/getNewUserData?");
		str.append("uid=" + config.uid);
		str.append("&phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getNewUserData",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getNewUserData"+config.phone+Configure.sign_key+Configure.agent_id));
		String urls = Api.HEAD+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	//数据接口
	public void getWeekData(Listener<JSONObject> listener, ErrorListener errorListener) {
		// Loads api2/activity/getWeekData with uid, and logs the URL under the tag AAA.
		StringBuffer str=new StringBuffer();
		str.append("api2/activity/getWeekData?");
		str.append("uid=" + config.uid);
		str.append("&phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getWeekData",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getWeekData"+config.phone+Configure.sign_key+Configure.agent_id));
		String urls = Api.HEAD+str.toString();
		Log.d("AAA", "getUserInfoStatus: "+urls);
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	//新人购
	public void getNGoodsInfoByGid(String id,String finalType, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Fetches an activity item. id is sent as goodsId and finalType as activity_id, along with
		// uid.
		StringBuffer str=new StringBuffer();
		str.append("api2/activity/getNGoodsInfoByGid?");
		str.append("uid=" + config.uid);
		str.append("&goodsId=" + id);
		str.append("&activity_id=" + finalType);
		str.append("&phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getNGoodsInfoByGid",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getNGoodsInfoByGid"+config.phone+Configure.sign_key+Configure.agent_id));
		String urls = Api.HEAD+str.toString();
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}

	/**
	 * Requests api2/activity/getNcoupon for goodsId, and logs the URL under the tag AAA.
	 */
	public void getNcoupon(String id, Listener<JSONObject> listener, ErrorListener errorListener) {
		StringBuffer str=new StringBuffer();
		str.append("api2/activity/getNcoupon?");
		str.append("uid=" + config.uid);
		str.append("&goodsId=" + id);
		str.append("&phone=" + config.phone);
		str.append("&agent_id=" + Configure.agent_id);
		Long t=System.currentTimeMillis();
		str.append("&s=" + getMD5SignStr(config.phone, "getNcoupon",t)+"&t="+t);
		str.append("&sign="+MD5.toMD5("getNcoupon"+config.phone+Configure.sign_key+Configure.agent_id));
		String urls = Api.HEAD+str.toString();
		Log.d("AAA", "getNcoupon: "+urls);
		JsonObjectRequest request = new JsonObjectRequest(POST, urls, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1));
		requestQueue.add(request);
	}



}
