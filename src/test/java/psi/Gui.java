package psi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import dataservice.DataServer;

/**
 * Drives the program's windows the way a user does: by the visible text of their controls.
 */
final class Gui {
	/**
	 * Zero means the server is not started yet; later calls reuse the same port.
	 */
	private static int iPort = 0;

	/** Starts the stand-in data service once and points the JVM's HTTP proxy at it. */
	static void startServer() throws Exception {
		if (iPort == 0) iPort = DataServer.start(0, "stubs/data").getAddress().getPort();
		// Set on every call, so a test that pointed the proxy at another server gets this one
		// back.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + iPort);
	}

	/** Runs on the event thread and waits for it. */
	static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			// The interruption or the action's own exception is rethrown unchecked, so callers
			// need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/** Runs on the event thread without waiting, for actions that may raise a modal dialog. */
	static void later(Runnable r) {
		// Waiting here would hang while a modal dialog stays open, because only the test can close
		// it.
		SwingUtilities.invokeLater(r);
	}

	static <T> T waitFor(String what, Supplier<T> s) {
		// 400 tries 50 ms apart give up after about 20 seconds. Boolean.FALSE counts as not yet,
		// so a condition can be polled.
		for (int i = 0; i < 400; i++) {
			T t = s.get();
			if (t != null && !Boolean.FALSE.equals(t)) return t;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	static Window window(String title) {
		return waitFor("window " + title, () -> {
			// Only frames and dialogs carry a title here; a JWindow never matches.
			for (Window w : Window.getWindows())
				if (w.isShowing() && title.equals(w instanceof Frame ? ((Frame) w).getTitle()
						: w instanceof JDialog ? ((JDialog) w).getTitle() : null)) return w;
			return null;
		});
	}

	static <T extends Window> T window(Class<T> type) {
		return waitFor("window " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && type.isInstance(w)) return type.cast(w);
			return null;
		});
	}

	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		// Depth first: a match deep inside an earlier child wins over a later sibling.
		for (Component x : c.getComponents()) {
			if (type.isInstance(x) && p.test(type.cast(x))) return type.cast(x);
			if (x instanceof Container) {
				T t = find((Container) x, type, p);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** The menu item with this text in the frame's menu bar. */
	static JMenuItem menu(JFrame f, String text) {
		// Only items directly inside each top menu are searched. A JMenu is also a JMenuItem, so a
		// submenu's own name matches too.
		for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++)
			for (Component m : f.getJMenuBar().getMenu(i).getMenuComponents())
				if (m instanceof JMenuItem && text.equals(((JMenuItem) m).getText())) return (JMenuItem) m;
		throw new AssertionError("no menu item " + text);
	}

	static <T extends Component> T find(Container c, Class<T> type) {
		return find(c, type, x -> true);
	}

	static AbstractButton button(Container c, String text) {
		AbstractButton b = find(c, AbstractButton.class, x -> text.equals(x.getText()));
		if (b == null) throw new AssertionError("no button " + text);
		return b;
	}

	/** The panel framed by a titled border with this title. */
	static JComponent titled(Container c, String title) {
		JComponent p = find(c, JComponent.class, x -> x.getBorder() instanceof TitledBorder
				&& title.equals(((TitledBorder) x.getBorder()).getTitle()));
		if (p == null) throw new AssertionError("no panel " + title);
		return p;
	}

	/** The text field in the panel framed by this title. */
	static JTextField field(Container c, String title) {
		return find(titled(c, title), JTextField.class);
	}

	/** The text field beside the label with this text. */
	static JTextField labeled(Container c, String label) {
		// The label text is trimmed, so "Directory:" finds "Directory: ". The field is the first
		// one in the label's own container.
		JLabel l = find(c, JLabel.class, x -> label.equals(x.getText().trim()));
		if (l == null) throw new AssertionError("no label " + label);
		return find(l.getParent(), JTextField.class);
	}

	/** Types into a field and moves the focus away, as a user leaving the field does. */
	static void type(JTextField f, String text) {
		edt(() -> f.setText(text));
		later(() -> {
			// Sent later because a listener may raise a modal error dialog. The empty call after
			// it lets the listeners run.
			for (FocusListener l : f.getFocusListeners()) l.focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
		});
		edt(() -> { });
	}

	static void click(AbstractButton b) {
		later(b::doClick);
		edt(() -> { });
	}

	/** Waits for the message dialog with this title, closes it and returns its message. */
	static String dialog(String title) {
		Window d = window(title);
		// The message is read before OK closes the dialog.
		String s = "" + find(d, JOptionPane.class).getMessage();
		edt(() -> button(d, "OK").doClick());
		edt(() -> { });
		return s;
	}

	static Object get(Object o, String name) {
		try {
			// Finds only fields declared by the object's own class, not inherited ones.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static void closeAll() {
		edt(() -> {
			// Disposes hidden windows too, so no window carries over into the next test.
			for (Window w : Window.getWindows()) w.dispose();
		});
	}
}
