package mohammad.com.alsalah.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.R;

/**
 * One row per prayer: its name and its time. Times arrive as HH:mm and show in 12-hour form when
 * the "timeFormat" setting is "12", else in 24-hour form.
 */
public class SalatyAdapter extends BaseAdapter {

    private Context mContext;
    private String[] names;
    private String[] times;

    public SalatyAdapter(Context mContext, String[] names, String[] times) {
        this.mContext = mContext;
        this.names = names;
        this.times = times;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_salaty, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_pray_name);
        TextView tvTime = convertView.findViewById(R.id.tv_pray_time);
        tvName.setText(names[position]);
        SimpleDateFormat format = Common.getTimeFormat(mContext).equals("12") ? Common._12HourSDF : Common._24HourSDF;
        try {
            tvTime.setText(format.format(Common._24HourSDF.parse(times[position])));
        } catch (ParseException e) {
            // A time that is not in HH:mm form is shown as it came.
            tvTime.setText(times[position]);
        }
        return convertView;
    }
}
