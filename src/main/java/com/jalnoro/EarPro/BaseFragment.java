package com.jalnoro.EarPro;

import com.telrevel.sapling.foundation.base.SaplingBaseFragment;

/**
 * Base of the app's tab fragments.
 */
public class BaseFragment extends SaplingBaseFragment {
}
