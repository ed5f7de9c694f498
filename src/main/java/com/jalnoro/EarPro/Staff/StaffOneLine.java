/*
 * Lays out a note list as staff rows. getLines first sends the notes through handleNotesList,
 * which cuts notes at beat boundaries into pieces from splitNote and gives the pieces of one
 * source note a shared mConnectId. It then groups notes into beats by summing mTime, packs whole
 * beats into rows that fit noteCount slots (one slot per note plus one per gap between beats), and
 * marks rows whose edge notes share a connect id with the neighbouring row. Within a triplet only
 * the first note adds time, and a beat never closes in the middle of a triplet.
 */
package com.jalnoro.EarPro.Staff;

import com.jalnoro.EarPro.utils.note.BasicNote;

import java.util.ArrayList;

/**
 * 
 * 五线谱当中分行数据
 *
 */
public class StaffOneLine {
	
	/**
	 * 行号
	 */
	public int mLineIndex;
	
	/**
	 * Holds this row's notes in order, including the split pieces made by handleNotesList.
	 */
	public ArrayList<BasicNote> mNotesList = new ArrayList<BasicNote>(); //存放当前行的音符
	
	/**
	 * 当前行有几个音符
	 */
	public int mNoteCount;
	
	/**
	 * 当前行有几个小节
	 */
	public int mSectionCount;
	
	/**
	 * 是否和上一行连音
	 */
	
	public boolean mIsConnectPreLine;
	
	/**
	 * 是否和下一行连音
	 */
	public boolean mIsConnectNextLine;
	
	
	//==========================================================
	//getLines
	
	/**
	 * 把音符按拍子分组并分成多行
	 * @param notesList 音符列表
	 * @param noteCount 一行最多容纳的音符数
	 * @param noteTogether 一拍多长
	 * @return 分好的行
	 */
	public static ArrayList<StaffOneLine> getLines(ArrayList<BasicNote> notesList,int noteCount,int noteTogether) {
		
		// The parameter now points to the split list, so the grouping below never touches the
		// caller's list object.
		notesList = handleNotesList(notesList, noteTogether); //处理音符长度变化，按拍子拆分音符
		
		ArrayList<ArrayList<BasicNote>> listOfNotesList = new ArrayList<ArrayList<BasicNote>>(); //给每个拍子都新建一个音符数组
		
		ArrayList<BasicNote> tmpList = new ArrayList<BasicNote>();
		
		int time = 0; //时间
		int tmpCount = 0; //每个拍子现有音符总数
		int tmpIndex = 0; //行号
		
		
		ArrayList<Integer> mCountList = new ArrayList<Integer>(); //每个拍子的音符数
		
		//----------------------------------------------------------------
		
		int length = notesList.size(); //总音符数
		
		for (int i = 0; i < length; i++) {
			
			BasicNote note = notesList.get(i);
			
			// Within a triplet only the first note adds its mTime, so the group counts as one
			// note's length.
			if (note.mIsThriple) { //是否是三连音
				
				if (note.mThripleIndex == 1) { //三连音只计算第一个音的时间
					time += note.mTime;
				}
			}
			else { //计数
				time += note.mTime;
			}
			
			tmpCount++; //计数
			
			tmpList.add(note); //增加音符到当前拍子数组中
			
			// A beat closes only outside a triplet or on its third note, and only when the summed
			// time equals noteTogether exactly or the last note is reached, so a short final beat
			// is still kept.
			if ((!note.mIsThriple || note.mThripleIndex == 3)) { //不在三连音中间
				
				if (time == noteTogether || i == length-1) { //刚够一个拍子或到了最后一个音符
					
					mCountList.add(tmpCount); //给每个拍子中添加音符数量
					listOfNotesList.add(tmpList); //给每个拍子添加数据
					tmpCount = 0;
					
					tmpList = new ArrayList<BasicNote>(); //初始化下一个拍子
					time = 0;
				}
			}
		}
		
		//----------------------------------------------------------------
		
		ArrayList<StaffOneLine> lines = new ArrayList<StaffOneLine>();
		
		int total = 0;
		
		int tmpF = 0; //当前行第一个拍子
		int tmpS = 0; //当前行最后一个拍子
		
		// Example with noteCount 10 and beats of 4, 4 and 4 notes: total goes 4, 5, 9, 10, then 14
		// is too many, so tmpS steps back and beats 0–1 form a row of 4+4+1 = 9 slots; beat 2 then
		// forms a row of 4 because it is the last beat.
		while (tmpF < mCountList.size()) {
			
			boolean flag = false;
			
			total += mCountList.get(tmpS);
			
			//总数满足
			if (total < noteCount) { //不够长
				flag = false;
				total++; //拍子之间的分隔
			}
			else if (total == noteCount) { //正好够
				flag = true;
			}
			else { //超过长度
				
				// A single beat wider than noteCount still becomes its own row.
				if (tmpS == tmpF) {
					flag = true; //只有一个拍子，直接成为一行
				}
				else {
					flag = true; //最后一个拍子放到下一行
					tmpS--;
				}
			}
			
			// The last beat always ends the current row, even when the row is short.
			if (tmpS == mCountList.size()-1) { //已经计算到最后一个拍子
				flag = true;
			}

			if (!flag) { //如果长度不够则继续加拍子
				tmpS++;
				continue;
			}
			
		
			int count = 0; //音符初始个数
			StaffOneLine staffOneLine = new StaffOneLine(); //新的一行
			
			for (int i = tmpF; i <= tmpS; i++) { //添加全部音符
				count += mCountList.get(i); //计算音符个数
				staffOneLine.mNotesList.addAll(listOfNotesList.get(i)); //增加音符
			}
			
			// One slot is added per gap between beats, matching the total++ used while packing.
			count += tmpS - tmpF; //拍子之间的分隔
			staffOneLine.mLineIndex = tmpIndex;
			staffOneLine.mNoteCount = count;
			staffOneLine.mSectionCount = tmpS-tmpF + 1;
			lines.add(staffOneLine);
			
			if (tmpS == mCountList.size()-1) { //最后一个拍子已处理，跳出
				break;
			}
			
			total = 0;
			// The next row starts at the beat after this row's last beat.
			tmpF = tmpS;
			tmpF++;
			tmpS = tmpF; //重新计算
			tmpIndex++;
		}
		
		//判断行与行之间的连音
		for (int i = 0; i < lines.size(); i++) {
			
			StaffOneLine line = lines.get(i);
			
			StaffOneLine preLine = null;
			StaffOneLine nextLine = null;
			
			if (i > 0) {
				preLine = lines.get(i-1);
			}
			
			if (i < lines.size() -1) {
				nextLine = lines.get(i+1);
			}
			
			boolean mIsConnectPreLine = false;
			if (preLine != null) {
				// A connect id of 0 or more marks a split note; the pieces of one note share it, so
				// a line ending in one is tied to the next line when that starts with the same id.
				int connectId = preLine.mNotesList.get(preLine.mNotesList.size()-1).mConnectId;
				if (connectId >= 0 && connectId == line.mNotesList.get(0).mConnectId) {
					mIsConnectPreLine = true;
				}
			}
			
			boolean mIsConnectNextLine = false;
			if (nextLine != null) {
				int connectId = nextLine.mNotesList.get(0).mConnectId;
				if (connectId >= 0 && connectId == line.mNotesList.get(line.mNotesList.size()-1).mConnectId) {
					mIsConnectNextLine = true;
				}
			}
			
			line.mIsConnectPreLine = mIsConnectPreLine;
			line.mIsConnectNextLine = mIsConnectNextLine;
			
		}
		//-----------------------------------------------------------------------
		
		return lines;
		
	}
	
	
	//==========================================================
	// 处理写入的note数据的长短
	
	/**
	 * 
	 * @param noteList 音符列表
	 * @param one 一拍多少
	 * @return 拆分后的音符列表
	 */
	private static ArrayList<BasicNote> handleNotesList(ArrayList<BasicNote> noteList, int one) {
		
		ArrayList<BasicNote> newList = new ArrayList<BasicNote>();
		
		int time = 0;
		
		// The counter increases once per source note, so ids start at 1 and every piece cut from
		// one note gets the same id.
		int connectId = 0;
		
		for (BasicNote note : noteList) {

			connectId++;
			
			if (note.mIsThriple) {
				if (note.mThripleIndex == 1) { //三连音
					time += note.mTime;
				}
			}
			else {
				time += note.mTime;
			}
			
			// Notes that isBaseTempo rejects and that aren't triplets are split even when they fit
			// the beat, e.g. mTime 5 becomes pieces 4 and 1.
			if (time <= one) { //没有超出当前拍子
				
				//是否需要拆拍子
				if (!note.isBaseTempo() && !note.mIsThriple) {
					
					int ni[] = splitNote(note.mTime);
					
					for (int i : ni) {
						BasicNote tmpNote = new BasicNote(note,i);
						tmpNote.mConnectId = connectId;
						newList.add(tmpNote);
					}
				}
				else {
					newList.add(note);
				}
				// An exactly filled beat resets the count for the next beat.
				if (time == one) {
					time = 0;
				}
			}
			else { //超出当前拍子，需要分割
				
				//超出当前拍子的长度
				int overflowLength = time - one;
				//留在当前拍子的长度
				int inBeatLength = note.mTime - overflowLength;
				
				//分割为最小单元数据
				int n1[] = splitNote(inBeatLength);
				// A length that splitNote does not support returns null, and no piece is added for
				// it.
				if (n1 != null) {
					
					for (int i : n1) {
						BasicNote tmpNote = new BasicNote(note,i);
						tmpNote.mConnectId = connectId;
						newList.add(tmpNote);
					}
				}
				
				//分割为最小单元数据，超出一拍以上时按整拍拆分
				int rest = overflowLength;
				int piece;
				// Example with one = 4: 2 units already in the beat and a note of mTime 7 gives
				// time 9, overflow 5 and 2 units left in the beat; the loop then adds pieces 4 and
				// 1, and time becomes 1 for the next beat.
				do {
					piece = Math.min(rest, one);
					int n2[] = splitNote(piece);
					if (n2 != null) {
						
						for (int i : n2) {
							BasicNote tmpNote = new BasicNote(note,i);
							tmpNote.mConnectId = connectId;
							newList.add(tmpNote);
						}
					}
					rest -= piece;
				} while (rest > 0);
				
				
				// When the spill-over ends on a whole beat, the next beat starts empty.
				if (piece == one) {
					time = 0;
				}
				else {
					time = piece; //超出的部分算在下一个拍子里
				}
			}
		}
		
		return newList;
	}


	
	/**
	 * 拆拍子
	 * @param num 音符长度
	 * @return 拆分后的长度，不支持的长度返回null
	 */
	public static int[] splitNote(int num) {
		
		// Lengths 1, 2, 3, 4, 6, 8, 12 and 16 stay whole, other lengths up to 16 become the
		// largest of 4, 8 or 12 below them plus the remainder (5 gives 4 and 1, 13 gives 12 and
		// 1), and any other value gives null.
		int ni[] = null;
		
		switch (num) {
		case 1:
		{
			ni= new int[]{1};
		}
		break;
		case 2:
		{
			ni= new int[]{2};
		}
		break;
		case 3:
		{
			ni= new int[]{3};
		}
		break;
		case 4:
		{
			ni= new int[]{4};
		}
		break;
		case 5:
		{
			ni= new int[]{4 , 1};
		}
		break;
		case 6:
		{
			ni= new int[]{6};
		}
		break;
		case 7:
		{
			ni= new int[]{4 , 3};
		}
		break;
		case 8:
		{
			ni= new int[]{8};
		}
		break;
		case 9:
		{
			ni= new int[]{8 , 1};
		}
		break;
		case 10:
		{
			ni= new int[]{8 , 2};
		}
		break;
		case 11:
		{
			ni= new int[]{8 , 3};
		}
		break;
		case 12:
		{
			ni= new int[]{12};
		}
		break;
		case 13:
		{
			ni= new int[]{12 , 1};
		}
		break;
		case 14:
		{
			ni= new int[]{12 , 2};
		}
		break;
		case 15:
		{
			ni= new int[]{12 , 3};
		}
		break;
		case 16:
		{
			ni= new int[]{16};
		}
		break;
		default:
			break;
		}
		
		return ni;
	}
	
	
}
