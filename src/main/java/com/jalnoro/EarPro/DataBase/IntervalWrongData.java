/*
 * Finds the intervals the user answers least and most reliably and phrases them as one sentence
 * for DBIntervalResult.getResultString. getWrongString refills a shared static map with one entry
 * per interval 0 to 12, loads correct and total counts with two grouped queries, and drops
 * intervals never asked. It then sorts the remaining entries by correct rate with ComparatorValues
 * and names up to three of the weakest and one of the strongest.
 */
package com.jalnoro.EarPro.DataBase;

import android.content.Context;

import com.jalnoro.EarPro.quize.Interval.IntervalData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class IntervalWrongData {
	private int mInterval;
	/**
	 * -1 marks an interval with no stored rows, so it can be removed once the totals have been
	 * loaded.
	 */
	private int mTotal = -1;
	private int mRight = 0;
	private float mTotalPercent = 0;
	
	private static HashMap<Integer, IntervalWrongData> wrongDataHashMap = new HashMap<Integer, IntervalWrongData>();
	
	public IntervalWrongData(int interval){
		mInterval = interval;
	}
	
	public static String getWrongString(Context context){
		StringBuilder str = new StringBuilder();
		int interval = 0;
		// 创建对象
		for (int i = 0; i < 13; i++) wrongDataHashMap.put(i, new IntervalWrongData(i));
		
		try{
			DatabaseHelper helper = DatabaseHelper.getHelper(context);
			Dao<DBIntervalResult, Integer> dao = helper.getDao(DBIntervalResult.class);
			
			// 正确
			GenericRawResults<String[]> queryResults = dao.queryRaw("select interval,count(*) from interval_result where is_correct = 1 group by interval order by count(*) desc");
			List<String[]> resultList = queryResults.getResults();
			for (String[] r : resultList){
				interval = Integer.valueOf(r[0]);
				// An interval value outside 0 to 12 makes get return null; the exception is caught
				// and an empty string is returned.
				wrongDataHashMap.get(interval).mRight = Integer.valueOf(r[1]);
			}
			
			// 总数
			GenericRawResults<String[]> queryResults_all = dao.queryRaw("select interval,count(*) from interval_result group by interval order by count(*) desc");
			List<String[]> resultList_all = queryResults_all.getResults();
			for (String[] r : resultList_all){
				interval = Integer.valueOf(r[0]);
				wrongDataHashMap.get(interval).mTotal = Integer.valueOf(r[1]);
			}
			
			for (int i = 0; i < 13; i++){
				IntervalWrongData data = wrongDataHashMap.get(i);
				if (data.mTotal == -1) wrongDataHashMap.remove(i);
				else data.mTotalPercent = (float)data.mRight / data.mTotal;
			}
			
			List<IntervalWrongData> datas = new ArrayList<IntervalWrongData>();
			for (Integer i : wrongDataHashMap.keySet()) datas.add(wrongDataHashMap.get(i));
			
			// Fewer than two asked intervals leave nothing to compare.
			if (datas.size() == 0 || datas.size() == 1) return "";
			Collections.sort(datas, new ComparatorValues());
			
			// 正确率最低的也是1的话为空
			if (datas.get(0).mTotalPercent == 1.0) return "";
			
			str.append("其中，错误率最高的音程是");
			str.append(IntervalData.getNameByInterval(context, datas.get(0).mInterval));
			
			int size = datas.size();
			// The second and third names are added only while their rate is below 1.0.
			if (size > 1 && datas.get(1).mTotalPercent < 1.0F){
				str.append("、");
				str.append(IntervalData.getNameByInterval(context, datas.get(1).mInterval));
			}
			if (size > 2 && datas.get(2).mTotalPercent < 1.0F){
				str.append("、");
				str.append(IntervalData.getNameByInterval(context, datas.get(2).mInterval));
			}
			
			// With four or more intervals, the last one, which has the highest rate, is praised if
			// it has any correct answers.
			if (size > 3 && datas.get(size-1).mTotalPercent > 0){
				str.append("，");
				str.append("但是");
				str.append(IntervalData.getNameByInterval(context, datas.get(size-1).mInterval));
				str.append("这个音程正确率很高哦");
			}
			
			str.append("。");
		}catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return str.toString();
	}
	
	/**
	 * Sorts by mTotalPercent in ascending order; equal rates compare as 0, so the stable sort
	 * keeps them in the map's iteration order.
	 */
	public static class ComparatorValues implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {
			float a = ((IntervalWrongData) arg0).mTotalPercent;
			float b = ((IntervalWrongData) arg1).mTotalPercent;
			int flag = 0;
			if (a > b) flag = 1;
			if (a < b) flag = -1;
			return flag;
		}
	}
}
