/*
 * Rating dialog: the rating bar stores each change as a whole-number score, and the button sends
 * that score to the host activity's postScore, then dismisses the dialog. Only the two-argument
 * constructor inflates the layout and attaches the listeners.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.ui.detail.DetailActivity;
import cn.evvidor.haokan.utils.Lg;

public class DetailScoreDialog extends Dialog {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    //对话框的layout
    private RelativeLayout mRelativeLayout;
    private RatingBar ratingBar;
    private TextView mTextViewBtn;
    private int score;

    public DetailScoreDialog(Context context) {
        // This constructor sets no content view and no listeners, and it leaves mContext null.
        super(context);
    }

    public DetailScoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mRelativeLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.dialog_score, null);
        setContentView(mRelativeLayout);
        ratingBar = (RatingBar) mRelativeLayout.findViewById(R.id.score_ratingBar);
        mTextViewBtn = (TextView) mRelativeLayout.findViewById(R.id.score_btn);
        setListener();
    }

    private void setListener() {
        //评分
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Lg.i("DetailScoreDialog", rating + "");
                // The cast drops the fraction, so 3.5 stars become 3; if the bar never changes,
                // score stays 0.
                score = (int) rating;
            }
        });
        //btn点击事件
        mTextViewBtn.setOnClickListener(new View.OnClickListener() {
            // The click casts mContext to DetailActivity, so the dialog must be built from that
            // activity; the score is posted before the dialog closes.
            @Override
            public void onClick(View v) {
                //提交评分信息
                ((DetailActivity) mContext).postScore(score);
                //关闭当前dialog
                DetailScoreDialog.this.dismiss();
            }
        });
    }
}
