/*
 * Builds the about screen: it inflates the layout, loads a banner ad and wires three buttons. One
 * button opens WebActivity. One shows a dialog whose body is the HTML held in the about.txt asset.
 * One hands the homepage URL to whatever app handles web links. mAdView is looked up before myAdd
 * runs, because myAdd loads the ad into that field.
 */
package mohammad.com.alsalah.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

import mohammad.com.alsalah.Activity.WebActivity;
import mohammad.com.alsalah.R;

import org.jetbrains.annotations.NotNull;

public class AboutFragment extends Fragment {


    public AboutFragment() {
    }

    private AdView mAdView;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        Button btnAbout, btnOpenSource;
        btnAbout = view.findViewById(R.id.btnAbout);
        btnOpenSource = view.findViewById(R.id.btnOpenSource);
        mAdView = view.findViewById(R.id.adView4);

        myAdd();

        btnOpenSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WebActivity.class));
            }
        });

        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull throws at once if the fragment is no longer attached, rather than
                // passing a null context on to the asset read and the dialog.
                aboutUs(Objects.requireNonNull(getActivity()));
            }
        });
        view.findViewById(R.id.btnOurWeb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openWebPage("https://app-homepage.example/");

            }
        });


        return view;
    }

    /**
     * Starts an ACTION_VIEW intent for the given URL. If no installed app can handle it, the
     * exception is caught and the user sees a long toast instead of a crash.
     */
    public void openWebPage(String url) {
        try {
            Uri webpage = Uri.parse(url);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No application can handle this request."
                    + " Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole about.txt asset into one string, then shows it as HTML in a dialog with a
     * close button. If the asset cannot be opened or read, the error is only logged and no dialog
     * appears.
     */
    private void aboutUs(Context context) {

        try {
            InputStream is = context.getAssets().open("about.txt");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            String line;
            StringBuilder builder = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            reader.close();

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

            dialogBuilder.setTitle(R.string.about);
            dialogBuilder.setIcon(R.mipmap.ic_launcher);
            // The text is parsed as HTML, so the newlines appended above count as plain
            // whitespace; visible line breaks must come from tags in the file.
            dialogBuilder.setMessage(Html.fromHtml("" + builder));
            // The listener can stay empty because a negative button dismisses the dialog by
            // itself.
            dialogBuilder.setNegativeButton(R.string.dilog_close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Requests a banner with default settings; mAdView must already be set.
     */
    public void myAdd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
