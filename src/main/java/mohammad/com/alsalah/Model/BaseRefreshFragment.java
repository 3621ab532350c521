package mohammad.com.alsalah.Model;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mohammad.com.alsalah.R;

/**
 * Base of the greetings menu. mSampleList holds one map per greeting list, in QiftFragment's order
 * (Ramadan, Eid al-Fitr, Eid al-Adha, Mawlid), each with the row's "icon" drawable id and its
 * background "color" resource id.
 */
public class BaseRefreshFragment extends Fragment {

    protected List<Map<String, Integer>> mSampleList = new ArrayList<>();

    public BaseRefreshFragment() {
        int[] icons = {R.drawable.ic_ramadan, R.drawable.ic_eid_fitr, R.drawable.ic_eid_adha, R.drawable.ic_mawlid};
        int[] colors = {R.color.ramadanColor, R.color.eidFitrColor, R.color.eidAdhaColor, R.color.mawlidColor};
        for (int i = 0; i < icons.length; i++) {
            Map<String, Integer> map = new HashMap<>();
            map.put("icon", icons[i]);
            map.put("color", colors[i]);
            mSampleList.add(map);
        }
    }
}
