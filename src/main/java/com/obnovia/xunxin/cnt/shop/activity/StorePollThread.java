/*
 * Ticks the store fragment's rush-sale countdown. It sends message 101 to the fragment's handler
 * about once a second while the timer flag and at least one rush flag stay set.
 */
package com.obnovia.xunxin.cnt.shop.activity;

public class StorePollThread extends Thread {
	final MainStoreFragment fragment;
	public StorePollThread(MainStoreFragment main){
		fragment = main;
		// The constructor sets the flag, so the loop starts running as soon as the thread starts.
		// Clearing rushTimerStarted stops it.
		fragment.rushTimerStarted = true;
	}
	
	@Override
	public void run() {
		while (fragment.rushTimerStarted){
			if(!fragment.rushActive1 && !fragment.rushActive2){
				break;
			}
			try {
				sleep(1000);
				fragment.handler.sendEmptyMessage(101);
			} catch (Exception e) {
			}
		}
	}
}
