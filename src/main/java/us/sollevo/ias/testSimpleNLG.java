/*
 * Builds nested SimpleNLG clauses and coordinated phrases, prints the children of the outermost
 * coordination, then puts it into a sentence, realises it and prints the text. It shows how
 * subjects, complements, modifiers, conjunctions and features combine. It reads no input and
 * prints only to standard output.
 */
package us.sollevo.ias;

import java.util.List;

import simplenlg.features.Tense;
import simplenlg.framework.CoordinatedPhraseElement;
import simplenlg.framework.DocumentElement;
import simplenlg.framework.NLGElement;
import simplenlg.framework.NLGFactory;
import simplenlg.lexicon.Lexicon;
import simplenlg.lexicon.XMLLexicon;
import simplenlg.phrasespec.SPhraseSpec;
import simplenlg.phrasespec.VPPhraseSpec;
import simplenlg.realiser.english.Realiser;

public class testSimpleNLG {

	public static void main(String args[]) throws Exception {
		Lexicon lexicon =  new XMLLexicon();
		NLGFactory nlgFactory = new NLGFactory(lexicon);
		Realiser realiser = new Realiser(lexicon);

		// Clause p1 has subject "EN" and a front modifier "if".
		SPhraseSpec p1 = nlgFactory.createClause();
		p1.setSubject("EN");
    	p1.setVerb("occur");
    	p1.addFrontModifier("if");
    	

    	SPhraseSpec p2 = nlgFactory.createClause();
    	p2.setSubject("DPULSE");
    	VPPhraseSpec v2 = nlgFactory.createVerbPhrase("occur");
    	p2.setVerbPhrase(v2);
    	
    	// Complements are added in order after the verb phrase of p2.
    	p2.addComplement("between 2 and 8 times");
    	p2.addComplement("over the next 15 cycles");
    	
    	SPhraseSpec p3 = nlgFactory.createClause();
    	p3.setSubject("READY");
    	p3.setVerb("occur");
    	
		SPhraseSpec p4 = nlgFactory.createClause();
    	p4.setSubject("READY_123");
    	p4.setVerb("occur");
 		
    	// The first coordination joins p1 and p2 and uses "," as its conjunction.
    	CoordinatedPhraseElement cpe = nlgFactory.createCoordinatedPhrase(p1, p2);
    	cpe.setConjunction(",");
    	
    	CoordinatedPhraseElement cpe2 = nlgFactory.createCoordinatedPhrase(p3, p4);
    	p4.setFeature("cue_phrase", "5 cycles later");
    	// cpe2, which joins p3 and p4, becomes a third coordinate of cpe.
    	cpe.addCoordinate(cpe2);
    	
    	SPhraseSpec p5 = nlgFactory.createClause();
    	p5.setSubject("A1");
    	p5.setVerb("occur");
 		
		SPhraseSpec p6 = nlgFactory.createClause();
    	p6.setSubject("A2");
    	p6.setVerb("occur");
    	
    	CoordinatedPhraseElement cpe3 = nlgFactory.createCoordinatedPhrase(p5, p6);
    	// cpe4 nests the A1/A2 coordination and cpe, and later gets p10 and two string
    	// coordinates.
    	CoordinatedPhraseElement cpe4 = nlgFactory.createCoordinatedPhrase(cpe3, cpe);
    	 cpe4.addComplement("COMPLEMENT");
    	
    	SPhraseSpec p10 = nlgFactory.createClause();
    	p10.setVerb("occur");
    	p10.setSubject("C10");
    	p10.addComplement("C10_COMPLEMENT_1");
    	p10.addComplement("C10_COMPLEMENT_2");
    	p10.addFrontModifier("C10_front_modifier_2");
    	p10.addFrontModifier("C10_front_modifier_1");
    	
    	p10.addModifier("C10_ADDMODIFIER");
    	p10.addPostModifier("C10_POSTMODIFIER");
    	p10.addPreModifier("C10_PREMODIFIER");

    	p10.getFrontModifiers();
    	
    	
    	cpe4.addCoordinate(p10);
    	cpe4.addCoordinate("COORDINATE 2");
    	cpe4.addCoordinate("COORDINATE 3");
    	cpe4.addPostModifier("POSTMODIFIER");
    	cpe4.setConjunction("CONJUNCTION");

    	// Prints each coordinate's element class and its value, which shows how strings were
    	// wrapped.
    	List<NLGElement> children = cpe4.getChildren();
    
    	for (NLGElement x: children) {
        	System.out.println(" Children = class "+x.getClass()+" child = "+x);
        }
    	
    	cpe.addPreModifier("PREMODIFIER");

    	DocumentElement  d5 = nlgFactory.createSentence();
    	d5.addComponent(cpe4);
    			
		 // Features set on p2 just before realisation: a "then" cue phrase, future tense and the
		 // modal "must".
		 p2.setFeature("cue_phrase", "then");
		 p2.setFeature("tense", Tense.FUTURE);
		 p2.setFeature("modal", "must");
		 NLGElement realised2 = realiser.realise(d5);
		
		System.out.println(realised2.getRealisation());
		System.out.println("Done");
	}
}
