/*
 * Adapter for drawer rows built from a DataModel array, each row showing the item's icon resource
 * and name. The context must be an Activity, because getView takes its layout inflater through a
 * cast.
 */
package mohammad.com.alsalah.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mohammad.com.alsalah.Model.DataModel;
import mohammad.com.alsalah.R;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {

    Context mContext;
    int layoutResourceId;
    DataModel data[] = null;
    Typeface typeface;


    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, DataModel[] data) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * A fresh row is inflated on every call and convertView is never read, so no earlier row view
     * is reused.
     */
    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem;

        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        // Passing parent with attachToRoot false gives the row layout params from the list without
        // adding it to the parent here.
        listItem = inflater.inflate(layoutResourceId, parent, false);

        ImageView imageViewIcon = listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName = listItem.findViewById(R.id.textViewName);

        DataModel item = data[position];


        imageViewIcon.setImageResource(item.icon);
        textViewName.setText(item.name);


        return listItem;
    }
}
