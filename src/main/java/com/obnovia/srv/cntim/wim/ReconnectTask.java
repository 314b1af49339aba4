/*
 * Checks the service's connection state and re-posts itself on the service handler every time, so
 * once started it keeps running on that handler. A logged-out state with the network up triggers
 * connectAsync; the delay before the next run depends on which case was met.
 */
package com.obnovia.srv.cntim.wim;

import com.obnovia.lib.util.Logger;

class ReconnectTask implements Runnable
{
	final WIMService service;
	
	ReconnectTask(WIMService service) {
		this.service = service;
	}
	
	@Override
	public void run(){
		try	{
			if(!service.connection.isLoggedIn()) { //still not login account
	        	if(service.connection.isNetworkAvailable()) { //network ok, reconnect
	        		service.connectAsync(null,null,null); //re-login
					Logger.debug("connect...");
					// The delay constants are in seconds, so each is multiplied by 1000 for
					// postDelayed's milliseconds.
					service.handler.postDelayed(this, WIMService.RETRY_DELAY * 1000);
	        	} else {
	        		service.handler.postDelayed(this, WIMService.MAX_RETRY_COUNT * 1000);
	        	}
			} else  {
				service.handler.postDelayed(this, WIMService.RETRY_LIMIT * 1000);
			}
			// Returning skips the repost at the end, which is reached only by runs that threw.
			return;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// an error occurred, check again later
		service.handler.postDelayed(this, WIMService.RETRY_DELAY * 1000);
	}	
}
