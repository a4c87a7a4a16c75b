package mx.veltazo.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Finestra modale che mostra un pannello e un pulsante che la chiude.
 */
public class MessageDialog extends JDialog {
	private static final long serialVersionUID = 6112045473316532041L;

	/**
	 * @param owner finestra proprietaria, anche null
	 * @param title titolo
	 * @param buttonText testo del pulsante di chiusura
	 * @param panel pannello da mostrare
	 */
	public MessageDialog(Frame owner, String title, String buttonText, JPanel panel) {
		super(owner, title, true);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);
		JButton button = new JButton(buttonText);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(button);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
}
