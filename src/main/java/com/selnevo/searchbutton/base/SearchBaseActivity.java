package com.selnevo.searchbutton.base;

import com.selnevo.support.ui.base.BaseActivity;

/**
 * Base for search screens.
 */
public class SearchBaseActivity extends BaseActivity {
}
