/*
 * Callback for a picked item, giving its content id and the action that opens it.
 */
package cn.evvidor.haokan.ui.categoryList;

public interface IDetialClickListener {
	void onDetialClick(int contentid, String action);
}
