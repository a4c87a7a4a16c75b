/*
 * Builds etched-border toolbar buttons that show a packaged GIF icon, or the alternate text when
 * that icon is missing, and pass each click on to the owning ToolBar's actionPerformed.
 */
package mx.veltazo.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ToolBarButton extends JButton implements ActionListener {
	private static final long serialVersionUID = -7120503752084624927L;
	
	private ToolBar toolBar;

	public ToolBarButton(ToolBar toolBar) {
		this.toolBar = toolBar;
		initialize();
	}

	private void initialize() {
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(), 
				BorderFactory.createEmptyBorder(1, 1, 1, 1)));
		// Listening to itself lets actionPerformed relay each click; the owning toolbar tells
		// buttons apart by the action command set in makeButton.
		addActionListener(this);

	}
	
	public static ToolBarButton makeButton(ToolBar toolBar, 
			String imageName, 
			String actionCommand,
			String toolTipText, 
			String altText) {
		
		ToolBarButton button = new ToolBarButton(toolBar);
		// Example: imageName "btn_Save" becomes "icon/btn_Save.gif".
		String imgLocation = "icon/"
			+ imageName
			+ ".gif";
		// Icons are looked up relative to ToolBar, so "icon/btn_X.gif" resolves inside the
		// mx/veltazo/gui package.
		URL imageURL = ToolBar.class.getResource(imgLocation);
		button.setActionCommand(actionCommand);
		button.setToolTipText(toolTipText);
		// A null URL gives a text button instead of an icon, so a missing GIF still leaves a
		// labelled, clickable button.
		if (imageURL != null) {
			button.setIcon(new ImageIcon(imageURL, altText));
		} else { // no image found
			button.setText(altText);
		}
		return button;
	}

	public void actionPerformed(ActionEvent e) {
		toolBar.actionPerformed(e);
	}

}
