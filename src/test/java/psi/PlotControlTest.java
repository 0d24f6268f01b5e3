/*
 * Tests of the Plot Control window's jobs, each run on a fresh plot of the first catalog row made
 * in @BeforeEach through MainFlowTest's helpers. Each test works the control's menus, fields and
 * buttons, or those of the filter, frequency and XY windows it opens, then reads private fields of
 * the plot, control and XY data by reflection to check the effect. The height helper ties the
 * expected plot height to the time span and the scale index, which follows the order of the
 * time-scale menu items. Windows are disposed after each test, and the data server is shared with
 * MainFlowTest.
 */
package psi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import psi.gui.psiControlFrame;
import psi.gui.psiControlPanel;
import psi.gui.psiFrequencyFrame;
import seismic.gui.seisControlPanel;
import seismic.gui.seisFrequencyFrame;
import seismic.gui.seisPlotFrame;
import seismic.gui.seisPlotXYFrame;
import seismic.math.seismicMath;
import seismic.plot.seisPlot;
import seismic.plot.seisPlotXYData;
import seismic.seisStruct;
import seismic.seisTracksStruct;

/**
 * The Plot Control jobs on the plot of the 13:10 UTC event, whose wave runs from 13:05:00.00 to
 * 13:14:59.95.
 */
class PlotControlTest {
	/**
	 * Milliseconds from 13:05:00.00 to 13:14:59.95: 9 min 59.95 s = 599.95 s.
	 */
	static final long SPAN = 599950;

	Window selection;
	psiControlFrame control;
	seisPlotFrame plotFrame;
	seisPlot plot;

	@BeforeAll
	static void server() throws Exception {
		Gui.startServer();
	}

	@BeforeEach
	void plotEvent() {
		selection = MainFlowTest.openSelection();
		MainFlowTest.plotEvent(selection, 0);
		control = (psiControlFrame) Gui.window("Plot Control");
		plotFrame = (seisPlotFrame) Gui.window("Plot");
		plot = Gui.find(plotFrame, seisPlot.class);
	}

	@AfterEach
	void closeWindows() {
		Gui.closeAll();
	}

	/** Plot height for a span at a scale: 100 pixels of titles, then 100 pixels a scale step. */
	static int height(int iScale, long lSpan) {
		// The cast truncates, so the expected height is rounded down to whole pixels.
		return 100 + (int) (100.0 * lSpan / seisTracksStruct.SCALE[iScale]);
	}

	static seisPlotXYFrame xyPlot(String sTitle1) {
		// XY frames are told apart by their first title, because preview frames can be open as
		// well.
		return Gui.waitFor("XY plot " + sTitle1, () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof seisPlotXYFrame
					&& sTitle1.equals(Gui.field(w, "1st Title:").getText())) return (seisPlotXYFrame) w;
			return null;
		});
	}

	/** Waits for the plot's data set to be replaced by a computed one with this description. */
	seisStruct computed(String sField, seisStruct stOld, String sData) {
		return Gui.waitFor(sData, () -> {
			seisStruct st = (seisStruct) Gui.get(plot, sField);
			// Comparing with stOld by identity catches a recomputation even when its description
			// is unchanged; stOld may be null, and then any set with the description qualifies.
			return st != stOld && st != null && sData.equals(st.sData) ? st : null;
		});
	}

	@Test
	void timeScaleMenuRedrawsThePlotAtEachScale() {
		// A new plot starts at scale index 0, "1 min / in".
		assertEquals(height(0, SPAN), plot.getPlotHeight());
		String[] sItems = { "1 min / in", "2 min / in", "5 min / in", "15 min / in", "30 min / in",
			"60 min / in", "120 min / in" };
		// Going from 120 min down means the first click already changes the scale; starting at 1
		// min would click the scale already in use.
		for (int i = sItems.length - 1; i >= 0; i--) {
			Gui.click(Gui.menu(control, sItems[i]));
			assertEquals(height(i, SPAN), plot.getPlotHeight(), sItems[i]);
		}
	}

	@Test
	void dateRangeModifyResetAndFieldChecks() {
		JComponent start = Gui.titled(control, "Start Date Time (UTC)");
		JComponent end = Gui.titled(control, "End Date Time (UTC)");
		JTextField mm = Gui.field(start, "mm");

		// "x" is rejected with a dialog and the field goes back to its previous "05".
		Gui.type(mm, "x");
		assertEquals("Start Minutes Value is a Numeric Field", Gui.dialog("ERROR"));
		assertEquals("05", mm.getText());
		JTextField month = Gui.field(start, "MM");
		// Month 13 is out of range; the field goes back to "01".
		Gui.type(month, "13");
		assertEquals("01", month.getText());

		Gui.type(mm, "8");
		// Minutes are padded to two digits.
		assertEquals("08", mm.getText());
		Gui.type(Gui.field(end, "mm"), "12");
		Gui.type(Gui.field(end, "ss.S"), "30.0");
		Gui.click(Gui.button(control, "Modify"));
		// The modified range, 13:08:00 to 13:12:30.0, spans 4 min 30 s = 270000 ms.
		assertEquals(height(0, 270000), plot.getPlotHeight());
		// Whole seconds, and a fraction of a second.
		Gui.type(Gui.field(start, "ss.S"), "5");
		Gui.type(Gui.field(end, "ss.S"), "30.5");
		Gui.click(Gui.button(control, "Modify"));
		// "5" is read as 5.0 seconds, and the end keeps its half second.
		assertEquals("2016-01-05 13:08:05.0", Gui.get(control, "tsStart").toString());
		assertEquals("2016-01-05 13:12:30.5", Gui.get(control, "tsEnd").toString());

		Gui.click(Gui.menu(control, "5 min / in"));
		Gui.click(Gui.button(control, "Reset"));
		// Reset restores the full span and the 1 min scale together with the fields and the menu
		// check.
		assertEquals(height(0, SPAN), plot.getPlotHeight());
		assertEquals("05", mm.getText());
		assertTrue(Gui.menu(control, "1 min / in").isSelected());
		// Shows that the scale menu still works after a reset.
		Gui.click(Gui.menu(control, "2 min / in"));
		assertEquals(height(1, SPAN), plot.getPlotHeight());
	}

	@Test
	void trackPanelShowsAndHidesTracksAndAnAddedTrackIsInView() {
		// A new plot shows tracks 0, 3 and 4.
		assertArrayEquals(new int[] { 0, 3, 4 }, (int[]) Gui.get(plot, "iSelected"));
		// The window is made narrow so an added track makes the plot wider than its window.
		Gui.edt(() -> plotFrame.setSize(500, 700));

		Gui.click(Gui.button(control, "Avg Seismic Wave"));
		assertArrayEquals(new int[] { 0, 1, 3, 4 }, (int[]) Gui.get(plot, "iSelected"));
		// Four tracks make the plot 900 pixels wide.
		assertEquals(900, plot.getPlotWidth());
		// Lets the layout settle before the canvas width is checked.
		Gui.edt(() -> { });
		// The canvas grows to the plot's width, so the added track can be scrolled into view.
		assertTrue(plot.getWidth() >= plot.getPlotWidth(), "plot canvas " + plot.getWidth() + " wide");

		Gui.click(Gui.button(control, "Pressure Test"));
		// Pressing "Pressure Test" again hides track 3.
		assertArrayEquals(new int[] { 0, 1, 4 }, (int[]) Gui.get(plot, "iSelected"));
	}

	@Test
	void trackLimitsRedrawEachTrackBetweenThem() {
		// A valid value takes effect as soon as the field loses focus.
		Gui.type(Gui.field(Gui.titled(control, "Pressure Plot Track"), "Minimum"), "1519.5");
		assertEquals(1519.5, ((seisStruct) Gui.get(plot, "stPSI")).dMinimum);

		JComponent seismic = Gui.titled(control, "Seismic Wave Plot Track");
		Gui.type(Gui.field(seismic, "Maximum"), "2500");
		assertEquals(2500.0, ((seisStruct) Gui.get(plot, "st")).dMaximum);

		JTextField min = Gui.field(seismic, "Minimum");
		Gui.type(min, "low");
		assertEquals("Minimum Value is a Numeric Field", Gui.dialog("ERROR"));
		// A rejected entry is replaced by the current limit, written as Java prints a double.
		assertEquals("" + ((seisStruct) Gui.get(plot, "st")).dMinimum, min.getText());

		// No averaged wave has been computed yet, so the field goes back to blank.
		JTextField avgMin = Gui.field(Gui.titled(control, "Average Seismic Wave Plot Track"), "Minimum");
		Gui.type(avgMin, "low");
		assertEquals("Minimum Value is a Numeric Field", Gui.dialog("ERROR"));
		assertEquals("", avgMin.getText());
	}

	@Test
	void pressureFilterFillsTheAveragedTrackWithPulseAndKalman() {
		// The button is looked up inside the pressure panel, because the seismic panel has a
		// button with the same text.
		Gui.click(Gui.button(Gui.find(control, psiControlPanel.class), "Filter Raw Data"));
		Window filter = Gui.window("Filter Raw Pressure Data");
		seisStruct stOld = (seisStruct) Gui.get(plot, "stPSIAvg");

		Gui.type(Gui.labeled(filter, "No. of Passes:"), "2");
		Gui.type(Gui.labeled(filter, "No. of Points:"), "5");
		Gui.click(Gui.button(filter, "Compute"));
		// Square Pulse is the filter used before any other is chosen.
		seisStruct stAvg = computed("stPSIAvg", stOld, "Square Pulse");
		assertEquals("# of Passes: 2  # of Points: 5", stAvg.sData2);
		// The filter keeps all 30 pressure rows.
		assertEquals(30, stAvg.iRows);
		JComponent track = Gui.titled(control, "Averaged Pressure Plot Track");
		// The track's limit fields take the limits of the new data.
		assertEquals("" + stAvg.dMinimum, Gui.field(track, "Minimum").getText());
		assertEquals("" + stAvg.dMaximum, Gui.field(track, "Maximum").getText());
		// The preview's third title changes as well; note its trailing space.
		Gui.waitFor("preview", () -> Gui.field(Gui.window("First 100 Points of Pressure Data"), "3rd Title:")
			.getText().equals("Square Pulse - # of Passes: 2  # of Points: 5 "));

		Gui.click(Gui.button(filter, "Kalman"));
		Gui.click(Gui.button(filter, "Compute"));
		stAvg = computed("stPSIAvg", stAvg, "Kalman Filter");
		assertEquals("" + stAvg.dMaximum, Gui.field(track, "Maximum").getText());
	}

	@Test
	void pressureFrequencyPlotStartsAtTheDataSpanAndPlotsLogLog() {
		Gui.click(Gui.button(Gui.find(control, psiControlPanel.class), "Create Frequency Plot"));
		psiFrequencyFrame freq = Gui.window(psiFrequencyFrame.class);
		JComponent start = Gui.titled(freq, "Start Date Time");
		JComponent end = Gui.titled(freq, "End Date Time");
		// The window's range starts as the data span, 13:05:00 to 13:14:59.95.
		assertEquals("13", Gui.field(start, "HH").getText());
		assertEquals("05", Gui.field(start, "mm").getText());
		assertEquals("14", Gui.field(end, "mm").getText());
		assertEquals("59.95", Gui.field(end, "ss.S").getText());

		Gui.click(Gui.button(freq, "Compute & Plot Frequency Space"));
		seisPlotXYFrame xy = xyPlot("Pressure from Sample Well 1-32 - Frequency vs Magnitude Plot");
		assertEquals(1, xy.iXLog);
		assertEquals(1, xy.iYLog);

		// On a log axis the increment field holds the cycles.
		seisPlotXYData data = Gui.find(xy, seisPlotXYData.class);
		// Two cycles put the minimum two decades under the maximum: 10 / 10² = 0.1.
		Gui.type(Gui.labeled(Gui.titled(xy, "X-Axis:"), "Cycles::"), "2");
		assertEquals(2, Gui.get(data, "iXCycles"));
		assertEquals(10.0, (double) Gui.get(data, "dXMinimum") * 100, 1e-9);
		assertEquals(10.0, (double) Gui.get(data, "dXMaximum"), 1e-9);
		// The maximum is raised first; setting the minimum to 1000 while the maximum is still 10
		// would be refused as greater than the maximum.
		Gui.type(Gui.labeled(Gui.titled(xy, "X-Axis:"), "Maximum:"), "100000");
		Gui.type(Gui.labeled(Gui.titled(xy, "X-Axis:"), "Minimum:"), "1000");
		assertEquals(1000.0, Gui.get(data, "dXMinimum"));
	}

	@Test
	void seismicFilterFillsTheAveragedTrackWithEachFilter() {
		// This is the seismic panel's filter button, not the pressure panel's button of the same
		// name.
		Gui.click(Gui.button(Gui.find(control, seisControlPanel.class), "Filter Raw Data"));
		Window filter = Gui.window("Filter Raw Seismic Data");
		JComponent track = Gui.titled(control, "Average Seismic Wave Plot Track");
		seisStruct stAvg = null;

		// Pairs of filter button text and the description the computed set must carry.
		String[][] sFilters = { { "Pulse", "Square Pulse" }, { "Square Wave", "Square Wave" },
			{ "Kalman", "Kalman Filter" } };
		for (String[] s : sFilters) {
			Gui.click(Gui.button(filter, s[0]));
			Gui.click(Gui.button(filter, "Compute"));
			stAvg = computed("stAvg", stAvg, s[1]);
			// Each filter keeps all 12000 wave samples.
			assertEquals(12000, stAvg.iRows);
			assertEquals("" + stAvg.dMinimum, Gui.field(track, "Minimum").getText());
		}

		// No filter, with the wave constructed instead, gives an empty description and puts the
		// wave's bounds in sData3.
		Gui.click(Gui.button(filter, "None"));
		Gui.click(Gui.button(filter, "Construct from Seismic Wave"));
		Gui.click(Gui.button(filter, "Compute"));
		stAvg = computed("stAvg", stAvg, "");
		assertEquals("Wave: start 0 end 100", stAvg.sData3);
		Gui.waitFor("preview", () -> Gui.field(Gui.window("First 100 Points of Seismic Signal Data"), "3rd Title:")
			.getText().equals("  Wave: start 0 end 100"));
	}

	@Test
	void seismicFrequencyPlotStartsAtTheDataSpanAndPlotsLogLog() {
		Gui.click(Gui.button(Gui.find(control, seisControlPanel.class), "Create Frequency Plot"));
		seisFrequencyFrame freq = Gui.window(seisFrequencyFrame.class);
		assertEquals("13", Gui.field(Gui.titled(freq, "Start Date Time"), "HH").getText());
		assertEquals("14", Gui.field(Gui.titled(freq, "End Date Time"), "mm").getText());
		// Narrows the range to 13:05:05.0 to 13:14:30.5.
		Gui.type(Gui.field(Gui.titled(freq, "Start Date Time"), "ss.S"), "5");
		Gui.type(Gui.field(Gui.titled(freq, "End Date Time"), "ss.S"), "30.5");

		Gui.click(Gui.button(freq, "Compute & Plot Frequency Space"));
		seisPlotXYFrame xy = xyPlot("WK12 [EHZ] - Frequency vs Magnitude Plot");
		assertEquals(1, xy.iXLog);
		assertEquals(1, xy.iYLog);
		// The spectrum is recomputed directly with the same range and arguments and must match the
		// frame's exactly.
		assertTrue(Arrays.deepEquals(seismicMath.frequencySpace((seisStruct) Gui.get(freq, "stData"),
			Timestamp.valueOf("2016-01-05 13:05:05.0"), Timestamp.valueOf("2016-01-05 13:14:30.5"), 0.1, 100.0, 100),
			(double[][]) Gui.get(freq, "data_raw")), "spectrum of 13:05:05.0 to 13:14:30.5");

		JComponent y = Gui.titled(xy, "Y-Axis:");
		// A minimum of 0.1 with 3 cycles gives a maximum of 0.1 × 10³ = 100.
		Gui.type(Gui.labeled(y, "Minimum:"), "0.1");
		Gui.type(Gui.labeled(y, "Cycles::"), "3");
		assertEquals(100.0, (double) Gui.get(Gui.find(xy, seisPlotXYData.class), "dYMaximum"), 1e-9);
		// As on the X axis, the maximum is raised before the minimum so the new minimum is never
		// above it.
		Gui.type(Gui.labeled(y, "Maximum:"), "100000");
		Gui.type(Gui.labeled(y, "Minimum:"), "1000");
		assertEquals(1000.0, Gui.get(Gui.find(xy, seisPlotXYData.class), "dYMinimum"));
	}

	@Test
	void xyPlotEditsRedrawThePlot() {
		// This preview window opens along with the plot.
		Window xy = Gui.window("First 100 Points of Pressure Data");
		seisPlotXYData data = Gui.find(xy, seisPlotXYData.class);

		Gui.type(Gui.field(xy, "1st Title:"), "Well pressure");
		assertEquals("Well pressure", Gui.get(data, "sTitle1"));
		JComponent x = Gui.titled(xy, "X-Axis:");
		// The first text field in the X-Axis panel is the axis title.
		Gui.type(Gui.find(x, JTextField.class), "Seconds");
		assertEquals("Seconds", Gui.get(data, "sXAxis"));
		Gui.type(Gui.labeled(x, "Minimum:"), "10");
		Gui.type(Gui.labeled(x, "Maximum:"), "60");
		Gui.type(Gui.labeled(x, "Increment::"), "5");
		assertEquals(10.0, Gui.get(data, "dXMinimum"));
		assertEquals(60.0, Gui.get(data, "dXMaximum"));
		assertEquals(5.0, Gui.get(data, "dXIncrement"));
		Gui.type(Gui.labeled(Gui.titled(xy, "Y-Axis:"), "Maximum:"), "1600");
		assertEquals(1600.0, Gui.get(data, "dYMaximum"));

		// 70 is above the maximum of 60, so it is refused and the minimum stays 10.
		Gui.type(Gui.labeled(x, "Minimum:"), "70");
		assertEquals("X-Minimum Value can not be greater than X-Maximum Value", Gui.dialog("ERROR"));
		assertEquals(10.0, Gui.get(data, "dXMinimum"));
	}

	@Test
	void createPdfWritesTheImageAndPageOrNothingOnCancel(@TempDir Path dir) throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// BrowserControl writes the page path to standard error when it cannot open a browser, and
		// the test reads it from there.
		System.setErr(new PrintStream(errors, true));
		try {
			save(control, dir, "event", "OK");
			save(control, dir, "other", "Cancel");
			save(Gui.window("First 100 Points of Seismic Signal Data"), dir, "xy", "OK");
		} finally {
			// Standard error is restored even when a save fails.
			System.setErr(err);
		}

		// The saved image is as wide as the plot canvas.
		assertEquals(plot.getWidth(), ImageIO.read(dir.resolve("event.png").toFile()).getWidth());
		assertTrue(Files.readString(dir.resolve("event.html")).contains("<img src=\"event.png\">"));
		assertTrue(errors.toString().contains(dir + "/event.html"), "page handed to the browser");
		// Cancel writes neither the image nor the page.
		assertFalse(Files.exists(dir.resolve("other.png")));
		assertFalse(Files.exists(dir.resolve("other.html")));
		assertNotEquals(null, ImageIO.read(dir.resolve("xy.png").toFile()));
		assertTrue(Files.exists(dir.resolve("xy.html")));
	}

	/** File > Create PDF Document Plot, then a folder and name, then OK or Cancel. */
	static void save(Window frame, Path dir, String sName, String sButton) {
		// menu needs a JFrame to reach its menu bar.
		Gui.click(Gui.menu((javax.swing.JFrame) frame, "Create PDF Document Plot"));
		Window pick = Gui.window("Select Directory and File Name");
		Gui.edt(() -> Gui.labeled(pick, "Directory:").setText(dir.toString()));
		Gui.edt(() -> Gui.labeled(pick, "File Name:").setText(sName));
		Gui.click(Gui.button(pick, sButton));
		// After either OK or Cancel the chooser window is disposed.
		assertFalse(pick.isDisplayable());
	}

	@Test
	void exitOrClosingClosesPlotControlWithItsWindows() {
		// Opens a filter window and a frequency window so Exit can be checked to close them too.
		Gui.click(Gui.button(Gui.find(control, psiControlPanel.class), "Filter Raw Data"));
		Window filter = Gui.window("Filter Raw Pressure Data");
		Gui.click(Gui.button(Gui.find(control, seisControlPanel.class), "Create Frequency Plot"));
		Window freq = Gui.window(seisFrequencyFrame.class);

		Gui.click(Gui.menu(control, "Exit"));
		for (Window w : new Window[] { control, plotFrame, filter, freq })
			assertFalse(w.isDisplayable(), w.getName());

		// The selection dialog still works after Exit and can make a new plot.
		MainFlowTest.plotEvent(selection, 0);
		psiControlFrame again = (psiControlFrame) Gui.window("Plot Control");
		Window plotAgain = Gui.window("Plot");
		// A window-closing event closes the control and its plot just as Exit does.
		Gui.edt(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
		assertFalse(again.isDisplayable());
		assertFalse(plotAgain.isDisplayable());
	}
}
