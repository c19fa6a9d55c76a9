/*
 * Handles JPush broadcasts and opens route planning when the user taps a notification. For each
 * broadcast it logs the extras, then reads the custom extras JSON for start and end longitude,
 * latitude, city and address into two SearchCityInfo objects. Those objects are stored in the
 * static fields froms and tos. Parsing runs before the action check, so an opened notification
 * carries its own route into RoutePlanActivity. If that notification has no extras, the route left
 * by an earlier broadcast is used. printBundle also parses the extras and replaces froms and tos,
 * so each broadcast with extras is parsed twice.
 */
package com.dortador.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dortador.activity.RoutePlanActivity;
import com.dortador.bean.SearchCityInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义 JPush 接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Static so the route outlives a single receiver instance; froms and tos start as empty
	 * SearchCityInfo objects until extras are first parsed.
	 */
	static SearchCityInfo froms = new SearchCityInfo();
	static SearchCityInfo tos = new SearchCityInfo();
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle is called for its side effect too: it already replaces froms and tos before
		// the parse below runs.
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // The new objects go into the static fields only after the whole JSON parses, so a
        // JSONException leaves the previous route untouched.
        SearchCityInfo fromss = new SearchCityInfo();
        SearchCityInfo toss = new SearchCityInfo();
        Log.e("------------",intent+"-----------");
        Log.e("------------",intent.getExtras()+"-----------");
        Log.e("------------",bundle+"-----------");
		//解析intent携带的附加信息
		if(bundle != null){
			// Without an extras string nothing is parsed, and froms/tos keep whatever an earlier
			// broadcast stored.
			if(bundle.getString(JPushInterface.EXTRA_EXTRA) != null) {
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					// Key order does not matter and unknown keys are ignored; a missing key leaves
					// that field as SearchCityInfo's default.
					while (it.hasNext()) {
				        String myKey = it.next().toString();
				        // optString returns every value as text, so
				        // {"begin_lng":116.4,"end_city":"X"} gives fromss longitude "116.4" and
				        // toss city "X".
				        if(myKey.equals("begin_lng")){
                            Log.e("==2==",json.optString((myKey))+"");
                            fromss.setLongitude(json.optString((myKey)));
                        } else if(myKey.equals("begin_lat")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            fromss.setLatitude(json.optString((myKey)));
                        } else if(myKey.equals("begin_city")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            fromss.setCity(json.optString((myKey)));
                        } else if(myKey.equals("begin_address")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            fromss.setName(json.optString((myKey)));
                        } else if(myKey.equals("end_lng")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            toss.setLongitude(json.optString((myKey)));
                        } else if(myKey.equals("end_lat")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            toss.setLatitude(json.optString((myKey)));
                        } else if(myKey.equals("end_city")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            toss.setCity(json.optString((myKey)));
                        } else if(myKey.equals("end_address")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            toss.setName(json.optString((myKey)));
                        }
					}
                    // Both ends are replaced together, so froms and tos always come from the same
                    // message.
                    froms = fromss;
                    tos = toss;
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			}
		}
		
		// Only the notification-opened branch does more than log; the other actions are recorded
		// for diagnostics.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
					
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
	        
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
	        
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            Log.e("==1==",froms.getLatitude()+"3");
            Log.e("==1==",froms.getLongitude()+"3");
            Log.e("==1==",froms.getCity()+"");
            Log.e("==1==",froms.getName()+"3");
            Log.e("==1==",tos.getLatitude()+"3");
            Log.e("==1==",tos.getLongitude()+"3");
            Log.e("==1==",tos.getCity()+"3");
            Log.e("==1==",tos.getName()+"3");
            //打开路线规划页面
			Bundle bundles = new Bundle();
            // The extras keys "from" and "to" are what RoutePlanActivity receives; putSerializable
            // needs SearchCityInfo to be Serializable.
            bundles.putSerializable("from", froms);
            bundles.putSerializable("to", tos);
            Intent i = new Intent(context, RoutePlanActivity.class);
            i.putExtras(bundles);
            // NEW_TASK is required because the context here is not an Activity; CLEAR_TOP reuses
            // an existing RoutePlanActivity in the task by clearing the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
	        
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	// 打印所有的 intent extra 数据，并解析起点和终点
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
        SearchCityInfo fromss = new SearchCityInfo();
        SearchCityInfo toss = new SearchCityInfo();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey11:" + key + ", value11:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey22:" + key + ", value22:" + bundle.getBoolean(key));
			} 
			else if(key.equals(JPushInterface.EXTRA_EXTRA)){
				// An empty extras string is logged and skipped, because an empty string is not
				// valid JSON.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
				
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
				        String myKey = it.next().toString();
				        // Each JSON field becomes a line like "key33:<extras key>, value33:
				        // [begin_city - X]".
				        sb.append("\nkey33:" + key + ", value33: [" + myKey + " - " +json.optString(myKey)+"]");

                        if(myKey.equals("begin_lng")){
                            Log.e("==2==",json.optString((myKey))+"");
                            fromss.setLongitude(json.optString((myKey)));
                        } else if(myKey.equals("begin_lat")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            fromss.setLatitude(json.optString((myKey)));
                        } else if(myKey.equals("begin_city")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            fromss.setCity(json.optString((myKey)));
                        } else if(myKey.equals("begin_address")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            fromss.setName(json.optString((myKey)));
                        } else if(myKey.equals("end_lng")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            toss.setLongitude(json.optString((myKey)));
                        } else if(myKey.equals("end_lat")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            toss.setLatitude(json.optString((myKey)));
                        } else if(myKey.equals("end_city")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            toss.setCity(json.optString((myKey)));
                        } else if(myKey.equals("end_address")) {
                            Log.e("==2==", json.optString((myKey)) + "");
                            toss.setName(json.optString((myKey)));
                        }
				    }
                    // Same replacement as in onReceive, and it runs first, so the route is already
                    // set before onReceive parses again.
                    froms = fromss;
                    tos = toss;
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}
				
			} else {
				// The "key:"/"value:" form marks keys handled by none of the typed branches.
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
}
