package quake.io;

import cmn.cmnString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import quake.quakeDataListStruct;
import quake.quakeDataStruct;

/**
 * <p>Description: Reads seismic event .xml files</p>
 */
public class ReadQuakeXMLFile extends DefaultHandler
{
	// Type of parse to perform
	public static final int FILE		= 0;
	public static final int URL			= 1;
	public static final int SERVER		= 2;
	public static final int SERVER_ZIP	= 3;
	private int iType					= FILE;

	private int iRows 					= 0;					// Total rows
	private int iCount 					= -1;					// Used to loop between XML tags
    private int iComments				= 0;

	// Tag Names
	public static final String ROOTNAME	= "sensors";			// Root name

	public static final String RECORDS	= "records";			// Total records
	public static final String DATA		= "data";				// data

	// Seismic XML tags
	public static final String ROW		= "row";
	public static final String KID		= "KID";
	public static final String UTC		= "date_str";
	public static final String CENTRAL	= "central";
	public static final String LAT		= "lat";
	public static final String LONG		= "long";
	public static final String DEPTH	= "depth";
	public static final String MAG		= "mag";				// Magnitude
	public static final String MAGTYPE	= "magtype";			// Magnitude type
	public static final String STATE	= "state";				// State
	public static final String SOURCE	= "source";				// Data Source
	public static final String MAG_LCL	= "mag_local";
	public static final String MAG_MNT	= "mag_moment";

	private quakeDataListStruct stData	= new quakeDataListStruct();

	private int iError					= 0;					// Error Code
	private String sError				= "";

	/**
	 * Default Constructer.  Param will be a file.
	 */
	public ReadQuakeXMLFile()
	{
		iType = FILE;
	}

	public ReadQuakeXMLFile( int iType )
	{
		this.iType = iType;
	}

	/**
	 * Main processing
	 * @param sFileURL The name of the xml file to process.
	 * @return Returns a quakeDataListStruct type
	 */
	public quakeDataListStruct Process( String sFileURL )
	{
		Read( sFileURL );
		// Each row tag raised iCount from -1, so the last row index becomes a count: three rows
		// leave iCount at 2, which becomes 3. The min with iRows caps it when there are more rows
		// than the records attribute declared. With no rows, the count is 0.
		iCount++;
		stData.iCount = Math.min( iCount, iRows );
		return stData;
	}

	public void Read( String sFileURL )
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Not validating, so a document without a DOCTYPE is read and no external DTD is loaded.
		factory.setValidating(false);

		// Do not resolve external entities or load external DTDs; a parser that can't be set so
		// is not used.
		try
		{
			// If the parser rejects any of these features, Read returns without parsing.
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return;
		}

		try
		{
			SAXParser saxParser = factory.newSAXParser();

	  		// Any iType other than FILE, URL or SERVER is read as gzip from the server.
	  		if( iType == FILE )
			   	saxParser.parse( new File(sFileURL), this );

		  	// String, parse as URL.
	  		else if( iType == URL )
	  		{
				try
   				{
				   // The string is taken as a system id, and the parser opens it itself.
				   saxParser.parse( new InputSource(sFileURL), this );
		   		}
		   		catch( Exception e )
		   		{
		      		System.err.println( "ReadQuakeXMLFile.Read() " + e );
		      		e.printStackTrace();
		   		}
			}

	  		else if( iType == SERVER )
	  		{
				try
		   		{
			   		// Turn the String into a java.net.URL
			   		URL url = new URL( sFileURL );
			   		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			   		// The request is sent as POST, and nothing is written to its body.
			   		conn.setDoOutput(true);
			   		conn.setDoInput(true);
			   		conn.setRequestMethod("POST");
			   		InputStream is = conn.getInputStream();
			   		saxParser.parse( new InputSource(is), this );
		   			// If parse throws, the stream is not closed and the connection is not
		   			// disconnected.
		   			is.close();
		   			conn.disconnect();
		   		}
		   		catch( Exception e )
		   		{
		      		System.err.println( "ReadQuakeXMLFile.Read() " + e );
		      		e.printStackTrace();
		   		}
			}

	   		// Must be the SERVER_ZIP
	   		else
	   		{
				try
		   		{
			   		// Turn the String into a java.net.URL
			   		URL url = new URL( sFileURL );
			   		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			   		conn.setDoOutput(true);
			   		conn.setDoInput(true);
			   		conn.setRequestMethod("POST");
			   		// The response must be gzip data. Otherwise the stream throws an IOException,
			   		// which is caught below.
			   		GZIPInputStream is = new GZIPInputStream( conn.getInputStream() );
			   		saxParser.parse( new InputSource(is), this );
		   			is.close();
		   			conn.disconnect();
		   		}
		   		catch( Exception e )
		   		{
		      		// This branch prints only the exception, without a stack trace.
		      		System.err.println( e );
			   	}
			}
		}
		catch( SAXParseException spe )
		{
			// Error generated by the parser
			System.out.println( "\n** Parsing error, line " + spe.getLineNumber() + ", uri " + spe.getSystemId() );
			System.out.println("   " + spe.getMessage() );

			// Use the contained exception, if any
			Exception x = spe;
			if( spe.getException() != null )
				x = spe.getException();
			x.printStackTrace();
		}

		catch( SAXException sxe )
		{
			// Error generated by this application
			// (or a parser-initialization error)
			Exception x = sxe;
			if( sxe.getException() != null )
				x = sxe.getException();
			x.printStackTrace();
		}
		catch( ParserConfigurationException pce )
		{
			// Parser with specified options can't be built
			pce.printStackTrace();
		}
		catch( IOException ioe )
		{
			// I/O error
			ioe.printStackTrace();
		}
	}

	public void setDocumentLocator( Locator locator )
	{
	}

	public void startDocument() throws SAXException
	{
	}

	public void endDocument() throws SAXException
	{
	}

	/*
	 * Reads the tags and selects the proper data to pull out.
	 *
	 * @param namespaceUri a SAX parameter
	 * @param name a SAX parameter
	 * @param qName a SAX parameter
	 * @param attributes the data attached to the attribute tag
	 */
	public void startElement( String namespaceUri, String name, String qName,
							  Attributes attributes ) throws SAXException
	{
		// Get local name
		String eName = name;
		// The local name is empty when the parser is not namespace aware, which is the factory
		// default, so qName is used.
		if( "".equals(eName) )
			eName = qName;

		// A row tag starts another data set.
		if( eName.equals(ROW) )
		{
			iCount++;
			// Rows past the declared records count are dropped. So is every row before the records
			// attribute is read, because iRows is still 0 then.
			if( (iCount>-1) && (iCount<iRows) )
				stData.stItem[iCount] = new quakeDataStruct();
		}

		if( attributes != null )
		{
			// Read each attribute from the XML file
			for( int i=0 ; i<attributes.getLength() ; i++ )
			{
				// Store values
				String aName = attributes.getLocalName(i);	// Attr name
				if( "".equals(aName) )
					aName = attributes.getQName(i);

				// This is the data the tag contains
				String sData = removeExcess( new String(attributes.getValue(i)) );

				// Records
				if( aName.equals(RECORDS) )
				{
					// The records attribute sizes the item array, and a negative count becomes 0.
					// A second records attribute reallocates the array and discards rows already
					// stored.
					iRows = cmnString.stringToInt( sData.trim() );
					if( iRows < 0 )
						iRows = 0;
					stData.stItem = new quakeDataStruct[iRows];
				}

				// Actual data
				if( (iCount>-1) && (iCount<iRows) )
					stData.stItem[iCount] = ParseData( aName, sData.trim(),
													   stData.stItem[iCount] );

			}
		}
	}

	/*
	 *  end element
	 *
	 * @param namespaceUri a SAX parameter
	 * @param name a SAX parameter
	 * @param qName a SAX parameter
	 */
	public void endElement( String namespaceUri, String name, String qName )
			throws SAXException
	{
	}

    public void characters( char buf[], int offset, int len )
    		throws SAXException
    {
    	// tabs, carriage returns, spaces.
    }

    /**
     * ignorableWhitespace
     *
     * @param buf char[]
     * @param offset int
     * @param len int
     * @exception SAXException SAX error.
     */
    public void ignorableWhitespace( char buf[], int offset, int len )
    		throws SAXException
    {
    }

    /**
     * <P>Receive notification of a processing instruction.
     * </p>
     * @param target The processing instruction target.
     * @param data The processing instruction data, or null
     *        if none was supplied.
     * @exception SAXException SAX error.
     */
    public void processingInstruction( String target, String data )
    		throws SAXException
    {
    }

	/**
     * <p>Recoverable parser error; rethrown to stop the parse.</p>
     * @exception SAXParseException Always thrown with the given error.
     */
   	public void error( SAXParseException x ) throws SAXParseException
	{
		// Rethrowing makes a recoverable error end the parse; it is reported in Read's
		// SAXParseException handler.
		throw x;
	}

    /**
     * Warning
     *
     * @param x SAXParseException
     * @exception SAXParseException SAX error.
     */
    public void warning( SAXParseException x )
    		throws SAXParseException
    {
		System.out.println( "** Warning, line " + x.getLineNumber() + ", uri " + x.getSystemId() );
		System.out.println("   " + x.getMessage() );
    }

  	/**
   	 * Collapse each run of spaces into a single space and drop a
   	 * leading space.
   	 *
   	 * @param sString The String to process
   	 * @return The cleaned String.
   	 */
   	private String removeExcess( String sString )
   	{
   		// For example, "  a   b " becomes "a b ". The single trailing space is kept, and callers
   		// trim it.
   		char buff = ' ';
		String sRet = new String( "" );
		char[] chBuff = sString.toCharArray();

		for( int i=0 ; i<chBuff.length ; i++ )
		{
			if( i==0 )
				buff = chBuff[i];

			if( buff != ' ' )
	   			sRet = new String( sRet + chBuff[i] );
   			else if( (buff == ' ') && (chBuff[i] != ' ') )
   	   			sRet = new String( sRet + chBuff[i] );

			buff = chBuff[i];
   		}
   		return sRet;
   	}

   	/**
   	 * Fills data from XML file into quakeDataStruct type.
   	 */
   	private quakeDataStruct ParseData( String name, String value,
											quakeDataStruct data )
   	{
   		// KEY Value
   		if( name.equals(KID) )
   			data.sKEY = new String( value );

		// UTC
		if( name.equals(UTC) )
	   		data.sUTC = new String( value );

		// Central Time
		if( name.equals(CENTRAL) )
	   		data.sCentral = new String( value );

		// Latitude
		if( name.equals(LAT) )
		{
			// A non-numeric value leaves the field unchanged.
			if( cmnString.isNumeric(value) )
	   	   		data.dLatitude = cmnString.stringToDouble( value );
		}

		// Longitude
		if( name.equals(LONG) )
		{
			if( cmnString.isNumeric(value) )
		   		data.dLongitude = cmnString.stringToDouble( value );
		}

		// Depth
		if( name.equals(DEPTH) )
		{
			if( cmnString.isNumeric(value) )
				data.depth = cmnString.stringToDouble( value );
		}

		// Magnitude
		if( name.equals(MAG) )
		{
			if( cmnString.isNumeric(value) )
				data.dMagnitude = cmnString.stringToDouble( value );
		}

		// Local Magnitude
		if( name.equals(MAG_LCL) )
		{
			if( cmnString.isNumeric(value) )
			{
				data.dMagnitude = cmnString.stringToDouble( value );
				data.sMagType = new String( "ml" );
			}
		}

		// Moment Magnitude
		if( name.equals(MAG_MNT) )
		{
			if( cmnString.isNumeric(value) )
			{
				data.dMagnitude = cmnString.stringToDouble( value );
				data.sMagType = new String( "mm" );
			}
		}

		// Magnitude Type
		if( name.equals(MAGTYPE) )
	   		data.sMagType = new String( value );

		// State
		if( name.equals(STATE) )
	   		data.state = new String( value );

		// Source
		if( name.equals(SOURCE) )
	   		data.source = new String( value );

   		return data;
   	}

	/**
	 * Get the error code.  0 = no error.
	 */
	public int GetErrorID()
	{
		return iError;
	}

	/**
	 * Get the string version of the error code.
	 */
	public String GetError()
	{
		return sError;
	}
}
