/*
 * Runs a rhythm editor screen. On creation a choice dialog asks for a meter, and initial builds
 * the StaffMakeData model and sets StaffView's section, beat and clef fields from that choice. Key
 * callbacks from StaffInputLayout edit the model, and onChanged redraws the view from a clone of
 * the note list. Playback stamps each note with an index and a speed, hands the list to
 * PlayThreadController, and the onPlay(TempoEvent) and endPlay callbacks move or clear the
 * highlighted progress. The editing callbacks dereference mStaffMakeData, which is created only in
 * initial, so they need the meter dialog to have been answered first.
 */
package com.jalnoro.EarPro.Staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.tempo.TempoEvent;
import com.jalnoro.EarPro.utils.ObjSaveUtil;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.ScreenUtil;
import com.jalnoro.EarPro.utils.TimeUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.SpeedUtil;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.MyAlertDialog;
import com.jalnoro.EarPro.utils.ui.MyInputDialog;
import com.selnevo.support.ui.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * 
 * 节奏编辑器
 *
 */
public class StaffMakerActivity extends BaseActivity implements View.OnClickListener , StaffMakeData.OnDataChange , StaffInputLayout.OnKeyClick {
	
	/**
	 * onSave maps index 0 of this array to file saving and index 1 to image saving, so the order
	 * must stay in step with that switch.
	 */
	public static final int[] SaveStrs = new int[] {
		R.string.save_as_file,
		R.string.save_as_image,
	};
	
	private StaffInputLayout mStaffInputLayout;
	private StaffView mStaffView;
	/**
	 * Stays null until the meter dialog calls initial, which is why onBack checks it before
	 * reading notes.
	 */
	private StaffMakeData mStaffMakeData;
	private Button mBtnPlay;
	/**
	 * Set when playback starts and cleared by a second press or by endPlay; it decides whether the
	 * play button starts or stops playback.
	 */
	private boolean mIsPlaying = false;
	/**
	 * Read once in initial and passed to StaffView.init on every onChanged.
	 */
	private int mSreenWidth;

	/**
	 * Position i of this array is the option handled by case i in showTempoChoose, so reordering
	 * it changes which meter each label gives.
	 */
	private int mTempoStrs[] = new int[]{
			R.string.metronome_0,
			R.string.metronome_1,
			R.string.metronome_2,
			R.string.metronome_3,
			R.string.metronome_4,
			R.string.metronome_5,
			R.string.metronome_6
		};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_maker);
		
		mStaffView = (StaffView) findViewById(R.id.staff_view);
		mStaffInputLayout = (StaffInputLayout) findViewById(R.id.staff_input);
		mBtnPlay = (Button) findViewById(R.id.btn_play);
		
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.txt_right).setOnClickListener(this);
		
		//第一次显示小节编辑
		showTempoChoose();
	
		
		// The flag makes the next onResume refresh the staff colours after the settings screen
		// closes.
		enableRightButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mIsResumeRefresh = true;
				
				Intent intent = new Intent(StaffMakerActivity.this, StaffMakeSettingActivity.class);
				startActivity(intent);
				
			}
		});
		
	}
	
	@Override
	protected String title() {
		return ResourceUtils.resourceString(this, R.string.staff_maker);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The flag is cleared on every resume, so colours are refreshed only once per visit to
		// settings.
		if (mIsResumeRefresh) {
			mStaffView.refreshColor();
		}
		mIsResumeRefresh = false;
	}
	
	/**
	 * 根据小节设置初始化编辑器
	 *  @param mNotesNumOfSeciton 小节总数
	 *  @param mNotesTogether     几分音符一拍
	 *  @param notelist           已有音符
	 */
	@SuppressWarnings("unchecked")
	private void initial(int mNotesNumOfSeciton , int mNotesTogether , ArrayList<BasicNote> notelist) {
		
		//初始化数据类
		mStaffMakeData = new StaffMakeData(mNotesNumOfSeciton , mNotesTogether , this,notelist);
		
		//设置属性
		mStaffView.mNotesNumOfSeciton = mNotesNumOfSeciton;
		// Integer division gives the beat count, for example 16/4 = 4, 6/2 = 3 and 14/2 = 7; a
		// zero mNotesTogether would throw here.
		mStaffView.mNotesCount = mNotesNumOfSeciton/mNotesTogether; //一共有几拍
		mStaffView.mNotesTogether = mNotesTogether;
		mStaffView.mStaffMode = StaffView.STAFF_HIGH;
		
		//初始化键盘输入
		mStaffInputLayout.setKeyListener(this);
		
		// Cached width that onChanged passes to StaffView.init when it lays out the notes.
		mSreenWidth = ScreenUtil.gitScreenWidth(this);
		
		//更新
		onChanged();
		
	}
	
	
	private void initial(int mNotesNumOfSeciton , int mNotesTogether) { //不带已有音符的初始化

		// Starts the editor with an empty note list.
		initial(mNotesNumOfSeciton,mNotesTogether,new ArrayList<BasicNote>());

	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_back:
			
			onBack();
			
			break;

		case R.id.txt_right:
			
			mIsResumeRefresh =  true;
			
			Intent intent = new Intent(this, StaffMakeSettingActivity.class);
			startActivity(intent);
			
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
	protected boolean isOnGestureBack(MotionEvent e) {
		// Returning false turns off BaseActivity's gesture back on this screen, so leaving goes
		// through the back button or back key, both of which call onBack.
		return false; //取消在view上的手势操作
	}
	
	
	/*= = = = = = = 回调 = = = = = = = = = = = = = = = = = = = = = = */
	
	@Override
	public void onChanged() { //当有内容改变
		// The view gets its own ArrayList, so list edits the model makes afterwards don't show
		// until the next onChanged.
		mStaffView.init(mSreenWidth,(ArrayList<BasicNote>)mStaffMakeData.getNotes().clone());
		mStaffView.invalidate();
	}
	
	
	@Override
	public void onInsert(BasicNote note) { //键盘输入
		mStaffMakeData.insert(note); //插入一个音符	
	}


	@Override
	public void onErase() { //橡皮
		mStaffMakeData.erase();
	}

	
	@Override
	public void onPlay() { //回放
		
		if (!mIsPlaying) { //开始回放
			mIsPlaying = true;
			
			mBtnPlay.setText(R.string.stop_simple); //按钮改成停止
			
			//剪切速度
			int speed = SpeedUtil.getRightSpeed("staff_make_speed",mStaffView.mNotesTogether);
			
			int position = 0;
			// Each note gets its playback index so the view can colour the notes already played,
			// and triplet notes get a third of the speed by integer division, e.g. 500 becomes
			// 166.
			for (BasicNote notes : mStaffMakeData.getNotes()) { //矫正播放速度
				notes.setPosition(position++); //播放进度，已播放的音符变绿
				if (notes.mIsThriple) {
					notes.setSpeed(speed/3); //三连音速度要变化
				}
				else {
					notes.setSpeed(speed);
				}
			}
			
			// Redraw first so the view shows the notes with their new positions before the player
			// starts.
			onChanged();
			//开始回放
			PlayThreadController.play(new PlayThread(this, mStaffMakeData.getNotes()));
			
		}
		else { //停止播放
			// A second press stops the player and resets the flag and button text here;
			// mPlayProgress is cleared only in endPlay.
			PlayThreadController.stopPlay();
			mIsPlaying = false;
			
			mBtnPlay.setText(R.string.play_simple); //按钮改成播放
		}		
	}
	
	
	@Override
	public void onSave() { //保存
		
		new ChooseDialog(this, new ChooseDialog.IChoose() {
			
			@Override
			public void onChoose(int which) {
				switch (which) {
				case 0:
					openSaveDialog();//文件保存
					break;
				case 1://保存图片
					mStaffView.saveBitmap();
					break;

				default:
					break;
				}	
			}
		}, R.string.save_type, SaveStrs,-1).show();
		
	}
	
	@Override
	public void onChangeClerf(boolean isHigh) { //转换谱号
		
		if (isHigh) {
			mStaffView.mStaffMode = StaffView.STAFF_HIGH;
		}
		else {
			mStaffView.mStaffMode = StaffView.STAFF_LOW;
		}
		
		onChanged();
	}
	
	
	private void openSaveDialog() { //保存数据弹窗

		// The current time string is shown as the dialog's preset text.
		String fileName = TimeUtil.getCurTimeFormatString();
		MyInputDialog myEdittextAlertDialog = new MyInputDialog(StaffMakerActivity.this);											
		myEdittextAlertDialog.setMyTitle(R.string.save_name) //设置标题
		.setPositiveButton(R.string.ok, new MyInputDialog.MyOnClickListener() { //点击确定
			@Override
			public void onClick(String message) {
				
				// A name that is null or blank after trimming is refused with a toast, and nothing
				// is saved.
				if (message != null && !message.trim().equals("")) {
					
					saveStafffData(message); //存储数据
					
				} else {
					ToastMaker.showToastShort(R.string.save_name_not_null);
		        }
			}

		}).setNegativeButton(R.string.cancel, null)
		  .setMessage(fileName).show();
	}
	
	
	private void saveStafffData(String fileName) { //存数据

		// Section count, beat count and beat length are read back from StaffView, where initial
		// stored them.
		StaffSaveData staffSaveData = new StaffSaveData(mStaffMakeData.getNotes(),mStaffView.mNotesNumOfSeciton,
				mStaffView.mNotesCount,mStaffView.mNotesTogether);
		
		// The data is written under MY_ROOT_TEMPO with an ".erpt" suffix, and the success toast
		// shows the path it was saved to.
		if (ObjSaveUtil.saveData(PathUtil.MY_ROOT_TEMPO, fileName + ".erpt" , staffSaveData)) {
			ToastMaker.showToastLong(getString(R.string.save_to) + 
					PathUtil.getPathName((PathUtil.MY_ROOT_TEMPO + fileName + ".erpt"))); //显示存储的路径
		} else {
			ToastMaker.showToastShort(R.string.save_fail);
		}
	}
	
	 
	private void openStaffData(String filePath) {
		
		// Any exception while reading or casting the file shows the same error toast as a file
		// whose meter values are zero.
		try {
			
			//打开存储的数据
			StaffSaveData staffSaveData = ((StaffSaveData)ObjSaveUtil.getData(PathUtil.MY_ROOT_TEMPO,filePath, StaffSaveData.class));
			
			//如果为空则警告
			if (staffSaveData.mNotesNumOfSeciton != 0 && staffSaveData.mNotesTogether != 0) {
				
				// The old notes are cleared, then initial replaces the model with a new one built
				// from the saved list.
				mStaffMakeData.clearNotes(); //清理数据
				
				initial(staffSaveData.mNotesNumOfSeciton, staffSaveData.mNotesTogether,staffSaveData.mNoteList); //更新数据
				
			}
			else {
				ToastMaker.showToastLong(R.string.open_file_error);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			ToastMaker.showToastLong(R.string.open_file_error);
		}
	
	}
	
	
	private void showTempoChoose() { //第一次显示节奏弹窗

		new ChooseDialog(this, new ChooseDialog.IChoose() {

			@Override
			public void onChoose(int which) {

				//几个小节
				int mNotesNumOfSeciton = 16;

				//几分音符为一个节拍
				int mNotesTogether = 4;

				// A choice of -1 finishes the screen, but the code below still runs, and the
				// default case keeps 16 and 4.
				if (which == -1) {
					finish();
				}

				// Example: option 3 gives 6 and 2, and initial turns that into 3 beats.
				switch (which) {
				case 0:
					mNotesNumOfSeciton = 8;
					mNotesTogether = 4;
					break;
				case 1:
					mNotesNumOfSeciton = 12;
					mNotesTogether = 4;
					break;
				case 2:
					mNotesNumOfSeciton = 16;
					mNotesTogether = 4;
					break;
				case 3:
					mNotesNumOfSeciton = 6;
					mNotesTogether = 2;
					break;
				case 4:
					mNotesNumOfSeciton = 12;
					mNotesTogether = 2;
					break;
				case 5:
					mNotesNumOfSeciton = 14;
					mNotesTogether = 2;
					break;
				case 6:
					mNotesNumOfSeciton = 16;
					mNotesTogether = 8;
					break;

				default:
					break;
				}

				//开始初始化
				initial(mNotesNumOfSeciton, mNotesTogether);

			}

		}, R.string.tempo_choose, mTempoStrs,-1).show();


	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		//选择文件返回
		if (requestCode == 1001) {
			
			// Only request 1001 with result code 1 is handled, and the extra "result_data" is
			// opened as a name under MY_ROOT_TEMPO.
			if (resultCode == 1) {
				
				//打开数据
				String filePath = data.getExtras().getString("result_data");
				openStaffData(filePath);
			}
		}
	}
	
	/**
	 * 点击返回键和手势返回
	 */
	private void onBack() {
		// The exit is confirmed only when there are notes to lose; with a null model or an empty
		// list the screen closes at once.
		if (mStaffMakeData != null && mStaffMakeData.getNotes() != null && mStaffMakeData.getNotes().size() > 0) { //如果有音符
			//如果已有音符则让用户确认是否要退出
			new MyAlertDialog(this)
			.setMessage(getString(R.string.staff_make_sure))
			.setPositiveButton(R.string.ok, new MyAlertDialog.MyOnClickListener() {
				@Override
				public void onClick() {
					finish();
				}
			})
			.setNegativeButton(R.string.cancel, null)
			.show();
		} else {
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean flag = false;
		// The back key always goes to onBack and returns false, and super handles the key only if
		// onBack throws.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				onBack();
			}catch(Exception e){
				e.printStackTrace();
				flag = super.onKeyDown(keyCode, event);
			}
		}
		else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	
	@Override
	public void onPlay(TempoEvent tempoEvent) {
		// The event index becomes the highlight position, and the view is redrawn for each event.
		mStaffView.mPlayProgress = tempoEvent.mIndex;
		mStaffView.invalidate();
	}

	@Override
	public void endPlay() {
		mIsPlaying = false;
		mBtnPlay.setText(R.string.play_simple); //按钮改成播放
		// A value of -1 clears the played-note highlight.
		mStaffView.mPlayProgress = -1;
		mStaffView.invalidate();
	}




	
}
