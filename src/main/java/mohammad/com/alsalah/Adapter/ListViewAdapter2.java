/*
 * Lists an array of text entries, each row showing its text in an asset font beside a pulsing
 * share button that sends that text through an ACTION_SEND intent. Rows are recycled through a
 * ViewHolder kept in the view tag, so the font, animation and click listener are set up only when
 * a row is first inflated, and only the text is rewritten on every call.
 */
package mohammad.com.alsalah.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import mohammad.com.alsalah.R;

public class ListViewAdapter2 extends BaseAdapter {
    private Animation animation;
    private String[] title;
    private Activity context;

    public ListViewAdapter2(Activity context, String[] title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        if (view == null) {
                view = inflater.inflate(R.layout.row_defualt, null);
            holder = new ViewHolder();
            holder.button = view.findViewById(R.id.imageshare);
            holder.txtViewTitle = view.findViewById(R.id.text_quots);
            // The font is loaded from assets once per inflated row, not once for the whole
            // adapter.
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "myfont.ttf");
            holder.txtViewTitle.setTypeface(custom_font);
            animation = AnimationUtils.loadAnimation(context,
                    R.anim.scale_in_out_anim);
            holder.button.startAnimation(animation);
            // The listener reads the TextView at click time instead of capturing title[position],
            // so a recycled row shares whatever text it shows at that moment.
            final ViewHolder finalHolder = holder;
            holder.button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                     String quots_text = finalHolder.txtViewTitle.getText().toString();
                     shareQuots(quots_text);



                }
            });

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        holder.txtViewTitle.setText(title[position]);


        return view;
    }
    /**
     * Started from the adapter's Activity, so no new-task flag is needed; the text travels as
     * EXTRA_TEXT with type text/plain.
     */
    private void shareQuots(String quots_text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, quots_text);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }


    private class ViewHolder {

        Button button;
        TextView txtViewTitle;
    }
}
