/*
 * Feeds a ListView with one row per AdListData entry, showing the app's name, its icon bitmap and
 * a star image. Rows are recycled through a ViewHolder kept as the view's tag, so findViewById
 * runs only when a row is first inflated.
 */
package day.inc.blood.pressure.prank;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class AdListAdapter extends BaseAdapter {
    ArrayList<AdListData> arr_data;
    Activity activity;
    LayoutInflater inflater;
    int[] rt_img = {R.drawable.ad_star1, R.drawable.ad_star2, R.drawable.ad_star3};
    int min = 0;
    int max = 2;

    public AdListAdapter(MainActivity mainActivity, ArrayList<AdListData> arrAdListData) {
        arr_data = arrAdListData;
        activity = mainActivity;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arr_data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adview_listitem_exit, null);
            holder = new ViewHolder();
            holder.text = view.findViewById(R.id.appname);
            holder.app_img = view.findViewById(R.id.appicon);
            holder.rate_img = view.findViewById(R.id.apprating);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The icon comes through the static AdListData.getArrAdListData() while the name comes
        // from arr_data, so both lists must hold an entry at this position.
        holder.app_img.setImageBitmap(AdListData.getArrAdListData().get(position).getBmp());

        Random random = new Random();
        // nextInt(max - min + 1) + min is nextInt(3) + 0, so i1 is 0, 1 or 2, one of the three
        // rt_img entries; it is drawn anew on every bind, so a row's stars can change when it
        // scrolls back into view.
        int i1 = random.nextInt(max - min + 1) + min;
        holder.text.setText(arr_data.get(position).getApp_name());
        holder.rate_img.setImageResource(rt_img[i1]);
        return view;
    }

    public static class ViewHolder {
        public TextView text;
        public ImageView app_img;
        public ImageView rate_img;
    }
}
