/*
 * Opens the Knr window once per run and drives it through its Swing components. start records
 * Markov.totalWords before Knr.main trains the model, then keeps the Knr frame it finds. click
 * sets the spinner count, presses "Name Time!" and returns only the text it appended.
 * checkGenerator picks a generator button and reseeds Markov.rng before each run, so the window
 * and a direct generator call must produce the same names.
 */
package knr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One window per JVM: Markov.init() does not reset every table, so a second Knr would skew the
 * counts.
 */
public class KnrTest {
	private static JFrame win;
	private static int wordsBefore;

	@BeforeClass
	public static void start() {
		wordsBefore=Markov.totalWords;
		Knr.main(new String[0]);
		for (Frame f:Frame.getFrames()) if (f instanceof Knr) win=(Knr)f;
	}

	/**
	 * Depth-first search for the first component of the given type; a non-null text also requires
	 * a matching button label.
	 */
	private static <T> T find(Container c,Class<T> type,String text) {
		for (Component k:c.getComponents()) {
			if (type.isInstance(k) && (text==null || ((AbstractButton)k).getText().equals(text))) return type.cast(k);
			if (k instanceof Container) {
				T t=find((Container)k,type,text);
				if (t!=null) return t;
			}
		}
		return null;
	}

	/**
	 * Measuring the length first lets earlier output be ignored.
	 */
	private static String click(int count) {
		JTextArea jta=find(win.getContentPane(),JTextArea.class,null);
		int before=jta.getText().length();
		find(win.getContentPane(),JSpinner.class,null).setValue(count);
		find(win.getContentPane(),AbstractButton.class,"Name Time!").doClick();
		return jta.getText().substring(before);
	}

	@Test
	public void startsAndTrains() throws Exception {
		assertTrue(win.isShowing());
		// Only lines with at least three trimmed characters count, and training should add exactly
		// that many words.
		long lines=Files.readAllLines(Paths.get("data/cities.txt")).stream().filter(l->l.trim().length()>=3).count();
		assertEquals(lines,Markov.totalWords-wordsBefore);
	}

	private void checkGenerator(String label,Supplier<String> gen) {
		find(win.getContentPane(),AbstractButton.class,label).doClick();
		Markov.rng=new Random(7);
		String got=click(4);
		Markov.rng=new Random(7);
		String want="";
		// Each name arrives after a newline, so the expected text is built the same way.
		for (int i=0;i<4;i++) want+="\n"+gen.get();
		assertEquals(label,want,got);
	}

	// A generator that loops for ever must fail the run, not hang it.
	@Test(timeout=20000)
	public void eachButtonUsesItsGenerator() {
		checkGenerator("Bonkers",Markov::makeFSMName);
		checkGenerator("Markov",Markov::makeName);
		checkGenerator("Degree 2",Markov::make2Name);
		checkGenerator("Degree 3",Markov::make3Name);
	}

	@Test
	public void zeroOrNegativeCountAddsNothing() {
		// Counts of 0 and -2 must leave the text area unchanged.
		assertEquals("",click(0));
		assertEquals("",click(-2));
	}
}
