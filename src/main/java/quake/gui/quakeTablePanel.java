/*
 * Shows a titled panel holding a quakeTable of the events in a time window, with a button that
 * reports the choice to observers. The constructor stores its inputs and builds the layout in
 * jbInit; any exception there is printed, not thrown, and leaves the panel partly built. A button
 * action notifies the shared Observable with a text message. After any action, the parent frame,
 * if one is set, is sent behind other windows. getSelectedRow returns the chosen event's index in
 * st.
 */
package quake.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import quake.quakeSeisStruct;

public class quakeTablePanel extends JPanel
					implements ActionListener
{
	private Observable notifier		   = null;
	private quakeSeisStruct st		   = null;

	private Timestamp tsStart				= null;
	private Timestamp tsEnd					= null;
	private JFrame parent				   = null;

	private quakeTable pTable		   	= null;
	private JButton btnSelect			= new JButton();
	private JButton btnCancel			= new JButton();

	/**
	 * Construct quakeTablePanel.
	 */
	public quakeTablePanel( Observable notifier,
									quakeSeisStruct st,
									Timestamp tsStart,
									Timestamp tsEnd )
	{
		try
		{
			this.notifier = notifier;
			this.st = st;
			// Copies the timestamps so that later changes to the caller's objects do not move the
			// window. A null argument throws here, and the catch below handles it.
			this.tsStart = new Timestamp( tsStart.getTime() );
			this.tsEnd = new Timestamp( tsEnd.getTime() );
			jbInit();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Initialize GUI.
	 * @exception Exception Caught exception during GUI init.
	 */
	private void jbInit() throws Exception
	{
		JPanel p1 = new JPanel();
		JPanel p2 = new JPanel();
		TitledBorder titledBorder1 = new TitledBorder( new EtchedBorder(
													EtchedBorder.RAISED,
													Color.white,
													new Color(165,163,151)), "Seismic Events Catalog" );
		titledBorder1.setTitleFont( new Font("Dialog", 1, 13 ) );
		this.setLayout( new BorderLayout() );
		this.setBorder(titledBorder1);
		p1.setBorder(BorderFactory.createEtchedBorder());
		btnSelect.setFont( new Font("Dialog", 1, 11 ) );
		btnSelect.setText( "Plot Seismic Record" );
		btnSelect.addActionListener( this );
		btnCancel.setFont( new Font("Dialog", 1, 11 ) );
		btnCancel.setText( "Cancel" );
		btnCancel.addActionListener( this );

		p2.setLayout( new BorderLayout() );

		// Table
		pTable = new quakeTable( st, tsStart, tsEnd );
		// The table must exist before its scroll pane is requested.
		JScrollPane pJScrollPane1 = pTable.getScrollPane();
		add(p1, BorderLayout.SOUTH);
		p1.add(btnSelect, null);
		add(p2, BorderLayout.CENTER);
		p2.add(pJScrollPane1, BorderLayout.CENTER);
	}

	/**
	 * Drops references. Most methods dereference these fields afterwards, so the panel should not
	 * be used after close.
	 */
	public void close()
	{
		notifier = null;
		st = null;
		tsStart = null;
		tsEnd = null;
		pTable = null;
		btnSelect = null;
		btnCancel = null;
	}

	public int getSelectedRow()
	{
		return pTable.getSelectedRow();
	}

	public void setParent( JFrame parent )
	{
		this.parent = parent;
	}

	@SuppressWarnings("deprecation")
	private void select()
	{
		// Observers receive only this message and read the choice through getSelectedRow.
		notifier.notifyObservers( new String( "Event Selected") );
	}

	public void actionPerformed( ActionEvent evt )
	{
		if( evt.getSource() == btnSelect )
			select();

		if( evt.getSource() == btnCancel )
		{
			if( notifier != null )
			{
				notifier.notifyObservers( new String("Close Events Table Frame") );
			}
		}

		// Runs after every action, whichever button was its source.
		if( parent != null )
		{
			parent.toBack();
		}
	}
}
