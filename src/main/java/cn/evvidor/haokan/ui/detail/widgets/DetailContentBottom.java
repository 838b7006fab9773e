/*
 * Shows like and dislike counts for a video and lets a user who has not yet given either choose
 * one. addComcaVideoApprove loads the server's flag and counts. A click then sets the flag, raises
 * the chosen count on screen and reports the choice through HttpRequest, whose answer is only
 * logged.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.jni.HttpResponseListener;
import cn.evvidor.haokan.lib.HttpRequest;
import cn.evvidor.haokan.utils.Lg;

/**
 * Like (赞) and dislike (踩) with their counts. A user who has not yet given either (approveFlag
 * 0) may give one: it is reported and its count rises.
 */
public class DetailContentBottom extends LinearLayout implements View.OnClickListener {
    /**
     * ZAN and CAI are the flag values sent to reportVideoApprove; 0 means no choice has been made
     * yet.
     */
    private static final int ZAN = 1;
    private static final int CAI = 2;
    private long vid;
    private int approveFlag;
    private long zan;
    private long cai;
    private Button zanBtn;
    private Button caiBtn;

    public DetailContentBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.detail_content_bottom, this);
        zanBtn = (Button) findViewById(R.id.bottom_zan);
        caiBtn = (Button) findViewById(R.id.bottom_cai);
        zanBtn.setOnClickListener(this);
        caiBtn.setOnClickListener(this);
    }

    /**
     * Whatever flag comes in decides whether clicks are accepted: any nonzero value disables both
     * buttons.
     */
    public void addComcaVideoApprove(long vid, int approveFlag, long zan, long cai) {
        this.vid = vid;
        this.approveFlag = approveFlag;
        this.zan = zan;
        this.cai = cai;
        show();
    }

    private void show() {
        zanBtn.setText("赞 " + zan);
        caiBtn.setText("踩 " + cai);
    }

    @Override
    public void onClick(View v) {
        // Once a flag is set, every further tap on either button is ignored, so one user counts
        // once.
        if (approveFlag != 0) {
            return;
        }
        // The flag and count change on screen before the report is sent, and they stay changed
        // whatever the answer is.
        approveFlag = v == zanBtn ? ZAN : CAI;
        if (approveFlag == ZAN) {
            zan++;
        } else {
            cai++;
        }
        show();
        // Only the flag just chosen is sent, 1 or 2, never 0.
        HttpRequest.getInstance().excute("reportVideoApprove", App.epgUrl, vid, approveFlag, new HttpResponseListener() {
            @Override
            public void onSuccess(String response) {
                Lg.i("DetailContentBottom", response);
            }

            @Override
            public void onError(String error) {
                Lg.e("DetailContentBottom", error);
            }
        });
    }
}
