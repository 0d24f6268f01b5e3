/*
 * A window for choosing where a file goes: a folder, picked by typing or through a directory
 * chooser, and a file name shown beside a fixed extension label. The constructor lays out and
 * shows the window at once. Browse only fills the path field. OK posts a message through the
 * notifier so its observer can read getPath and getFile. Cancel just disposes the window.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Window where the user picks a folder and types a file name. OK posts "Directory Path Selected"
 * through the notifier; Cancel closes the window without posting.
 */
public class guiSearchDirectoryFrame extends JFrame implements ActionListener
{
	private Observable notifier = null;

	private JTextField txtPath = new JTextField();
	private JTextField txtName = new JTextField();
	private JButton btnBrowse = new JButton("Browse ...");
	private JButton btnOK = new JButton("OK");
	private JButton btnCancel = new JButton("Cancel");

	/**
	 * The extension is only shown as a label; getFile never adds it to the name.
	 */
	public guiSearchDirectoryFrame(Observable notifier, String sPath, String sName, String sExtension)
	{
		JPanel pFields = new JPanel(new GridLayout(2, 1));
		JPanel pPath = new JPanel(new BorderLayout());
		JPanel pName = new JPanel(new BorderLayout());
		JPanel pButtons = new JPanel();

		this.notifier = notifier;

		setTitle("Select Directory and File Name");
		txtPath.setText(sPath);
		txtName.setText(sName);
		btnBrowse.addActionListener(this);
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);

		pPath.add(new JLabel("Directory: "), BorderLayout.WEST);
		pPath.add(txtPath, BorderLayout.CENTER);
		pPath.add(btnBrowse, BorderLayout.EAST);
		pName.add(new JLabel("File Name: "), BorderLayout.WEST);
		pName.add(txtName, BorderLayout.CENTER);
		pName.add(new JLabel(sExtension), BorderLayout.EAST);
		pFields.add(pPath);
		pFields.add(pName);
		pButtons.add(btnOK);
		pButtons.add(btnCancel);

		getContentPane().add(pFields, BorderLayout.CENTER);
		getContentPane().add(pButtons, BorderLayout.SOUTH);
		setSize(500, 130);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public String getPath()
	{
		return txtPath.getText().trim();
	}

	/**
	 * The file name without extension.
	 */
	public String getFile()
	{
		return txtName.getText().trim();
	}

	public void close()
	{
		dispose();
	}

	public void actionPerformed(ActionEvent e)
	{
		// The chooser opens at whatever path is typed now; if the user cancels, the field is left
		// unchanged.
		if (e.getSource() == btnBrowse)
		{
			JFileChooser chooser = new JFileChooser(getPath());
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (chooser.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION)
				txtPath.setText(chooser.getSelectedFile().getPath());
		}
		// OK does not close the window here, so whoever reacts to the message must call close().
		if (e.getSource() == btnOK)
			notifier.notifyObservers(new String("Directory Path Selected"));
		if (e.getSource() == btnCancel)
			close();
	}
}
