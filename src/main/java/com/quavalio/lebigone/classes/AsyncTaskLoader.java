/*
 * Runs each callback's execute() in order on a background thread, then each onComplete() in the
 * same order on the UI thread once all have finished.
 */
package com.quavalio.lebigone.classes;

import android.os.AsyncTask;

import com.quavalio.lebigone.interfaces.IAsyncCallback;

public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Integer, Boolean>
{
	private IAsyncCallback[]	m_Params;
	
	@Override
	protected Boolean doInBackground(IAsyncCallback... params)
	{
		// Kept so onPostExecute can reach the same callbacks.
		m_Params = params;
		
		int numberParams = m_Params.length;
		for (int i = 0; i < numberParams; i++)
		{
			m_Params[i].execute();
		}
		
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		int numberParams = m_Params.length;
		for (int i = 0; i < numberParams; i++)
		{
			m_Params[i].onComplete();
		}
	}
}
