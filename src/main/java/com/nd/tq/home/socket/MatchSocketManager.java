/*
 * Lazily creates one shared instance on the first getInstance call; init has an empty body.
 */
package com.nd.tq.home.socket;

public class MatchSocketManager {
	private static MatchSocketManager instance;

	public static MatchSocketManager getInstance(){
		if(instance == null){
			instance = new MatchSocketManager();
		}
		return instance;
	}

	public void init() {
	}
}
