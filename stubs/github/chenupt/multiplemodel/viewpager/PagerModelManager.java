/* Stand-in for chenupt's multiplemodel library (github.chenupt.multiplemodel), which is not served: the pages (fragments with titles) that ModelPagerAdapter shows. */
package github.chenupt.multiplemodel.viewpager;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PagerModelManager {
    final List<Fragment> fragments = new ArrayList<Fragment>();
    final List<String> titles = new ArrayList<String>();

    /** Adds the pages in order; titles pair with fragments by position. */
    public PagerModelManager addCommonFragment(List<? extends Fragment> fragments, List<String> titles) {
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
        return this;
    }
}
