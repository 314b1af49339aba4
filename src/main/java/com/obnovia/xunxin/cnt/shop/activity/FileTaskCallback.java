/*
 * Listener for the chat screen's file transfer tasks that acts only on completion: a finished task
 * goes to the IM service's sendFile when the service is ready. Progress, error and status events
 * do nothing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.RemoteException;

import com.obnovia.srv.cntim.qpyc.file.FileTaskBean;
import com.obnovia.srv.cntim.qpyc.file.FileTaskListener;

class FileTaskCallback implements FileTaskListener{
		final ChatDetailActivity activity;
		FileTaskCallback(ChatDetailActivity activity){
			this.activity=activity;
		}
		@Override
		public void onProgress(FileTaskBean fileTaskBean, long downloadSpeed, long progress){
			
		};
		@Override
		 public void onError(FileTaskBean fileTaskBean, Throwable tr, String message) {
			
		 }
		@Override
		public void onComplete(FileTaskBean bean) {
			try {
				// If the service isn't ready, the method returns without sending. A
				// RemoteException from sendFile is only printed.
				if(!activity.isImServiceReady()) return;
				activity.imService.sendFile(bean);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onStatus(FileTaskBean fileTaskBean, String msg) {
			
		}
	}
