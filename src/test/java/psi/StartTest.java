/*
 * Starts the application through psiMain.main and waits for a showing window holding a
 * psiStartAppPanel. It then checks that the panel has a button with an icon and an Exit button.
 */
package psi;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Window;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import psi.gui.psiStartAppPanel;

class StartTest {
	@AfterEach
	void closeWindows() {
		// Closes every window the test opened so none carry over into later tests.
		Gui.closeAll();
	}

	@Test
	void startWindowShowsTheImageButtonAndExit() {
		psiMain.main(new String[0]);

		Window start = Gui.waitFor("start window", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && Gui.find(w, psiStartAppPanel.class) != null) return w;
			return null;
		});
		psiStartAppPanel panel = Gui.find(start, psiStartAppPanel.class);
		assertNotNull(Gui.find(panel, JButton.class, b -> b.getIcon() != null), "image button");
		assertNotNull(Gui.button(panel, "Exit"));
	}
}
