/*
 * Wraps line-by-line text reading from a URL or a local file, byte writing to a local file, and a
 * few filesystem helpers behind one stateful object. Open records the source kind, mode, directory
 * and filename, and in READ mode checks that the source exists before opening a BufferedReader
 * through Read or ReadFile. Next then returns trimmed lines until it hands back EOF. Write opens a
 * FileOutputStream on the same joined path the first time it runs and keeps it until Close. Most
 * methods catch their exceptions, print the stack trace and record them in iError and sError
 * instead of throwing, so callers poll getErrorID and getError.
 */
package util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class utilFileIO
{
  // CONSTANTS
    public static final int READ = 0;               // MODE TO READ FILE
    /**
     * iAction holds one of these; Close() uses it to decide whether to release the reader or the
     * writer.
     */
    public static final int WRITE = 1;              // MODE TO WRITE FILE

    public static final int URL_FILE = 0;           // ID TO WORK WITH URL
    /**
     * Both kinds join sDirectory and sFilename with "/"; URL_FILE parses the result as a URL spec,
     * DIRECTORY treats it as a local file path.
     */
    public static final int DIRECTORY = 1;          // ID TO WORK WITH DIRECTORY

    public static final int ERROR = -1;
    public static final int NOERROR = 0;

    /**
     * A source line that reads exactly EOF after trimming cannot be told apart from the end of
     * input.
     */
    public static final String EOF = "EOF";

  // PRIVATE VARIABLES
    private int iAction = READ;                     // SET UP FILE MODE
    private int iFileID = DIRECTORY;            // SET DEFAULT TO work with DIRECTORIES

    private String sHOME = new String("");          // HOME PATH
    private String sDirectory = new String(".");    // SET UP DEFAULT
    private String sFilename = new String("");      // FILE INTERESTING
    /**
     * Holds the last value Next() returned; getString() and Print() read it without advancing.
     */
    private String sLine = new String("");          // CURRENT LINE READY

    private URL url = null;                         // URL OF THE FILE TO READ
    private URLConnection urlConn = null;           // HANDLE WITH HTTP DATA
    private BufferedReader pIN = null;              // ALLOW TO READ DATA
    private OutputStream pOUT = null;               // ALLOW TO WRITE DATA
    private HttpURLConnection connection = null;    // FOR URL OPERATIONS

    /**
     * Starts as ERROR, so Next() yields EOF until Read() or ReadFile() succeeds.
     */
    private int ivalue = ERROR;                     // READ STATE
    /**
     * Every caught exception sets this to ERROR; only delete() puts it back to NOERROR, so it
     * reports whether any failure has happened since then.
     */
    private int iError = NOERROR;                   // ERROR FLAG
    private String sError = new String("");         // IF THERE IS AN ERROR

  // PUBLIC METHODS
    public void delete()
    {
        // Drops the stream references without closing them, so call Close() first to release an
        // open reader or writer.
        iAction = READ;
        iFileID = DIRECTORY;
        sHOME = null;
        sDirectory = null;
        sFilename = null;
        sLine = null;

        url = null;
        urlConn = null;
        pIN = null;
        pOUT = null;
        connection = null;

        ivalue = ERROR;
        iError = NOERROR;
        sError = null;
    }

    public void Open(int iFileID, int iAction, String sDirectory, String sFilename)
    {
        this.iFileID = iFileID;
        this.iAction = iAction;

    // SET UP WORKING DIRECTORY
        try
        {
            // new String(null) throws NullPointerException, so a null argument lands in the
            // handler and the previous value (default ".") is kept.
            this.sDirectory = new String(sDirectory);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            iError = ERROR;
            sError = new String("utilFileIO.Open() - Directory Path: " + sDirectory);
        }

    // SET UP FILENAME
        try
        {
            this.sFilename = new String(sFilename);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            iError = ERROR;
            sError = new String("utilFileIO.Open() - Filename: " + sFilename);
        }

        // In WRITE mode Open only stores the names; the output file is created by the first
        // Write().
        if (this.iAction == READ)
        {
            // The existence check comes first, so a missing source leaves ivalue unchanged and
            // Next() returns EOF without reading.
            if (this.iFileID == URL_FILE)    // WORK WITH URL
            {
                if (Exists(URL_FILE)) Read();
            }
            else if (this.iFileID == DIRECTORY) // WORK WITH FILE ONLY
            {
                if (Exists(DIRECTORY)) ReadFile();
            }
        }

    } // END Open(int, int, String, String)

    public void Read()      // OPEN THE URL sDirectory/sFilename FOR READING
    {
        // Set before the try so that Close() in the handler targets the reader.
        iAction = READ;

        try
        {
          // OPEN URL'S STREAM FOR READING
            String sSpecFilename = new String(sDirectory + "/" + sFilename);
            url = new URL(sSpecFilename);
            urlConn = url.openConnection();
            urlConn.setDoInput(true);
            urlConn.setUseCaches(false);

            // openConnection() only builds the connection object; getInputStream() is where the
            // connection is actually made, so unreachable hosts fail here rather than in Exists().
            pIN = new BufferedReader(new InputStreamReader(urlConn.getInputStream()) );
            ivalue = NOERROR;   // NO ERROR
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            iError = ERROR;
            sError = new String("utilFileIO.Read() Exception:\n " + ex.toString());

            // pIN is assigned only on success, so a non-null value here is a reader left from an
            // earlier open.
            if (pIN != null) Close();
        }
    } // END Read()




    public void ReadFile()
    {
        iAction = READ;

        // With the default directory "." and a filename "data.txt" this gives "./data.txt", which
        // is resolved against the working directory.
        String sSpecFilename = new String(sDirectory + "/" + sFilename);

        try
        {
            pIN = new BufferedReader(new FileReader(sSpecFilename));
            ivalue = NOERROR;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            iError = ERROR;
            sError = new String("utilFileIO.ReadFile() Exception:\n " + ex.toString());

            if (pIN != null) Close();
        }

    } // END ReadFile()


    public void Write(String sLine)
    {
        // Makes a later Close() release pOUT rather than pIN.
        iAction = WRITE;

        try
        {
            String sSpecFilename = new String(sDirectory + "/" + sFilename);
            // Uses the platform default charset and adds no line separator, so callers must supply
            // their own.
            byte pWrite[] = sLine.getBytes();

            // The stream is reused across calls, so successive writes go into one file in order;
            // FileOutputStream(String) truncates an existing file, so a Write after Close() starts
            // the file over.
            if (pOUT == null) pOUT = new FileOutputStream(sSpecFilename);
            pOUT.write(pWrite);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            iError = ERROR;
            sError = new String("utilFileIO.Write() Exception:\n " + ex.toString());

            if (pOUT != null) Close();
        }
    } // END Write()


    /**
     * For URL_FILE the result is true once the spec parses and a connection object exists, without
     * contacting the host; it also overwrites the url and urlConn fields. Any iType other than the
     * two constants returns false.
     */
    public boolean Exists(int iType)
    {
        boolean flag = false;
        String sSpecFilename = new String(sDirectory + "/" + sFilename);

        if (iType == URL_FILE)
        {
            try
            {
                url = new URL(sSpecFilename);
                urlConn = url.openConnection();
                if (urlConn != null) flag = true;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                iError = ERROR;
                sError = new String("utilFileIO.Exists() URL:\n " + ex.toString());
            }
        }
        else
        {
            try
            {
                if (iType == DIRECTORY)
                {
                    File F = new File(sSpecFilename);
                    // File.exists() is also true for a directory, in which case the FileReader in
                    // ReadFile() throws and the error is recorded there.
                    if (F.exists()) flag = true;
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                iError = ERROR;
                sError = new String("utilFileIO.Exists() DIRECTORY:\n " + ex.toString());
            }
        }

        return flag;
    }  // END EXISTS()


    /**
     * Next() reads only while ivalue is NOERROR, which only Read() or ReadFile() set. At end of
     * input or on a read error it returns EOF and sets ivalue to ERROR, so every later call returns
     * EOF again without touching the reader; so does a call on a source that never opened.
     */
    public String Next()
    {
        if (ivalue == NOERROR)
        {
            try
            {
                sLine = pIN.readLine();
                // readLine() already strips the terminator; trim() also drops surrounding spaces,
                // so "  abc  " comes back as "abc" and a blank line as "", not EOF.
                if (sLine != null) sLine = sLine.trim();

                if (sLine == null)
                {
                    ivalue = ERROR;
                    sLine = new String(EOF);
                }
            }
            catch(MalformedURLException ex)
            {
                ex.printStackTrace();
                iError = ERROR;
                sError = new String("utilFileIO.Next(): MALFORMED URL" + ex.toString());

                if (pIN != null) Close();
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
                iError = ERROR;
                sError = new String("utilFileIO.Next(): IO" + ex.toString());
                ivalue = ERROR;
                sLine = new String(EOF);

                if (pIN != null) Close();
            }
        }
        else sLine = new String(EOF);

        return sLine;
    } // END Next()


    public void Close()
    {
        try
        {
            // Only the stream matching the current iAction is closed; pIN keeps its reference
            // afterwards, while pOUT is cleared so the next Write() opens a new stream.
            if (iAction == READ)
            {
                if (pIN != null)    pIN.close();
            }
            else
            {
                if (pOUT != null)   pOUT.close();
                pOUT = null;
            }
        }
        catch (MalformedURLException ex)
        {
            ex.printStackTrace();
            iError = ERROR;
            sError = new String("utilFileIO.Close(): Malformed URL" + ex.toString());
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            iError = ERROR;
            sError = new String("utilFileIO.Close(): IO" + ex.toString());
        }
    } // END Close()


    /**
     * File.mkdir() creates only the last path element and signals failure by returning false
     * rather than throwing, so only exceptions reach the handler.
     */
    public void mkdir(String sLocalDirectory)
    {
        try
        {
            File newDirectory = new File(sLocalDirectory);
            if (!newDirectory.exists())
                newDirectory.mkdir();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            iError = ERROR;
            sError = new String("utilFileIO.MakeDirectory() Exception:\n " + ex.toString());
        }
    } // END mkdir(String)


    public String getCanonicalPath(String Path)
    {
        // sCan starts as sHOME so that value is returned on failure; a null Path is canonicalized
        // from sHOME instead.
        String sCan = new String(sHOME);
        if (Path == null) Path = new String(sHOME);

        try
        {
            File F = new File(Path);
            // Resolves relative paths, "." and "..", so "a/../b" becomes the absolute path of "b"
            // under the working directory.
            sCan = new String(F.getCanonicalPath());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            iError = ERROR;
            sError = new String("utilFileIO.getCanonicalPath() Exception:\n " + ex.toString());
        }

        return sCan;
    } // END getCanonicalPath()


    public String getUserHomePath()
    {
        // Stays empty if the user.home property cannot be canonicalized.
        String sCan = new String("");

        try
        {

            File F = new File(System.getProperty("user.home"));
            sCan = new String(F.getCanonicalPath());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            iError = ERROR;
            sError = new String("utilFileIO.getUserHomePath() Exception:\n " + ex.toString());
        }

        return sCan;
    }


    /**
     * Builds a year, month, day, hour, minute, second and AM/PM stamp from the default locale's
     * SHORT date and MEDIUM time formats. It relies on "/" between date fields and a space before
     * the AM/PM marker; otherwise nextToken() throws NoSuchElementException, which is not caught
     * here.
     */
    public String UniqueName()
    {
        String sName = new String("");

        DateFormat dateformat = DateFormat.getDateInstance(DateFormat.SHORT);
        DateFormat timeformat = DateFormat.getTimeInstance(DateFormat.MEDIUM);

        // GET DATE
        String sDate = dateformat.format(new Date());
        StringTokenizer token = new StringTokenizer(sDate, "/");
        String sMonth = token.nextToken();      // GET MONTH
        if (sMonth.length() < 2) sMonth = new String("0" + sMonth);

        String sDay = token.nextToken();        // GET DAY
        if (sDay.length() < 2) sDay = new String("0" + sDay);

        String sYear = token.nextToken();        // GET YEAR
        if (sYear.length() < 2) sYear = new String("0" + sYear);

        // GET TIME
        String sTime = timeformat.format(new Date());
        token = new StringTokenizer(sTime, " ");
        String sCurTime = token.nextToken();
        // The AM/PM marker is kept as a suffix because the hour is on a 12-hour clock in this
        // format.
        String sAPM = token.nextToken();

        token = new StringTokenizer(sCurTime, ":");
        String sHour = token.nextToken();       // GET HOUR
        if (sHour.length() < 2) sHour = new String("0" + sHour);

        String sMinute = token.nextToken();     // GET MINUTE
        if (sMinute.length() < 2) sMinute = new String("0" + sMinute);

        String sSecond = token.nextToken();     // GET SECOND
        if (sSecond.length() < 2) sSecond = new String("0" + sSecond);

        // A time of 9:05:07 PM gives hour "09", minute "05", second "07", so the name ends in
        // "090507PM"; two calls within the same second return the same name.
        sName = new String(sYear + sMonth + sDay + sHour + sMinute + sSecond + sAPM);

        return sName;
    } // END UniqueName()


    /**
     * Returns the same value the last Next() call produced, or "" before any call.
     */
    public String getString() { return sLine; }
    public String getHOME() { return sHOME; }
    public void Print() { System.out.println(sLine); }
    public int getErrorID() { return iError; }
    public String getError() { return sError; }
}
