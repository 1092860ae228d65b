package com.nd.tq.home.im.business;

import java.io.Serializable;

/**
 * Serializable, so an instance can be put into a Bundle or Intent extra. String fields stay null
 * and count stays 0 until their setters run. No setter checks or changes its input.
 */
public class ArticleInfo implements Serializable
{
	private String title;
	private String time;
	private String link;
	private String content;
	private String author;
	private String url;
	private String summary;
	private int count;
	
	public String getTitle() 
	{
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) 
	{
		this.title = title;
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @param author the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @param summary the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}
	
}
