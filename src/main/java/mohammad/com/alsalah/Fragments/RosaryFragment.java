package mohammad.com.alsalah.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.labo.kaji.fragmentanimations.CubeAnimation;

import java.util.Locale;
import java.util.Objects;

import mohammad.com.alsalah.HellperClass.Common;
import mohammad.com.alsalah.Popup.PopupManger;
import mohammad.com.alsalah.R;

import org.jetbrains.annotations.NotNull;

/**
 * Counter screen: each press of buttonCount_Add adds 1% to the current round, and a completed
 * round adds one to the saved total. The fab shows the list of phrases; picking one starts a new
 * round for that phrase.
 */
public class RosaryFragment extends Fragment {

    protected LinearLayout linearLayout;
    private ProgressBar progressBar;
    /**
     * Stays within 0 to 100. The first 100 presses raise it to 100%; the 101st press resets it to
     * 0 and adds one to the total.
     */
    private int progressStatus = 0;
    private Button buttonShowCount, buttonCount_Add, buttonTotal;
    private Animation animS,zoomIN,zoomOut;
    private FloatingActionButton fab;
    private TextView textViewDec, textViewTitle;
    private ListView listView;
    private AdView mAdView;
    private RelativeLayout relativeLayout;
    /**
     * Loaded from storage in getSave and written back only when a round completes.
     */
    public int TotalProgressStatus;
    private static final long DURATION = 500;


    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rosary, container, false);
        /*  Get Values of arrays from string.xml:
         *  => thegood is for textViewDec. (textView Information)
         *  => tsaberh is for textViewTitle. (textView Title) */
        String[] thegood = Objects.requireNonNull(getActivity()).getResources().getStringArray(R.array.thegood);
        // thegood and tsaberh are read in parallel by index. tsaberh sets the row count, so
        // thegood needs at least as many entries, and both need an element 0 for the initial text.
        String[] tsaberh = getActivity().getResources().getStringArray(R.array.tsaberh);
        // Initialisation the view
        initTheViews(view);
        // Initialisation the Animation
        initAnimation();
        // Set Text to textViewDec for the First Element
        textViewDec.setText(String.valueOf(thegood[0]));
        // Set Text to textViewTitle for the First Element
        textViewTitle.setText(String.valueOf(tsaberh[0]));
        //Set Text to buttonShowCount 0%
        buttonShowCount.setText(String.format(Locale.ENGLISH, "%d%%", progressStatus));
        // Custom Adapter
        //  Call the Adapter to link The Arrays with ListView
        ListViewAdapter3 adapter = new ListViewAdapter3(getActivity(), tsaberh, thegood);
        listView.setAdapter(adapter);
        /* Show the guide popup if needed */
        if (Common.isShownPopup(getActivity())) {
            PopupManger.showPopupGideInfo(getActivity());
        }
        // These run after initTheViews because they use the view fields it fills; getSave also
        // overwrites buttonTotal with the stored count.
        count();
        showList();
        getSave();
        myAdd();
        return view;
    }

    private void initTheViews (View view){
        listView = view.findViewById(R.id.list_Tasabeh);
        mAdView =  view.findViewById(R.id.adView);
        linearLayout = view.findViewById(R.id.liner_layout);
        buttonCount_Add = view.findViewById(R.id.button_Count_Add);
        textViewDec = view.findViewById(R.id.textView_dec);
        textViewTitle = view.findViewById(R.id.textView_Title);
        buttonShowCount = view.findViewById(R.id.button_show_count);
        buttonTotal = view.findViewById(R.id.total_count);
        relativeLayout = view.findViewById(R.id.Relt_2);
        progressBar = view.findViewById(R.id.circle_progress_bar);
        fab = view.findViewById(R.id.floating_showList);
    }
    /* Animation Work */
    private void initAnimation(){

        animS = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in_out_anim);
        zoomIN  = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
        zoomOut = AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_out_2);

    }
    /* Custom Adapter for ListView */
    private class ListViewAdapter3 extends BaseAdapter {

        Activity context;
        String[] title;
        String[] dec;

        private ListViewAdapter3(Activity context, String[] title, String[] dec) {
            this.context = context;
            this.title = title;
            this.dec = dec;
        }

        @Override
        public int getCount() {
            // Row count comes from the titles only.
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

        /* View Holder for title ListView in Custom List */
        private class ViewHolder {
            TextView txtViewTitle;
        }
            /* Cache the most recently converted view to be re-used */
        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            ViewHolder holder;
                /* Check if we got the Views*/
            if (convertView == null) {
                    /* Create an Object and set the convertView to row_rosary*/
                convertView = inflater.inflate(R.layout.row_rosary, null);
                holder = new ViewHolder();
                    /* Find the title textView*/
                holder.txtViewTitle = convertView.findViewById(R.id.text_row_rosary);
                convertView.setTag(holder);
            } else {
                    /*  Otherwise cast to ViewHolder.. */
                holder = (ViewHolder) convertView.getTag();
            }
                /* Set the title From [tsaberh] array*/
            holder.txtViewTitle.setText(title[position]);
            // Set again on every bind, so a recycled row always acts on its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        /* Press Text in the ListView  item and ListView will be hide*/
                    listView.startAnimation(zoomOut);
                    // Picking a phrase discards the partial round but keeps the total.
                    listView.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);
                        /* If You Press on Item LinearLayout will be Show */
                    linearLayout.setVisibility(View.VISIBLE);
                        /* Set title To textview.. */
                    textViewTitle.setText(title[position]);
                        /* Set Dec To Desc.. */
                    textViewDec.setText(dec[position]);
                        /* Reset progressBar Count to 0% */
                    progressBar.setProgress(0);
                        /* Reset progressStatus Count to 0 */
                    progressStatus = 0;
                        /* Reset buttonShowCount Count to 0 */
                    buttonShowCount.setText(String.format(Locale.ENGLISH, "%d%%", progressStatus));
                }
            });
            return convertView;
        }
    }

    /* get saved TotalProgressStatus */
    private void getSave () {
        // Counting continues from the stored total rather than from zero.
        int value = Common.getSavedRoseryCount(Objects.requireNonNull(getActivity()));
        buttonTotal.setText(String.valueOf(value));
        TotalProgressStatus = value;
    }
    /* progressStatus +1 on each press with buttonCount_Add.startAnimation(animS); at 100 TotalProgressStatus +1 is shown in buttonTotal */
    private void count () {
        buttonCount_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Animation */
                buttonCount_Add.startAnimation(animS);
                /* progressStatus +1 , When Press the button */
                if (progressStatus < 100) {
                    progressStatus += 1;
                    progressBar.setProgress(progressStatus);
                    buttonShowCount.setText(String.format(Locale.ENGLISH, "%d%%", progressStatus));
                } else if (progressStatus == 100) {
                    /* if Reaching 100%, progressStatus will reset to 0 & TotalProgressStatus +1 and show in buttonTotal & Vibrator  */
                    progressStatus = 0;
                    // Reached only on the press after the bar already shows 100%, so a round takes
                    // 101 presses.
                    TotalProgressStatus += 1;
                    buttonTotal.setText(String.valueOf(TotalProgressStatus));
                    /* Vibrator Work*/
                    Vibrator vibrator = (Vibrator) Objects.requireNonNull(getActivity()).getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 2000 ms to mark the completed round.
                    vibrator.vibrate(2000);
                    // Only completed rounds are saved; progress within a round is lost when the
                    // view is recreated.
                    save();
                }
            }
        });
    }

    /*  When  Press fab ==>  list of titles will be shown  */
    private void showList(){
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Hide the counter layout*/
                linearLayout.setVisibility(View.INVISIBLE);
                /* Animation when press fab => ListView will be show */
                listView.startAnimation(zoomIN);
                listView.setVisibility(View.VISIBLE);
                /* relativeLayout Visible */
                relativeLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    /* Save TotalProgressStatus */
    private void save () {
        Common.saveRoseryCount(Objects.requireNonNull(getActivity()), TotalProgressStatus);
    }
    /* Render AD to mAdview */
    public void myAdd (){
        /* Create an ad request. */
        AdRequest adRequest = new AdRequest.Builder().build();
        // mAdView is assigned in initTheViews, which must run first.
        mAdView.loadAd(adRequest);
    }

    /**
     * Same cube turn as the other screens: in from the right, out to the left, 500 ms each.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        if (enter) {
            animation = CubeAnimation.create(CubeAnimation.RIGHT, true, DURATION);
        } else {
            animation = CubeAnimation.create(CubeAnimation.LEFT, false, DURATION);
        }
        return animation;
    }
}
