/*
 * Shows a single centered text label inside a raised bevel border. It starts hidden, so the caller
 * places it with setPosition and makes it visible itself.
 */
package mx.veltazo.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * @see IconPanelContainer
 * 
 */
public class MessagePanel extends JPanel {
	private static final long serialVersionUID = 3095672041235546467L;
	
	JLabel message = new JLabel("");
	
	/**
	 * @param testo
	 */
	public MessagePanel(String testo) {
		// Hidden from construction; nothing in this class ever shows it.
		setVisible(false);
		message.setHorizontalAlignment( SwingConstants.CENTER );
		this.setBorder(BorderFactory.createRaisedBevelBorder());	
		setMessage(testo);
		setLayout( new BorderLayout()  );
		add( message , BorderLayout.CENTER);
	}	

	/**
	 * @param x 
	 * @param y
	 * @param width 
	 * @param height 

	 */
	public void setPosition(int x, int y, int width, int height) {
		// Sets absolute bounds, which hold only when the parent container has no layout manager to
		// override them.
		this.setBounds(x,y, width, height);

	}	
	/**
	 * @param testo
	 */
	public void setMessage(String testo) {
		message.setText(testo);
	}



}
