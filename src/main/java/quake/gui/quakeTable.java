/*
 * Builds a five-column table of seismic events from a quakeSeisStruct, keeping only events whose
 * timestamp lies in [tsStart, tsEnd). getTableData filters the events, formats them as strings
 * into sTable and records each row's source index in iData. populateList copies those rows into
 * oData, or a single blank row when none match, and the guiTable is then built or reloaded from
 * oData. iChange records whether real rows exist, so that iRows reports zero when only the blank
 * row is shown. getSelectedRow maps the table's selected row back to the event's index in the
 * source struct.
 */
package quake.gui;

import gui.guiTable;

import java.sql.Timestamp;

import javax.swing.JScrollPane;

import quake.quakeSeisStruct;

public class quakeTable {
	private int iRows			= 0;
	private int iColumns		= 5;
	private String[] sColumn	= {
									"Date (Central)", "Mag", "Latitude", "Longitude", "(km)"
								  };
	private int len				= 0;
	private String[][] sTable	= (String[][])null;
	private Object[][] oData	= (Object[][])null;

	private int[] iData			= null;
	private guiTable pTable		= null;
	private int iChange			= 0;

	public quakeTable( quakeSeisStruct sts,
							 Timestamp tsStart,
							 Timestamp tsEnd )
	{
		getTableData( sts, tsStart, tsEnd );
		populateList();
		if( iRows > 0 )
			pTable = new guiTable( 0, iRows, iColumns, sColumn, oData );
		else
			pTable = new guiTable( 0, iColumns, sColumn );

		// When nothing matched, the blank row is still displayed, but iRows drops to zero so
		// getTotalRows reports no events and no row is selected below.
		if( iChange == 0 )
			iRows = 0;

		pTable.resizeColumn( 0, 20 );
		pTable.resizeColumn( 1, 5 );
		pTable.resizeColumn( 2, 8 );
		pTable.resizeColumn( 3, 8 );
		pTable.resizeColumn( 4, 5 );
		if( iRows > 0 )
			pTable.setSelectedRow( 0 );
	}

	public void close()
	{
		sColumn = null;
		sTable = (String[][])null;
		oData = (Object[][])null;
		pTable = null;
	}

	void populateList()
	{
		iRows = 0;
		if( len > 0 )
		{
			iChange = 1;
			oData = new Object[len][iColumns];
			for( int i=0 ; i<len ; i++ )
			{
				for( int j=0 ; j<iColumns ; j++ )
					oData[i][j] = new String( sTable[i][j] );

				iRows++;
			}
		}
		else
		{
			iChange = 0;
			oData = new Object[1][iColumns];
			for( int j=0 ; j<iColumns ; j++ )
				oData[0][j] = new String( "" );
			iRows = 1;
		}
	}

	public void setData( quakeSeisStruct sts,
								Timestamp tsStart,
								Timestamp tsEnd )
	{
		getTableData( sts, tsStart, tsEnd );
		populateList();
		if( iChange == 0 )
			iRows = 0;
		// Reuses the guiTable made by the constructor, so the constructor must have run first.
		pTable.reload( iRows, oData );
	}

	private boolean isDate( Timestamp ts,
									Timestamp tsStart,
									Timestamp tsEnd )
	{
		boolean bRet = false;

		long tsl = ts.getTime();
		long tsStart_L = tsStart.getTime();
		long tsEnd_L = tsEnd.getTime();

		// The start bound is inclusive and the end bound exclusive, compared in epoch
		// milliseconds.
		if( (tsl >= tsStart_L) && (tsl < tsEnd_L) )
			bRet = true;
		return bRet;
	}

	/**
	 * Collects the events whose time falls within [tsStart, tsEnd).
	 */
	private void getTableData( quakeSeisStruct sts,
										Timestamp tsStart,
										Timestamp tsEnd )
	{
		int total = 0;
		int k = 0;

		if( sts != null )
		{
			if( sts.iRows > 0 )
			{
				// The first pass counts matches so the arrays are sized exactly, and the second
				// pass fills them. For example, 10 events with indexes 2, 5 and 7 in range give 3
				// rows and iData {2,5,7}.
				for( int i=0 ;i<sts.iRows ; i++ )
					if( isDate(sts.ts[i],tsStart,tsEnd) )
						total++;

				sTable = new String[total][6];
				iData = new int[total];
				k = 0;
				for( int i=0 ;i<sts.iRows ; i++ )
					if( isDate(sts.ts[i],tsStart,tsEnd) && (k<total) )
					{
						sTable[k][0] = new String( sts.ts[i].toString() );
						sTable[k][1] = new String( "" + sts.mag[i] );
						sTable[k][2] = new String( "" + sts.dLatitude[i] );
						sTable[k][3] = new String( "" + sts.dLongitude[i] );
						sTable[k][4] = new String( "" + sts.depth[i] );
						iData[k] = i;
						k++;
					}
			}

			// If sts is null, len and sTable keep the values from the previous call.
			len = k;
		}
	}

	public int getSelectedRow()
	{
		// Converts the table's row number to the event's index in the quakeSeisStruct through
		// iData.
		return iData[ pTable.getSelectedRow() ];
	}

	public int getTotalRows()
	{
		return iRows;
	}

	public JScrollPane getScrollPane()
	{
		return pTable.getScrollPane();
	}
}
