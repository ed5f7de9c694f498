/*
 * Records each interval-quiz answer as a row of the interval_result table through ORMLite, and
 * turns the stored rows into a feedback paragraph. insert builds one row from the two played
 * notes, the user's choice and the current "interval_mode" setting. getResultString assembles the
 * text from count queries run through getCount, then appends the per-interval wording from
 * IntervalWrongData and the up/down and register comparisons. clear deletes every row, which
 * resets all later statistics. Database errors are printed and swallowed, so callers never receive
 * an exception from these methods.
 */
package com.jalnoro.EarPro.DataBase;

import android.content.Context;
import android.util.Log;

import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.NoteGroup;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 音程每次答题结果    
@DatabaseTable(tableName = "interval_result")
public class DBIntervalResult {
	@DatabaseField(generatedId = true, columnName = "id") private int id;
	@DatabaseField(columnName = "is_correct") private boolean isCorrect; // 0为错，1为对
	@DatabaseField(columnName = "note_index") private int noteIndex; // 根音index
	@DatabaseField(columnName = "play_mode") private int playMode; 
	@DatabaseField(columnName = "time") private long time; // 哪个时间完成的
	@DatabaseField(columnName = "interval") private int interval; // 音程（两音index之差）
	@DatabaseField(columnName = "updown") private int updown; // 0上行 1下行 2相同
	@DatabaseField(columnName = "user_choose") private int userChoose;
	
	/**
	 * notes[0] is treated as the root and notes[1] as the second note, so the array needs at least
	 * two entries; root 40 with 44 stores interval 4 and updown 0, while 44 with 40 stores
	 * interval 4 and updown 1.
	 */
	public static void insert(Context context, boolean isCorrect, BasicNote[] notes, int userChoose){
		try {
			DBIntervalResult result = new DBIntervalResult();
			result.isCorrect = isCorrect;
			result.time = System.currentTimeMillis();
			result.noteIndex = notes[0].mIndex;
			result.interval = Math.abs(notes[0].mIndex - notes[1].mIndex);
			// The mode is read at insert time, so each row keeps the setting that was active when
			// the question was answered.
			result.playMode = SettingUtil.getInt("interval_mode");
			
			if (notes[0].mIndex < notes[1].mIndex) result.updown = 0;
			else if (notes[0].mIndex > notes[1].mIndex) result.updown = 1;
			else result.updown = 2;
			
			result.userChoose = userChoose;
			
			DatabaseHelper helper = DatabaseHelper.getHelper(context);
			Dao<DBIntervalResult, Integer> dao = helper.getDao(DBIntervalResult.class);
			dao.create(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getResultString(Context context){
		StringBuilder resultBuffer = new StringBuilder();
		try{
			int totalCount = getCount(context, "select count(*) from interval_result");
			resultBuffer.append("你一共练习");
			resultBuffer.append(totalCount);
			resultBuffer.append("题，");
			
			// With 30 or fewer rows only the count and the practice prompt are returned; the
			// analysis starts at 31 rows.
			if (totalCount <= 30){
				resultBuffer.append("至少需要练习30题，才能进行分析哦！");
			}else{
				// 正确答题
				int rightCount = getCount(context, "select count(*) from interval_result where is_correct = 1");
				resultBuffer.append("答对了");
				resultBuffer.append(rightCount);
				resultBuffer.append("题，");
				// Float division is followed by truncation, so 20 right out of 31 gives 64.5 and
				// is shown as 64.
				int rightCountPercent = (int)(((float)rightCount / totalCount) * 100);
				resultBuffer.append("正确率是");
				resultBuffer.append(rightCountPercent);
				resultBuffer.append("%。\n");
				
				// A perfect record returns early and skips the per-interval, direction and
				// register sections.
				if (rightCount == totalCount){
					resultBuffer.append("太牛了！全对！没有什么好分析的了，加油吧！");
					return resultBuffer.toString();
				}
				
				resultBuffer.append(IntervalWrongData.getWrongString(context));
				
				// ----------------------------------------- 上行下行 正确率
				resultBuffer.append(getUpDownStr(context));
				
				// ----------------------------------------- 音区 正确率
				resultBuffer.append(getNoteGroupStr(context));

				resultBuffer.append("建议在设置里针对容易出错的地方进行勾选，多多练习！");
			}
		}catch (Exception e) {
			e.printStackTrace();
			// Any failure yields an empty string rather than a partial paragraph.
			return "";
		}
		
		return resultBuffer.toString();
	}
	
	// 上行下行 正确率
	private static String getUpDownStr(Context context){
		String str = "";
		// Rows with updown 2 (same note) fall into neither count, and the comparison runs only
		// when both directions have rows.
		int upCountAll = getCount(context, "select count(*) from interval_result where updown = 0");
		int downCountAll = getCount(context, "select count(*) from interval_result where updown = 1");
		if (upCountAll > 0 && downCountAll > 0){
			int upCountRight = getCount(context, "select count(*) from interval_result where updown = 0 and is_correct = 1 ");
			int downCountRight = getCount(context, "select count(*) from interval_result where updown = 1 and is_correct = 1 ");
			float upPercent = (float)upCountRight / upCountAll;
			float downPercent = (float)downCountRight / downCountAll;
			// A higher correct rate upward means more mistakes downward; 8/10 up against 6/10 down
			// reports the downward case.
			if (upPercent > downPercent) str = "\n音程下行的时候你错的更多，";
			else if (upPercent < downPercent)  str = "\n音程上行的时候你错的更多，";
			else str = "\n音程上行下行你的错误率是一样的，";
		}
		return str;
	}
	
	// 音区 正确率
	private static String getNoteGroupStr(Context context){
		NoteGroup[] groups = NoteGroup.getGroup();
		// Starting at -1 lets the first group with any rows win even with zero errors, and the
		// strict > keeps the earlier group on ties.
		float totalPercent = -1;
		int tempGroup = -1;
		for (NoteGroup group : groups){
			int index_all = getCount(context, "select count(*) from interval_result where note_index between " + group.mMin + " and " + group.mMax);
			if (index_all == 0) continue;
			// Held as a float so the division below is not integer division: 3 wrong out of 10
			// gives 0.3.
			float index_wrong = getCount(context, "select count(*) from interval_result where is_correct = 0 and note_index between " + group.mMin + " and " + group.mMax);
			if (index_wrong / index_all > totalPercent){
				totalPercent = index_wrong / index_all;
				tempGroup = group.mGroup;
			}
		}
		
		// -1 remains only when no group's range contains any stored root.
		if (tempGroup == -1) return "";
		else return "根音范围在" + NoteGroup.getGroupName(tempGroup) + "的时候也是错的比较多的哦～";
	}
	
	/**
	 * Expects a query returning one count; the first column of the first row is parsed, and any
	 * failure returns 0.
	 */
	private static int getCount(Context context, String sql){
		int tempInt = 0;
		try{
			DatabaseHelper helper = DatabaseHelper.getHelper(context);
			Dao<DBIntervalResult, Integer> dao = helper.getDao(DBIntervalResult.class);
			GenericRawResults<String[]> queryResutls = dao.queryRaw(sql);
			tempInt = Integer.valueOf(queryResutls.getResults().get(0)[0]);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return tempInt;
	}
	
	public static void clear(Context context){
		try {
			DatabaseHelper helper = DatabaseHelper.getHelper(context);
			Dao<DBIntervalResult, Integer> dao = helper.getDao(DBIntervalResult.class);
			dao.executeRaw("delete from interval_result");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void printSelf(){
		Log.e("DBIntervalResult", "id=" + id + " time=" + time + " is_correct=" + ((isCorrect == true) ? "true" : "false") + " noteIndex=" + noteIndex 
				+ " interval=" + interval + " updown=" + updown + " user_choose=" + userChoose + " playMode=" + playMode);
	}
}
