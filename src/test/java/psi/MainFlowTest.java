/*
 * End-to-end tests that start the program against the local data service and act as a user would.
 * They open the selection dialog through the start panel's image button, pick catalog rows and
 * check the data held by the plot control and the titles and tracks of the plot. The server starts
 * once for the class, and every window is disposed after each test. openSelection and plotEvent
 * are shared with PlotControlTest.
 */
package psi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dataservice.DataServer;

import psi.gui.psiControlFrame;
import seismic.plot.seisPlot;
import seismic.seisStruct;

class MainFlowTest {
	@BeforeAll
	static void server() throws Exception {
		// Sets the JVM proxy properties so the program's HTTP requests reach the local service.
		Gui.startServer();
	}

	@AfterEach
	void closeWindows() {
		// Without this, window lookups in the next test could find this test's windows.
		Gui.closeAll();
	}

	/** Starts the program and presses the start panel's image button. */
	static Window openSelection() {
		// main returns before the window exists, so the button is polled for.
		psiMain.main(new String[0]);
		JButton image = Gui.waitFor("image button", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing()) {
					// find returns the first match, so the first showing button that has an icon
					// is taken as the image button.
					JButton b = Gui.find(w, JButton.class, x -> x.getIcon() != null);
					if (b != null) return b;
				}
			return null;
		});
		// Pressed with invokeLater, so a modal dialog raised by the press cannot block the test
		// thread.
		Gui.click(image);
		return Gui.window("Pressure/Seismic Control Dialog");
	}

	/** Chooses a catalog row and presses "Plot Seismic Record". */
	static void plotEvent(Window selection, int iRow) {
		JTable table = Gui.find(selection, JTable.class);
		Gui.edt(() -> table.setRowSelectionInterval(iRow, iRow));
		Gui.click(Gui.button(selection, "Plot Seismic Record"));
	}

	@Test
	void eventInsideThePressureSpanIsPlottedWithItsPressureAndWave() {
		Window selection = openSelection();
		JTable table = Gui.find(selection, JTable.class);
		// The served catalog holds two events.
		assertEquals(2, table.getRowCount());
		assertEquals("2016-01-05 07:10:00.0", table.getValueAt(0, 0));
		assertEquals("2016-01-05 08:40:00.0", table.getValueAt(1, 0));
		assertTrue(Gui.button(selection, "WK12").isSelected());
		assertTrue(Gui.button(selection, "EHZ").isSelected());

		plotEvent(selection, 0);
		// The two plots are told apart by window identity, because window("Plot Control") can
		// still return the first frame before it is disposed.
		psiControlFrame first = (psiControlFrame) Gui.window("Plot Control");
		plotEvent(selection, 1);
		psiControlFrame control = Gui.waitFor("second plot", () -> {
			Window w = Gui.window("Plot Control");
			return w != first ? (psiControlFrame) w : null;
		});
		assertFalse(first.isDisplayable(), "the first plot is replaced");

		// The pressure rows of 08:35 to 08:45 local time, moved to UTC by the file's hrs_utc.
		seisStruct stPSI = (seisStruct) Gui.get(control, "stPSI");
		// Ten minutes of pressure in 30 rows is one row every 20 seconds, since 600 s / 30 = 20 s.
		assertEquals(30, stPSI.iRows);
		// 14:35 UTC is the local 08:35 plus six hours.
		assertEquals("2016-01-05 14:35:00.0", stPSI.ts[0].toString());
		assertEquals("Sample Well 1-32", stPSI.location);

		// The hour file's wave: ten minutes at 20 samples a second, evenly spaced across records
		// that start on fractions of a second.
		seisStruct stWave = (seisStruct) Gui.get(control, "stData");
		// 10 min × 60 s × 20 samples a second = 12000 samples.
		assertEquals(12000, stWave.iRows);
		assertEquals("2016-01-05 14:35:00.0", stWave.ts[0].toString());
		assertEquals("WK12", stWave.station);
		assertEquals("EHZ", stWave.channel);
		// 20 samples a second puts them 1000 / 20 = 50 ms apart.
		for (int i = 1; i < stWave.iRows; i++)
			assertEquals(50, stWave.ts[i].getTime() - stWave.ts[i - 1].getTime(), "sample " + i);

		seisPlot plot = Gui.find(Gui.window("Plot"), seisPlot.class);
		// iSelected lists the indexes of the shown tracks: 0 for the seismic wave and 3 for
		// pressure.
		int[] iSelected = (int[]) Gui.get(plot, "iSelected");
		assertTrue(Arrays.stream(iSelected).anyMatch(i -> i == 0), "seismic track shown");
		assertTrue(Arrays.stream(iSelected).anyMatch(i -> i == 3), "pressure track shown");
		assertEquals("Magnitude 1.6 Seismic Event at Central Time: 2016-01-05 08:40:00.0"
			+ " Coordinated Universal Time (UTC): 2016-01-05 14:40:00.0", Gui.get(plot, "sTitle1"));
		assertEquals("Latitude: 37.312 Longitude: -97.431 Depth: -4.8 (km) Source: Sample Network",
			Gui.get(plot, "sTitle2"));
	}

	@Test
	void eventInNoPressureFileIsPlottedWithoutTheEarlierPressure(@TempDir Path dir) throws Exception {
		// The service's data with the pressure file split in two around the 08:40 event.
		try (Stream<Path> files = Files.walk(Path.of("stubs/data"))) {
			for (Path p : (Iterable<Path>) files::iterator)
				if (Files.isRegularFile(p)) {
					Path copy = dir.resolve(Path.of("stubs/data").relativize(p).toString());
					Files.createDirectories(copy.getParent());
					Files.copy(p, copy);
				}
		}
		Path list = dir.resolve("ords/veltemex.co2_pressure_files_pkg.getXML");
		String s = Files.readString(list);
		// The row runs from the first data element to the closing tag, so this assumes the list
		// holds a single row, matching records="1".
		String row = s.substring(s.indexOf("  <data"), s.indexOf("</files>"));
		// The row is kept with 10:00 changed to 08:00, and a copy with kid 2 has 06:00 changed to
		// 09:00.
		Files.writeString(list, s.replace("records=\"1\"", "records=\"2\"").replace(row, row.replace("10:00", "08:00")
			+ row.replace("kid=\"1\"", "kid=\"2\"").replace("06:00", "09:00")));
		// Only the port changes; the proxy host is still 127.0.0.1.
		System.setProperty("http.proxyPort", "" + DataServer.start(0, dir.toString()).getAddress().getPort());
		try {
			Window selection = openSelection();
			plotEvent(selection, 0);
			psiControlFrame first = (psiControlFrame) Gui.window("Plot Control");
			// The first event still falls inside the first file, so all 30 pressure rows load.
			assertEquals(30, ((seisStruct) Gui.get(first, "stPSI")).iRows);
			plotEvent(selection, 1);
			psiControlFrame control = Gui.waitFor("second plot", () -> {
				Window w = Gui.window("Plot Control");
				return w != first ? (psiControlFrame) w : null;
			});
			// With no pressure, stPSI stays null and only track 0 is shown.
			assertNull(Gui.get(control, "stPSI"));
			assertArrayEquals(new int[] { 0 }, (int[]) Gui.get(Gui.find(Gui.window("Plot"), seisPlot.class), "iSelected"));

			// The pressure limit fields stay blank when a user leaves them with text.
			for (String sTrack : new String[] { "Pressure Plot Track", "Averaged Pressure Plot Track" }) {
				JTextField min = Gui.field(Gui.titled(control, sTrack), "Minimum");
				Gui.type(min, "low");
				// dialog waits for the ERROR window, reads its message and presses OK.
				assertEquals("Minimum Value is a Numeric Field", Gui.dialog("ERROR"));
				assertEquals("", min.getText(), sTrack);
			}
		} finally {
			// iPort is already set, so this only points the proxy back at the shared server.
			Gui.startServer();
		}
	}

	@Test
	void sensorWithoutDataForTheDayGivesAWarningAndNoPlot() {
		Window selection = openSelection();
		Gui.click(Gui.button(selection, "WK05"));
		plotEvent(selection, 0);

		// Pressing WK05 selected a sensor that has no data for the event's day.
		assertEquals("Sensor WK05 data is NOT available for this day", Gui.dialog("WARNING"));
		// Flushes pending events so any control frame would already be showing.
		Gui.edt(() -> { });
		for (Window w : Window.getWindows())
			assertFalse(w.isShowing() && w instanceof psiControlFrame, "no plot control");
	}
}
