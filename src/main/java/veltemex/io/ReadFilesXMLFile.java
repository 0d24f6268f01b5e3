/*
 * Reads a list of file descriptors from XML with a SAX parser, taking it from a local file, a URL,
 * or the body of a POST response that may be gzip-compressed. Process resets the item count, calls
 * Read, and returns the list the callbacks have filled. startElement sizes the item array from a
 * "records" attribute, advances a counter on each "data" element, and hands that element's
 * attributes to ParseData. Parse, I/O and "error"-attribute problems are kept in iError and
 * sError, read afterwards through GetErrorID and GetError.
 */
package veltemex.io;

import cmn.cmnString;

import veltemex.veltemexFilesListStruct;
import veltemex.veltemexFilesStruct;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

/**
 * SAX handler that turns a "files" XML document into an veltemexFilesListStruct; each "data"
 * element becomes one item and its attributes fill that item's fields.
 */
public class ReadFilesXMLFile extends DefaultHandler{

	  
	  // **********************************************************************************************	  
	  
		public static final int FILE = 0;
		/**
		 * Source modes checked in Read; any value other than FILE, URL or SERVER takes the gzip
		 * server branch.
		 */
		public static final int URL = 1;
		public static final int SERVER = 2;
		public static final int SERVER_ZIP = 3;
	      /**
	       * Values held in iError and returned by GetErrorID.
	       */
	      public static final int NOERROR = 0;
	      public static final int ERROR = -1;

		  /**
		   * Element and attribute names matched by exact, case-sensitive comparison in
		   * startElement and ParseData.
		   */
		  public static final String ROOTNAME = "files";
		  public static final String RECORDS = "records";
		  public static final String DATA = "data";
		  public static final String KID = "kid";
		  public static final String ERROR_VAL = "error";
		  public static final String USER_KID = "user";
		  public static final String HEADER_KID = "header";
		  public static final String YEAR = "year";
		  public static final String DAY = "day";
		  public static final String DATA_TYPE = "type";
		  public static final String FILE_TYPE = "file";
		  public static final String URL_PATH = "url";
		  public static final String PATH = "path";
		  public static final String FILENAME = "filename";
		  public static final String UTC_HRS = "hrs_utc";
		  public static final String START = "start";
		  public static final String END = "end";
		  /**
		   * Each of these flags is set to 1 only when the attribute value is exactly "YES"; any
		   * other value leaves it untouched.
		   */
		  public static final String WK01 = "wk01";
		  public static final String WK02 = "wk02";
		  public static final String WK03 = "wk03";
		  public static final String WK04 = "wk04";
		  public static final String WK05 = "wk05";
		  public static final String WK06 = "wk06";
		  public static final String WK07 = "wk07";
		  public static final String WK08 = "wk08";
		  public static final String WK09 = "wk09";
		  public static final String WK10 = "wk10";
		  public static final String WK11 = "wk11";
		  public static final String WK12 = "wk12";
		  public static final String WK13 = "wk13";
		  public static final String WK14 = "wk14";
		  public static final String WK15 = "wk15";
	 
	  // **********************************************************************************************

	  private int iError = NOERROR;
	  /**
	   * Message of the last recorded problem; empty when none was seen.
	   */
	  private String sError = new String("");
	  private int iType = FILE;
	  /**
	   * Item count taken from the "records" attribute; data elements at index iRows or beyond are
	   * ignored.
	   */
	  private int iRows = 0;
	  /**
	   * Index of the current data element, -1 before the first one; Process does not reset it or
	   * iRows, so they carry over between calls on one instance.
	   */
	  private int iCount = -1;
	  /**
	   * Returned by Process and filled in place by the SAX callbacks.
	   */
	  private veltemexFilesListStruct stList = new veltemexFilesListStruct();

	  
	  /**
	   * Reads from a local file path.
	   */
	  public ReadFilesXMLFile(){
	    super();

	    iType = FILE;
	  }
	  
	  /**
	   * iInput picks the source mode, one of FILE, URL, SERVER or SERVER_ZIP.
	   */
	  public ReadFilesXMLFile(int iInput){
	    super();

	    iType = iInput;
	  }
	  
	  /**
	   * Sets the count to 0 before reading, so an input without a "records" attribute yields a
	   * list with no items.
	   */
	  public veltemexFilesListStruct Process(String sInput){
		
		stList.iCount = 0;
		
		Read(sInput);
	    
	    return stList;
	  }

	  /**
	   * Parses sInput with this object as handler, treating it as a file path, a URL or a server
	   * address according to iType; results land in stList, iError and sError, and no exception
	   * leaves the method.
	   */
	  public void Read(String sInput){
	    SAXParserFactory spf = SAXParserFactory.newInstance();
	    // Not validating, so a document without a DOCTYPE is read and no external DTD is loaded.
	    spf.setValidating(false);

	    // Do not resolve external general entities
	    try
	    {
	      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    }
	    catch (Exception e)
	    {
	      // Feature not supported by this parser
	    }

	    // Do not resolve external parameter entities
	    try
	    {
	      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    }
	    catch (Exception e)
	    {
	      // Feature not supported by this parser
	    }

	    // Do not load external DTDs
	    try
	    {
	      spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    }
	    catch (Exception e)
	    {
	      // Feature not supported by this parser
	    }

	    // Also turns off XInclude so included documents are not fetched.
	    spf.setXIncludeAware(false);

	    SAXParser saxParser;
	    
	    try
	    {
	      saxParser = spf.newSAXParser();
	      
	      // In this mode parse errors reach the SAXParseException and IOException handlers below,
	      // which set iError.
	      if(iType == FILE){
	        saxParser.parse( new File(sInput), this );
	      }
	      else if(iType == URL){
	          try
	          {
	              // Exceptions in the URL and server modes are printed and set iError here; only
	              // the FILE mode reaches the handlers below.
	              saxParser.parse( new InputSource(sInput), this );
	          }
	          catch (Exception e)
	          {
	              System.err.println(e);
	              iError = ERROR;
	              sError = new String(e.toString());
	          }
	      }
	      else if(iType == SERVER){
	          try
	          {
	        	  
	        	// Sends a POST with no body and parses the response stream as XML.
	        	HttpURLConnection conn = (HttpURLConnection) new URL(sInput).openConnection();
	   	        conn.setDoOutput(true);
	   	        conn.setDoInput(true);
	   	        conn.setRequestMethod("POST");
	   	        InputStream in = conn.getInputStream();
	   	        
	        	
	            saxParser.parse( new InputSource(in), this );

	            // Reached only when parsing succeeds; on an exception the stream and connection
	            // are left to the catch block, which does not close them.
	            in.close();
	            
	            conn.disconnect();
	          }
	          catch (Exception e)
	          {
	              System.err.println(e);
	              iError = ERROR;
	              sError = new String(e.toString());
	          }
	      }
	      else{
	          try
	          {
	        	  
	        	HttpURLConnection conn = (HttpURLConnection) new URL(sInput).openConnection();
	   	        conn.setDoOutput(true);
	   	        conn.setDoInput(true);
	   	        conn.setRequestMethod("POST");
	   	        // The response must be gzip data, or the GZIPInputStream constructor throws an
	   	        // IOException that the catch below records.
	   	        GZIPInputStream in = new GZIPInputStream(conn.getInputStream());
	        	
	            saxParser.parse( new InputSource(in), this );
	            
	            in.close();
	            
	            conn.disconnect();
	          }
	          catch (Exception e)
	          {
	              System.err.println(e);
	              iError = ERROR;
	              sError = new String(e.toString());
	          }
	      }
	      
	    }
	    catch (SAXParseException spe)
	    {
	      // Error generated by the parser
	      iError = ERROR;
	      // Built from the parser's position and message so GetError can report where parsing
	      // stopped.
	      sError = new String("\n** Parsing error, line "
	              + spe.getLineNumber( ) + ", uri "
	              + spe.getSystemId( ) + "\n" + spe.getMessage( )
	              );
	      
	      System.out.println(sError);

	      // Use the contained exception, if any
	      Exception  x = spe;
	      if (spe.getException( ) != null)
	              x = spe.getException( );
	      x.printStackTrace( );
	    }
	    catch (SAXException sxe)
	    {
	      // Error generated by this application
	      // (or a parser-initialization error)
	      Exception  x = sxe;
	      // Only the stack trace is printed here; iError and sError keep their earlier values.
	      if (sxe.getException( ) != null)
	              x = sxe.getException( );
	      x.printStackTrace( );
	    }
	    catch (ParserConfigurationException pce)
	    {
	      // Parser with specified options can't be built
	      pce.printStackTrace( );
	    }
	    catch (IOException ioe)
	    {
	      // I/O error
	      iError = ERROR;
	      sError = new String(ioe.toString());
	      ioe.printStackTrace( );
	    }    
	  }
	  
	  public void setDocumentLocator(Locator locator)
	  {
	    // No processing
	  }

	  public void startDocument() throws SAXException
	  {
	    // No processing
	  }

	  public void endDocument() throws SAXException
	  {
	    // No processing
	  }

	  public void startElement(
	    String namespaceURI,
	    String sName, // simple name (localName) 
	    String qName, // qualified name 
	    Attributes attrs)
	  throws SAXException
	  {
	    // Get the element name (may be qualified or not) 
	    String eName = sName; // element name 
	    // The default SAXParserFactory is not namespace-aware, so the local name is usually empty
	    // and the qualified name is used.
	    if ("".equals(eName))
	    {
	      eName = qName; 
	    }
	          
	    if(eName.equals(DATA)){
	      iCount++;
	      // The array exists only if a records attribute with a positive count came earlier, so
	      // records must be read before the first data element.
	      if(iCount < iRows) stList.stItem[iCount] = new veltemexFilesStruct();
	    }
	    
	    // Get each attributes (name and value) in this element.
	    if (attrs != null)
	    {

	      String aName;
	      String aValue ;
	      
	      for (int i = 0; i < attrs.getLength(); i++)
	      {
	        aName = attrs.getLocalName(i); // Attr name
	        if ("".equals(aName))
	        {
	          aName = attrs.getQName(i);
	        }

	        // Runs of spaces are collapsed before the value is trimmed and parsed.
	        aValue = removeExcess(new String(attrs.getValue(i)));
	        
	        if(aName.equals(RECORDS)){
	          // Any element may carry this attribute; a later one replaces the array and drops
	          // items already read.
	          iRows = cmnString.stringToInt(aValue.trim());
	          
	          stList.iCount = iRows;
	          
	          // A zero or negative count leaves stItem unallocated, and the range check below then
	          // keeps every data element out.
	          if(iRows > 0){
	            stList.stItem = new veltemexFilesStruct[iRows];
	          }
	          
	        }
	        
	        // Attributes outside a data element, or on one past the records count, are skipped,
	        // including an "error" attribute on the root.
	        if(iCount > -1 && iCount < iRows){
	          stList.stItem[iCount] = ParseData(aName, aValue.trim(), stList.stItem[iCount]);
	        }
	        

	      }
	    }
	  }

	  public void endElement(String namespaceURI,
	    String sName, // simple name 
	    String qName  // qualified name
	  )
	  throws SAXException
	  {
	    // No processing
	  }

	  public void characters(char[] buf, int offset, int len)
	  throws SAXException
	  {
	    // No processing
	  }

	  public void ignorableWhitespace(char[] buf, int offset, int len)
	  throws SAXException
	  {
	    // No processing
	  }

	  public void processingInstruction(String target, String data)
	  throws SAXException
	  {
	  }

	  /**
	   * Rethrowing makes recoverable errors stop the parse like fatal ones, and in FILE mode they
	   * are recorded by Read's SAXParseException handler.
	   */
	  public void error(SAXParseException e)
	  throws SAXParseException
	  {
	    // Rethrowing makes recoverable errors stop the parse like fatal ones.
	    throw e;
	  }
	  
	  /**
	   * Unlike error, parsing continues; only the last warning's message is kept in sError.
	   */
	  public void warning(SAXParseException spe)
	  throws SAXParseException
	  {
	      // Error generated by the parser
	      iError = ERROR;
	      sError = new String("** Warning, line "
	              + spe.getLineNumber( ) + ", uri "
	              + spe.getSystemId( ) + "\n" + spe.getMessage( )
	              );
	  }

	  /**
	   * Removes every leading space and shortens each inner or trailing run of spaces to one, so "
	   * a   b " becomes "a b ".
	   */
	  private String removeExcess(String sInput){
		    String sOutput = new String("");
		    char cCheck = ' ';
		    char[] cChar;

		    cChar = sInput.toCharArray();
		    
		    for(int i = 0; i < cChar.length; i++){
		      if(i == 0) cCheck = cChar[i];
		      
		      if(cCheck != ' '){
		        sOutput = new String(sOutput + cChar[i]);
		      }
		      else if(cCheck == ' ' && cChar[i] != ' '){
		        sOutput = new String(sOutput + cChar[i]);
		      }
		          
		      cCheck = cChar[i];
		    }
		    
		    return sOutput;
		  }
	  
	  /**
	   * Sets the field of stItem that matches aName and returns the same object; an unknown name
	   * changes nothing.
	   */
	  private veltemexFilesStruct ParseData(String aName, String sFull, veltemexFilesStruct stItem){
		    // Parsed in the JVM's default time zone, with no fraction of a second.
		    SimpleDateFormat dateFormatSHORT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    long dd =0;
		    
		    if(aName.equals(KID)){
		      stItem.sKEY = new String(sFull);
		    }
		    
		    if(aName.equals(USER_KID)){
		      stItem.sUser = new String(sFull);
		    }
		    
		    if(aName.equals(HEADER_KID)){
		      stItem.sHeader = new String(sFull);
		    }
		    if(aName.equals(DATA_TYPE)){
			      stItem.sType = new String(sFull);
			}		    
		    if(aName.equals(FILE_TYPE)){
			      stItem.sFile = new String(sFull);
		    }		    
		    if(aName.equals(URL_PATH)){
			      stItem.sURL = new String(sFull);
		    }		    
		    if(aName.equals(PATH)){
			      stItem.sPath = new String(sFull);
		    }
		    if(aName.equals(FILENAME)){
			      stItem.sFilename = new String(sFull);
		    }		    		    		    
		    if(aName.equals(YEAR)){
			    // Non-numeric values leave the field at its earlier value.
			    if(cmnString.isNumeric(sFull)){
				      stItem.iYear= cmnString.stringToInt(sFull);
			    }
		    }		    		    		    
		    if(aName.equals(DAY)){
			    if(cmnString.isNumeric(sFull)){
				      stItem.iDay= cmnString.stringToInt(sFull);
			    }
		    }
		    if(aName.equals(UTC_HRS)){
			    if(cmnString.isNumeric(sFull)){
				      stItem.iUTC_hrs= cmnString.stringToInt(sFull);
			    }
		    }
		    if(aName.equals(START)){
		    	try {
		    		
		    		dd = dateFormatSHORT.parse(sFull).getTime();
		    		
		    		stItem.tsStart = new java.sql.Timestamp(dd);
				    
				    // An item with only a start time gets an end equal to its start; a later end
				    // attribute replaces it, but an end read before the start is kept.
				    if(stItem.tsEnd == null) stItem.tsEnd = new Timestamp(dd);

				} catch (ParseException e) {
					e.printStackTrace();
				} 	      
		    }
			if(aName.equals(END)){
		    	try {
		    		
		    		dd = dateFormatSHORT.parse(sFull).getTime();
				    
				    stItem.tsEnd = new Timestamp(dd);

				} catch (ParseException e) {
					e.printStackTrace();
				} 	      
		    }
			if(aName.equals(WK01)){
			      if(sFull.equals("YES")) stItem.wk01 = 1;
		    }
			if(aName.equals(WK02)){
			      if(sFull.equals("YES")) stItem.wk02 = 1;
		    }
			if(aName.equals(WK03)){
			      if(sFull.equals("YES")) stItem.wk03 = 1;
		    }
			if(aName.equals(WK04)){
			      if(sFull.equals("YES")) stItem.wk04 = 1;
		    }
			if(aName.equals(WK05)){
			      if(sFull.equals("YES")) stItem.wk05 = 1;
		    }
			if(aName.equals(WK06)){
			      if(sFull.equals("YES")) stItem.wk06 = 1;
		    }
			if(aName.equals(WK07)){
			      if(sFull.equals("YES")) stItem.wk07 = 1;
		    }
			if(aName.equals(WK08)){
			      if(sFull.equals("YES")) stItem.wk08 = 1;
		    }
			if(aName.equals(WK09)){
			      if(sFull.equals("YES")) stItem.wk09 = 1;
		    }
			if(aName.equals(WK10)){
			      if(sFull.equals("YES")) stItem.wk10 = 1;
		    }
			if(aName.equals(WK11)){
			      if(sFull.equals("YES")) stItem.wk11 = 1;
		    }
			if(aName.equals(WK12)){
			      if(sFull.equals("YES")) stItem.wk12 = 1;
		    }
			if(aName.equals(WK13)){
			      if(sFull.equals("YES")) stItem.wk13 = 1;
		    }
			if(aName.equals(WK14)){
			      if(sFull.equals("YES")) stItem.wk14 = 1;
		    }
			if(aName.equals(WK15)){
			      if(sFull.equals("YES")) stItem.wk15 = 1;
		    }		    		    		    		
		    if(aName.equals(ERROR_VAL)){
		      // An empty value clears sError and leaves iError as it was.
		      if(sFull.length() > 0) iError = ERROR;
			  sError = new String(sFull);
		    }		    
		    
		    return stItem;
		  }
	  

	    /**
	     * Returns ERROR when any step recorded a problem, otherwise NOERROR.
	     */
	    public int GetErrorID() { 
	        return iError; 
	       } 
	        
	       /**
	        * Returns the last message recorded, or an empty string.
	        */
	       public String GetError() { 
	        return sError; 
	       }

}
