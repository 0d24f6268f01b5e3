/*
 * Unit tests pin down behaviour the pressure and seismic jobs depend on: a missing file, a CSV row
 * with an empty field, XML without a doctype, removing an event from a catalog list, and the
 * filters. Each filter check runs the same inputs through psiMath and seismicMath and expects the
 * same numbers. The helper trace builds a seisStruct with one sample a second, events builds a
 * catalog list from keys, and keys flattens a list back into a string so it can be compared.
 */
package psi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import psi.io.psiCSVFile;
import psi.math.psiMath;
import quake.io.ReadQuakeXMLFile;
import quake.io.ReadSensorXMLFile;
import quake.quakeDataListStruct;
import quake.quakeDataStruct;
import quake.quakeDataUtility;
import seismic.math.seismicMath;
import seismic.seisStruct;
import util.utilFileIO;
import veltemex.io.ReadFilesXMLFile;

/**
 * The rules the jobs rest on: reading the service's files, the catalog list and the filters.
 */
class RulesTest {
	/** A trace of the given values, one a second from 13:05:00. */
	static seisStruct trace(double... d) {
		seisStruct st = new seisStruct();
		st.iRows = d.length;
		st.data = d;
		st.ts = new Timestamp[d.length];
		// Stamps are built from milliseconds, so sample i sits i seconds after the start; a test
		// that needs another spacing overwrites ts afterwards.
		for (int i = 0; i < d.length; i++) st.ts[i] = new Timestamp(Timestamp.valueOf("2016-01-05 13:05:00").getTime() + 1000L * i);
		// With no values, ts[0] would be out of range here, so every caller passes at least one
		// value.
		st.tsStart = st.ts[0];
		st.tsEnd = st.ts[d.length - 1];
		return st;
	}

	@Test
	void aMissingFileReadsAsEndOfFileAndCloses(@TempDir Path dir) {
		utilFileIO file = new utilFileIO();
		file.Open(utilFileIO.DIRECTORY, utilFileIO.READ, dir.toString(), "missing.csv");
		// Opening a file that does not exist must not throw: the first Next reports EOF, and Close
		// still runs afterwards.
		assertEquals(utilFileIO.EOF, file.Next());
		file.Close();
	}

	@Test
	void pressureRowKeepsItsValueColumnPastAnEmptyField(@TempDir Path dir) throws Exception {
		// The first row's middle field is empty, but its third field, 1520.012, must still land as
		// the value.
		Files.writeString(dir.resolve("well.csv"), "01-05-2016 06:00:00,,1520.012\n01-05-2016 06:00:20,71.2,1519.966\n");
		psiCSVFile csv = new psiCSVFile();
		csv.Open(utilFileIO.DIRECTORY, dir.toString(), "well.csv");
		csv.get2Rows();
		csv.Close();
		// Each read gets its own Open and Close, so getData(1) starts again at the first row.
		csv.Open(utilFileIO.DIRECTORY, dir.toString(), "well.csv");
		csv.getData(1);
		csv.Close();
		assertEquals(1520.012, csv.getData().data[0]);
		// 1519.966 is the smaller of the two values read, 1520.012 and 1519.966.
		assertEquals(1519.966, csv.getData().dMinimum);
	}

	@Test
	void readersTakeDocumentsWithoutADoctype(@TempDir Path dir) throws Exception {
		Path sensors = Files.writeString(dir.resolve("sensors.xml"),
			"<sensors records=\"1\"><row KID=\"3\" ID=\"12\" NAME=\"WK12\"/></sensors>");
		// None of the three documents has a DOCTYPE line, and each reader must still return the
		// first row's attribute.
		assertEquals("WK12", new ReadSensorXMLFile().Process(sensors.toString()).sName[0]);

		Path events = Files.writeString(dir.resolve("events.xml"), "<events records=\"1\"><row KID=\"1\""
			+ " date_str=\"2016-01-05 13:10:00\" central=\"01/05/2016 07:10:00\" mag=\"2.1\"/></events>");
		assertEquals(2.1, new ReadQuakeXMLFile().Process(events.toString()).stItem[0].dMagnitude);

		Path files = Files.writeString(dir.resolve("files.xml"), "<files records=\"1\"><data kid=\"1\""
			+ " filename=\"well_2016_005.csv\" start=\"2016-01-05 06:00:00\" end=\"2016-01-05 10:00:00\"/></files>");
		assertEquals("well_2016_005.csv", new ReadFilesXMLFile().Process(files.toString()).stItem[0].sFilename);
	}

	/**
	 * iCount matches the array length, and only sKEY is set, which is the one field keys reads
	 * back.
	 */
	static quakeDataListStruct events(String... sKeys) {
		quakeDataListStruct st = new quakeDataListStruct();
		st.iCount = sKeys.length;
		st.stItem = new quakeDataStruct[sKeys.length];
		for (int i = 0; i < sKeys.length; i++) {
			st.stItem[i] = new quakeDataStruct();
			st.stItem[i].sKEY = sKeys[i];
		}
		return st;
	}

	@Test
	void catalogRemoveTakesOnlyTheMatchingEvent() {
		assertEquals("1 3", keys(quakeDataUtility.remove("2", events("1", "2", "3"))));
		// An unknown key leaves the list as it was, including a one-item list.
		assertEquals("1 2 3", keys(quakeDataUtility.remove("9", events("1", "2", "3"))));
		assertEquals("1", keys(quakeDataUtility.remove("9", events("1"))));
		// Removing the only event gives null rather than an empty list, and a null list also gives
		// null.
		assertNull(quakeDataUtility.remove("1", events("1")));
		assertNull(quakeDataUtility.remove("1", null));
	}

	static String keys(quakeDataListStruct st) {
		String s = "";
		// Keys are joined with single spaces and no leading space, so key 2 removed from 1 2 3
		// reads as "1 3".
		for (int i = 0; i < st.iCount; i++) s += (i > 0 ? " " : "") + st.stItem[i].sKEY;
		return s;
	}

	@Test
	void movingAveragesTakeEverySampleAndWeightOfTheWindow() {
		double[] dWeights = { 1, 1, 1 };
		// At sample 0 the three-wide window must still cover all three samples: (2+4+6)/3 = 3.
		assertEquals(3.0, psiMath.movingAverage(trace(2, 4, 6), 3, dWeights).data[0]);
		assertEquals(3.0, seismicMath.movingAverage(trace(2, 4, 6), 3, dWeights).data[0]);
		// The _PULSE form with 2 must give the same 3.0 at sample 0.
		assertEquals(3.0, psiMath.movingAverage(trace(2, 4, 6), psiMath._PULSE, 2).data[0]);
		assertEquals(3.0, seismicMath.movingAverage(trace(2, 4, 6), seismicMath._PULSE, 2).data[0]);
		// The first weight counts: the window of sample 1 is 2*0 + 4*1 + 6*1 over three terms.
		assertEquals(10.0 / 3, psiMath.movingAverage(trace(2, 4, 6), 3, new double[] { 0, 1, 1 }).data[1], 1e-12);
		assertEquals(10.0 / 3, seismicMath.movingAverage(trace(2, 4, 6), 3, new double[] { 0, 1, 1 }).data[1], 1e-12);
	}

	@Test
	void filtersOfNoDataGiveNoData() {
		Timestamp t = Timestamp.valueOf("2016-01-05 13:05:00");
		// Every filter in both classes answers a null trace with null instead of throwing.
		assertNull(psiMath.envelope(null));
		assertNull(psiMath.movingAverage(null, 3, new double[3]));
		assertNull(psiMath.movingAverage(null, psiMath._PULSE, 3));
		assertNull(psiMath.convolve(null, t, t));
		assertNull(seismicMath.envelope(null));
		assertNull(seismicMath.movingAverage(null, 3, new double[3]));
		assertNull(seismicMath.movingAverage(null, seismicMath._PULSE, 3));
		assertNull(seismicMath.convolve(null, t, t));
	}

	@Test
	void fourierFrequenciesStepByTheLogRatio() {
		// From 1 Hz to 1 Hz every frequency is 1 Hz. At half-second samples the two offsets of
		// sample 1 then cancel: 1*cos(-pi) + 1*cos(0) = 0.
		seisStruct st = trace(1, 1, 1);
		// The stamps are moved to 0, 0.5 and 1 s after the first, keeping ts[0].
		for (int i = 0; i < 3; i++) st.ts[i] = new Timestamp(st.ts[0].getTime() + 500L * i);
		assertEquals(0.0, psiMath.fourier(st, 1, 1, 2).data[1], 1e-12);
		assertEquals(0.0, seismicMath.fourier(st, 1, 1, 2).data[1], 1e-12);
	}

	@Test
	void lunarCycleIsZeroAtItsStartTime() {
		seisStruct st = trace(1520, 1520);
		// Half a second is added so that the start-time string with .500000 names exactly the
		// first sample's time.
		st.ts[0] = Timestamp.valueOf("2016-01-05 13:05:00.5");
		// At that time the cycle term is zero, so the first sample keeps its 1520.
		assertEquals(1520.0, psiUtility.removeLunarCycle(st, 1.0, "2016-01-05 13:05:00.500000").data[0], 1e-9);
	}
}
