// Writes the stand-in data service's sample pressure CSV and miniSEED files into stubs/data
// (the XML documents beside them are written by hand). Run from the project root:
//   java -cp target/pressure-seismic.jar dataservice.MakeSampleData
package dataservice;

import edu.iris.dmc.seedcodec.Steim1;
import edu.iris.dmc.seedcodec.SteimFrameBlock;
import edu.sc.seis.seisFile.mseed.Blockette1000;
import edu.sc.seis.seisFile.mseed.Btime;
import edu.sc.seis.seisFile.mseed.DataHeader;
import edu.sc.seis.seisFile.mseed.DataRecord;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Random;

public class MakeSampleData
{
	static final String DIR = "stubs/data";
	static final double RATE = 20.0;                          // samples per second
	static final String[] CHANNELS = { "EHZ", "EHN", "EHE" }; // channel numbers 1, 2, 3
	static final String[][] SENSORS = { { "12", "WK12" }, { "03", "WK03" } };
	// Events of 2016-01-05 in UTC: hour, minute, magnitude. Each hour file holds ten minutes of
	// wave around its event.
	static final double[][] EVENTS = { { 13, 10, 2.1 }, { 14, 40, 1.6 } };

	public static void main(String[] args) throws Exception
	{
		new File(DIR + "/miniseed").mkdirs();
		new File(DIR + "/pressure").mkdirs();
		writePressure();
		for (double[] ev : EVENTS)
			for (String[] sensor : SENSORS)
				for (int c = 0; c < CHANNELS.length; c++)
					writeWave((int) ev[0], (int) ev[1], ev[2], sensor, c);
	}

	/**
	 * Pressure every 20 seconds from 06:00 to 10:00 local time: a slow swing, noise, and a rise
	 * after each event (local time is UTC less 6 hours).
	 */
	static void writePressure() throws Exception
	{
		Random random = new Random(5);
		try (PrintWriter out = new PrintWriter(DIR + "/pressure/well_2016_005.csv"))
		{
			for (int s = 6 * 3600; s < 10 * 3600; s += 20)
			{
				double dP = 1520.0 + 0.6 * Math.sin(2 * Math.PI * s / 7200.0) + 0.05 * random.nextGaussian();
				for (double[] ev : EVENTS)
				{
					double dAfter = s - ((ev[0] - 6) * 3600 + ev[1] * 60);
					if (dAfter >= 0) dP += 0.4 * ev[2] * Math.exp(-dAfter / 600.0);
				}
				out.printf(Locale.US, "01-05-2016 %02d:%02d:%02d,%.1f,%.3f%n",
					s / 3600, (s / 60) % 60, s % 60, 71.5 + 0.1 * random.nextGaussian(), dP);
			}
		}
	}

	/**
	 * Ten minutes of wave around the event: noise, then a decaying 5 Hz train that starts at the
	 * event time, written in 4096-byte Steim1 records with blockette 1000.
	 */
	static void writeWave(int iHour, int iMinute, double dMag, String[] sensor, int iChannel) throws Exception
	{
		Random random = new Random(iHour * 100 + iChannel * 10 + sensor[0].hashCode());
		int[] samples = new int[(int) (600 * RATE)];
		for (int i = 0; i < samples.length; i++)
		{
			double t = i / RATE - 300.0;
			double d = 30 * random.nextGaussian();
			if (t >= 0) d += 400 * dMag * Math.exp(-t / 20.0) * Math.sin(2 * Math.PI * 5.0 * t + iChannel);
			samples[i] = (int) Math.round(d);
		}

		String sName = String.format("%s/miniseed/2016.5.%02d.00.00.%s.1.%d.m", DIR, iHour, sensor[0], iChannel + 1);
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(sName)))
		{
			int iDone = 0;
			int iSeq = 1;
			while (iDone < samples.length)
			{
				SteimFrameBlock block = Steim1.encode(samples, 63, iDone == 0 ? 0 : samples[iDone - 1], iDone);
				// Start of this record in tenths of a millisecond after the wave's start.
				long lTenth = Math.round(iDone / RATE * 10000.0);
				long lSec = (iMinute - 5) * 60L + lTenth / 10000;
				DataHeader header = new DataHeader(iSeq++, 'D', false);
				header.setStationIdentifier(sensor[1]);
				header.setLocationIdentifier("");
				header.setChannelIdentifier(CHANNELS[iChannel]);
				header.setNetworkCode("VX");
				header.setStartBtime(new Btime(2016, 5, iHour, (int) (lSec / 60), (int) (lSec % 60), (int) (lTenth % 10000)));
				header.setNumSamples((short) block.getNumSamples());
				header.setSampleRate(RATE);
				DataRecord record = new DataRecord(header);
				Blockette1000 b1000 = new Blockette1000();
				b1000.setEncodingFormat((byte) 10);
				b1000.setWordOrder(Blockette1000.SEED_BIG_ENDIAN);
				b1000.setDataRecordLength((byte) 12);
				record.addBlockette(b1000);
				record.setData(block.getEncodedData());
				record.write(out);
				iDone += block.getNumSamples();
			}
		}
	}
}
