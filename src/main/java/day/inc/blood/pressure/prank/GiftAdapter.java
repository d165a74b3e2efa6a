/*
 * Binds a ListView of gift apps, one row per GiftData entry, showing each icon with a pulsing fade
 * and a randomly chosen star image. Rows are reused through a ViewHolder kept in the view's tag,
 * so views are looked up only when a row is first inflated.
 */
package day.inc.blood.pressure.prank;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

public class GiftAdapter extends BaseAdapter {
    ArrayList<GiftData> arr_data;
    Activity activity;
    LayoutInflater inflater;
    Animation animation0;

    int[] rt_img = {R.drawable.ad_star1, R.drawable.ad_star2, R.drawable.ad_star3};
    int min = 0;
    int max = 2;

    public GiftAdapter(GiftActivity giftActivity, ArrayList<GiftData> arr_gift) {
        arr_data = arr_gift;
        activity = giftActivity;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One Animation instance is shared by every row: alpha eases from 0.5 to 1.0 over 450 ms
        // after a 150 ms start offset, then reverses and repeats without end, so icons pulse
        // between half and full opacity.
        animation0 = new AlphaAnimation(0.5f, 1.0f);
        animation0.setInterpolator(new AccelerateInterpolator());
        animation0.setStartOffset(150);
        animation0.setDuration(450);

        animation0.setRepeatCount(Animation.INFINITE);
        animation0.setRepeatMode(Animation.REVERSE);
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
            view = inflater.inflate(R.layout.raw_gift, null);
            holder = new ViewHolder();
            holder.app_img = view.findViewById(R.id.appicon);
            holder.rate_img = view.findViewById(R.id.app_rate);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        holder.app_img.setImageBitmap(arr_data.get(position).getBmp());
        holder.app_img.startAnimation(animation0);

        Random random = new Random();
        // max - min + 1 is 3, so i1 is 0, 1 or 2 and always indexes rt_img; it is redrawn on each
        // bind, so a row's stars can change as rows are recycled.
        int i1 = random.nextInt(max - min + 1) + min;
        holder.rate_img.setImageResource(rt_img[i1]);


        return view;
    }


    public static class ViewHolder {


        public ImageView app_img;
        public ImageView rate_img;

    }
}
