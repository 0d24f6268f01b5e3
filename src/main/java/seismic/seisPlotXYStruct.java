/*
 * Mutable holder for a cross plot: canvas size and titles, range, increment, log mode, cycles and
 * labels for each of the X, Y and Z axes, the point arrays with their symbols, and legend
 * settings. Callers fill the public fields directly. delete drops arrays and strings and returns
 * the axis numbers to their starting values.
 */
package seismic;

import plot.plotSymbolStruct;

public class seisPlotXYStruct
{
	/**
	 * Axis scale codes; iXLog, iYLog and iZLog start at 0, the value of LINEAR.
	 */
	public 	final static int LINEAR						= 0;
	public 	final static int LOG					    = 1;

	public  int 	iWidth								= 0;
	public  int 	iHeight								= 0;
	public  int 	iWo									= 0;
	public  int 	iHo									= 0;
	public  String 	sTitle1								= "";
	public  String 	sTitle2								= "";
	public  String 	sTitle3								= "";
	public  double 	dStep								= 24.0;

	public  int 	iXLog								= 0;
	/**
	 * Cycle counts start at 1, and delete restores 1 rather than 0.
	 */
	public  int 	iXCycles							= 1;
	public  double 	dXMaximum							= 0.0;
	public  double	dXMinimum							= 0.0;
	public  double	dXIncrement 						= 0.0;
	public  String 	sXMnemonic							= "";
	public  String 	sXAxis								= "";

	public  int 	iYLog								= 0;
	public  int 	iYCycles							= 1;
	public  double 	dYMaximum							= 0.0;
	public  double	dYMinimum							= 0.0;
	public  double	dYIncrement 						= 0.0;
	public  String 	sYMnemonic							= "";
	public  String 	sYAxis								= "";

	public  int 	iZLog								= 0;
	public  int 	iZCycles							= 1;
	public  double 	dZMaximum							= 0.0;
	public  double	dZMinimum							= 0.0;
	public  double	dZIncrement 						= 0.0;
	public  String 	sZMnemonic							= "";
	public  String 	sZAxis								= "";

	/**
	 * iRows counts the points in the arrays below; no array is allocated here.
	 */
	public  int		iRows								= 0;
	public	int		iBins								= 0;
	public	double	depths[]							= null;
	public	double	dX[]								= null;
	public	double	dY[]								= null;
	public	double	dZ[]								= null;
	public	String	sZ[]								= null;
	public	plotSymbolStruct[] stSymbols				= null;
	public 	String	sLegRange							= "";
	public 	String	sLegTitle							= "";
	public	boolean bLegend								= false;
	public	int		iLegend								= 0;
	public	plotSymbolStruct[] stLegend					= null;

	/**
	 * Strings become null rather than empty, so code that reads titles or mnemonics after delete
	 * must handle null; iWo, iHo and dStep keep their values.
	 */
	public void delete()
	{
		iWidth											= 0;
		iHeight											= 0;
		sTitle1											= null;
		sTitle2 										= null;
		sTitle3 										= null;
	  	iXLog				 							= 0;
	  	iXCycles										= 1;
	  	dXMaximum										= 0.0;
	  	dXMinimum										= 0.0;
	  	dXIncrement 		 							= 0.0;
	  	sXMnemonic										= null;
	  	sXAxis											= null;
	  	iYLog				 	        				= 0;
	  	iYCycles										= 1;
	  	dYMaximum	 									= 0.0;
	  	dYMinimum				 		 				= 0.0;
	  	dYIncrement 									= 0.0;
	  	sYMnemonic										= null;
	  	sYAxis 											= null;
	  	iZLog				 							= 0;
	  	iZCycles										= 1;
	  	dZMaximum 										= 0.0;
	  	dZMinimum 										= 0.0;
	  	dZIncrement 									= 0.0;
	  	sZMnemonic										= null;
	  	sZAxis											= null;
	  	iRows											= 0;
	  	iBins											= 0;
	  	depths											= null;
	  	dX												= null;
	  	dY												= null;
	  	dZ												= null;
		sZ												= null;
		stSymbols										= null;
		sLegRange										= null;
		sLegTitle										= null;
		bLegend											= false;
		iLegend											= 0;
	  	stLegend										= null;
	}

	public seisPlotXYStruct()
	{

	}
}
