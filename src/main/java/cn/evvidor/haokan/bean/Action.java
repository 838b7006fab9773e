package cn.evvidor.haokan.bean;

/**
 * The pages the app opens by intent action; the manifest's intent filters use the same names.
 */
public enum Action {
	OPEN_SEARCH("open_search_page"),
	OPEN_USER_SIGN_IN("open_user_sign_in_page"),
	OPEN_COLLECTION("open_collection_page"),
	OPEN_FEEDBACK("open_feedback_page"),
	OPEN_STTING("open_setting_page");

	private final String actionName;

	Action(String actionName) {
		this.actionName = actionName;
	}

	public static String getActionName(Action action) {
		return action.actionName;
	}
}
