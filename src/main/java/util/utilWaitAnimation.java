package util;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * A small "please wait" window shown while a computation runs. The image folder URL callers hand
 * in is not needed: nothing is fetched from it.
 */
public class utilWaitAnimation
{
	private JWindow window = null;

	public utilWaitAnimation(URL url)
	{
	}

	public void startAnimation()
	{
		JProgressBar bar = new JProgressBar();
		JLabel lbl = new JLabel("Please wait ...", SwingConstants.CENTER);

		// Indeterminate, since the length of the work is not known.
		bar.setIndeterminate(true);
		window = new JWindow();
		window.getContentPane().setLayout(new BorderLayout());
		window.getContentPane().add(lbl, BorderLayout.CENTER);
		window.getContentPane().add(bar, BorderLayout.SOUTH);
		window.setSize(200, 60);
		window.setLocationRelativeTo(null);
		window.setVisible(true);
	}

	/**
	 * Does nothing when no window is showing, so it may run twice or before startAnimation.
	 */
	public void stopAnimation()
	{
		if (window != null) window.dispose();
		window = null;
	}
}
