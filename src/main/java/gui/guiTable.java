package gui;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * A table in a scroll pane: one row selectable at a time, cells not editable.
 */
public class guiTable
{
	private DefaultTableModel model = null;
	private JTable table = null;
	private JScrollPane scroll = null;

	/**
	 * Table holding the first iRows rows of oData.
	 */
	public guiTable(int iType, int iRows, int iColumns, String[] sColumn, Object[][] oData)
	{
		this(iType, iColumns, sColumn);
		reload(iRows, oData);
	}

	/**
	 * Empty table with these column names.
	 */
	public guiTable(int iType, int iColumns, String[] sColumn)
	{
		// Cells are never editable, so a double-click opens no editor and values change only
		// through reload.
		model = new DefaultTableModel(0, iColumns)
		{
			public boolean isCellEditable(int iRow, int iColumn)
			{
				return false;
			}
		};
		model.setColumnIdentifiers(sColumn);
		table = new JTable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scroll = new JScrollPane(table);
	}

	public JScrollPane getScrollPane()
	{
		return scroll;
	}

	public int getSelectedRow()
	{
		return table.getSelectedRow();
	}

	public void setSelectedRow(int iRow)
	{
		// Throws IllegalArgumentException when iRow is outside the current rows.
		table.setRowSelectionInterval(iRow, iRow);
	}

	/**
	 * Replaces the rows with the first iRows rows of oData.
	 */
	public void reload(int iRows, Object[][] oData)
	{
		// oData must hold at least iRows rows, or addRow reads past its end with
		// ArrayIndexOutOfBoundsException.
		model.setRowCount(0);
		for (int i = 0; i < iRows; i++)
			model.addRow(oData[i]);
	}

	/**
	 * Sets the column's preferred width, in characters.
	 */
	public void resizeColumn(int iColumn, int iWidth)
	{
		// Pixels are characters times the width of '0' in the table font, e.g. 12 × 7 = 84.
		int iChar = table.getFontMetrics(table.getFont()).charWidth('0');
		table.getColumnModel().getColumn(iColumn).setPreferredWidth(iWidth * iChar);
	}
}
