package com.selvedex.hdvideoplayer.Objects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selvedex.hdvideoplayer.Extar.video_activity;

public class IncommingCallReceiver extends BroadcastReceiver
{
	Context context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			Log.e("callerstate", state
					+ "-------"
					+ TelephonyManager.EXTRA_STATE_RINGING
					+ "-----"
					+ TelephonyManager.EXTRA_STATE_OFFHOOK
					+ "--------"
					+ TelephonyManager.EXTRA_STATE_IDLE);

			// A missing state extra leaves state null, so this call throws and the catch below
			// ends the handler with no action.
			if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
			{
				// Ringing and idle both pause only a player that exists and is playing, then
				// refresh the start image.
				if (video_activity.mediaPlayer != null && video_activity.mediaPlayer.isPlaying())
				{
					video_activity.mediaPlayer.pause();
					video_activity.updateStartImage();
				}
			}

			if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
			{
			}

			if (state.equals(TelephonyManager.EXTRA_STATE_IDLE))
			{
				if (video_activity.mediaPlayer != null && video_activity.mediaPlayer.isPlaying())
				{
					video_activity.mediaPlayer.pause();
					video_activity.updateStartImage();
				}
			}

		}
		catch (NullPointerException e)
		{
			
		}
	}

}
