/*
 * Converts a note's index in BasicNoteData.getAllNotes() into a vertical staff offset. The offset
 * counts the base-gamut entries between the note and a reference index, 50 by default or 29 in
 * STAFF_LOW mode: positive above it, negative below it. Indices outside 0–87 give 0, and notes
 * that are not base-gamut give INVALID_INT.
 */
package com.jalnoro.EarPro.Staff;

import com.jalnoro.EarPro.utils.note.BasicNoteData;

public class StaffPosition {

	public static final int INVALID_INT = -400;
	
	/**
	 * 获取一个音阶对应五线谱的Y偏移值
	 * @param position 音阶在全部音符中的序号
	 * @param mStaffMode 指定这个五线谱是高音还是低音
	 * @return 偏移值
	 */
	public static int getPositionOffset(int position,int mStaffMode) {
		
		int positinDownA5 = 50; //高音谱号的中线
		if (mStaffMode == StaffView.STAFF_LOW) {
			positinDownA5 = 29; //低音谱号的中线
		}

		int returnInt = 0; //偏移值
		//超出所有音域的值为0
		if (position > 87 || position < 0) {
			returnInt = 0;
		}else{

			//不是基准音阶
			if (!BasicNoteData.getAllNotes()[position].isBaseGamut()) {
				returnInt = INVALID_INT;
			}
			//和中线重合，不偏移
			else if (position == positinDownA5){

				returnInt = 0;
			}
			//比中线高,返回+值
			else if (position > positinDownA5)
			{
				for (int i = positinDownA5+1; i <= position; i++) {
					if (BasicNoteData.getAllNotes()[i].isBaseGamut()) {
						returnInt++;
					}
				}
			}
			//比中线低,返回-值
			else if (position < positinDownA5){

				for (int i = position; i <= positinDownA5-1; i++) {
					if (BasicNoteData.getAllNotes()[i].isBaseGamut()) {
						returnInt--;
					}
				}
			}
		}
		
		return returnInt; //返回偏移后的值
	}

	
	
}
