/*
 * Shows up to STRIP_SIZE episode buttons in a row under a title that carries the update count.
 * updateUI must run before addEpisodeData, since it stores the episode list the strip is built
 * from. Each button keeps its episode's sid as its tag and posts that sid as a SidEvent when
 * tapped; updateEpisodeItem later moves the highlight by comparing those tags.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.DetailBean;
import cn.evvidor.haokan.bean.EpisodeBean;
import cn.evvidor.haokan.bean.SidEvent;
import cn.evvidor.haokan.ui.detail.DetailActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选集: a strip of the first episodes, the playing one highlighted. A tap picks an episode;
 * "更多" opens the panel of all episodes.
 */
public class DetailTvEpisodeView extends LinearLayout {
    /**
     * Upper bound on buttons in the strip, e.g. a lastIndex of 20 still shows only indexes 0 to 7.
     */
    public static final int STRIP_SIZE = 8;
    private TextView title;
    private LinearLayout strip;
    private List<EpisodeBean> episodes;
    private int sid;

    public DetailTvEpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.detail_episode_view, this);
        title = (TextView) findViewById(R.id.episode_title);
        strip = (LinearLayout) findViewById(R.id.episode_strip);
        // The 更多 button needs the context to be a DetailActivity.
        findViewById(R.id.episode_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DetailActivity) getContext()).alterOpenUp();
            }
        });
    }

    public void updateUI(DetailBean datas) {
        episodes = datas.getEpisodelist();
        title.setText("选集（" + datas.getUpdatenum() + "）");
    }

    /**
     * Shows the episodes up to lastIndex, at most STRIP_SIZE of them.
     */
    public void addEpisodeData(int lastIndex) {
        // Old buttons are removed first so repeated calls don't stack; a lastIndex of -1 leaves
        // the strip empty.
        strip.removeAllViews();
        for (int i = 0; i <= lastIndex && i < STRIP_SIZE; i++) {
            final EpisodeBean episode = episodes.get(i);
            TextView item = (TextView) View.inflate(getContext(), R.layout.detail_episode_item, null);
            item.setText(episode.getName());
            item.setTag(episode.getSid());
            item.setActivated(episode.getSid() == sid);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SidEvent(episode.getSid()));
                }
            });
            strip.addView(item);
        }
    }

    /**
     * Stores the sid so a later addEpisodeData highlights the same episode, then flips each
     * existing button's activated state without rebuilding the strip.
     */
    public void updateEpisodeItem(int sid) {
        this.sid = sid;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setActivated(strip.getChildAt(i).getTag().equals(sid));
        }
    }
}
