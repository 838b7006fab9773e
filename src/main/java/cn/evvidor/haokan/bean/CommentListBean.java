/*
 * Holds one page of a video's comments together with the overall total. DetailCommentView parses
 * it from JSON with fastjson, appends later pages' commentList into the first page's list, and
 * stops asking once the list size reaches total.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a video's comments, and how many it has in all.
 */
public class CommentListBean implements Serializable {
	/**
	 * This is the count over all pages, not the size of commentList; DetailCommentView compares
	 * the two to tell whether more pages remain.
	 */
	private long total;
	private List<Comment> commentList;

	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public List<Comment> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	public static class Comment implements Serializable {
		private String uname;
		private String content;

		public String getUname() {
			return uname;
		}
		public void setUname(String uname) {
			this.uname = uname;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}
}
