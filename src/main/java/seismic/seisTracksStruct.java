/*
 * Constant tables describing plot track sources, track formats, time scales and the seismic track
 * kinds. _SEISMIC through _PRESSURE_AVG pick rows of TRACK, SEIS_TRACK_DESC and SEIS_TRACK, and
 * _GROUP through _STATUS pick TRACK columns. Each TOTAL_ constant equals the row count of the
 * table declared next to it.
 */
package seismic;

public class seisTracksStruct
{
	public	static final int PLOT_TITLES				= 100;
	public	static final int	TIME_TRACK				= 100;
	public 	static final int	LABELSTART				= 25;
	/**
	 * These follow the row order of SOURCE: 0 PSI, 1 SEIS, 2 SS, 3 WAVE.
	 */
	public	static final int _SRC_PSI					= 0;
	public	static final int _SRC_SEISMIC				= 1;
	public	static final int _SRC_SS					= 2;
	public	static final int _SRC_WAVELET				= 3;
	public	static final int _SRC_ID					= 0;
	public	static final int _SRC_COLUMN				= 1;
	public 	static final int TOTAL_SOURCES				= 4;
	public 	static final String SOURCE[][]				= {{"PSI"		,"Digital Pressure File Curve Data"},
													   	   {"SEIS"		,"Digital Seismic File Curve Data"},
													   	   {"SS"		,"Synthetic Seismic"},
													   	   {"WAVE"		,"Wavelet"}};

	public	static final int COLORS[][]					={{210,180,140},
													      { 204,255,153},
													      {   0,255,100},
													      {   0,255,100}};

	public  static final String ICON					= "ICON";

	public 	static final int TOTAL_TYPES				= 3;
	/**
	 * The third column holds a number as text, which callers must parse.
	 */
	public 	static final String TYPE[][]				= {{"SEIS"		,"Seismic Data Track Format"                           ,"200"},
													   	   {"SS"        ,"Synthetic Seismic Plot Track Format"                 ,"100"},
													   	   {"WAVE"      ,"Wavelet Plot Track Format"								                         ,"100"}};

	public 	static final int TOTAL_TRACKS_DESC			= 4;
	public 	static final String TRACKS_DESC[][]			= {{"SEIS"		,"Seismic Curve Format"},
													   	   {"CL"		,"Color Image Track Curve Format"},
													   	   {"SS"        ,"Synthetic Seismic"},
													   	   {"WAVE"      ,"Wavelet"}};

	public 	static final int SCALE_1					= 0;
	public 	static final int SCALE_2					= 1;
	public 	static final int SCALE_5					= 2;
	public 	static final int SCALE_15					= 3;
	public 	static final int SCALE_30					= 4;
	public 	static final int SCALE_60					= 5;
	public 	static final int SCALE_120					= 6;
	/**
	 * Each entry is 60000 times the number in its index constant's name, e.g. SCALE[SCALE_15] = 15
	 * × 60000 = 900000.
	 */
	public 	static final int SCALE[]					= {60000,
														   120000,
													   	   300000,
													   	   900000,
													   	   1800000,
													   	   3600000,
													   	   7200000};

	/**
	 * Marks the empty cells of SEIS_TRACK.
	 */
	public  static final int _NONE						= -1;
	public  static final int _SEISMIC      				= 0;
	public  static final int _SEISMIC_AVG  			    = 1;
	public  static final int _SEISMIC_MAG  				= 2;
	public  static final int _PRESSURE_TEST  			= 3;
	public  static final int _PRESSURE_AVG  			= 4;
	public  static final int TOTAL_TRACKS  				= 5;
	public  static final int _GROUP    					= 0;
	public  static final int _SOURCE  					= 1;
	public  static final int _TYPE 	   					= 2;
	public  static final int _DESCRIPTION  				= 3;
	public  static final int _STATUS   					= 4;
	/**
	 * All rows share the same group, type and YES status; only the source and the description
	 * differ, and the last two rows use PSI.
	 */
	public	static final String TRACK[][]				=  {{"SEIS"		,"SEIS"	,"SEIS"		,"Seismic Wave"				,"YES"},
													 		{"SEIS"		,"SEIS"	,"SEIS"		,"Avg Seismic Wave"			,"YES"},
													  		{"SEIS"		,"SEIS"	,"SEIS"		,"Wave Envelope"			,"YES"},
													  		{"SEIS"		,"PSI"	,"SEIS"		,"Pressure Test"			,"YES"},
												      		{"SEIS"		,"PSI"	,"SEIS"		,"Pressure Test Averaged"	,"YES"}};

  	public	static final String SEIS_TRACK_DESC[]		= {"Seismic Wave"					,		// _SEISTRACK type of track
													       "Average Seismic Wave"			,
													       "Wave Envelope"					,
													       "Pressure"						,
													       "Averaged Pressure"};

	/**
	 * Each row holds one value besides _NONE, equal to its own row index, in column 0, 1 or 2, and
	 * columns 3 and 4 are all _NONE; e.g. row _PRESSURE_TEST holds 3 in column 0, the same column
	 * as row _SEISMIC.
	 */
	public  static final int SEIS_TRACK[][]             = {{0         ,_NONE    ,_NONE    	,_NONE    		,_NONE},
										 				   {_NONE     ,1        ,_NONE  	,_NONE    		,_NONE},
										 				   {_NONE     ,_NONE    ,2      	,_NONE    		,_NONE},
										 				   {3         ,_NONE    ,_NONE    	,_NONE    		,_NONE},
										 				   {_NONE     ,4        ,_NONE  	,_NONE    		,_NONE}};


	public 	seisTracksStruct()
	{
	}

}
