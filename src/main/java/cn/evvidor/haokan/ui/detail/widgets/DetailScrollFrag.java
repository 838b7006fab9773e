/*
 * Builds the detail page as a vertical stack of custom section views inside a pullable scroll
 * view. The stack depends on the type read from the fragment arguments. The host DetailActivity
 * pushes data in as it arrives through the update and add methods, each of which forwards to one
 * section. A section that was not built for the current type stays null, so each method fits only
 * the types that create its view. alter switches between a full-screen comment view and the normal
 * sections, and a touch listener asks for more comments when the scroll reaches the bottom.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.CommentListBean;
import cn.evvidor.haokan.bean.DetailBean;
import cn.evvidor.haokan.bean.PshListBean;
import cn.evvidor.haokan.bean.VideoListBean;
import cn.evvidor.haokan.ui.base.BaseFragment;
import cn.evvidor.haokan.ui.detail.DetailActivity;
import cn.evvidor.haokan.ui.pullable.PullableScrollView;

/**
 * 详情页 UI
 */
public class DetailScrollFrag extends BaseFragment {
    private static final String TYPE = "type";
    private static final String TY = "ty";
    private static final String VID = "vid";
    private int detail_type = 0;
    private View contextView;

    private DetailContentView contentView;
    private DetailRelateCastView castView;
    private DetailRelateVideoView videoView;
    private DetailRelateShowView showView;
    private DetailCommentView commentView;
    private PullableScrollView scroll;
    private LinearLayout sLayout;
    private DetailTvEpisodeView episodeView_t;
    private DetailShowEpisodeView episodeView_s;
    private DetailActivity mActivity;
    private boolean openUp;
    private DetailContentTitle contentTitle;
    private DetailTvEpisodeMaxFragment maxView;
    private int detail_ty = 0;
    private CommentListBean datas;
    private long vid = 0;
    private DetailCommentMaxView commentMaxView;
    private DetailContentBottom contentBottom;

    /**
     * The values are read back in onCreateView; without arguments both types stay 0 and the
     * default (last) branch of initMode is used.
     */
    public static DetailScrollFrag newInstance(int detail_type, int ty, long vid) {
        DetailScrollFrag fragment = new DetailScrollFrag();
        Bundle args = new Bundle();
        args.putInt(TYPE, detail_type);
        args.putInt(TY, ty);
        args.putLong(VID, vid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a DetailActivity, otherwise this cast fails.
        mActivity = (DetailActivity) getActivity();
        contextView = inflater.inflate(R.layout.detail_scroll_frag, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            detail_type = bundle.getInt(TYPE);
            detail_ty = bundle.getInt(TY);
            vid = bundle.getLong(VID);
        }
        initView();
        return contextView;
    }

    private void initView() {
        scroll = (PullableScrollView) contextView.findViewById(R.id.detail_scrollview);
        sLayout = (LinearLayout) contextView.findViewById(R.id.detail_scroll_list);
        // Views are added only after the arguments are read, because the layout choice depends on
        // detail_type and detail_ty.
        initMode();
        scroll.setOnTouchListener(new TouchListenerImpl());
    }

    public void diamissDialog() {
        if (contentTitle != null)
            contentTitle.diamissDialog();
    }


    private void initMode() {
        // The full-screen comment view is added first and hidden, so it is always the first child
        // of sLayout.
        setMaxComment();//评论全屏布局
        contentTitle = new DetailContentTitle(getActivity(), null, vid);
        sLayout.addView(contentTitle);
        contentBottom = new DetailContentBottom(getContext(), null);
        // Type 2 builds the show episode and related-show sections; castView, videoView and
        // episodeView_t are not created here, and addRelate sends this type's data to showView.
        if (detail_type == 2) { //type2 综艺
            contentView = new DetailContentView(getContext(), null);
            episodeView_s = new DetailShowEpisodeView(getContext(), null);
            showView = new DetailRelateShowView(getContext(), null);
            commentView = new DetailCommentView(getContext(), null);
            sLayout.addView(contentView);
            sLayout.addView(contentBottom);
            sLayout.addView(episodeView_s);
            sLayout.addView(showView);
            sLayout.addView(commentView);
        } else if (detail_type == 1) { //type1 电视剧
            contentView = new DetailContentView(getContext(), null);
            episodeView_t = new DetailTvEpisodeView(getContext(), null);
            castView = new DetailRelateCastView(getContext(), null);
            videoView = new DetailRelateVideoView(getContext(), null);
            commentView = new DetailCommentView(getContext(), null);
            sLayout.addView(contentView);
            sLayout.addView(contentBottom);
            sLayout.addView(episodeView_t);
            // When detail_ty is above 0, the episode view is added but hidden, and the cast
            // section is left out; updateContent reveals the episode view later.
            if (detail_ty > 0) {
                episodeView_t.setVisibility(View.GONE);
            } else {
                sLayout.addView(castView);
            }
            sLayout.addView(videoView);
            sLayout.addView(commentView);
        } else {
            contentView = new DetailContentView(getContext(), null);
            castView = new DetailRelateCastView(getContext(), null);
            videoView = new DetailRelateVideoView(getContext(), null);
            commentView = new DetailCommentView(getContext(), null);
            sLayout.addView(contentView);
            sLayout.addView(contentBottom);
            sLayout.addView(castView);
            sLayout.addView(videoView);
            sLayout.addView(commentView);
        }
    }

    public void updateContent(DetailBean datas) {

        // For example, with detail_ty 1, a list of 3 episodes makes the hidden episode view
        // visible, while a list of 2 leaves it hidden.
        if (detail_ty > 0 && episodeView_t != null && datas.getEpisodelist() != null && datas.getEpisodelist().size() > 2) {
            episodeView_t.setVisibility(View.VISIBLE);
        }
        contentView.updateContent(datas, detail_ty);
        contentTitle.updateContent(datas);
    }

    public void updateTvEpisodeUI(DetailBean datas) {
        episodeView_t.updateUI(datas);
    }

    public void updateShowEpisodeUI(DetailBean datas) {
        episodeView_s.updateUI(datas);
    }

    public void updateTvEpisodeItem(int id) {
        episodeView_t.updateEpisodeItem(id);
    }

    public void updateShowEpisodeItem(int id) {
        episodeView_s.updateEpisodeItem(id);
    }

    /**
     * Only the videoView path checks isAdded; the type 2 path calls showView directly.
     */
    public void addRelate(VideoListBean datas) {
        if (detail_type == 2) {
            showView.addShowData(datas);
        } else {
            if (isAdded())
            videoView.addVideoData(datas, "猜你喜欢");
        }
    }

    public void addPersion(PshListBean datas) {
        if (isAdded())
        castView.addCastData(datas, "演员导演");
    }
    public void addComm(CommentListBean datas, long vid) {

        commentView.addCommData(datas, vid);
        // The list is kept so alter can hand the latest comments to the full-screen view.
        this.datas=datas;
    }

    public void addEpisode(DetailBean datas) {
        // At least two entries are needed; type 1 passes the size minus one, so 5 entries give 4.
        if (datas.getEpisodelist() != null && datas.getEpisodelist().size() > 1) {

            if (detail_type == 1) {
                episodeView_t.addEpisodeData(datas.getEpisodelist().size() - 1);
            } else if (detail_type == 2) {
                episodeView_s.addEpisodeData(datas);
            }
        }
    }


    public void scrollToTop() {
        scroll.scrollTo(0, 0);
    }

    public void addComcaVideoApprove(long xid, int type, long zanCount, long caiCount) {
        contentBottom.addComcaVideoApprove(xid, type, zanCount, caiCount);

    }

    /**
     * When the activity reports unfolded, the full-screen view is refilled with the stored
     * comments and every other child is hidden; otherwise the visibility of each child is
     * reversed.
     */
    public void alter() {

        if (mActivity.isUnfold()) {
            commentMaxView.addCommData(datas);
            for (int i = 0; i < sLayout.getChildCount(); i++) {
                View view = sLayout.getChildAt(i);
                if (view == commentMaxView) {

                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        } else {

            for (int i = 0; i < sLayout.getChildCount(); i++) {
                View view = sLayout.getChildAt(i);
                if (view == commentMaxView) {

                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setMaxComment() {
        commentMaxView = new DetailCommentMaxView(getContext(), null);
        // datas holds whatever addComm last stored, which is null before the first call.
        commentMaxView.addCommData(datas);
        commentMaxView.setVisibility(View.GONE);
        sLayout.addView(commentMaxView);
        // Called right after adding the view, so the height is computed from whatever data it
        // holds at this point.
        commentMaxView.setListViewHeightBasedOnChildren();

    }


    /*
    滚动监听
     */
    private class TouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    //判断当前是否滚动到底部
                    int scrollY = v.getScrollY();
                    int height = v.getHeight();
                    int scrollViewMeasuredHeight = scroll.getChildAt(0).getMeasuredHeight();
                    // Bottom is detected by exact equality, for example 1200 scrolled + 800
                    // visible == 2000 content; each move event at the bottom calls getComment
                    // again.
                    if (scrollY + height == scrollViewMeasuredHeight) {
                        if (commentView != null)
                            commentView.getComment();
                    }
                    break;
            }
            // Returning false lets the scroll view handle the touch normally.
            return false;
        }
    }

}
