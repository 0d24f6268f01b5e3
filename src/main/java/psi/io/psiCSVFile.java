package psi.io;

import cmn.cmnString;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

import seismic.seisStruct;

import util.utilFileIO;

/**
* A basic implimentation to open a data file and parse out a simple set of values
*/  
public class psiCSVFile	{	   


	private utilFileIO			pFILE 			= null ;		

	private String				sLine1			= "" ;
	private String				sLine2			= "" ;
	private seisStruct			stData			= null ;
	private int					iRows			= 0 ;
	private int					iColumns 		= 0 ;
	/**
	 * Parses the first column of each data row; the parsing uses the default time zone.
	 */
	private SimpleDateFormat 	dfm 			= new java.text.SimpleDateFormat ("MM-dd-yyyy HH:mm:ss") ;		
	private long				ltime			= 0 ;
	private int					iTime			= 0 ;
	private int					iMag			= 0 ;
	
	private int					iError			= 0 ;
	private String				sError			= new String ("") ;


	public psiCSVFile () {
	}

	/**
	 * Opens a file
	 *
	 * @param iAccess file access mode
	 * @param sName file name
	 * @param sPath file path
	 *
	 */
	public void Open (int iAccess, String sName, String sPath)	{
		
		pFILE = new utilFileIO () ;
		pFILE.Open (iAccess, utilFileIO.READ, sName, sPath);
		iError = pFILE.getErrorID () ;
		sError = pFILE.getError () ;

	}

	/**
	 * Closes the file
	 *
	 */
	public void Close()	{

		pFILE.Close() ;
	}


	/**
	 * Releases the file and the stored strings
	 *
	 */
	public void delete () {

		sLine1 		= null ;
		sLine2 		= null ;
		sError		= null ;
		
		if (pFILE != null)
		pFILE.delete () ;
		
		pFILE = null ;
	}

	/**
	 * Reads the file, keeping the first two lines and counting the rows
	 *
	 */
	public void get2Rows () {
	
		int iLine 				= 0 ;
		String sLine 			= "" ;		
		StringTokenizer tokens	= null ;
		
		if (iError == utilFileIO.NOERROR) {
			//while read line is not end of file" then ....
			while (! pFILE.Next ().equals("EOF")) {
				iError = pFILE.getErrorID () ;
				sError = pFILE.getError () ;
				
				sLine = pFILE.getString () ;
				
				// Keep the first line and its column count, and the second line
				if (iLine == 0) {
					sLine1 = new String (sLine) ;
					tokens = new StringTokenizer (sLine, ",");
					// The column count comes from the first line only; parseRow recounts it for
					// each row.
					iColumns = tokens.countTokens () ;
				}
				if (iLine == 1)
					sLine2 = new String (sLine) ;
				
				iLine += 1 ;
				iRows += 1 ;
			//Increase the line number by 1 and go back up to the "while read line" statement
			}
		}
	}
	
	/**
	 * Parse the file into the data structure, finding the start and end time and the
	 * minumum and maximum value.
	 * 
	 * @param iStart the first line (counted from 1) to parse
	 *
	 */
	public void getData (int iStart) {
	
		int iLine 				= 1 ;
		int m					= 0 ;
		String sLine 			= "" ;
		
		stData = new seisStruct () ;
		iTime = 0 ;
		iMag = 0 ;
		if (iRows > 0) {
			stData.iRows = iRows ;
		
			// Arrays are sized from the row count taken by get2Rows, so get2Rows must run first;
			// with iRows still 0 they stay unallocated and parseRow writes nothing.
			stData.ts = new Timestamp[iRows] ;
			stData.data = new double [iRows] ;
		}
			
		if (iError == utilFileIO.NOERROR) {
			//while read line is not end of file" then ....
			while (! pFILE.Next ().equals("EOF")) {
				iError = pFILE.getErrorID () ;
				sError = pFILE.getError () ;
				if (iError == utilFileIO.NOERROR) {

					// iStart counts from 1, so iStart = 2 skips a header line and the first data
					// row lands at index 0; each stored row is one slot short of iRows, leaving
					// the last slot unused.
					if (iLine >= iStart) {

						sLine = pFILE.getString () ;

						// Parse this record up
						// The other data is on this line
						stData = parseRow (m, sLine, stData) ;
						m += 1 ;

						sLine = "" ;
					}
					iLine += 1 ;
				}
			}
		}
	}
		
	

	/**
	* parses line and sets minimum and maximum values at certain positions.
	*
	 *  Returns the data structure that is passed in, filled with this line. 
	 *
	 */
	private seisStruct parseRow (int iLine, String sLine, seisStruct st) {
	
		
		if (iLine == 10)
			System.out.println (iRows + " " + iLine + " " + sLine) ;
			
		// only parse when the file has rows
		if (iRows > 0) {
			// Tabs become spaces so that trim removes them from each comma separated field. Empty
			// fields are kept, so each value stays in its column.
			String t = new String (sLine.replace('\t',' ')) ;
			String fields[] = t.split (",", -1) ;
			iColumns = fields.length ;
			
			for (int n=0; n < iColumns; n++) {
				String m = fields [n] ;
				String s1 = new String (m.trim()) ;
			
				// Set the start and end times
				if (n == 0) {
					try {
						// The first column must read like 03-15-2020 14:05:09; a row that fails to
						// parse leaves its Timestamp null and is left out of the start and end
						// times.
						ltime = dfm.parse (s1).getTime() ;
						st.ts [iLine] = new Timestamp (ltime) ;
					} 
					catch(ParseException e){
						e.printStackTrace();
					}
				
					// Set the start time to the first time loaded
					// Set the end time to the last time loaded
					// To keep it simple it does not sort the times so it must be moving forward in time.
					if (st.ts[iLine] != null) {
						// iTime and iMag are reset by each getData, so every new structure gets its
						// own start and minimum and maximum.
						if (iTime == 0) {
							st.tsStart = new Timestamp (st.ts[iLine].getTime()) ;
							st.tsEnd = new Timestamp (st.ts[iLine].getTime()) ;
							iTime = 1 ;
						}
						else {
							st.tsEnd = new Timestamp (st.ts[iLine].getTime()) ;
						}
					}
				}

				if (n == 2) {
					st.data [iLine] = 0 ;
					if (cmnString.isNumeric (s1))
							st.data [iLine] = cmnString.stringToDouble (s1) ;
							
					// Zero, negative and non-numeric values in the third column are stored as
					// given or as 0 but never move the minimum or maximum.
					if (st.data [iLine] > 0) {
							
						// Set the minimum and maximum value for the this event if the count not empty
						if (iMag == 0)	{
							st.dMinimum = st.data [iLine] ;
							st.dMaximum = st.data [iLine] ;
							iMag +=1 ;						
						}
						if (st.dMinimum > st.data [iLine])
							st.dMinimum = st.data [iLine] ;
	
						if (st.dMaximum < st.data [iLine])
							st.dMaximum = st.data [iLine] ;
					}
				}
			}
		}
		return st ;
	}

	public String getLine1 () {
		return sLine1 ;
	}

	public String getLine2 () {
		return sLine2 ;
	}
	
	public seisStruct getData () {
		return stData ;
	}	

	public int getErrorID	() {
		return iError ;
	}
	public String getError ()	{
		return sError ;
	}


}
