/*
 * Shows an HTML page bundled in the app's assets inside a WebView, under a toolbar whose Up button
 * behaves like Back.
 */
package mohammad.com.alsalah.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import mohammad.com.alsalah.R;

public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);


        Toolbar toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        WebView mWebView = findViewById(R.id.mWebView);
        mWebView.loadUrl("file:///android_asset/open_source.html");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so it closes this screen the same way Back does.
        onBackPressed();
        return true;
    }
}
