/*
 * Toggles playback of a goods voice clip. A tap while playing stops it. Otherwise a cached local
 * copy is played if one exists; if not, the remote file is played directly and a download into the
 * app's voice folder is started.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.srv.cntim.qpyc.config.AppConfig;

import java.io.File;

class VoicePlayClickListener implements View.OnClickListener

{

	final GoodsDetailActivity activity;



	VoicePlayClickListener(GoodsDetailActivity activity)

	{

		this.activity = activity;

	}



	@Override

	public void onClick(View v)

	{

		// Nothing happens until the activity has created its media player.
		if (activity.mediaPlayer != null)

		{

			if (activity.mediaPlayer.isPlaying())

			{

				activity.stopVoice();

			}

			else

			{

				// The cache name is the last URL segment plus ".temp"; for ".../v/abc.amr" it
				// checks voiceDir + "abc.amr.temp".
				String[] names = activity.goodsBean.goodsAudio.split("/");

				String volume = activity.voiceDir + names[names.length - 1] + ".temp";



				if (activity.fileExists(volume))

				{

					activity.playVoice(volume);

				}

				else

				{

					// The remote URL plays immediately while the file downloads in the background.
					activity.playVoice(activity.goodsBean.goodsAudio);

					FileDownloader download = new FileDownloader();

					download.init(activity.context, AppConfig.uploadUrl, "XunXinCnt" + File.separator + "voice");

					download.download(activity.goodsBean.goodsAudio, activity.goodsBean.goodsAudio, null, new VoiceDownloadCallback(

							this));

				}

			}

		}

	}

}
