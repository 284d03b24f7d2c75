package knr;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Random;

/**
 * Letter-frequency tables for name generation. Index 0 is space and 1..26 are 'a'..'z' (see
 * remap). Each Tot array holds row sums, which choose needs as its total.
 */
public class Markov {
	// markMap[23][9]==23 means that if the current letter is W(23), the next one
	// will be I(9) about 23/markTot[23] times.

	public static int[][] markMap=new int[27][27];
	public static int[] markTot=new int[27];
	/**
	 * Training goes only through parse3, which skips lines under three characters, so firstChars,
	 * secondChars and thirdChars each sum to totalWords.
	 */
	public static int[] firstChars=new int[27];
	public static int totalWords=0;
	public static Random rng=new Random();
	
	public static int[][][][] mark3Map=new int[27][27][27][27];
	public static int[][][] mark3Tot=new int[27][27][27];
	public static int[] thirdChars=new int[27];
	
	public static int[][][] mark2Map=new int[27][27][27];
	public static int[][] mark2Tot=new int[27][27];
	public static int[] secondChars=new int[27];
	
	public static void init() {
		for (int i=0;i<27;i++) {
			for (int j=0;j<27;j++) {
				markMap[i][j]=0;
			}
			markTot[i]=0;
			firstChars[i]=0;
		}
		try {
			// Load the markov models from the list of names
			train("data/cities.txt");		
		} catch (Exception e) {
			System.out.println("Gen didn't work.");
			e.printStackTrace();
		}		
	}

	/**
	 * nextInt(20) gives 0..19, and 0..3 are raised to 4. Lengths therefore run 4..19, and 4 comes
	 * up a quarter of the time.
	 */
	public static String makeName() {
		int n=rng.nextInt(20);
		if (n<4) n=4;
		return makeName(n);
	}

	public static String make2Name() {
		int n=rng.nextInt(20);
		if (n<4) n=4;
		return make2Name(n);
	}

	public static String make3Name() {
		int n=rng.nextInt(20);
		if (n<4) n=4;
		return make3Name(n);
	}

	// Feed me a file with one name on each line, and I'll learn how to
	// make more names.
	public static void train(String fileName) throws Exception {
		BufferedReader br=new BufferedReader(new FileReader(fileName));
		try {
			String line=br.readLine().trim();

			while (line!=null) {
				// Lowercasing brings A..Z into remap's 1..26 range; other characters count as space.
				line=line.trim().toLowerCase();
				parse3(line);
				line=br.readLine();
			}
		} finally {
			br.close();
		}
	}

	public static void parse(String line) {
		int len=line.length();
		if (len==0) return;
		totalWords++;
		firstChars[remap(line.charAt(0))]++;
		for (int i=1;i<len;i++) {
			char lead=line.charAt(i-1);
			char next=line.charAt(i);
			if (!validate(lead) || !validate(next)) {
				System.out.println("Something strange about "+lead+","+next);
				continue;
			}
			markMap[remap(lead)][remap(next)]++;
			markTot[remap(lead)]++;
		}
	}

	/**
	 * The first letter comes from firstChars; each later one is drawn from the counts that
	 * followed the previous letter.
	 */
	public static String makeName(int len) {
		if (len<=0) return "you don't deserve a name.";
		String s="";
		char prev=choose(firstChars,totalWords);
		s=s+prev;
		for (int i=1;i<len;i++) {
			prev=s.charAt(i-1);
			char next=choose(markMap[remap(prev)],markTot[remap(prev)]);
			s=s+next;
		}
		return s;
	}

	/**
	 * Draws an index with odds set by the counts in sample; total is expected to be their sum. A
	 * zero total falls back to a uniform pick among 'a'..'z'.
	 */
	public static char choose(int[] sample,int total) {
		if (total==0) {
			System.out.println("dead end");
			return (char)(rng.nextInt(26)+97);
		}
		int r=rng.nextInt(total);
		int ndx=0;
		while (r>=sample[ndx]) {
			r-=sample[ndx];
			ndx++;
		}
		char v=unmap(ndx);
		if (validate(v)) return v;
		return ' ';
	}  

	/**
	 * Lowercase letters map to 1..26, e.g. 'c' (99) gives 99-97+1 = 3, and space and every other
	 * character to 0. unmap reverses this.
	 */
	public static int remap(char val) {
		if (val<'a' || val>'z') return 0;
		return val-97+1;	
	}
	public static char unmap(int x) {
		if (x==0) return ' ';
		return (char)(x+97-1);
	}

	public static boolean validate(char x) {
		if ((Character.isAlphabetic(x)==false)&&(x!=' ')) return false;
		return true;
	}  	
	// ---------------------------------------------------------------
	public static void parse3(String line) {
		int len=line.length();
		if (len<3) return;
		parse2(line);
		thirdChars[remap(line.charAt(2))]++;
		for (int i=3;i<len;i++) {
			char c1=line.charAt(i-3);
			char c2=line.charAt(i-2);
			char c3=line.charAt(i-1);
			char c4=line.charAt(i);
			
			mark3Map[remap(c1)][remap(c2)][remap(c3)][remap(c4)]++;
			mark3Tot[remap(c1)][remap(c2)][remap(c3)]++;
		}
	}
	// ---------------------------------------------------------------
	public static void parse2(String line) {
		int len=line.length();
		if (len<2) return;
		parse(line);
		if (secondChars==null) {
			System.out.println("parse: secondChars is null!!!");
			return;
		}
		secondChars[remap(line.charAt(1))]++;
		
		if (len<3) return;
		
		for (int i=2;i<len;i++) {
			char c1=line.charAt(i-2);
			char c2=line.charAt(i-1);
			char c3=line.charAt(i);
			
			mark2Map[remap(c1)][remap(c2)][remap(c3)]++;
			mark2Tot[remap(c1)][remap(c2)]++;
		}
	}
	// ---------------------------------------------------------------
	public static String make2Name(int n) {
		// Randomly pick a couple of opening characters.
		char start1=choose(firstChars,totalWords);
		char start2=choose(secondChars,totalWords);
		
		while (totalWords>0 && mark2Tot[remap(start1)][remap(start2)]==0) {
			start1=choose(firstChars,totalWords);
			start2=choose(secondChars,totalWords);
		}
		
		String s=""+start1+start2;

		for (int i=2;i<n;i++) {
			// Set up the first two chars so that we can do the hop over them in
			// the matrix and pick out a single new char to add to the name.
			char c1=s.charAt(i-2);
			char c2=s.charAt(i-1);
			
			if (mark2Tot[remap(c1)][remap(c2)]==0) return s;
			char next=choose(mark2Map[remap(c1)][remap(c2)],mark2Tot[remap(c1)][remap(c2)]);
			s=s+next;
		}
		return s;
	}
	// ---------------------------------------------------------------
	public static String make3Name(int n) {
		// Randomly pick a triplet of opening characters.
		char start1=choose(firstChars,totalWords);
		char start2=choose(secondChars,totalWords);
		char start3=choose(thirdChars,totalWords);
		
		while (totalWords>0 && mark3Tot[remap(start1)][remap(start2)][remap(start3)]==0) {
			start1=choose(firstChars,totalWords);
			start2=choose(secondChars,totalWords);
			start3=choose(thirdChars,totalWords);
		}
		
		String s=""+start1+start2+start3;

		for (int i=3;i<n;i++) {
			// Set up the first three chars so that we can do the hop over them in
			// the matrix and pick out a single new char to add to the name.
			char c1=s.charAt(i-3);
			char c2=s.charAt(i-2);
			char c3=s.charAt(i-1);
			
			char next;
			if (mark3Tot[remap(c1)][remap(c2)][remap(c3)]==0) {
				// This models the "we're at a dead end" case.  We go back to
				// picking up random letters from the first, second, and third
				// tables.  This models the phenomenon that we start a new word
				// (or a prefix of a new word).
				s=s+' ';
				char s1=choose(firstChars,totalWords);
				char s2=choose(secondChars,totalWords);
				char s3=choose(thirdChars,totalWords);
				while (totalWords>0 && mark3Tot[remap(s1)][remap(s2)][remap(s3)]==0) {
					s1=choose(firstChars,totalWords);
					s2=choose(secondChars,totalWords);
					s3=choose(thirdChars,totalWords);	
				}
				s=s+s1;
				s=s+s2;
				next=s3;
				// Four characters were appended (space, s1, s2, s3). Adding 3 here plus the loop's
				// 1 keeps i equal to s.length(). A dead end near the end can push the name up to 3
				// characters past n.
				i=i+3;
			} else {
				next=choose(mark3Map[remap(c1)][remap(c2)][remap(c3)],mark3Tot[remap(c1)][remap(c2)][remap(c3)]);				
			}
			s=s+next;
		}
		return s;
	}
	// ---------------------------------------------------------------
	public static String makeFSMName() {
		int len;
		// Limit the length of the name.
		len=rng.nextInt(25);
		if (len<4) len=4;
		return rand_name(len);
	}
	
	// -------------------------------------------------------------------
	
	public static boolean rand_chance(int c) {
		// nextInt(100)+1 is 1..100, so this is true c percent of the time; a c of 100 or more is
		// always true.
		if (rng.nextInt(100)+1<=c) return true;
		return false;
	}
	
	public static int rand_choice(int i) {
		return rng.nextInt(i);
	}
	 
	public static String rand_name(int len) {
		// Repeated letters weight the draw, e.g. 'a' is 3 of the 17 vowel characters.
		char text[] = new char[len];
		String vowels    = "aaaeeeiiiooouuyy'", 
		       frictive  = "rsfhvnmz",
		       plosive   = "tpdgkbc",
		       weird = "qwjx";
		// prime marks a repeated class step: vowel after vowel, plosive after frictive, or
		// frictive after plosive. While it is set, the next step cannot repeat again and a vowel
		// adds no syllable.
		boolean prime = false;
		int pos = 0; 
		 
		int syllables = 0;
		char state;
		// initial state
		if (rand_chance(30)) // consonant more likely
			state = 'v'; // vowel
		else if (rand_chance(40))
			state ='f'; // front consonant
		else if (rand_chance(70))
			state = 'p';// plosive
		else 
			state = 'w';// weird consonant
		 
		while (pos<len-1) {
			switch(state) {
			case 'v':
				text[pos++] = vowels.charAt(rand_choice(vowels.length()));
				if (!prime) syllables++; // vowels add syllables
				break;
			case 'f':
				text[pos++] = frictive.charAt(rand_choice(frictive.length()));
				break;
			case 'p':
				text[pos++] = plosive.charAt(rand_choice(plosive.length()));
				break;
			case 'w':
				text[pos++] = weird.charAt(rand_choice(weird.length()));
				break;
			}// switch
			 
			// conditions for ending while loop
			if (syllables > 0 && pos>=3 && rand_chance(20+pos*4)) 
				break;

			// decide state based on current state
			switch (state) {
			case 'v':
				if (!prime && rand_chance(10)) {
					state = 'v';
					prime = true;
				} else {
					// Same chain as the start: frictive 40%, plosive 42%, weird 18%.
					if (rand_chance(40))
						state ='f'; // front consonant
					else if (rand_chance(70))
						state = 'p';// plosive
					else 
						state = 'w';// weird consonant
					prime = false;
				}
				break;
			case 'f':
				if (!prime && rand_chance(50)) {
					state = 'p';
					prime = true;
				} else {
					state = 'v';
					prime = false;
				}
				break;
			case 'p':
				if (!prime && rand_chance(10)) {
					state = 'f';
					prime = true;
				} else {
					state = 'v';
					prime = false;
				}
				break;
			case 'w':
				state = 'v';
				prime = false;
				break;
			}// switch
		} // while
		 
		// Callers pass a len of at least 4, so text[0] has been written.
		text[0] = Character.toUpperCase(text[0]);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pos; i++)
			sb.append(text[i]);
		return sb.toString();// begin with capital letter
	}
	
}
