/*
 * Plain data holder for one user comment as displayed: avatar, nickname, optional rating, comment
 * text, date, and liked flag with its count. Every field is mutable through its setter.
 */
package com.gallerix.imguider.uiv2.album_details;

public class UserCommentDetailsBean {
	String user_head;
	String user_nickname;
	String rating;
	String comment;
	String comment_date;
	boolean liked;
	/**
	 * Held as a String, so any caller that needs to count with it must parse it.
	 */
	String liked_count;

	/**
	 * Leaves every String null and liked false, for filling through setters.
	 */
	public UserCommentDetailsBean() {
	}

	/**
	 * Leaves rating null; note that comment_date comes last here, after the like fields.
	 */
	public UserCommentDetailsBean(String user_head, String user_nickname, String comment, boolean liked, String liked_count, String comment_date) {
		this.user_head = user_head;
		this.user_nickname = user_nickname;
		this.comment = comment;
		this.liked = liked;
		this.liked_count = liked_count;
		this.comment_date = comment_date;
	}

	/**
	 * Same as the six-argument form but also sets rating, which sits between nickname and comment
	 * in the parameter order.
	 */
	public UserCommentDetailsBean(String user_head, String user_nickname, String rating,
								  String comment, boolean liked, String liked_count, String comment_date) {
		this.user_head = user_head;
		this.user_nickname = user_nickname;
		this.rating = rating;
		this.comment = comment;
		this.liked = liked;
		this.liked_count = liked_count;
		this.comment_date = comment_date;
	}

	public String getComment_date() {
		return comment_date;
	}

	public void setComment_date(String comment_date) {
		this.comment_date = comment_date;
	}

	public String getUser_head() {
		return user_head;
	}

	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public String getLiked_count() {
		return liked_count;
	}

	public void setLiked_count(String liked_count) {
		this.liked_count = liked_count;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}
}
