/*
 * Writes a flag word and a dictionary into a given PDF field dictionary. applyFlags maps each bit
 * group of flags to one name under the keys Y7 and Z7, and stores the dictionary under Cc when it
 * has entries.
 */
package unnamed;

public class FlagsWriter {
	
	public static final PdfName fontNames[] = {PdfName.d5, PdfName.c5, PdfName.e5, PdfName.T3, PdfName.S0, PdfName.y2,
		PdfName.h7, PdfName.x2, PdfName.Ac, PdfName.Bc, PdfName.H8, PdfName.I8,
		PdfName.K8, PdfName.N2, PdfName.t8, PdfName.J8, PdfName.m7 };
	public static final PdfName fontStyles[] = {PdfName.ic, PdfName.kc, PdfName.oc, PdfName.jc };
	public static final PdfName colorNames[] = {PdfName.R5, PdfName.Z8};
	public static final PdfName widgetNames[] = {PdfName.F6, PdfName.P1, PdfName.v0, PdfName.Gb, PdfName.T};
	public static final PdfName borderNames[] = {PdfName.R, PdfName.g7};
	public static final PdfName alignNames[] = {PdfName.fa, PdfName.O2, PdfName.P2};
	
	public PdfDictionary dictionary = new PdfDictionary();
	/**
	 * With flags left at 0, applyFlags only removes Y7 and Z7 from the field.
	 */
	public int flags = 0;
	
	// Bits 0x1-0x20 pick the first value, bits 0x40-0x800 the second; the first set bit wins
	public void applyFlags(PdfDictionary field) {
		// Removing first means that a flags value with no bit in 0x1-0x20 leaves Y7 absent instead
		// of keeping an older entry. Flags 0x3 give ga, because bit 0x1 is tested first.
		field.remove(PdfName.Y7);
		if ((flags & 1) != 0)
			field.put(PdfName.Y7,
					PdfName.ga);
		else if ((flags & 2) != 0)
			field.put(PdfName.Y7,
					PdfName.D7);
		else if ((flags & 4) != 0)
			field.put(PdfName.Y7,
					PdfName.Lb);
		else if ((flags & 8) != 0)
			field.put(PdfName.Y7,
					PdfName.Mb);
		else if ((flags & 0x10) != 0)
			field.put(PdfName.Y7,
					PdfName.Nb);
		else if ((flags & 0x20) != 0)
			field.put(PdfName.Y7,
					PdfName.Ob);
		field.remove(PdfName.Z7);
		if ((flags & 0x40) != 0)
			field.put(PdfName.Z7,
					PdfName.ic);
		else if ((flags & 0x80) != 0)
			field.put(PdfName.Z7,
					PdfName.kc);
		else if ((flags & 0x100) != 0)
			field.put(PdfName.Z7,
					PdfName.oc);
		else if ((flags & 0x200) != 0)
			field.put(PdfName.Z7,
					PdfName.s4);
		else if ((flags & 0x400) != 0)
			field.put(PdfName.Z7,
					PdfName.jc);
		else if ((flags & 0x800) != 0)
			field.put(PdfName.Z7,
					PdfName.hc);
		// An empty dictionary leaves Cc removed from the field.
		field.remove(PdfName.Cc);
		if (dictionary.size() > 0)
			field.put(PdfName.Cc,
					dictionary);
	}

}
