/*
 * Fetches the list of gift apps in the background: it posts a package name to Constant.gift_link,
 * reads a JSON reply, downloads each listed app's icon and publishes the results through
 * GiftData.setArrGiftData. Every failure inside the try is caught and dropped, and doInBackground
 * always returns null, so the outcome is seen only through the published list. onPostExecute then
 * sets MainActivity.gift_act to 1 on the UI thread whether or not anything was loaded.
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

public class DownloadGift extends AsyncTask<String, Void, Bitmap>
{
    int success = 0;
    ArrayList<GiftData> arr_gift = new ArrayList<>();

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(String... params)
    {
        // Callers must pass the package name as the first argument; this read is outside the try,
        // so a missing argument is not caught.
        String packege_n = params[0];
        String json_url = Constant.gift_link;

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

            String responseStr = EntityUtils.toString(response.getEntity());


            // try parse the string to a JSON object
            JSONObject jObj = new JSONObject(responseStr);


            success = jObj.getInt("success");


            // Any value of success other than 1 leaves arr_gift empty and publishes nothing in
            // this run.
            if (success == 1)
            {


                JSONArray jsonArray = jObj.getJSONArray("app_list");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    String app_name = explrObject.getString("app_name");
                    String package_name = explrObject.getString("package_name");
                    String app_icon = explrObject.getString("icon_url");


                    GiftData gift_data = new GiftData();

                    gift_data.setApp_name(app_name);
                    gift_data.setPackage_name(package_name);
                    gift_data.setApp_icon(app_icon);
                    // Each icon is downloaded here on the worker thread; if decoding fails
                    // BitmapFactory yields null and the entry keeps a null bitmap, while an
                    // IOException ends the loop through the outer catch.
                    URL imageURL = new URL(app_icon);
                    Bitmap ad_bmp;
                    try (InputStream in = imageURL.openStream())
                    {
                        ad_bmp = BitmapFactory.decodeStream(in);
                    }
                    gift_data.setBmp(ad_bmp);
                    arr_gift.add(gift_data);


                    // Republished after every entry, so if a later entry fails, the entries added
                    // before it stay published.
                    GiftData.setArrGiftData(arr_gift);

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
        MainActivity.gift_act = 1;
    }
}
