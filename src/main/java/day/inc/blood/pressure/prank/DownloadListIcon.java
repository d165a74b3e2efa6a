/*
 * Loads the ad app list on a background thread: it posts the given package name as pid to
 * Constant.list_link, parses the JSON reply and, when success is 1, builds one AdListData per
 * app_list item with its downloaded icon. The growing list is handed to
 * AdListData.setArrAdListData, the same static list AdListAdapter reads icons from. All caught
 * exceptions are swallowed and null is always returned; onPostExecute sets MainActivity.list_act
 * to 1 on the UI thread in every case, signalling that the attempt finished rather than that it
 * succeeded.
 */
package day.inc.blood.pressure.prank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadListIcon extends AsyncTask<String, Void, Bitmap>
{
    int success = 0;

    ArrayList<AdListData> arrAdListData = new ArrayList<>();
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Must receive at least one argument; this read sits outside the try, so an empty call is
        // not caught here.
        String packege_n = params[0];
            String json_url = Constant.list_link;

            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(json_url);

            try
            {
                // Request parameters
                List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                nameValuePairs.add(new BasicNameValuePair("pid", packege_n));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));




                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);

                // The whole body is read into a string before parsing; a reply that is not a JSON
                // object throws JSONException and leaves the list empty.
                String responseStr = EntityUtils.toString(response.getEntity());


                // try parse the string to a JSON object
                JSONObject jObj = new JSONObject(responseStr);


                success = jObj.getInt("success");


                    if (success == 1)
                    {




                        JSONArray jsonArray = jObj.getJSONArray("app_list");



                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject explrObject = jsonArray.getJSONObject(i);
                            String app_name = explrObject.getString("app_name");
                            String package_name = explrObject.getString("package_name");
                            String app_icon = explrObject.getString("icon_url");


                            AdListData adListData = new AdListData();

                            adListData.setApp_name(app_name);
                            adListData.setPackage_name(package_name);
                            adListData.setApp_icon(app_icon);
                            URL imageURL = new URL(app_icon);
                            Bitmap ad_bmp;
                            // Each icon is fetched synchronously per item, and the stream is
                            // closed by try-with-resources even if decoding throws.
                            try (InputStream in = imageURL.openStream())
                            {
                                ad_bmp = BitmapFactory.decodeStream(in);
                            }
                            adListData.setBmp(ad_bmp);
                            arrAdListData.add(adListData);

                            // Called after each item, so items added before a failing one remain
                            // published.
                            AdListData.setArrAdListData(arrAdListData);

                        }

                    }


            }
            catch (ClientProtocolException e)
            {
            }
            catch (IOException | JSONException e)
            {

            }


        return null;
    }


    @Override
    protected void onPostExecute(Bitmap result)
    {
        MainActivity.list_act = 1;
    }
}
