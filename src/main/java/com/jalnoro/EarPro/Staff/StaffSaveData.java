/*
 * A Serializable snapshot of an editor session, holding the note list and the meter fields. The
 * editor writes it as an ".erpt" file and reads it back, refusing files whose section count or
 * beat length is 0. The one constructor overwrites every default.
 */
package com.jalnoro.EarPro.Staff;

import com.jalnoro.EarPro.utils.note.BasicNote;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 节奏编辑器存档数据类
 */
public class StaffSaveData implements Serializable{
	
	public int mNotesNumOfSeciton = 16; //小节数
	public int mNotesCount = 4;         //一共多少拍
	public int mNotesTogether = 4;      //一拍多长
	public ArrayList<BasicNote> mNoteList; //节奏数据
	
	//================================================================

	public StaffSaveData(ArrayList<BasicNote> mNoteList, int mNotesNumOfSeciton, int mNotesCount, int mNotesTogether) {
		super();
		this.mNoteList = mNoteList;
		this.mNotesNumOfSeciton = mNotesNumOfSeciton;
		this.mNotesCount = mNotesCount;
		this.mNotesTogether = mNotesTogether;
	}
	
	
	
	
	
}
