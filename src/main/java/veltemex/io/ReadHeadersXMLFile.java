package veltemex.io;

import cmn.cmnString;

import veltemex.veltemexHeadersListStruct;
import veltemex.veltemexHeadersStruct;

import org.xml.sax.Attributes;

/**
 * Turns a well "headers" XML document into a veltemexHeadersListStruct. The document is read as
 * ReadFilesXMLFile reads one (same source modes and parser): a "records" attribute on
 * the root, then one "data" element per header, whose "name" attribute fills the item.
 */
public class ReadHeadersXMLFile {

		  public static final String RECORDS = "records";
		  public static final String DATA = "data";
		  public static final String NAME = "name";

	  private int iType = ReadFilesXMLFile.FILE;
	  private int iRows = 0;
	  /**
	   * Starts at -1 so that the first "data" element fills index 0.
	   */
	  private int iCount = -1;
	  private veltemexHeadersListStruct stList = new veltemexHeadersListStruct();

	  public ReadHeadersXMLFile(int iInput){
	    iType = iInput;
	  }

	  public veltemexHeadersListStruct Process(String sInput){
		// Reset so that a document without a "records" attribute gives an empty list.
		stList.iCount = 0;

		ReadFilesXMLFile doc = new ReadFilesXMLFile(iType) {
			public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) {
				// Without namespace processing the local name arrives empty, so the qualified name
				// is used instead.
				ParseElement("".equals(sName) ? qName : sName, attrs);
			}
		};
		doc.Read(sInput);

	    return stList;
	  }

	  private void ParseElement(String eName, Attributes attrs){
	    if(eName.equals(DATA)){
	      iCount++;
	      // A "data" element before the "records" count or past it gets no item, and its name is
	      // dropped.
	      if(iCount < iRows) stList.stItem[iCount] = new veltemexHeadersStruct();
	    }

	    for (int i = 0; i < attrs.getLength(); i++)
	    {
	      String aName = attrs.getQName(i);
	      String aValue = attrs.getValue(i).trim();

	      // Read on any element. A non-numeric or zero count leaves stItem null and iCount 0.
	      if(aName.equals(RECORDS)){
	        iRows = cmnString.stringToInt(aValue);
	        stList.iCount = iRows;
	        if(iRows > 0) stList.stItem = new veltemexHeadersStruct[iRows];
	      }
	      if(aName.equals(NAME) && iCount > -1 && iCount < iRows){
	        stList.stItem[iCount].sName = new String(aValue);
	      }
	    }
	  }
}
