/*
 * Only the finish menu item reports a result. Leaving by back, or by the base class's right swipe,
 * closes with no data, which the caller sees as cancelled.
 */
package com.jalnoro.EarPro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.selnevo.support.ui.utils.ResourceUtils;

/**
 * Screen for editing the user's introduction. It is prefilled from the "describe" extra and
 * returns the edited text under the same extra.
 */
public class DescribeActivity extends BaseActivity {
    private EditText mDescribeEt;

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.describe_text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_describe);
        mDescribeEt = (EditText) findViewById(R.id.describeEt);
        String describe = getIntent().getStringExtra("describe");
        if (describe != null) {
            mDescribeEt.setText(describe);
            // The cursor is placed after the last character, so typing continues the existing
            // text.
            mDescribeEt.setSelection(describe.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.set_sex_menu for its finish item, the only item handled below.
        getMenuInflater().inflate(R.menu.set_sex_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.finish) {
            // The text is returned exactly as typed; it may be empty and is not trimmed.
            setResult(RESULT_OK, new Intent().putExtra("describe", mDescribeEt.getText().toString()));
            finish();
            return true;
        }
        // Any other item, such as the toolbar's up arrow, is left to the base class.
        return super.onOptionsItemSelected(item);
    }
}
