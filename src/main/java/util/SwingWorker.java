package util;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a new thread once start() is called, then finished() on the Swing event
 * thread.
 */
public abstract class SwingWorker
{
	/**
	 * The work done off the event thread; its result is handed to nobody.
	 */
	public abstract Object construct();

	/**
	 * Runs on the event thread after construct() has returned or failed.
	 */
	public void finished()
	{
	}

	public void start()
	{
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				// The finally queues finished() even when construct() throws; the exception still
				// ends the worker thread afterwards.
				try
				{
					construct();
				}
				finally
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							finished();
						}
					});
				}
			}
		});
		// Each start() runs construct() again on a fresh thread.
		thread.start();
	}
}
