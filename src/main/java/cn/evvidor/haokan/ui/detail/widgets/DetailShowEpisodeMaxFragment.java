package cn.evvidor.haokan.ui.detail.widgets;

/**
 * The panel of all issues of a variety show.
 */
public class DetailShowEpisodeMaxFragment extends DetailTvEpisodeMaxFragment {
}
