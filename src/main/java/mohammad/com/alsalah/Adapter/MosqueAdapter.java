/*
 * Lists mosques by name with their distance, formatted to one decimal place with a kilometre
 * suffix taken from resources. Rows are recycled through a ViewHolder in the view tag; the asset
 * font is applied only when a row is inflated, while name and distance are rewritten on every
 * call. The formatted distance goes through a digit mapping so that locale-specific digits and
 * separators come out as ASCII digits and a dot.
 */
package mohammad.com.alsalah.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import mohammad.com.alsalah.Model.Mosque;
import mohammad.com.alsalah.R;

public class MosqueAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Mosque> mosqueArrayList;
    private ArrayList<String> distanceList = new ArrayList<String>();
    public MosqueAdapter(Context context, ArrayList<Mosque> mosqueArrayList) {
        this.context = context;
        this.mosqueArrayList = mosqueArrayList;
    }

    @Override
    public int getCount() {
        return mosqueArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mosqueArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The context must be an Activity, because its inflater is taken through a cast.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        if (view == null) {
            view = inflater.inflate(R.layout.row_mosque, null);
            holder = new ViewHolder();
            holder.tvMosqueName = view.findViewById(R.id.tvMosqueName);
            holder.tvMosqueDistant = view.findViewById(R.id.tvMosqueDistant);
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "myfont.ttf");
            holder.tvMosqueName.setTypeface(custom_font);
            holder.tvMosqueDistant.setTypeface(custom_font);

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        holder.tvMosqueName.setText(mosqueArrayList.get(position).getMosqueName());
        // The km string is appended to the pattern, so it follows the number in the output; for
        // example 2.46 formats as 2.5 followed by that text, and 3.0 as 3, since the decimal digit
        // is optional.
        DecimalFormat df = new DecimalFormat("#.#"+context.getResources().getString(R.string.km));
        String distDone = df.format(mosqueArrayList.get(position).getDistant());
        // DecimalFormat uses the default locale's symbols, so an Arabic locale can give "٢٫٥"; the
        // mapping turns that into "2.5".
        distDone = convertNumbersToEnglish(distDone);
        holder.tvMosqueDistant.setText(distDone);
        return view;
    }

    /**
     * Maps Arabic-Indic digits to 0-9 and the comma, the Arabic comma and the Arabic decimal
     * separator to '.'. A null or empty input returns "".
     */
    private String convertNumbersToEnglish(String events) {
        if(events==null)
            return "";

        if (events.equals(""))
            return "";
        return  events.replace("١", "1")
                .replace("٢", "2")
                .replace("٣", "3")
                .replace("٤", "4")
                .replace("٥", "5")
                .replace("٦", "6")
                .replace("٧", "7")
                .replace("٨", "8")
                .replace("٩", "9")
                .replace("٠", "0")
                .replace(",", ".")
                .replace("،", ".")
                .replace("٫", ".");

    }
    private class ViewHolder {

        TextView tvMosqueName,tvMosqueDistant;
    }
}
