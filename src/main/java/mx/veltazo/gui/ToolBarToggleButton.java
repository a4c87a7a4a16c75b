/*
 * Builds etched-border toggle buttons that show a packaged GIF icon, or the alternate text when
 * that icon is missing, and pass each click on to the owning ToolBar's actionPerformed, where the
 * selected state can be read.
 */
package mx.veltazo.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class ToolBarToggleButton extends JToggleButton implements ActionListener {
	private static final long serialVersionUID = 5389926999128091481L;
	
	private ToolBar toolBar;

	public ToolBarToggleButton(ToolBar toolBar) {
		this.toolBar = toolBar;
		initialize();
	}

	private void initialize() {
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(), 
				BorderFactory.createEmptyBorder(1, 1, 1, 1)));
		// Listening to itself lets actionPerformed relay each press; by then the selected state
		// has already flipped.
		addActionListener(this);

	}
	
	public static ToolBarToggleButton makeButton(ToolBar toolBar, 
			String imageName, 
			String actionCommand,
			String toolTipText, 
			String altText) {
		
		ToolBarToggleButton button = new ToolBarToggleButton(toolBar);
		// Example: imageName "btn_Invert" becomes "icon/btn_Invert.gif".
		String imgLocation = "icon/"
			+ imageName
			+ ".gif";
		// Icons are looked up relative to ToolBar, so "icon/btn_X.gif" resolves inside the
		// mx/veltazo/gui package.
		URL imageURL = ToolBar.class.getResource(imgLocation);
		button.setActionCommand(actionCommand);
		button.setToolTipText(toolTipText);
		// A null URL gives a text toggle instead of an icon, so a missing GIF still leaves a
		// labelled button.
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
