package com.jalnoro.EarPro.learn;

import android.os.Bundle;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.selnevo.support.ui.utils.ResourceUtils;

public class LearnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_learn_holder);

        // A new LearnFragment is added only on first creation; after recreation the
        // fragment manager restores the existing one.
        if (savedInstanceState == null) {
            LearnFragment fragment = new LearnFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.learn);
    }

}
