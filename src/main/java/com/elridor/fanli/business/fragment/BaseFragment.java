package com.elridor.fanli.business.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the main screen's tab pages.
 */
public class BaseFragment extends Fragment {

    /** Whether the page takes the back press itself. */
    public boolean interceptBackPress() {
        return false;
    }

    /** Whether the main screen may close while this page is current. */
    public boolean canFinish() {
        return true;
    }

    /** The main screen's launch is over. */
    public void onLaunchFinished() {
    }
}
