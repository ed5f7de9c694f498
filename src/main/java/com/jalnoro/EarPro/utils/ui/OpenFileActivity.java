/*
 * Full-screen list of the files in a directory passed in the intent, filtered by a name suffix
 * from the same intent. onCreate reads both extras, builds fileNames and hands it to
 * FileListAdapter, so list positions index into fileNames. A tap returns the chosen name under
 * "result_data" with result code 1 and finishes. A long press opens a yes/no dialog whose
 * DeleteClickListener gets the position.
 */
package com.jalnoro.EarPro.utils.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;

import java.io.File;
import java.util.ArrayList;

//遍历指定目录内的所有文件并显示到界面中，以列表形式选择后返回文件名，长按可删除
public class OpenFileActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ListView listView;
	private String[] choices = { "是", "否" };
	private String fileSuffix;
	ArrayList<String> fileNames;
	FileListAdapter adapter;
	String directory;

	public void showDeleteDialog(int position) {
		new AlertDialog.Builder(OpenFileActivity.this)
				.setTitle("确认删除该文件？")
				.setSingleChoiceItems(choices, -1,
						new DeleteClickListener(this, position)).create().show();
	}

	// 列出指定目录内符合后缀的文件名
	public ArrayList<String> listFileNames() {
		ArrayList<String> list = new ArrayList<String>();
		File folder = new File(directory);
		// listFiles gives null when the path is not a readable directory, which leaves the list
		// empty, and the order of its entries is not defined.
		File fileArray[] = folder.listFiles();
		if (fileArray != null) {
			int len = fileArray.length;

			for (int i = 0; i < len; i++) {
				File f = fileArray[i];
				if (f.isDirectory() == false) {// 如果不是目录即为文件

					String file = f.getName();// 获取文件名
					// 根据后缀名过滤文件
					if (file.endsWith(fileSuffix)) {
						list.add(file);
					}

				}
			}
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left title button closes without setting a result.
		case R.id.button_left:
			OpenFileActivity.this.finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.activity_open_file);
		findViewById(R.id.button_left).setOnClickListener(this);
		// These extras must be read before listFileNames runs, because it depends on directory and
		// fileSuffix.
		directory = getIntent().getStringExtra("open_file_directory");
		fileSuffix = getIntent().getStringExtra("open_file_name");
		listView = (ListView) findViewById(R.id.file_open_list);
		fileNames = listFileNames();
		adapter = new FileListAdapter(this, fileNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The position maps straight into fileNames because the adapter was built from the same
		// list.
		intent.putExtra("result_data", fileNames.get(position));
		OpenFileActivity.this.setResult(1, intent);
		OpenFileActivity.this.finish();

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		showDeleteDialog(position);
		// Consumed, so the long press does not also fire the click that returns and finishes.
		return true;
	}

}
