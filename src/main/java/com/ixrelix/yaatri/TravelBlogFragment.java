/*
 * Lists blog entries fetched as JSON from a server, then fills in each entry's image as it
 * downloads. LoadAllItems checks the network, reads the items into blogItems and into list entries
 * that carry a shared placeholder icon, and starts one LoadImage task per image URL. Each
 * LoadImage rebuilds the whole list with its bitmap in place. Tapping an entry opens its page in
 * DisplayWebPageActivity. Pause, stop and destroy cancel running tasks, and isFinished stops image
 * updates after a cancel.
 */
package com.ixrelix.yaatri;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelBlogFragment extends Fragment{
  String language="english";
  ListView lv;
  LinearLayout layout;
  TextView statusMessage;

  /**
   * Shared by both tasks: LoadAllItems fills jsonBlog and blogItems, and the click handler and
   * LoadImage read blogItems rows.
   */
  JSONParser jParser = new JSONParser();
  JSONArray jsonBlog = null;
  /**
   * Each row holds id, title, page URL, image URL and location in that order; items must keep the
   * same length and order, since LoadImage pairs the two by index.
   */
  ArrayList<ArrayList<String>> blogItems = new ArrayList<ArrayList<String>>();
  /**
   * Set when a running image task is cancelled; from then on LoadImage skips every update.
   */
  boolean isFinished = false;
  /**
   * Placeholder bitmap shown until an item's image arrives; LoadImage compares entries against
   * this instance to tell loaded items from waiting ones.
   */
  Bitmap icon;

  BlogListViewAdapter adapter;
  List<BlogListItem> items;

  /**
   * Holds only the last image task started, so the lifecycle checks below see that one task.
   */
  LoadImage loadImage;

  /********
   * Blog items URL
   * *********/

  private static String url_all_blog_items = "http://blog-host.example/blog_items.php";

  public static final String TAG_ITEMS= "blog_items";
  /**
   * Same key as TAG_TITLE, so the id and title columns hold the same string.
   */
  public static final String TAG_PID = "title";
  public static final String TAG_TITLE = "title";
  public static final String TAG_PAGE= "pageurl";
  public static final String TAG_IMAGE= "imageurl";
  public static final String TAG_LOCATION= "locationtitle";
  public static final String TAG_SUCCESS = "success";

  @Override
  public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.travel_blog_fragment, container, false);

    ActionBar actionBar=((ActionBarActivity) getActivity()).getSupportActionBar();

    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    actionBar.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.tile_indigo)));
    actionBar.setIcon(getActivity().getResources().getDrawable(R.drawable.travel_blog));

    SharedPreferences settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
    language = settings.getString("language", "english");

    String drawerMenu[] = YaatriTools.drawerMenuResourceSring(getActivity(), language);

    YaatriTools.customActionbar(getActivity(), actionBar, language, drawerMenu[9], 0);

    lv=(ListView) rootView.findViewById(R.id.blog_items_list);
    layout=(LinearLayout) rootView.findViewById(R.id.blog_status_bar);
    statusMessage=(TextView) rootView.findViewById(R.id.blog_status_message);

    items = new ArrayList<BlogListItem>();

    // A new task runs each time the view is created; items is recreated just before, so entries
    // from an earlier view are not repeated.
    loadAllItems=new LoadAllItems();

    loadAllItems.execute();

    return rootView;
  }

  LoadAllItems loadAllItems;

  @Override
  public void onPause() {
    super.onPause();

    // cancel(true) may interrupt the background thread, and a cancelled AsyncTask calls
    // onCancelled instead of onPostExecute.
    if(loadAllItems!=null)
    {
      if(loadAllItems.getStatus()== AsyncTask.Status.RUNNING)
      {
        loadAllItems.cancel(true);
      }
    }

    if(loadImage!=null)
    {
      if(loadImage.getStatus()== AsyncTask.Status.RUNNING)
      {
        isFinished=true;
        loadImage.cancel(true);

      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Same cancellation as in onPause, repeated at each later lifecycle step.
    if(loadAllItems!=null)
    {
      if(loadAllItems.getStatus()== AsyncTask.Status.RUNNING)
      {
        loadAllItems.cancel(true);
      }
    }

    if(loadImage!=null)
    {
      if(loadImage.getStatus()== AsyncTask.Status.RUNNING)
      {
        isFinished=true;
        loadImage.cancel(true);

      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(loadAllItems!=null)
    {
      if(loadAllItems.getStatus()== AsyncTask.Status.RUNNING)
      {
        loadAllItems.cancel(true);
      }
    }

    if(loadImage!=null)
    {
      if(loadImage.getStatus()== AsyncTask.Status.RUNNING)
      {
        isFinished=true;
        loadImage.cancel(true);

      }
    }
  }

  /**
   * Background Async Task to Load all blog items by making HTTP Request
   * *
   */

  class LoadAllItems extends AsyncTask<String, String, String> {
    private boolean isNetworkConnected;

    String urls[];

    /**
     * Before starting background thread check the network connection
     * *
     */

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Checked on the UI thread before the request; doInBackground and onPostExecute both branch
      // on this flag.
      isNetworkConnected=false;

      ConnectivityManager cm= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo activeNetwork=cm.getActiveNetworkInfo();

      isNetworkConnected=activeNetwork!=null && activeNetwork.isConnectedOrConnecting();

    }

    /**
     * getting all blog items from server
     * *
     */

    @Override
    protected String doInBackground(String... args) {
      // Building Parameters

      List<NameValuePair> params = new ArrayList<NameValuePair>();

      // Without a connection nothing is fetched and urls stays null.
      if (isNetworkConnected) {
        // getting JSON string from URL

        JSONObject json = jParser.makeHttpRequest(url_all_blog_items, "GET", params);

        try {
          int success = json.getInt(TAG_SUCCESS);

          // Any success value other than 1 leaves both lists untouched and urls null.
          if (success == 1) {
            // items found

            //Retrieve JSON items

            jsonBlog = json.getJSONArray(TAG_ITEMS); // JSON Array

            // Cleared so a repeat load replaces rows instead of appending them.
            if (blogItems.size()>0) {
              blogItems.clear();
            }

            // Every list entry starts with this shared placeholder and flag 0.
            icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.downloading);

            urls=new String[jsonBlog.length()]; //Image urls of the blog items


            // looping through All Items

            for (int i = 0; i < jsonBlog.length(); i++) {
              // A missing key throws JSONException, which ends the loop and keeps the items read
              // so far.
              JSONObject c = jsonBlog.getJSONObject(i);

              // Storing each json item in particular items

              String id = c.getString(TAG_PID);
              String title = c.getString(TAG_TITLE);
              String page = c.getString(TAG_PAGE);
              String image=c.getString(TAG_IMAGE);
              String location=c.getString(TAG_LOCATION);

              // create a new list for the item

              ArrayList<String> blogItem = new ArrayList<String>();

              blogItem.add(id); //id of the blog item
              blogItem.add(title); //title of the blog item
              blogItem.add(page);  //url of the blog page
              blogItem.add(image); //url of the blog image
              blogItem.add(location); //location title of the blog item

              // adding the item to data

              blogItems.add(blogItem);

              //Assigning the urls
              urls[i]=image;

              items.add(new BlogListItem(title, icon, 0, location));
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    /**
     * After completing background task
     * *
     */


    @Override
    protected void onPostExecute(String file_url) {
      if (isNetworkConnected) {
        //Assign the adapters

        adapter = new BlogListViewAdapter(getActivity(), R.layout.blog_list_item, items);

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Column 2 of the tapped row is the page URL; the list position matches because items
            // and blogItems share the same order.
            String webpage = blogItems.get(position).get(2);
            Intent intent = new Intent(getActivity(), DisplayWebPageActivity.class);
            intent.putExtra("url", webpage);
            startActivity(intent);
          }
        });

        // Hidden on the connected path even when no items came back; without a connection it stays
        // visible with the message below.
        layout.setVisibility(View.GONE);

        // urls stays null when the server sent no items
        if (urls != null) {
          // One download per item, each tagged with its position so the result lands on the right
          // row.
          for (int i = 0; i < urls.length; i++) {
            loadImage = new LoadImage();
            loadImage.execute(urls[i], Integer.toString(i));
          }
        }
      }
      else {
        statusMessage.setText("3G or Wifi connection required");
      }
    }
  }

  /**
   * Downloads one image and rebuilds the list with that image in its row.
   */
  private class LoadImage extends AsyncTask<String, String, Bitmap> {

    Bitmap bitmap;

    int index=-1;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    protected Bitmap doInBackground(String... args) {
      try {
        InputStream in = (InputStream)new URL(args[0]).getContent();
        bitmap = BitmapFactory.decodeStream(in);
        in.close();
        // Parsed only after the decode succeeds; if the download throws first, bitmap stays null,
        // and onPostExecute reports that with a toast.
        index=Integer.parseInt(args[1]);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return bitmap;
    }

    protected void onPostExecute(Bitmap image) {
      // Snapshot of the current bitmaps, taken before items is cleared, so every other row keeps
      // the image it already had.
      Bitmap bmp[]=new Bitmap[blogItems.size()];

      if (isFinished==false) {
        if (image != null) {

          for (int i = 0; i < blogItems.size(); i++) {
            bmp[i] = items.get(i).getBlogImage();
          }

          items.clear();

          for (int i = 0; i < blogItems.size(); i++) {
            if (i == index) {
              items.add(new BlogListItem(blogItems.get(i).get(1), image, 1, blogItems.get(i).get(4)));
            } else {

              // Compares against the shared placeholder instance: rows still waiting keep flag 0
              // and rows already loaded keep 1. With three rows where row 0 is loaded, row 1
              // arrives now and row 2 waits, the flags become 1, 1, 0.
              if (bmp[i].equals(icon)) {
                items.add(new BlogListItem(blogItems.get(i).get(1), bmp[i], 0, blogItems.get(i).get(4)));
              } else {
                items.add(new BlogListItem(blogItems.get(i).get(1), bmp[i], 1, blogItems.get(i).get(4)));
              }
            }
          }

          // A new adapter is set each time, which rebinds the whole list.
          adapter = new BlogListViewAdapter(getActivity(), R.layout.blog_list_item, items);

          lv.setAdapter(adapter);

          adapter.notifyDataSetChanged();
        } else {
          Toast.makeText(getActivity(), "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
