/*
 * Wraps Volley so that callers get results as android.os.Message objects instead of callbacks.
 * requestGet and requestPost build a request, give it a 30-second timeout and a tag, and add it to
 * the queue held by SdkInstance. When a request finishes, its listener posts a Message whose what
 * is the caller's successCode or errorCode and whose obj is the JSON reply or the error text.
 * disposeConnect cancels requests by the same tag. SdkInstance.InitSdk must run first, since every
 * method reads its queue.
 */
package com.bravarex.mindeyesdk.net;

import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravarex.mindeyesdk.instance.SdkInstance;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyServer {
	
	/**
	 * POST request whose body is the form-encoded map returned by getParams, and whose reply body
	 * is parsed into a JSONObject.
	 */
	static class NormalPostRequest extends Request<JSONObject> {
	    private Response.Listener<JSONObject> mListener;
	    private Map<String, String> mMap;
	    public NormalPostRequest(String url, Response.Listener<JSONObject> listener,
	            Response.ErrorListener errorListener, 
	            Map<String, String> map) {
	        super(Method.POST, url, errorListener);
	        mListener = listener;
	        mMap = map;
	    }
	     
	    @Override
	    protected Map<String, String> getParams() throws AuthFailureError {
	        return mMap;
	    }
	    @Override
	    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
	        try {
	            // Decodes the bytes with the charset named in the Content-Type header; a bad
	            // charset or a non-JSON body becomes a ParseError, which Volley routes to the
	            // error listener.
	            String mString =
	                    new String(response.data,
	                    HttpHeaderParser.parseCharset(response.headers));
	            return Response.success(new JSONObject(mString),
	                    HttpHeaderParser.parseCacheHeaders(response));
	        } catch (UnsupportedEncodingException e) {
	            return Response.error(new ParseError(e));
	        } catch (JSONException je) {
	            return Response.error(new ParseError(je));
	        }
	    }
	    @Override
	    protected void deliverResponse(JSONObject response) {
	        mListener.onResponse(response);
	    }
	
	}
	
	public static void requestGet(String url,final String tag,final Handler handler,final int successCode,final int errorCode) {
		// A null body makes JsonObjectRequest use GET.
		JsonObjectRequest getRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if(handler!=null){
						Message message = handler.obtainMessage();
						message.what = successCode;
						message.obj = response;
						handler.sendMessage(message);
					}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(handler!=null){
						Message message = handler.obtainMessage();
						message.what = errorCode;
						message.obj = error.toString();
						handler.sendMessage(message);
					}
					}
				});
		// 30000 ms timeout, one retry, backoff multiplier 1: the retry's timeout grows to 30000 +
		// 30000 × 1 = 60000 ms, so an unresponsive server reports an error after about 90 seconds.
		getRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		// disposeConnect cancels by this tag; a cancelled request calls neither listener.
		getRequest.setTag(tag);
		SdkInstance.getInstance().getRequestQueue().add(getRequest);
	}

		
	public static void requestPost(String url,final String tag,final Handler handler,Map<String,String> map,final int successCode,final int errorCode){
		try{
			 NormalPostRequest normalPostRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
			        @Override
			        public void onResponse(JSONObject response) {
						// handler must be non-null: it is used directly in both listeners and in
						// the catch block.
						Message message = handler.obtainMessage();
						message.what = successCode;
						message.obj = response;
						handler.sendMessage(message);
			        }
			    }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
			        	Message message = handler.obtainMessage();
						message.what = errorCode;
						message.obj = error.getMessage();
						handler.sendMessage(message);
			        }
			    }, map);
		    normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		    normalPostRequest.setTag(tag);
		    SdkInstance.getInstance().getRequestQueue().add(normalPostRequest);
		}catch(Exception e){
			Message message = handler.obtainMessage();
			// Synchronous failures while building or queueing, such as a null queue, are reported
			// as errorCode + 1 with no obj; for errorCode 10001 that is 10002.
			message.what = errorCode+1;
			handler.sendMessage(message);
		}
		
	}
	
	public static void disposeConnect(String tag){
		SdkInstance.getInstance().getRequestQueue().cancelAll(tag);
	}
	
}
