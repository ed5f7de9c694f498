/*
 * Screen for editing a user name. It pre-fills the field from the "name" extra. The finish menu
 * item then returns the text to the caller as "newName" with RESULT_OK, unless it is over 10
 * characters.
 */
package com.jalnoro.EarPro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.selnevo.support.ui.utils.ResourceUtils;

public class SetNameActivity extends BaseActivity {
    @BindView(R.id.newNameEt)
    EditText mNewNameEt;
    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.set_name_text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_name);
        ButterKnife.bind(this);
        // Only a present "name" key pre-fills the field; the cursor is then placed after the last
        // character so typing appends.
        Intent intent = getIntent();
        if (intent.getExtras() != null && intent.getExtras().containsKey("name")) {
            String username = (String) intent.getExtras().get("name");
            mNewNameEt.setText(username);
            mNewNameEt.setSelection(username.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.set_sex_menu, menu);
        // Returning true makes the inflated menu items show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.finish) {
            // names longer than 10 characters are rejected
            int strLen = mNewNameEt.getText().length();
            if(strLen > 10){
                ToastMaker.showToastShort(R.string.ten_at_most);
                // Returning without setResult or finish keeps the screen open so the user can
                // shorten the name; 10 characters pass, 11 do not.
                return super.onOptionsItemSelected(item);
            }
            // The caller reads the edited name from the "newName" extra of this result.
            Intent intent = new Intent();
            intent.putExtra("newName", mNewNameEt.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
