/*
 * Table of standard curve kinds: each CURVES row, indexed by _SEIS through _PSI_AVG, holds a
 * mnemonic, a description, a unit and two numbers as text, lower first, which callers must parse.
 * TOTAL equals the row count.
 */
package seismic;

public class seisStandardTools
{
	public final static int _SEIS       					 = 0;
	public final static int _AVG        					 = 1;
	public final static int _MAG        					 = 2;
	public final static int _PSI        					 = 3;
	public final static int _PSI_AVG    					 = 4;
	public final static int TOTAL       					 = 5;

	public final static String CURVES[][]					= {{"SEIS","Seismic Data"                  ,"Counts","-100","100"},
															   {"AVG" ,"Averaged Seismic Data"         ,"Counts","-100","100"},
														       {"MAG" ,"Magnitude Seismic Data"        ,"Counts",   "0","100"},
														   	   {"PSI" ,"Pressure Data"                 ,"PSI"   ,   "0","100"},
														   	   {"AVPSI","Averaged Pressure Data"       ,"PSI"   ,   "0","100"}};


	public seisStandardTools()
	{

	}
}
