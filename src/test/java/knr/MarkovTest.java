package knr;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MarkovTest {
	@Test
	public void chooseDrawsOnlyCountedLetters() {
		int[] sample=new int[27];
		sample[Markov.remap('a')]=1;
		sample[Markov.remap('c')]=2;
		for (int i=0;i<1000;i++) {
			char c=Markov.choose(sample,3);
			assertTrue("drew '"+c+"'",c=='a' || c=='c');
		}
	}
}
