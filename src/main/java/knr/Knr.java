/*
 * Shows a Swing window where the user picks one of four name generators by radio button, sets a
 * count in the spinner, and presses the button to append that many names to the text area. The
 * constructor trains the shared static Markov tables before any click, and makeName routes each
 * request to the Markov method for the selected button.
 */
package knr;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

public class Knr extends JFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	private JRadioButton jrFSM=new JRadioButton("Bonkers");
	private JRadioButton jrM1=new JRadioButton("Markov");
	private JRadioButton jrM2=new JRadioButton("Degree 2");
	private JRadioButton jrM3=new JRadioButton("Degree 3");
	private ButtonGroup bg=new ButtonGroup();

	private JTextArea jtaNames=new JTextArea();
	
	private JButton btnName=new JButton("Name Time!");
	
	private JSpinner jsCtr=new JSpinner();
	private JLabel jlCtr=new JLabel("Make this many---->");
	
	public Knr() {
		// Training runs before the window appears, because every generator reads the static tables
		// filled here.
		Markov.init();
		JPanel bottomPanel=new JPanel(new GridLayout(3,1));
		JPanel buttonPanel=new JPanel(new GridLayout(2,1));
		JPanel ctrPanel=new JPanel(new BorderLayout());
		
		jlCtr.setHorizontalAlignment(JLabel.RIGHT);
		ctrPanel.add(jlCtr,BorderLayout.CENTER);
		ctrPanel.add(jsCtr,BorderLayout.EAST);
		// The group keeps the buttons exclusive, and selecting one below means exactly one is
		// always selected.
		bg.add(jrFSM);	
		bg.add(jrM1);
		bg.add(jrM2);
		bg.add(jrM3);
		
		buttonPanel.add(jrFSM);
		buttonPanel.add(jrM1);
		buttonPanel.add(jrM2);
		buttonPanel.add(jrM3);
		jrFSM.setSelected(true);
		
		bottomPanel.add(buttonPanel);
		bottomPanel.add(ctrPanel);
		bottomPanel.add(btnName);		
		
		setLayout(new BorderLayout());
		
		btnName.addActionListener(this);
		add(new JScrollPane(jtaNames),BorderLayout.CENTER);
		add(bottomPanel,BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(600,500);
		setVisible(true);
	}
	
	public static void main(String[] args) {
		new Knr();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int count=(Integer)jsCtr.getValue();
		// The spinner starts at 0, so nothing is produced until the user raises it.
		if (count<=0) return;
		for(int i=0;i<count;i++) {
			jtaNames.append("\n"+makeName());
		}
		// Putting the caret at the end scrolls the pane to the newest names.
		jtaNames.setCaretPosition(jtaNames.getText().length());
	}

	public String makeName() {
		if (jrFSM.isSelected()) return Markov.makeFSMName();
		if (jrM1.isSelected()) return Markov.makeName();
		if (jrM2.isSelected()) return Markov.make2Name();
		// This line is reached only when Degree 3 is selected.
		return Markov.make3Name(); 
	}	
}
