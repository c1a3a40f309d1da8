/*
 * Fetches a JSON list of notice items on each incoming intent and, when the first item's display
 * flag is "1", posts a system notification built from its title and content. onHandleIntent calls
 * the inner task's onPreExecute and doInBackground directly, in that order, on the service's own
 * worker thread, so the connectivity flag set by the first is read by the second. Parsed items are
 * kept in notificationItems, which the task clears and refills on each successful fetch. The
 * wakeful intent is handed back to SampleAlarmReceiver only after the fetch returns.
 */
package com.ixrelix.yaatri;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// -----------------------------------------------------------------
// Background Service to get notifications
// -----------------------------------------------------------------
public class GetNotificationService extends IntentService {

    /**
     * Task created by the latest onHandleIntent call; onDestroy inspects it and it stays null
     * until the first intent is handled.
     */
    LoadNotification l;
    JSONArray jsonNotification = null;
    JSONParser jParser = new JSONParser();

    /**
     * Each inner list holds four strings in a fixed order: id, title, content, display flag.
     * sendNotification reads index 1 and index 2 of the first entry.
     */
    ArrayList<ArrayList<String>> notificationItems = new ArrayList<ArrayList<String>>();

    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    /**
     * A fixed id, so each notification this service posts replaces the one it posted before
     * instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;

    private static String url_notification = "https://notices.example/notification_items.php";

    public static final String TAG = "Notification";

    // JSON Node names
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_ITEMS = "notification_items";
    public static final String TAG_ID = "id";
    public static final String TAG_TITLE = "title";
    public static final String TAG_CONTENT = "content";
    public static final String TAG_DISPLAY = "display_flag";

    public GetNotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.i("Service Started", "Notification Service Started");

        l = new LoadNotification();
        // The fetch runs here on the worker thread, so the service is not destroyed while it runs.
        l.onPreExecute();
        // Called with no arguments, so the task's args are empty; it relies on isNetworkConnected
        // having just been set by onPreExecute.
        l.doInBackground();
        // Runs after the fetch, so whatever the receiver holds for this intent is released only
        // once the work is done.
        SampleAlarmReceiver.completeWakefulIntent(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels only when the task reports RUNNING; a null task means no intent has been handled
        // yet.
        if ( (l != null)&&(l.getStatus() == AsyncTask.Status.RUNNING) ) {
            l.cancel(true);
        }

    }


    // Sends an Notification message.
    private void sendNotification(String title, String msg) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent notificationIntent = new Intent(this, DisplayWebPageActivity.class);
        notificationIntent.putExtra("url", "https://notices.example/notifications.html" );
        // Request code 0 with no flags means a matching PendingIntent already held by the system
        // is reused as is, which is fine here because the extra never changes.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // The vibrate pattern {1000, 1000} waits one second, then vibrates for one second.
        // BigTextStyle lets a long message expand past the single line that setContentText shows.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.logo)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setSound(soundUri)
                        .setVibrate(new long[]{1000, 1000})
                        .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    // Fetches the notification items and shows the latest one if flagged for display
    class LoadNotification extends AsyncTask<String, String, String> {

        String[] urls;

        private boolean isNetworkConnected = false;  // initial condition of network

        // Check connectivity before starting background thread
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Check connectivity
            final ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // A network that is still connecting counts as connected; no active network leaves the
            // flag false.
            isNetworkConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        }

        // getting JSON string from URL
        @Override
        protected String  doInBackground(String... args) {

            // initialize a list of name value pairs to be sent with json request
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // Without a network nothing is fetched and items from any earlier run stay as they
            // were.
            if (isNetworkConnected) {
                // getting JSON string from URL
                JSONObject json = jParser.makeHttpRequest(url_notification, "GET", params);

                // Check Successful Tag for Success
                try {

                    int success = json.getInt(TAG_SUCCESS);

                    // Any value other than 1 leaves notificationItems untouched and posts nothing.
                    if (success == 1) {
                        // Notification found
                        // Getting Array of notification items
                        jsonNotification = json.getJSONArray(TAG_ITEMS);

                        // Clear all Previous fetched notification items
                        if (notificationItems.size() > 0) {
                            // Without this, new items would be appended after old ones, and entry
                            // 0, the only one checked below, would still be the old item.
                            notificationItems.clear();
                        }

                        // looping through All items
                        for (int i = 0; i < jsonNotification.length(); i++) {
                            // A missing key makes getJSONObject or getString throw JSONException,
                            // which ends the loop at the catch, so no notification is sent from
                            // that run.
                            JSONObject c = jsonNotification.getJSONObject(i);

                            // Storing each json item in variables
                            String id = c.getString(TAG_ID);
                            String title = c.getString(TAG_TITLE);
                            String content = c.getString(TAG_CONTENT);
                            String display = c.getString(TAG_DISPLAY);

                            // id, title, content, display flag
                            ArrayList<String> notificationItem = new ArrayList<String>();

                            notificationItem.add(id);
                            notificationItem.add(title);
                            notificationItem.add(content);
                            notificationItem.add(display);

                            notificationItems.add(notificationItem);
                        }

                        // Only the first item decides: if it has display "1", title "A" and
                        // content "B", a notification "A" / "B" is posted; if its flag is "0",
                        // nothing is posted, whatever the later items hold.
                        if (notificationItems.size() > 0 && notificationItems.get(0).get(3).equals("1" ) ) {
                            sendNotification(notificationItems.get(0).get(1),notificationItems.get(0).get(2));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                Log.i("failed","Notification Service failed");

            }

            // The result is never read; onHandleIntent ignores it.
            return null;
        }

    }

}
