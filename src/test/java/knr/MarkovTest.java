/*
 * Checks that Markov draws only letters with nonzero counts and that training counts each name,
 * even one with punctuation or accents.
 */
package knr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

public class MarkovTest {
	@Test
	public void chooseDrawsOnlyCountedLetters() {
		// Slots are indexed through remap, with the total 3 matching the counts 1 and 2.
		int[] sample=new int[27];
		sample[Markov.remap('a')]=1;
		sample[Markov.remap('c')]=2;
		for (int i=0;i<1000;i++) {
			char c=Markov.choose(sample,3);
			assertTrue("drew '"+c+"'",c=='a' || c=='c');
		}
	}

	@Test
	public void trainsNamesWithMarksAndAccents() throws Exception {
		Path f=Files.createTempFile("names",".txt");
		Files.write(f,Arrays.asList("Winston-Salem","St. John's","Zürich"));
		int before=Markov.totalWords;
		Markov.train(f.toString());
		// Three lines give three more words.
		assertEquals(before+3,Markov.totalWords);
	}
}
