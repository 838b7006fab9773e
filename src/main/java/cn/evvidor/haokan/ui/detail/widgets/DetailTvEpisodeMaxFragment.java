/*
 * Shows every episode of a DetailBean in a grid and marks the one whose sid matches the current
 * sid. Data can arrive before or after the view exists: setDataAndSid and setSidChange store their
 * values and call show(), which does nothing until onCreateView has made the grid, and
 * onCreateView then calls show() itself. A tap posts a SidEvent on the default EventBus and then
 * calls alterOpenUp on the host DetailActivity.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.DetailBean;
import cn.evvidor.haokan.bean.EpisodeBean;
import cn.evvidor.haokan.bean.SidEvent;
import cn.evvidor.haokan.ui.base.BaseFragment;
import cn.evvidor.haokan.ui.base.ListBaseAdapter;
import cn.evvidor.haokan.ui.detail.DetailActivity;

import de.greenrobot.event.EventBus;

/**
 * The panel of all episodes, the playing one highlighted. A tap picks an episode and closes the
 * panel.
 */
public class DetailTvEpisodeMaxFragment extends BaseFragment {
    private GridView grid;
    private DetailBean datas;
    private int sid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = (GridView) inflater.inflate(R.layout.detail_episode_max, container, false);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same episode list the adapter was built from; the host
                // must be a DetailActivity or the cast fails.
                EventBus.getDefault().post(new SidEvent(datas.getEpisodelist().get(position).getSid()));
                ((DetailActivity) getActivity()).alterOpenUp();
            }
        });
        show();
        return grid;
    }

    public void setDataAndSid(DetailBean datas, int sid) {
        this.datas = datas;
        setSidChange(sid);
    }

    public void setSidChange(int sid) {
        this.sid = sid;
        show();
    }

    private void show() {
        if (grid == null || datas == null || datas.getEpisodelist() == null) {
            return;
        }
        // A new adapter is built on every call, so each sid change redraws all cells with the new
        // highlight.
        grid.setAdapter(new ListBaseAdapter<EpisodeBean>(getActivity(), datas.getEpisodelist()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) reuse(convertView, R.layout.detail_episode_item, parent);
                item.setText(getItem(position).getName());
                item.setActivated(getItem(position).getSid() == sid);
                return item;
            }
        });
    }
}
