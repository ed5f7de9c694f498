/*
 * Binds each string of the music list to a row and keeps one row marked as chosen. The chosen
 * position lives in checkedIndex, which starts at 0, so the first row is marked before any tap. A
 * tap stores that row's position, passes it to the adapter through setSelectedIndex and then calls
 * the activity's dataChange.
 */
package sapling.motionmodule.beat;

import android.view.View;
import android.widget.TextView;

import sapling.motionmodule.R;
import sapling.motionmodule.widgets.recycleview.adapter.ItemViewDelegate;
import sapling.motionmodule.widgets.recycleview.adapter.ViewHolder;

public class MusicListDelegate implements ItemViewDelegate<String> {

    MusicListAdapter musicListAdapter;
    public MusicListDelegate(MusicListActivity maActivity, MusicListAdapter musicListAdapter){
        this.maActivity = maActivity;
        this.musicListAdapter = musicListAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.music_list_item;
    }

    @Override
    public boolean isForViewType(String item, int position) {
        // Always true, so this delegate handles every item in the list.
        return true;
    }

    MusicListActivity maActivity;
    /**
     * Position of the highlighted row; convert compares each row's position against it.
     */
    private int checkedIndex = 0;

    @Override
    public void convert(ViewHolder holder, String item, final int position) {
        ((TextView) holder.getView(R.id.contetnTv)).setText(item);
        // Both branches set the text colour and the first icon, because rows are reused and would
        // otherwise keep the look of an earlier binding.
        if (position == checkedIndex) {
            ((TextView) holder.getView(R.id.contetnTv)).setTextColor(maActivity.getResources().getColor(R.color.orange_Main));
            holder.getView(R.id.iconOneIv).setBackgroundResource(R.drawable.sound_press);
            holder.getView(R.id.iconTwoIv).setBackgroundResource(R.drawable.select);
            holder.getView(R.id.iconTwoIv).setVisibility(View.VISIBLE);

        } else {
            ((TextView) holder.getView(R.id.contetnTv)).setTextColor(maActivity.getResources().getColor(R.color.Gray_Deep));
            holder.getView(R.id.iconOneIv).setBackgroundResource(R.drawable.sound);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between states.
            holder.getView(R.id.iconTwoIv).setVisibility(View.INVISIBLE);

        }

        holder.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound; for example, tapping the
                // third row stores 2.
                checkedIndex = position;
                musicListAdapter.setSelectedIndex(checkedIndex);
                maActivity.dataChange();
            }
        });
    }
}
