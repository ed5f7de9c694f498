/*
 * Represents one melody note as a scale degree (baseNote), an accidental (upOrDown) and an octave
 * level, and converts it to and from a single chromatic index that the quiz screens use for
 * playback and answer checking. Each index step is one semitone, each level spans 12 steps, and
 * LOW_2 DO starts at 15, so DO at ORIGINAL_LEVEL is 39. A flat and the sharp that sounds the same
 * encode to the same index, but decoding always gives the sharp spelling.
 */
package com.jalnoro.EarPro.melody;

public class MelodyNote {
	/**
	 * Octave offsets from the middle octave; getIndexByMelodyNote adds 12 index steps for each
	 * level.
	 */
	public static final int ORIGINAL_LEVEL = 0;
	public static final int HIGH_2 = 2;
	public static final int HIGH_1 = 1;
	public static final int LOW_1 = -1;
	public static final int LOW_2 = -2;
	
	/**
	 * Scale degrees 1 to 7, whose semitone offsets within an octave are 0, 2, 4, 5, 7, 9 and 11.
	 */
	public static final int DO = 1;
	public static final int RE = 2;
	public static final int MI = 3;
	public static final int FA = 4;
	public static final int SO = 5;
	public static final int LA = 6;
	public static final int SI = 7;
	
	/**
	 * Accidental values are added straight to the index, so UP raises a note by one semitone and
	 * DOWN lowers it by one.
	 */
	public static final int UP = 1;
	public static final int ORIGINAL = 0;
	public static final int DOWN = -1;
	
	private int baseNote = -1;	// 1-7: do to si, -1: not set
	private int upOrDown = 0;	// 0: original, 1: #, -1: b
	private int level = ORIGINAL_LEVEL;
	public int getBaseNote() {
		return baseNote;
	}
	public void setBaseNote(int baseNote) {
		this.baseNote = baseNote;
	}
	public int getUpOrDown() {
		return upOrDown;
	}
	public void setUpOrDown(int upOrDown) {
		this.upOrDown = upOrDown;
	}
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
	public static final int RANDOM_MELODY_SPPED_DEFAULT = 120;
	public static final int RANDOM_MELODY_SPPED_MIN = 10;
	public static final int RANDOM_MELODY_SPPED_MAX = 240;
	public static final int TOTAL_SPEED_VERY_FAST = 0;
	public static final int TOTAL_SPEED_FAST = 1;
	public static final int TOTAL_SPEED_MIDDLE = 2;
	public static final int TOTAL_SPEED_SLOW = 3;
	public static final int TOTAL_SPEED_VERY_SLOW = 4;
	
	/**
	 * 由序号推出音符数据
	 */
	public static MelodyNote getMelodyNoteByIndex(int index){
		MelodyNote melodyNote = new MelodyNote();
		// Indexes 39 to 50 keep this default middle level, because none of the branches below
		// covers them.
		int lev = 0;
		if(index < 27){
			lev = LOW_2;
		}
		if(index >= 27 && index < 39){
			lev = LOW_1;
		}
		if(index >= 51 && index <= 62){
			lev = HIGH_1;
		}
		if(index > 62){
			lev = HIGH_2;
		}
		melodyNote.setLevel(lev);
		
		// Subtracting 3 puts DO at remainder 0, since every level base (15, 27, 39, 51, 63) is 3
		// mod 12; for example 44 gives 41 % 12 = 5, which is FA. Indexes below 3 give a negative
		// remainder that matches no case, so baseNote stays -1.
		index = (index -3) % 12; // 先去掉下面的note
	
		// Black keys always decode as the sharp of the note below and never as a flat.
		switch(index){
		case 0:
			melodyNote.setBaseNote(DO);
			melodyNote.setUpOrDown(ORIGINAL);
			break;
		case 1:
			melodyNote.setBaseNote(DO);
			melodyNote.setUpOrDown(UP);
			break;
		case 2:
			melodyNote.setBaseNote(RE);
			melodyNote.setUpOrDown(ORIGINAL);
			break;
		case 3:
			melodyNote.setBaseNote(RE);
			melodyNote.setUpOrDown(UP);
			break;
		case 4:
			melodyNote.setBaseNote(MI);
			melodyNote.setUpOrDown(ORIGINAL);
			break;
		case 5:
			melodyNote.setBaseNote(FA);
			melodyNote.setUpOrDown(ORIGINAL);
			break;
		case 6:
			melodyNote.setBaseNote(FA);
			melodyNote.setUpOrDown(UP);
			break;
		case 7:
			melodyNote.setBaseNote(SO);
			melodyNote.setUpOrDown(ORIGINAL);
			break;
		case 8:
			melodyNote.setBaseNote(SO);
			melodyNote.setUpOrDown(UP);
			break;
		case 9:
			melodyNote.setBaseNote(LA);
			melodyNote.setUpOrDown(ORIGINAL);
			break;
		case 10:
			melodyNote.setBaseNote(LA);
			melodyNote.setUpOrDown(UP);
			break;
		case 11:
			melodyNote.setBaseNote(SI);
			melodyNote.setUpOrDown(ORIGINAL);
			break;
		}
		
		return melodyNote;
	}
	
	/**
	 * 由音符推出序号
	 */
	public static int getIndexByMelodyNote(MelodyNote melodyNote){
		// -1 stands for a note whose base note has not been chosen yet.
		int index = -1;
		
		if(melodyNote.getBaseNote() != -1){
			index = 0;
			
			int lev = melodyNote.getLevel();
			// A level outside LOW_2..HIGH_2 matches no case, so the octave base stays 0.
			switch(lev){
			case LOW_2:
				index = 15;
				break;
			case LOW_1:
				index = 27;
				break;
			case ORIGINAL_LEVEL:
				index = 39;
				break;
			case HIGH_1:
				index = 51;
				break;
			case HIGH_2:
				index = 63;
				break;
			}
			
			switch(melodyNote.getBaseNote()){
			case DO:			
				break;
			case RE:
				index += 2;
				break;
			case MI:
				index += 4;
				break;
			case FA:
				index += 5;
				break;
			case SO:
				index += 7;
				break;
			case LA:
				index += 9;
				break;
			case SI:
				index += 11;
				break;
			}
			
			// Adding the accidental here makes equal pitches match: RE flat at the middle level is
			// 39 + 2 - 1 = 40, the same as DO sharp.
			index += melodyNote.getUpOrDown();
		}

		
		return index;
	}

}
