/*
 * Pauses the video in the player activity when a phone-state broadcast reports a ringing call. It
 * reads the call state from the intent and reaches the playing view through the activity's static
 * surfaceView field. The same pause step also runs for the idle state.
 */
package com.selvedex.hdvideoplayer.Objects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selvedex.hdvideoplayer.Activity.Video_View_Activity;

public class IncommingCallReceiver extends BroadcastReceiver
{
	Context context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			// The extra holds one of the three EXTRA_STATE constants. When it is absent, state is
			// null, so the first equals call throws and the empty catch ends the method.
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			Log.e("callerstate", state
					+ "-------"
					+ TelephonyManager.EXTRA_STATE_RINGING
					+ "-----"
					+ TelephonyManager.EXTRA_STATE_OFFHOOK
					+ "--------"
					+ TelephonyManager.EXTRA_STATE_IDLE);

			if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
			{
				// The null check covers the case where no player view is held in the static field.
				if (Video_View_Activity.surfaceView != null && Video_View_Activity.surfaceView.isPlaying())
				{
					Video_View_Activity.surfaceView.pause();
					// The start image is refreshed only after a pause has actually happened.
					Video_View_Activity.updateStartImage();
				}
			}

			if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
			{
			}

			if (state.equals(TelephonyManager.EXTRA_STATE_IDLE))
			{
				if (Video_View_Activity.surfaceView != null && Video_View_Activity.surfaceView.isPlaying())
				{
					Video_View_Activity.surfaceView.pause();
					Video_View_Activity.updateStartImage();
				}
			}

		}
		catch (NullPointerException e)
		{
			
		}
	}

}
