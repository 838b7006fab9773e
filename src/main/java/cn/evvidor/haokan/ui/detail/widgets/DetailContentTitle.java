/*
 * Shows a video's name, its score and its collect state, and reacts to the collect and score
 * buttons. updateContent must bind a DetailBean first; until then both buttons do nothing. Collect
 * posts the current flag on the default EventBus for a subscriber to act on. Score opens a new
 * DetailScoreDialog, which diamissDialog can later close.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.DetailBean;

import de.greenrobot.event.EventBus;

/**
 * The video's name and score, with the collect and score buttons. Collect posts the current
 * collect flag as an Integer; score opens the score dialog until the user has scored.
 */
public class DetailContentTitle extends LinearLayout {
    /**
     * Null until updateContent; both click handlers check this before doing anything.
     */
    private DetailBean datas;
    private TextView name;
    private TextView score;
    private Button collect;
    private DetailScoreDialog dialog;

    public DetailContentTitle(Context context, AttributeSet attrs, long vid) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.detail_content_title, this);
        name = (TextView) findViewById(R.id.title_name);
        score = (TextView) findViewById(R.id.title_score);
        collect = (Button) findViewById(R.id.title_collect);
        collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas != null) {
                    // This posts an Integer, so BaseActivity's Object handler receives it but
                    // BaseFragment's String handler does not.
                    EventBus.getDefault().post(Integer.valueOf(datas.getCollectflag()));
                }
            }
        });
        findViewById(R.id.title_score_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A scoreflag of 0 means the user has not scored yet; 1 also makes updateContent
                // add 已评分 to the score text.
                if (datas != null && datas.getScoreflag() == 0) {
                    // A new dialog is built on each tap and replaces the field, so only the latest
                    // one can be dismissed later.
                    dialog = new DetailScoreDialog(getContext(), R.style.ScoreDialog);
                    dialog.show();
                }
            }
        });
    }

    public void updateContent(DetailBean datas) {
        this.datas = datas;
        name.setText(datas.getVname());
        // For example, a score of 8.5 with scoreflag 1 reads 评分 8.5（已评分）.
        score.setText("评分 " + datas.getScore() + (datas.getScoreflag() == 1 ? "（已评分）" : ""));
        collect.setText(datas.getCollectflag() == 1 ? "已收藏" : "收藏");
    }

    /**
     * This closes only the most recently created dialog, and only while it is showing.
     */
    public void diamissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
