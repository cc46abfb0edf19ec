/*
 * Receives push messages and registration events from the GCM library and turns them into visible
 * effects for the user. A message posts a status-bar notification and also launches ActPush
 * directly with the link, text and image. This is skipped when the stored push setting reads "off"
 * or the msg extra is empty. The static gcmReg starts registration, and the library later calls
 * onRegistered, which posts the new id to the server through HttpConnection.
 */
package co.kr.elrelio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import co.kr.elrelio.http.HttpConnection;
import co.kr.elrelio.http.RequestParam;
import co.kr.elrelio.util.DeviceSys;
import co.kr.elrelio.util.L;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.HashMap;

public class GCMIntentService extends GCMBaseIntentService{

	private static final String TAG = "GCMIntentService";

    /**
     * The same sender id string is passed to GCMRegistrar.register in gcmReg, so the two must be
     * changed together.
     */
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onError(Context context, String msg) {
        L.v(TAG, "onError  =" + msg);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
    	// 푸쉬 기능 ON / OFF여부에서 OFF면 리턴
    	if(DeviceSys.getShared(context, "push", "gcm").equals("off")){
    		L.i(TAG, "onMessage return");
    		return;
    	}
    	Intent pupUpIntent = new Intent(context,ActPush.class);
    	
    	String title = intent.getStringExtra("title");
    	String msg = intent.getStringExtra("msg");
    	String push_link = intent.getStringExtra("url");
    	String image = intent.getStringExtra("image");
    	
    	// Title, url and image may be null and are passed on as they are; only an absent or empty
    	// msg stops processing here.
    	if(msg == null || msg.equals(""))
    		return;
    	
    	L.v(TAG, "title :" + title);
    	L.v(TAG, "msg :" + msg);
    	L.v(TAG, "push_link :" + push_link);
    	L.v(TAG, "image :" + image);
    	
    	// Both a notification and a pop-up are produced, and tapping the notification opens
    	// ActMain rather than ActPush, carrying the same push_link.
    	setNotification(context, title, msg, push_link);
    	pupUpIntent.putExtra("push_link", push_link);
		pupUpIntent.putExtra("msg", msg);
		pupUpIntent.putExtra("image", image);
    	// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
    	// context, not from an activity.
    	pupUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	
    	context.startActivity(pupUpIntent);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
    	L.i(TAG, "onRegistered-registrationId = " + registrationId);
    	
    	gcmRegOnServer(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
		L.i(TAG, "onUnregistered-registrationId = " + registrationId);
	}
    
    private void setNotification(Context context, String title,String message, String push_link){
    	// Notification manager named as nm
    	NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	// The pending intent.
    	
    	Intent intent = new Intent(this, ActMain.class);
    	intent.putExtra("push_link", push_link);
    	// The fixed request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its
    	// push_link extra is overwritten by the latest message.
    	PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
    	NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
    
    	mBuilder.setSmallIcon(R.drawable.launcher);
    	mBuilder.setTicker(title);
    	mBuilder.setWhen(System.currentTimeMillis());
    	mBuilder.setContentTitle(title);
    	mBuilder.setContentText(message);
    	mBuilder.setDefaults(Notification.DEFAULT_SOUND);
    	mBuilder.setContentIntent(pendingIntent);
    	mBuilder.setAutoCancel(true);
    	
    	// The fixed id 0 makes each new push replace the previous notification instead of
    	// stacking.
    	nm.notify(0, mBuilder.build());
    }
    
    /**
     * Registration is triggered only when no id is stored yet, and the resulting id arrives later
     * through onRegistered.
     */
    public static void gcmReg(Context context){
    	if (GCMRegistrar.getRegistrationId(context).equals("")) {
			GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
		}
    }
    
    /**
     * Posts the id with the phone number, app version code and device type "D". The call blocks
     * until HttpConnection returns, and its response is ignored.
     */
    private void gcmRegOnServer(Context context, String reg){
    	RequestParam requestParam = new RequestParam();
    	requestParam.setApiUrl(Const.GCM_REG_API);
    	
    	HashMap<String, String> postData = new HashMap<String, String>();
    	postData.put("TelNum",DeviceSys.getPhoneNumber(context));
    	postData.put("RegID",reg);
    	postData.put("Version", DeviceSys.getAppVerCode(context));
    	postData.put("Device","D");
    	
    	requestParam.setParam(postData, "POST");
    	
    	HttpConnection con = new HttpConnection(requestParam);
    	con.sendHttpRequest(context);
    }
}
