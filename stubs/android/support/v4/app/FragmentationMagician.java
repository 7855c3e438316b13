/* Stand-in for Fragmentation's FragmentationMagician (android.support.v4.app, shipped with
 * me.yokeyword:fragmentation): it sits in the support package to reach the FragmentManager's
 * package-private list of active fragments. Only getActiveFragments, which the app calls, is here. */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentationMagician {

    /**
     * The fragments the manager keeps active (added ones and those held by the back stack). The
     * list is a copy and may hold null slots.
     */
    public static List<Fragment> getActiveFragments(FragmentManager fragmentManager) {
        if (fragmentManager instanceof FragmentManagerImpl) {
            List<Fragment> active = ((FragmentManagerImpl) fragmentManager).getActiveFragments();
            return active == null ? new ArrayList<Fragment>() : active;
        }
        return new ArrayList<>(fragmentManager.getFragments());
    }
}
