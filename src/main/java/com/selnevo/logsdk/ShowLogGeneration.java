/*
 * Tracks which list items are visible enough and for how long, and sends a "show" log once an item
 * leaves view. On each scroll the caller passes a RecyclerView's LinearLayoutManager or a
 * ListView. Each child is tested with checkShowCompletely, and the listener turns a passing
 * adapter position into ShowLogOfOriginData. intoLogsRecordMap keeps logsRecordMap keyed by that
 * data: new items get a fresh record, items still visible have their end time refreshed, and items
 * that vanished are sent through sendLog and removed. The map's lookups rely on
 * ShowLogOfOriginData's equals and hashCode.
 */
package com.selnevo.logsdk;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selnevo.logsdk.entity.BaseLog;
import com.selnevo.logsdk.entity.ShowLogOfFianlSend;
import com.selnevo.logsdk.entity.ShowLogOfOriginData;
import com.selnevo.logsdk.entity.ShowLogOfTempRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ShowLogGeneration extends BaseLogGeneration {

    private static final String TAG = "ShowLog";

    public ShowLogGeneration(String from, String fromDetail) {
        super(from, fromDetail);
    }

    /**
     *
     * @param linearLayoutManager RecyclerView LayoutManager
     * @param parentViewHeight    RecyclerView Height
     * @param onLogShowListener   数据回调,接收当前Logshow之后,如何获取当前对应 position 的数据 callbackAdapterPosition
     */
    public void logShow(LinearLayoutManager linearLayoutManager, int parentViewHeight, OnLogShowListener onLogShowListener) {
        // Delegates with clearTime false, so items that left view are sent on this call.
        this.logShow(linearLayoutManager, parentViewHeight, onLogShowListener, false);
    }

    public void logShow(LinearLayoutManager linearLayoutManager,int parentHeight,OnLogShowListener onLogShowListener,boolean clearTime) {

        List<ShowLogOfOriginData> showLogOriginDataList = new ArrayList<>();
        //获取当前可视范围内第一个item的position
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        //获取当前可视范围内最后一个item的position
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        //RecylerView 的高度
        int heightOfRecyclerView = parentHeight;

        // Assumes child index i sits at adapter position firstVisibleItemPosition + i. With no
        // items, both positions are RecyclerView.NO_POSITION (-1), giving a count of 1; the null
        // check below then handles the missing child.
        int visibleCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;

        for (int i = 0; i < visibleCount; i++) {

            // Skipped children are only logged, and are not treated as gone from view.
            if (linearLayoutManager.getChildAt(i) != null){

                int itemViewTop = linearLayoutManager.getChildAt(i).getTop();
                int itemViewBottom = linearLayoutManager.getChildAt(i).getBottom();
                int itemViewHeight = linearLayoutManager.getChildAt(i).getHeight();

                // Heights are capped at the parent height before the ratio test. For example, an
                // item 1500 tall at top 0 in a 1000 parent has 500 below the edge, giving 500/1000
                // = 0.5, which is not over 0.5.
                if(itemViewHeight > heightOfRecyclerView) {
                    itemViewHeight = heightOfRecyclerView;
                }

                // Child top and bottom are relative to the parent, so the visible band is 0 to
                // parentHeight.
                if (checkShowCompletely(itemViewTop, itemViewBottom, 0, heightOfRecyclerView, itemViewHeight)) {
                    int adapterPosition = firstVisibleItemPosition + i;
                    // The listener may return null for a position that should not be logged.
                    ShowLogOfOriginData showLogOfOriginData = onLogShowListener.callbackAdapterPosition(adapterPosition);
                    if (showLogOfOriginData != null) {
                        showLogOriginDataList.add(showLogOfOriginData);
                    }
                }
            }else{
                Log.d(TAG,"linearLayoutManager.getChildAt("+i+")!=null");
            }

        }

        // With clearTime true, the new items are only added; nothing is sent and existing records
        // keep their times.
        if (clearTime) {
            intoLogsRecordMapOnlyInsert(showLogOriginDataList);
        } else {
            intoLogsRecordMap(showLogOriginDataList);
        }
    }

    public void logShow(ListView listView, int firstVisibleItemPosition, int visibleItemCount, int parentViewHeight, OnLogShowListener onLogShowListener) {
        this.logShow(listView, firstVisibleItemPosition, visibleItemCount, parentViewHeight, onLogShowListener, false);
    }

    /**
     * ListView variant; the caller supplies firstVisibleItemPosition and visibleItemCount, such as
     * those passed to onScroll, and child i maps to firstVisibleItemPosition + i.
     */
    public void logShow(ListView listView, int firstVisibleItemPosition, int visibleItemCount, int parentHeight, OnLogShowListener onLogShowListener, boolean clearTime) {

        List<ShowLogOfOriginData> showLogOriginDataList = new ArrayList<>();
        //RecylerView 的高度
        int heightOfRecyclerView = parentHeight;

        for (int i = 0; i < visibleItemCount; i++) {

            if (listView.getChildAt(i) != null){

                int itemViewTop = listView.getChildAt(i).getTop();
                int itemViewBottom = listView.getChildAt(i).getBottom();
                int itemViewHeight = listView.getChildAt(i).getHeight();

                if(itemViewHeight > heightOfRecyclerView) {
                    itemViewHeight = heightOfRecyclerView;
                }

                if (checkShowCompletely(itemViewTop, itemViewBottom, 0, heightOfRecyclerView, itemViewHeight)) {
                    int adapterPosition = firstVisibleItemPosition + i;
                    ShowLogOfOriginData showLogOfOriginData = onLogShowListener.callbackAdapterPosition(adapterPosition);
                    if (showLogOfOriginData != null) {
                        showLogOriginDataList.add(showLogOfOriginData);
                    }
                }
            }else{
                Log.d(TAG,"linearLayoutManager.getChildAt("+i+")!=null");
            }

        }

        if (clearTime) {
            intoLogsRecordMapOnlyInsert(showLogOriginDataList);
        } else {
            intoLogsRecordMap(showLogOriginDataList);
        }
    }


    /**
     * ConcurrentHashMap lets the loops below remove keys while iterating the key set without a
     * ConcurrentModificationException.
     */
    private Map<ShowLogOfOriginData, ShowLogOfTempRecord> logsRecordMap = new ConcurrentHashMap<>();

    /**
     * 记录当前显示的数据，已不在列表中的记录发送 Show Log 并移除
     * @param showLogOfOriginDataList 当前显示的数据
     */
    public void intoLogsRecordMap(List<ShowLogOfOriginData> showLogOfOriginDataList) {
        if (logsRecordMap != null){


            if (showLogOfOriginDataList!=null && showLogOfOriginDataList.size() != 0) {

                // keySet is a live view of the map, so the second pass at iterator2 also sees keys
                // inserted in between.
                Set<ShowLogOfOriginData> originDataSet = logsRecordMap.keySet();
                Iterator<ShowLogOfOriginData> iterator = originDataSet.iterator();
                while (iterator.hasNext()) {
                    ShowLogOfOriginData showLogOfOriginData = iterator.next();
                    // Every tracked item is first marked as due for sending; items found visible
                    // again are unmarked below.
                    logsRecordMap.get(showLogOfOriginData).setNeedSendLog(true);
                }

                for (ShowLogOfOriginData showLogOfOriginData : showLogOfOriginDataList) {
                    if (logsRecordMap.containsKey(showLogOfOriginData)) {
                        // Still visible: the end time is extended so its duration keeps growing.
                        logsRecordMap.get(showLogOfOriginData).setEndTimestamp(System.currentTimeMillis());
                        logsRecordMap.get(showLogOfOriginData).setNeedSendLog(false);
                    } else {
                        logsRecordMap.put(showLogOfOriginData, new ShowLogOfTempRecord());
                    }
                }

                Iterator<ShowLogOfOriginData> iterator2 = originDataSet.iterator();
                while (iterator2.hasNext()) {
                    ShowLogOfOriginData showLogOfOriginData = iterator2.next();
                    // For example, with map {A, B} and visible [B, C], B is unmarked and C is
                    // inserted, so only A is timed, sent and removed here.
                    if (logsRecordMap.get(showLogOfOriginData).isNeedSendLog()) {
                        /**
                         * send log
                         */
                        //count origin && count percent
                        ShowLogOfFianlSend showLogOfFianlSend = new ShowLogOfFianlSend(showLogOfOriginData);

                        //count time
                        logsRecordMap.get(showLogOfOriginData).setEndTimestamp(System.currentTimeMillis());
                        showLogOfFianlSend.setDuration(logsRecordMap.get(showLogOfOriginData).getDuration());

                        sendLog(showLogOfFianlSend);

                        logsRecordMap.remove(showLogOfOriginData);
                    }
                }

            } else {
                // A null or empty visible list flushes every tracked item, sending each with its
                // final duration.
                Set<ShowLogOfOriginData> originDataSet = logsRecordMap.keySet();
                Iterator<ShowLogOfOriginData> iterator = originDataSet.iterator();
                while(iterator.hasNext()) {
                    ShowLogOfOriginData showLogOfOriginData = iterator.next();
                    /**
                     * send log
                     */
                    //count origin && count percent
                    ShowLogOfFianlSend showLogOfFianlSend = new ShowLogOfFianlSend(showLogOfOriginData);

                    //count time
                    logsRecordMap.get(showLogOfOriginData).setEndTimestamp(System.currentTimeMillis());
                    showLogOfFianlSend.setDuration(logsRecordMap.get(showLogOfOriginData).getDuration());

                    sendLog(showLogOfFianlSend);

                    logsRecordMap.remove(showLogOfOriginData);
                }
            }

        }

    }

    private void intoLogsRecordMapOnlyInsert(List<ShowLogOfOriginData> showLogOfOriginDataList) {
        // Already-tracked items keep their original record and start time; only unseen items get a
        // new record.
        for (int i = 0;i<showLogOfOriginDataList.size();i++) {

                if (logsRecordMap.containsKey(showLogOfOriginDataList.get(i))){

                } else {
                    logsRecordMap.put(showLogOfOriginDataList.get(i), new ShowLogOfTempRecord());
                }

        }
    }

    /**
     * Restarts every tracked item's start time, so its duration is measured from this call.
     */
    public void clearLogsRecordMapTime() {
        Set<ShowLogOfOriginData> set = logsRecordMap.keySet();
        Iterator<ShowLogOfOriginData> iterator = set.iterator();
        while(iterator.hasNext()) {
            ShowLogOfOriginData showLogOfOriginData = iterator.next();
            logsRecordMap.get(showLogOfOriginData).setStartTimestamp(System.currentTimeMillis());
        }
    }


    /**
     * 发送 Show Log
     */
    public void sendLog(ShowLogOfFianlSend showLogOfFianlSend) {

        // Zero durations and those at or above logShowIgnoreTime are sent; others are dropped.
        // With the default 300, a duration of 120 is skipped while 0 and 300 are sent.
        if (showLogOfFianlSend.getDuration() == 0 || showLogOfFianlSend.getDuration() >= LogConstant.logShowIgnoreTime) {

            Gson gson = new Gson();
            Log.v(TAG, from + ":" + fromDetail + ":" + gson.toJson(showLogOfFianlSend));

            BaseLog baseLog = LogManager.log("show");
            // from is always added, even when null, while from_detail below is added only when
            // non-empty.
            baseLog.addDetail("from", from);

            if (fromDetail != null && fromDetail.length() != 0) {
                baseLog.addDetail("from_detail", fromDetail);
            }

            // meta is added only when it holds real text; see handleMeta.
            this.handleMeta(baseLog, showLogOfFianlSend.getMeta());

            if (showLogOfFianlSend.getDetail() != null && gson.toJson(showLogOfFianlSend.getDetail()).length() != 0) {
                baseLog.addDetail("detail", gson.toJson(showLogOfFianlSend.getDetail()));
            }

            baseLog.addDetail("type", showLogOfFianlSend.getType())
                    .addDetail("id", showLogOfFianlSend.getId())
                    .addDetail("percent", showLogOfFianlSend.getPercent() + "");

            String duration = "0";
            if (showLogOfFianlSend.getDuration() != 0)
                duration = String.format(Locale.US, "%.2f", showLogOfFianlSend.getDuration() / 1000f);

            baseLog.addDetail("duration", duration);

            baseLog.send("amaze-show");

        }
    }

    /**
     * 获取顶部不可显示区域高度
     */
    public static int getTopUnvaluable(int viewTop, int parentViewTop) {
        // Part of the view above the parent's top edge. For example, viewTop -200 with
        // parentViewTop 0 gives 200.
        if (viewTop >= parentViewTop) {
            return 0;
        } else {
            return parentViewTop - viewTop;
        }
    }

    /**
     * 获取底部不可显示区域高度
     */
    public static int getBottomUnvaluable(int viewBottom, int parentViewBottom) {
        // Part of the view below the parent's bottom edge. For example, viewBottom 1300 with
        // parentViewBottom 1000 gives 300.
        if (viewBottom <= parentViewBottom) {
            return 0;
        } else {
            return viewBottom - parentViewBottom;
        }
    }

    /**
     * 检查 View 的可用区域是否占高度比例超过  logShowPercent
     */
    public static boolean checkShowCompletely(int viewTop, int viewBottom, int parentViewTop, int parentViewBottom, int viewHeight) {
        // For example, top -300, bottom 700, height 1000 in a 0–1200 parent hides 300, and
        // 700/1000 = 0.7 > 0.5 returns true. Exactly 0.5 fails because the comparison is strict. A
        // zero viewHeight gives 0f/0f, which is NaN, and so returns false.
        float showHeight = 0;

        float topUnvaluable = getTopUnvaluable(viewTop, parentViewTop);
        float bottomUnvaluable = getBottomUnvaluable(viewBottom, parentViewBottom);

        showHeight = viewHeight - (topUnvaluable + bottomUnvaluable);

        return (showHeight / viewHeight) > LogConstant.logShowPercent;
    }

    public interface OnLogShowListener {

        /**
         * Return null to leave the position out of show logging.
         */
        public ShowLogOfOriginData callbackAdapterPosition(int adapterPosition);

    }

    private void handleMeta(BaseLog baseLog,String meta){
        if (baseLog == null){
            return;
        }

        // Null, empty and the literal text "null" all mean there is no meta to add.
        if (meta == null || meta.length() == 0 || meta.equals("null") ){
            return;
        }else{
            baseLog.addDetail("meta",meta);
        }
    }

    /**
     * Debug dump of every tracked key and its record.
     */
    public void printLogsRecordMap() {
        Log.d(TAG, "printLogsRecordMap() called");
        Set<ShowLogOfOriginData> originDataSet = logsRecordMap.keySet();
        Iterator<ShowLogOfOriginData> iterator = originDataSet.iterator();
        while(iterator.hasNext()) {
            ShowLogOfOriginData showLogOfOriginData = iterator.next();
            Log.d(TAG, "printLogsRecordMap() key:"+ showLogOfOriginData + "       value:" + logsRecordMap.get(showLogOfOriginData));
        }

    }


}
